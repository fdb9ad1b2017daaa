package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.DslContent;

/** Value expression AST model visitor. */
public interface ExprModelVisitor<T> {

    /** Set the current Dsl Content */
    void setDslContent(DslContent dslContent);

    /**
     * Visit the root node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitRoot(ELNode node);

    /**
     * Visit a block node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitBlock(ELNode node);

    /**
     * Visit a literal node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitLiteral(ELNode node);

    /**
     * Visit an array constructor node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitArray(ELNode node);

    /**
     * Visit a comparison operation node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitCompOp(ELNode node);

    /**
     * Visit an addition operation node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitAddOp(ELNode node);

    /**
     * Visit a multiplication operation node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitMultOp(ELNode node);

    /**
     * Visit a logical operation node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitLogicalOp(ELNode node);

    /**
     * Visit the 'not' operation node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitNot(ELNode node);

    /**
     * Visit hpath node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitHPath(ELNode node);

    /**
     * Visit a variable ref node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitVariable(ELNode node);

    /**
     * Visit a function call.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitFunctionCall(ELNode node);

    /**
     * Visit an assignment node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitAssignment(ELNode node);

    /**
     * Visit an if-then-else node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitIfThenElse(ELNode node);

    /**
     * Visit a switch node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitSwitchCases(ELNode node);

    /**
     * Visit an external node.
     * 
     * @param node
     *            The node.
     * @return The result.
     */
    T visitExternal(ELNode node);
}
