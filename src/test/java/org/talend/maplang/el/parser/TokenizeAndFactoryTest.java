/*
 * Checks two parser hooks. tokenize returns the tokens of a text with their types and columns
 * without building a model. setELNodeFactory makes the parser take every node of the model it
 * builds from the given factory.
 */
package org.talend.maplang.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.talend.maplang.el.parser.model.DefaultELNodeFactory;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

class TokenizeAndFactoryTest {

    /**
     * Creating a node from content throws, so any attempt by tokenize to build nodes that way
     * fails the test.
     */
    private static String tokens(String text) {
        ExprParser parser = new ExprParser();
        parser.setELNodeFactory(new DefaultELNodeFactory() {
            @Override
            public ELNode create(DslContent content) {
                throw new AssertionError("tokenize builds no model");
            }
        });
        // Each token is shown as its type, its text and its begin and end columns.
        return parser.tokenize(text).stream()
                .map(t -> t.getType() + " " + t.getImage() + " " + t.getBeginColumn() + "-" + t.getEndColumn())
                .collect(Collectors.joining(", "));
    }

    @Test
    void tokenizesInSourceOrder() {
        // A function name is an HPATH token like a.b. Only the parser tells it apart by the '('
        // that follows.
        assertEquals("HPATH a.b 1-3, PLUS + 5-5, HPATH Concat 7-12, LEFT_PAREN ( 13-13, STRING_LITERAL 'x' 14-16, "
                + "COMMA , 17-17, INTEGER_LITERAL 1 19-19, RIGHT_PAREN ) 20-20", tokens("a.b + Concat('x', 1)"));
    }

    @Test
    void wrongTextGivesTheTokensReadBeforeTheError() {
        // The keywords if and else also come out as HPATH tokens. Text that would fail to parse
        // still tokenizes in full.
        assertEquals("HPATH if 1-2, LEFT_PAREN ( 4-4, HPATH a 5-5, RIGHT_PAREN ) 6-6, HPATH b 8-8, HPATH else 10-13",
                tokens("if (a) b else"));
        // Tokenizing stops at the character where no token can start, so 'b' is never reached.
        assertEquals("HPATH a 1-1, PLUS + 3-3", tokens("a + | b"));
    }

    /**
     * A distinct class lets the test tell the nodes built by the factory from any others.
     */
    private static class TaggedNode extends ELNode {

        TaggedNode(ELNodeType type, String image) {
            super(type, image);
        }

        TaggedNode(DslContent content) {
            super(content);
        }
    }

    @Test
    void everyNodeComesFromTheGivenFactory() {
        ExprParser parser = new ExprParser();
        // All four create methods are overridden, so a node made with any of them is a TaggedNode.
        parser.setELNodeFactory(new DefaultELNodeFactory() {
            @Override
            public ELNode create() {
                return new TaggedNode(ELNodeType.NONE, null);
            }

            @Override
            public ELNode create(DslContent content) {
                return new TaggedNode(content);
            }

            @Override
            public ELNode create(ELNodeType type) {
                return new TaggedNode(type, null);
            }

            @Override
            public ELNode create(ELNodeType type, String image) {
                return new TaggedNode(type, image);
            }
        });
        ELNode model = parser.parse("x = if (a || b && c) d * -2 else switch (e) { case 1 : !f default : { g; h } }; x");

        List<ELNode> nodes = new ArrayList<>();
        collect(model, nodes);
        // The count includes the root. Each node must come from the factory, or its class name
        // check fails with the node's type as the message.
        assertEquals(28, nodes.size());
        nodes.forEach(node -> assertEquals(TaggedNode.class, node.getClass(), node.getType().name()));
    }

    /**
     * Adds each node before its children, visiting the whole tree depth first.
     */
    private static void collect(ELNode node, List<ELNode> nodes) {
        nodes.add(node);
        node.getChildren().forEach(child -> collect(child, nodes));
    }
}
