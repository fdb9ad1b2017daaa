/*
 * Generic visitor over the ELNode tree that folds child results with a subclass-defined default
 * value and merge. Composite nodes visit all their children. Literal, path, variable and external
 * nodes return the default without descending. If/then/else and switch nodes visit only their
 * branch bodies, their conditions, or both, as chosen by ConditionalExprVisitPolicy.
 */
package org.talend.maplang.el.parser.model;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.DslContent;

public abstract class BaseExprModelVisitor<T> implements ExprModelVisitor<T> {

    /**
     * visit policy about <code>if</code> and <code>switch</code> expressions.
     */
    public enum ConditionalExprVisitPolicy {
        CONDITION, THEN, ALL;

        /**
         * True for CONDITION and ALL.
         */
        public boolean visitCondition() {
            return this == CONDITION || this == ALL;
        }

        /**
         * True for THEN and ALL.
         */
        public boolean visitThen() {
            return this == THEN || this == ALL;
        }
    }

    private ConditionalExprVisitPolicy conditionalExprVisitPolicy;

    private DslContent dslContent;

    protected BaseExprModelVisitor() {
        // By default only branch bodies are visited, and conditions are skipped.
        this(ConditionalExprVisitPolicy.THEN);
    }

    protected BaseExprModelVisitor(ConditionalExprVisitPolicy conditionalExprVisitPolicy) {
        super();
        this.conditionalExprVisitPolicy = conditionalExprVisitPolicy;
    }

    @Override
    public void setDslContent(DslContent dslContent) {
        this.dslContent = dslContent;
    }

    protected DslContent getDslContent() {
        return dslContent;
    }

    @Override
    public T visitRoot(ELNode rootNode) {
        return visitChildren(rootNode);
    }

    @Override
    public T visitBlock(ELNode blockNode) {
        return visitChildren(blockNode);
    }

    @Override
    public T visitLiteral(ELNode literalNode) {
        return getDefaultValue();
    }

    @Override
    public T visitArray(ELNode arrayNode) {
        return visitChildren(arrayNode);
    }

    @Override
    public T visitCompOp(ELNode compOpNode) {
        return visitChildren(compOpNode);
    }

    @Override
    public T visitAddOp(ELNode addOpNode) {
        return visitChildren(addOpNode);
    }

    @Override
    public T visitMultOp(ELNode multOpNode) {
        return visitChildren(multOpNode);
    }

    @Override
    public T visitLogicalOp(ELNode logicalOpNode) {
        return visitChildren(logicalOpNode);
    }

    @Override
    public T visitNot(ELNode notNode) {
        return visitChildren(notNode);
    }

    @Override
    public T visitHPath(ELNode hPathNode) {
        return getDefaultValue();
    }

    @Override
    public T visitVariable(ELNode variableNode) {
        return getDefaultValue();
    }

    @Override
    public T visitFunctionCall(ELNode functionNode) {
        return visitChildren(functionNode);
    }

    @Override
    public T visitAssignment(ELNode assignNode) {
        return visitChildren(assignNode);
    }

    @Override
    public T visitIfThenElse(ELNode ifThenElseNode) {
        // Each THEN and ELSE child wraps its expression at child 0, so the wrapper itself is never
        // visited. Bodies come before conditions in the merged order.
        List<ELNode> nodes = new ArrayList<>();
        if (conditionalExprVisitPolicy.visitThen()) {
            nodes.addAll(ifThenElseNode.getChildren(ELNodeType.THEN).stream().map(n -> n.getChild(0))
                    .collect(Collectors.toList()));
            if (ifThenElseNode.hasChildOfType(ELNodeType.ELSE)) {
                nodes.add(ifThenElseNode.getFirstChild(ELNodeType.ELSE).getChild(0));
            }
        }
        if (conditionalExprVisitPolicy.visitCondition()) {
            nodes.addAll(ifThenElseNode.getChildren(ELNodeType.CONDITION).stream().map(n -> n.getChild(0))
                    .collect(Collectors.toList()));
        }
        return visitNodes(nodes);
    }

    @Override
    public T visitSwitchCases(ELNode switchNode) {
        List<ELNode> nodes = new ArrayList<>();
        if (conditionalExprVisitPolicy.visitThen()) {
            // Only child 1 of each CASE is visited, and child 0 is skipped. A switch carries a
            // single CONDITION child, unlike if/then/else, which may have several.
            nodes.addAll(switchNode.getChildren(ELNodeType.CASE).stream().map(n -> n.getChild(1))
                    .collect(Collectors.toList()));
            if (switchNode.hasChildOfType(ELNodeType.DEFAULT)) {
                nodes.add(switchNode.getFirstChild(ELNodeType.DEFAULT).getChild(0));
            }
        }
        if (conditionalExprVisitPolicy.visitCondition()) {
            nodes.add(switchNode.getFirstChild(ELNodeType.CONDITION).getChild(0));
        }
        return visitNodes(nodes);
    }

    @Override
    public T visitExternal(ELNode externalNode) {
        return getDefaultValue();
    }

    /**
     * Left fold starting from the default: each child's result is merged as value1 and the
     * accumulated value as value2. An empty list returns the default.
     */
    protected T visitNodes(List<ELNode> nodes) {
        T value = getDefaultValue();
        for (ELNode node : nodes) {
            value = mergeValues(node.accept(this), value);
        }
        return value;
    }

    protected T visitChildren(ELNode node) {
        return visitNodes(node.getChildren());
    }

    /**
     * Get the default value (e.g. for visit methods that do not depends on children).
     *
     * @return default value
     */
    protected abstract T getDefaultValue();

    /**
     * Merge two values, used to compute the resulting value of children visitage.
     *
     * @param value1 first value
     * @param value2 second value
     * @return result value
     */
    protected abstract T mergeValues(T value1, T value2);

}
