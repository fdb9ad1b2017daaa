/*
 * Boolean visitor base whose default is false and whose merge is logical OR, so a tree yields true
 * as soon as any visited node reports true.
 */
package org.talend.maplang.el.parser.model;

public abstract class BaseBooleanExprModelVisitor extends BaseExprModelVisitor<Boolean> {

    protected BaseBooleanExprModelVisitor() {
        super();
    }

    protected BaseBooleanExprModelVisitor(ConditionalExprVisitPolicy conditionalExprVisitPolicy) {
        super(conditionalExprVisitPolicy);
    }

    @Override
    protected Boolean getDefaultValue() {
        return false;
    }

    @Override
    protected Boolean mergeValues(Boolean value1, Boolean value2) {
        return value1 || value2;
    }

}
