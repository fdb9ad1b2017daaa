package org.talend.maplang.el.parser.model;

/** Language node types. */
public enum ELNodeType {

    /** For initialization only. No such node in abstract syntax tree. */
    NONE,

    /** The root node. */
    ROOT,

    /** The language expression block node. */
    EXPR_BLOCK,

    /** String literal. */
    STRING_LITERAL,

    /** Boolean literal */
    BOOLEAN_LITERAL,

    /** Double literal. */
    DOUBLE_LITERAL,

    /** Float literal */
    FLOAT_LITERAL,

    /** Long literal. */
    LONG_LITERAL,

    /** Integer literal. */
    INTEGER_LITERAL,

    /** Decimal literal. */
    DECIMAL_LITERAL,

    /** byte[] literal */
    BYTES_LITERAL,

    /** Null literal. */
    NULL_LITERAL,

    /** Array constructor. */
    ARRAY,

    /** hpath. */
    HPATH,

    /** Variable ref. */
    VARIABLE,

    /** <code>OR</code> / <code>||</code> operator. */
    OR,

    /** <code>AND</code> / <code>&&</code> operator. */
    AND,

    /** Equal operator. */
    EQUAL,

    /** Not equal operator. */
    NOT_EQUAL,

    /** Greater than operator. */
    GREATER_THAN,

    /** Greater or equal operator. */
    GREATER_OR_EQUAL,

    /** Lower than operator. */
    LOWER_THAN,

    /** Lower or equal operator. */
    LOWER_OR_EQUAL,

    /** Plus operator. */
    PLUS,

    /** Minus operator. */
    MINUS,

    /** Multiply operator. */
    MULTIPLY,

    /** Divide operator. */
    DIVIDE,

    /** Modulo operator. */
    MODULO,

    /** The &quot;not&quot; operator. */
    NOT,

    /** Function call. */
    FUNCTION_CALL,

    /** If-then-else construct. */
    IF_THEN_ELSE,

    /**
     * A condition node:
     * 
     * <p>
     * if(expression)
     */
    CONDITION,

    /**
     * The then node.
     * 
     * <code>
     * then( value_expression )
     * </code>
     */
    THEN,

    /**
     * The else node.
     * 
     * <code>else( value_expression )</code>
     */
    ELSE,

    /** Switch. */
    SWITCH,

    /** Case. */
    CASE,

    /** Default. */
    DEFAULT,

    /** Assignment. */
    ASSIGN,

    /** External expression that used in imported DSL. */
    EXTERNAL;

    /**
     * Check if a type is one of the expected types.
     * 
     * @param type
     *            The specific type.
     * @param expectedTypes
     *            Expected types.
     * @return The check result.
     */
    public static boolean isOneOfType(ELNodeType type, ELNodeType... expectedTypes) {
        // An empty expectedTypes array always yields false. Comparison is by identity, which is
        // exact for enum constants.
        for (ELNodeType expectedType : expectedTypes) {
            if (expectedType == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check if the type is a number kind.
     * 
     * @return The result.
     */
    public boolean isNumber() {
        // A subset of isLiteral. BOOLEAN_LITERAL, BYTES_LITERAL, NULL_LITERAL and STRING_LITERAL
        // are literals but not numbers.
        return this == DOUBLE_LITERAL || this == FLOAT_LITERAL || this == LONG_LITERAL || this == INTEGER_LITERAL
                || this == DECIMAL_LITERAL;
    }

    /**
     * Check if the type is a literal kind.
     * 
     * @return The result.
     */
    public boolean isLiteral() {
        return this == BOOLEAN_LITERAL || this == BYTES_LITERAL || this == DECIMAL_LITERAL || this == DOUBLE_LITERAL
                || this == FLOAT_LITERAL || this == INTEGER_LITERAL || this == LONG_LITERAL || this == NULL_LITERAL
                || this == STRING_LITERAL;
    }

    /**
     * Check if the type is a multiplication operator kind.
     * 
     * @return The result.
     */
    public boolean isMultOp() {
        // Matches the set checked by ELNode.isMultOp, so keep the two in step.
        return this == MULTIPLY || this == DIVIDE || this == MODULO;
    }

}
