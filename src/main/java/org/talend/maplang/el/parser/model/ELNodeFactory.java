package org.talend.maplang.el.parser.model;

import org.talend.maplang.el.parser.DslContent;

/** Factory that is responsible for creating node instances. */
public interface ELNodeFactory {
    /**
     * Create a node instance.
     * 
     * @return The node instance.
     */
    ELNode create();

    /**
     * Create a node instance out of a DslContent
     * @param dslContent
     * @return The node instance.
     */
    ELNode create(DslContent dslContent);

    /**
     * Create a node instance.
     * 
     * @param type
     *            The node type.
     * @return The node instance.
     */
    ELNode create(ELNodeType type);

    /**
     * Create a node instance.
     * 
     * @param type
     *            The node type.
     * @param image
     *            The image string.
     * @return The node instance.
     */
    ELNode create(ELNodeType type, String image);

    /**
     * Create a node instance that is of a specific class type.
     * 
     * @param type
     *            The node type.
     * @param image
     *            The image string.
     * @param nodeClass
     *            The expected node class.
     * @return The node instance of the expected class type.
     */
    <T extends ELNode> T create(ELNodeType type, String image, Class<T> nodeClass);
}
