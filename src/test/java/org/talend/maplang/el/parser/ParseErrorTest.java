/*
 * Checks the text of parse errors from ExprParser. The full message has the form 'At line L,
 * column C: after ...: ...'. The after part echoes the text read before the error, with line
 * breaks shown as spaces. It is left out when nothing comes before. The message then names the
 * unexpected token or what follows a complete expression, and lists the tokens that were expected.
 */
package org.talend.maplang.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ParseErrorTest {

    /**
     * The order of this list is the order the parser reports for anything that can start a value.
     */
    private static final String VALUE = "'(', '!', an integer, a long, a decimal, a double, a float, bytes, a string, "
            + "a variable, a path, true or false, null, a function call";

    /**
     * The assertion fails the test if parsing succeeds.
     */
    private static ExprLangException parseError(String text) {
        return assertThrows(ExprLangException.class, () -> new ExprParser().parse(text));
    }

    private static void assertError(String text, String fullMessage) {
        assertEquals(fullMessage, parseError(text).getFullMessage());
    }

    @Test
    void invalidInputIsTheCharacterWhereNoTokenStarts() {
        ExprLangException e = parseError("a | b");

        // No token can start at '|', so both the message and the one-character range point at
        // column 3.
        assertEquals("At line 1, column 3: after 'a ': Invalid input '|'. The expression is complete, but '|' follows it.",
                e.getFullMessage());
        assertEquals(new Range(1, 3, 1, 3), e.getRange());
    }

    @Test
    void namesWhatFollowsACompleteExpression() {
        assertError("a\n+ b c", "At line 2, column 5: after 'a + b ': Unexpected 'c'. The expression is complete, "
                + "but the path 'c' follows it.");
        // Comparisons do not chain: a second '<' after a complete comparison is reported as an
        // operator that follows a complete expression.
        assertError("a < b < c", "At line 1, column 7: after 'a < b ': The expression is complete, but the operator '<' follows it.");
        assertError("(a).", "At line 1, column 4: after '(a)': The expression is complete, but '.' follows it.");
        assertError("1 = 2 ! 3", "At line 1, column 7: after '1 = 2 ': The expression is complete, but '!' follows it.");
    }

    @Test
    void pathFollowedByDotOrBracketIsAnInvalidPath() {
        // The error points at the '.' or '[' that cannot continue the path, and the message shows
        // the path with it.
        assertError("a.", "At line 1, column 2: after 'a': Invalid path 'a.'.");
        assertError("a[", "At line 1, column 2: after 'a': Invalid path 'a['.");
    }

    @Test
    void listsWhatWasExpected() {
        // At the end of the text the column is one past the last character.
        assertError("1 +", "At line 1, column 4: after '1 +': Expected: " + VALUE + ".");
        assertError("", "At line 1, column 1: Expected: '(', '{', " + VALUE.substring(5) + ".");
        assertError("(a + 1", "At line 1, column 7: after '(a + 1': Expected: ')'.");
        assertError("Concat(a b", "At line 1, column 10: after 'Concat(a ': Unexpected 'b'. Expected: ')', ','.");
        assertError("if (a) b else", "At line 1, column 14: after 'if (a) b else': Expected: '(', '{', " + VALUE.substring(5) + ".");
    }

    @Test
    void switchExpectsCaseDefaultOrItsEnd() {
        // The body of a switch only accepts case, default or the closing brace.
        assertError("switch (x) { foo }", "At line 1, column 14: after 'switch (x) { ': Unexpected 'foo'. Expected: CASE, DEFAULT, '}'.");
        // After default only '}' is expected, so default has to be the last branch.
        assertError("switch (x) { default : 1 case 2 : 3 }",
                "At line 1, column 26: after 'switch (x) { default : 1 ': Unexpected 'case'. Expected: '}'.");
    }

    @Test
    void keywordCannotStandForAValueOrATarget() {
        ExprLangException e = parseError("else + 1");

        // A keyword where a value belongs is reported as RESERVED_KEYWORD, with the usual list of
        // value starts.
        assertEquals("At line 1, column 1: Unexpected 'else'. Expected: " + VALUE + ".", e.getFullMessage());
        assertEquals(ParserExceptionType.RESERVED_KEYWORD, ((ParseException) e.getCause()).getExceptionType());
        e = parseError("if = 2");
        // As an assignment target only a variable or a path is expected. getMessage leaves out the
        // position prefix that getFullMessage adds.
        assertEquals("Unexpected 'if'. Expected: a variable, a path.", e.getMessage());
        assertEquals(ParserExceptionType.RESERVED_KEYWORD, ((ParseException) e.getCause()).getExceptionType());
    }

    @Test
    void placesTheErrorInTheTextAsTyped() {
        ExprLangException e = parseError("'é' + ü\n+ é é");

        assertEquals("At line 2, column 5: after ''é' + ü + é ': Unexpected 'é'. The expression is complete, "
                + "but the path 'é' follows it.", e.getFullMessage());
        assertEquals(new Range(2, 5, 2, 5), e.getRange());
        // Comments are kept in the echoed text, so the column counts the comment too.
        assertError("/* it's é */ é +", "At line 1, column 17: after '/* it's é */ é +': Expected: " + VALUE + ".");
        assertError("b // it's é\n+ ü ü", "At line 2, column 5: after 'b // it's é + ü ': Unexpected 'ü'. The expression is complete, "
                + "but the path 'ü' follows it.");
        assertEquals("+(a,\\u00e9)", new ExprParser().parse("a // it's\n+ é").toString());
        assertEquals("+(a,\\u00e9)", new ExprParser().parse("a // see /* here\n+ é").toString());
        // Once the block comment closes, the '*' right after it is read as multiplication.
        assertEquals("*(1,\\u00e9)", new ExprParser().parse("1 /* a */* é").toString());
    }

    @Test
    void givenProviderWritesTheMessage() {
        // The given provider replaces the message text entirely. getTokenImage is the text of the
        // unexpected token, here 'b'.
        ExprParser parser = new ExprParser((details, context, content) -> "at " + details.getTokenImage());

        assertEquals("at b", assertThrows(ExprLangException.class, () -> parser.parseValueExpr("a b")).getMessage());
    }
}
