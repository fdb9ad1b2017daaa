/*
 * Node factory that builds plain ELNode instances for each untyped creation variant and refuses
 * any request for a specific node subclass.
 */
package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Messages;

public class DefaultELNodeFactory implements ELNodeFactory {

    @Override
    public ELNode create() {
        return new ELNode();
    }

    @Override
    public ELNode create(DslContent content) {
        return new ELNode(content);
    }

    @Override
    public ELNode create(ELNodeType type) {
        return new ELNode(type);
    }

    @Override
    public ELNode create(ELNodeType type, String image) {
        return new ELNode(type, image);
    }

    /**
     * The class-typed variant is not supported and throws UnsupportedOperationException with a
     * message naming the requested class.
     */
    @Override
    public <T extends ELNode> T create(ELNodeType type, String image, Class<T> nodeClass) {
        throw new UnsupportedOperationException(
                Messages.getMessage("ELNodeFactory.unsupportedType", nodeClass.getName()));
    }

}
