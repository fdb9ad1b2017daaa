/*
 * Checks two ways of extending ExprParser. A DSLFunctions catalogue decides which names may be
 * called and validates the arguments of each call node. A custom-operators registry lets keyword
 * operators parse into function-call nodes, and DefaultELNodePrinter writes them back in infix
 * form when it is given the same registry.
 */
package org.talend.maplang.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.talend.maplang.el.parser.internal.CustomOperatorsForTest;
import org.talend.maplang.el.parser.internal.CustomOperatorsForTest.CustomOpFunc.Kind;
import org.talend.maplang.el.parser.internal.DSLFunctionsForTest;
import org.talend.maplang.el.parser.model.DefaultELNodePrinter;
import org.talend.maplang.el.parser.model.ELNode;

class FunctionsAndOperatorsTest {

    /**
     * Without a catalogue set this way the parser has no list of known functions to check calls
     * against.
     */
    private static ExprParser parserWithFunctions(DSLFunctions functions) {
        ExprParser parser = new ExprParser();
        parser.setDslFunctions(functions);
        return parser;
    }

    @Test
    void callsOnlyKnownFunctions() {
        ExprParser parser = parserWithFunctions(new DSLFunctionsForTest());

        assertEquals("Concat(a,'b')", parser.parse("Concat(a, 'b')").toString());
        ExprLangException e = assertThrows(ExprLangException.class, () -> parser.parse("1 + Foo(1)"));
        // Column 5 is where Foo starts, and the quoted part echoes the text read before it. The
        // cause is the ParseException whose type marks the unknown function.
        assertEquals("At line 1, column 5: after '1 + ': Unexpected 'Foo'. ", e.getFullMessage());
        assertEquals(ParserExceptionType.UNKNOWN_FUNCTION, ((ParseException) e.getCause()).getExceptionType());
    }

    @Test
    void extendedFunctionsAreValidatedByTheirCatalogue() {
        DSLException invalid = new DSLException("isPresentIn takes a value and a list");
        // The override runs on each call node after it is built. The message and the very
        // DSLException thrown here must reach the caller: the message is copied, and the exception
        // itself becomes the cause.
        ExprParser parser = parserWithFunctions(new DSLFunctionsForTest() {
            @Override
            public void validateArguments(DslContent dslContent, String functionName, ELNode functionNode) {
                if (functionNode.getNbrOfChildren() < 2) {
                    throw invalid;
                }
            }
        });

        // Three arguments pass the check of at least two.
        assertEquals("isPresentIn(a,1,2)", parser.parse("isPresentIn(a, 1, 2)").toString());
        ExprLangException e = assertThrows(ExprLangException.class, () -> parser.parse("isPresentIn(a)"));
        assertEquals(invalid.getMessage(), e.getMessage());
        assertSame(invalid, e.getCause());
        // This catalogue shows two ways of giving a validation error a place. One copies the range
        // from the node with updateRange, the other passes the node's range to the DSLException.
        // In both cases the message points at column 9, where isPresentIn begins.
        ExprParser located = parserWithFunctions(new DSLFunctionsForTest() {
            @Override
            public void validateArguments(DslContent dslContent, String functionName, ELNode functionNode) {
                if (functionNode.getNbrOfChildren() < 2) {
                    ExprLangException tooFew = new ExprLangException("too few", dslContent, null);
                    tooFew.updateRange(functionNode);
                    throw tooFew;
                }
                // Reached whenever the call has two or more arguments, so every valid-looking call
                // fails here.
                throw new DSLException("too many", dslContent, functionNode.getRange());
            }
        });
        // Each ü counts as one column, so 'ü + ü + ' is 8 characters and the call starts at column
        // 9.
        e = assertThrows(ExprLangException.class, () -> located.parse("ü + ü + isPresentIn(a)"));
        assertEquals("At line 1, column 9: after 'ü + ü + ': too few", e.getFullMessage());
        e = assertThrows(ExprLangException.class, () -> located.parse("ü + ü + isPresentIn(a, 1, 2)"));
        assertEquals("At line 1, column 9: after 'ü + ü + ': too many", e.getFullMessage());
    }

    private static CustomOperatorsForTest operators() {
        CustomOperatorsForTest operators = new CustomOperatorsForTest();
        // Each registration gives the function name, the operator's arity and the keyword or
        // keywords that spell it.
        operators.registerCustomOp("contains", Kind.BINARY, "contains");
        // A unary operator can be spelled with two words, and the matching ignores case, as the
        // test below shows with 'a IS NULL'.
        operators.registerCustomOp("isNull", Kind.UNARY, "is null");
        operators.registerCustomOp("is", Kind.BINARY, "is");
        // A ternary operator needs its second keyword between the second and third operands.
        operators.registerCustomOp("between", Kind.TERNARY, "between", "and");
        // With the BINARY_TERNARY kind the escape part is optional, so the call gets two or three
        // arguments.
        operators.registerCustomOp("like", Kind.BINARY_TERNARY, "like", "escape");
        return operators;
    }

    private static ExprParser parserWithOperators() {
        ExprParser parser = new ExprParser();
        parser.setCustomOperators(operators());
        return parser;
    }

    @Test
    void customOperatorsCallTheirFunctions() {
        ExprParser parser = parserWithOperators();

        // The custom operator binds looser than +, so the whole sum becomes its first argument.
        assertEquals("contains(+(a,1),'x')", parser.parse("a + 1 contains 'x'").toString());
        assertEquals("isNull(a)", parser.parse("a IS NULL").toString());
        assertEquals("is(a,b)", parser.parse("a is b").toString());
        // The 'and' here is between's second keyword, not a logical and. The && then joins the
        // whole between call with y.
        assertEquals("&&(between(x,1,10),y)", parser.parse("x between 1 and 10 && y").toString());
        assertEquals("like(a,'x%')", parser.parse("a like 'x%'").toString());
        assertEquals("like(a,'x%','!')", parser.parse("a like 'x%' escape '!'").toString());
    }

    @Test
    void printsCustomOperatorsBackInInfixForm() {
        ExprParser parser = parserWithOperators();
        ELNode model = parser.parse("if (x between 1 and 10 && a IS NULL) a contains 'x' else a like 'x%' escape '!'");

        // The printer writes each custom call in infix form with its keywords in upper case.
        // Parsing that text again must give an equal model.
        String text = new DefaultELNodePrinter().setCustomOperators(operators()).prettyPrint(model);
        assertEquals("IF (x BETWEEN 1 AND 10 && a IS NULL) a CONTAINS 'x' ELSE a LIKE 'x%' ESCAPE '!'", text);
        assertEquals(model, parser.parse(text));
    }

    @Test
    void ternaryOperatorNeedsItsSecondPart() {
        ExprLangException e = assertThrows(ExprLangException.class, () -> parserWithOperators().parse("x between 1 + 2"));

        // The text is 15 characters long, so the error is placed at column 16, just past the end,
        // where the 'and' was expected.
        assertEquals("At line 1, column 16: after 'x between 1 + 2': Parsing error: 'and' is missing.", e.getFullMessage());
    }
}
