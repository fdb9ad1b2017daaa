package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.CustomOperators;

/**
 * Interface that has methods to dump AST(Abstract Syntax Tree) as different forms. Clients of this interface could
 * choose different printers to print expression's abstract syntax tree model as different forms(e.g. Print as normalized
 * low level format, or printer could choose some tricks for better human readability).
 */
public interface ELNodePrinter {
    /**
     * Set custom operators map.
     * 
     * @param customOperators
     *            The custom operators map.
     * @return The printer itself.
     */
    ELNodePrinter setCustomOperators(CustomOperators customOperators);

    /**
     * Set listener for external node printer.
     * 
     * @param externalNodePrinter
     *            The external node printer.
     * @return The printer itself.
     */
    ELNodePrinter setExternalNodePrinter(ExternalNodePrinter externalNodePrinter);

    /**
     * Set printer listener.
     * 
     * @param listener
     *            A printer listener.
     * @return The printer itself.
     */
    ELNodePrinter setPrinterListener(ELNodePrinterListener listener);

    /**
     * Print as an abstract syntax tree. The result is like: <br>
     * PLUS 2.0fclass<br>
     * LITERAL 1.0fclass<br>
     * LITERAL 1.0fclass<br>
     *
     * @param node
     *            The node.
     * @return The printed content.
     */
    default String printAsTree(ELNode node) {
        // Each String-returning default allocates a new buffer. The StringBuilder overloads let
        // callers append several nodes into one buffer.
        StringBuilder buf = new StringBuilder();
        printAsTree(buf, node);
        return buf.toString();
    }

    /**
     * Print as an abstract syntax tree. The result is like: <br>
     * PLUS 2.0fclass<br>
     * LITERAL 1.0fclass<br>
     * LITERAL 1.0fclass<br>
     *
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     */
    void printAsTree(StringBuilder buf, ELNode node);

    /**
     * Print as raw text.
     * 
     * @param node
     *            The node.
     * @return The printed content.
     */
    default String print(ELNode node) {
        // Implementations only need the buffer form; this method only wraps it.
        StringBuilder buf = new StringBuilder();
        print(buf, node);
        return buf.toString();
    }

    /**
     * Print as raw text.
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     */
    void print(StringBuilder buf, ELNode node);

    /**
     * Print as a specific node type. Expression model will normalize different ways of expression to a few so called
     * node type to facilitate rule-based transformation. e.g. We will normalize NOT_EQUAL operation either specified as
     * "!=" or "<>" to "!=".
     *
     * @param node
     *            The value expression node model.
     * @return The printed content.
     */
    default String printAs(ELNode node, ELNodeType type) {
        // The type argument is passed through unchanged. How it is interpreted is up to the
        // implementation.
        StringBuilder buf = new StringBuilder();
        printAs(buf, node, type);
        return buf.toString();
    }

    /**
     * Print as a specific node type. Expression model will normalize different ways of expression to a few so called
     * node type to facilitate rule-based transformation. e.g. We will normalize NOT_EQUAL operation either specified as
     * "!=" or "<>" to "!=".
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     */
    void printAs(StringBuilder buf, ELNode node, ELNodeType type);

    /**
     * Pretty print. Only the step statement will be replaced with appropriate value, other items will leave as-is.
     * Pretty printer will produce more human readable format for print.
     *
     * @param node
     *            The value expression node model.
     * @return The printed content.
     */
    default String prettyPrint(ELNode node) {
        // Returns only the text appended for this node, because the buffer starts empty.
        StringBuilder buf = new StringBuilder();
        prettyPrint(buf, node);
        return buf.toString();
    }

    /**
     * Pretty print. Only the step statement will be replaced with appropriate value, other items will leave as-is.
     * Pretty printer will produce more human readable format for print.
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     */
    void prettyPrint(StringBuilder buf, ELNode node);

    /**
     * Pretty print based on ident.
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     * @param indent
     *            The indent of the content.
     */
    default void prettyPrint(StringBuilder buf, ELNode node, int indent) {
        // By default the indent is dropped and the output matches the plain prettyPrint. Override
        // this to honour nesting depth.
        prettyPrint(buf, node);
    }

    /**
     * Pretty print as a specific node type. Expression model will normalize different ways of expression to a few so
     * called node type to facilitate rule-based transformation. e.g. We will normalize NOT_EQUAL operation either
     * specified as "!=" or "<>" to "!=". Pretty printer will produce more human readable format for print. This method
     * uses the literal/expression printer to print the literal/expressions, else a file with a few lines could be print
     * in a single line and the pretty print would not be really pretty.
     *
     * @param node
     *            The value expression node model.
     * @param type
     *            The type of normalized node used for printing.
     * @return The printed content.
     */
    default String prettyPrintAs(ELNode node, ELNodeType type) {
        // The same wrapper pattern, with the type passed to the buffer form.
        StringBuilder buf = new StringBuilder();
        prettyPrintAs(buf, node, type);
        return buf.toString();
    }

    /**
     * Pretty print as a specific node type. Expression model will normalize different ways of expression to a few so
     * called node type to facilitate rule-based transformation. e.g. We will normalize NOT_EQUAL operation either
     * specified as "!=" or "<>" to "!=". Pretty printer will produce more human readable format for print. This method
     * uses the literal/expression printer to print the literal/expressions, else a file with a few lines could be print
     * in a single line and the pretty print would not be really pretty.
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     * @param type
     *            The type of normalized node used for printing.
     */
    void prettyPrintAs(StringBuilder buf, ELNode node, ELNodeType type);

    /**
     * Pretty print as a specific node type based on indent.
     * 
     * @param buf
     *            The buffer.
     * @param node
     *            The node.
     * @param type
     *            The node type.
     * @param indent
     *            The indent of the content.
     */
    default void prettyPrintAs(StringBuilder buf, ELNode node, ELNodeType type, int indent) {
        // The indent is ignored unless an implementation overrides this method.
        prettyPrintAs(buf, node, type);
    }

    /**
     * Expression printer listener.
     */
    public static interface ELNodePrinterListener {
        /**
         * On append a part of expression.
         * 
         * @param node
         *            The expression node.
         * @param offset
         *            The offset.
         * @param length
         *            The length.
         */
        void onAppend(ELNode node, int offset, int length);
    }

}
