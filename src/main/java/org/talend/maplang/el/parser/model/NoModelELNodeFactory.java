package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.DslContent;

/**
 * No model creator implementation. This is used to check the behavior when we do not need to build an abstract syntax
 * tree model. The created some API/library does not build any syntax tree for performance.
 */
public class NoModelELNodeFactory implements ELNodeFactory {

    /**
     * There is no model to be constructed. Always return <code>null</code>.
     */
    @Override
    public ELNode create() {
        // Every create method returns null. Callers using this factory must skip all tree
        // building, because no node methods can be called on the result.
        return null;
    }

    /**
     * There is no model to be constructed. Always return <code>null</code>.
     */
    @Override
    public ELNode create(DslContent content) {
        return null;
    }

    /**
     * There is no model to be constructed. Always return <code>null</code>.
     */
    @Override
    public ELNode create(ELNodeType type) {
        return null;
    }

    /**
     * There is no model to be constructed. Always return <code>null</code>.
     */
    @Override
    public ELNode create(ELNodeType type, String image) {
        return null;
    }

    /**
     * There is no model to be constructed. Always return <code>null</code>.
     */
    @Override
    public <T extends ELNode> T create(ELNodeType type, String image, Class<T> nodeClass) {
        // Returns null even when a class is requested, so there is no node to cast or check.
        return null;
    }
}
