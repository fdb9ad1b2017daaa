package org.talend.maplang.el.parser;

/**
 * Interface that allows providing custom operators to expressions.
 */
public interface CustomOperators {

  /**
   * Return <code>true</code> if a given <code>operator</code> is an unary
   * operator, e.g. <b>+</b> which is to have a single operand,
   * and <code>false</code> otherwise.
   * @param operator the operator symbol
   * @return <code>true</code> if a given <code>operator</code> is an unary
   * operator
   */
  default boolean isUnaryOperator(String operator) {
    // By default an implementation declares no unary, binary or ternary operators. Only the
    // abstract methods have to be supplied; override just the arity checks that apply.
    return false;
  }

  /**
   * Return <code>true</code> if a given <code>operator</code> is a binary
   * operator, e.g. <b>+</b> which is to have two operands,
   * and <code>false</code> otherwise.
   * @param operator the operator symbol
   * @return <code>true</code> if a given <code>operator</code> is a binary
   * operator
   */
  default boolean isBinaryOperator(String operator) {
    // This is checked against a single symbol. It returns false unless overridden, even for
    // symbols listed by getAllOperators.
    return false;
  }

  /**
   * Return <code>true</code> if a given <code>binaryTernaryOperator</code> is a binary
   * part of ternary operator, e.g. <b>?:</b>, <b>?=</b> which is to have
   * two operands, and <code>false</code> otherwise. Example: for operator <b>?:</b> the allowed operators
   * could be: <b>?</b> or <b>:</b>.
   * @param binaryTernaryOperator the operator symbol
   * @return <code>true</code> if a given <code>binaryTernaryOperator</code> is a binary
   * part of ternary operator
   */
  default boolean isBinaryTernaryOperator(String binaryTernaryOperator) {
    // For a composed operator such as ?:, each part (? and :) is tested on its own, not the
    // combined symbol.
    return false;
  }

  /**
   * Return <code>true</code> if a given <code>operator</code> is a ternary
   * operator, e.g. <b>comparator ? value1 : value2</b>, which is to have three operands,
   * and <code>false</code> otherwise.
   * @param operator the operator symbol
   * @return <code>true</code> if a given <code>operator</code> is a ternary
   * operator
   */
  default boolean isTernaryOperator(String operator) {
    // This concerns the operator as a whole. Its separate parts go through isBinaryTernaryOperator
    // instead.
    return false;
  }

  /**
   * Return <code>true</code> if a given <code>operator</code> is a custom
   * operator represented as a function, e.g. <b>^</b>, <b>^#</b>, <b>¤</b>,
   * and <code>false</code> otherwise.
   * @param operator the operator symbol
   * @return <code>true</code> if a given <code>operator</code> is a custom
   * operator represented as a function
   */
  boolean isCustomOpFunction(String operator);

  /**
   * Return the symbol of a custom operator
   * @param operator
   * @return the symbol of the custom operator
   */
  String getOperator(String operator);

  /**
   * Return the method name associated to a function custom operator
   * @param operator
   * @return the name of the method associated to the custom operator
   */
  String getCustomOpFunctionName(String operator);

  /**
   * Return the number of operands of a custom operator
   * @param operator
   * @param position used for operators composed of multiple symbols, like <b>?:</b>
   * @return the number of operands associated to the custom operator
   */
  int getNbrOfCustomOp(String operator, int position);

  /**
   * Return the symbol at a given position of a custom operator
   * @param operator
   * @param position
   * @return the symbol of the custom operator
   */
  String getOperator(String operator, int position);

  /**
   * Return ALL the symbols used as custom operators
   * @return the symbols of the custom operators
   */
  String[] getAllOperators();
}
