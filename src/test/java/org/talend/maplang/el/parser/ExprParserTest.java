/*
 * Parses texts with ExprParser and checks the ELNode model it returns through DefaultELNodePrinter
 * in three forms. The compact print form shows the tree shape. The pretty form must parse back to
 * an equal model. The tree form lists each node with its range.
 */
package org.talend.maplang.el.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;
import org.talend.maplang.el.parser.model.DefaultELNodePrinter;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

class ExprParserTest {

    /**
     * The compact form writes a node's text followed by its children in parentheses, separated by
     * commas with no spaces.
     */
    private static String print(ELNode model) {
        return new DefaultELNodePrinter().print(model);
    }

    @Test
    void parsesIfElseifElseWithBlockAndPrintsItBack() {
        ExprParser parser = new ExprParser();
        ELNode model = parser.parse("if (a.b > 1) Concat('x', $v) elseif (c) 2L else { $t = 1; $t + 3.5d }");

        // The elseif does not nest a second ifThenElse: it adds another if and then pair to the
        // same node. The else block prints as a parenthesized list of its two statements.
        assertEquals("ifThenElse(if(>(a.b,1)),then(Concat('x',$v)),if(c),then(2L),else((=($t,1),+($t,3.5d))))",
                print(model));
        String pretty = new DefaultELNodePrinter().prettyPrint(model);
        // Keywords come out in upper case, and spacing is restored around operators and after
        // commas.
        assertEquals("IF (a.b > 1) Concat('x', $v) ELSEIF (c) 2L ELSE { $t = 1; $t + 3.5d }", pretty);
        assertEquals(model, parser.parse(pretty));
        // The true flag adds each node's range as its begin and end. Operator nodes such as
        // GREATER_THAN and PLUS cover only their operator character, while ASSIGN spans the whole
        // statement, columns 51 to 56. IF_THEN_ELSE and ROOT end at column 69, the closing brace
        // of the 69-character text.
        assertEquals("ROOT [null] ((1, 1), (1, 69))\n"
                + "\tIF_THEN_ELSE [ifThenElse] ((1, 1), (1, 69))\n"
                + "\t\tCONDITION [if] ((1, 4), (1, 12))\n"
                + "\t\t\tGREATER_THAN [>] ((1, 9), (1, 9))\n"
                + "\t\t\t\tHPATH [a.b] ((1, 5), (1, 7))\n"
                + "\t\t\t\tINTEGER_LITERAL [1] ((1, 11), (1, 11))\n"
                + "\t\tTHEN [then] ((1, 14), (1, 28))\n"
                + "\t\t\tFUNCTION_CALL [Concat] ((1, 14), (1, 28))\n"
                + "\t\t\t\tSTRING_LITERAL ['x'] ((1, 21), (1, 23))\n"
                + "\t\t\t\tVARIABLE [$v] ((1, 26), (1, 27))\n"
                + "\t\tCONDITION [if] ((1, 37), (1, 39))\n"
                + "\t\t\tHPATH [c] ((1, 38), (1, 38))\n"
                + "\t\tTHEN [then] ((1, 41), (1, 42))\n"
                + "\t\t\tLONG_LITERAL [2L] ((1, 41), (1, 42))\n"
                + "\t\tELSE [else] ((1, 49), (1, 69))\n"
                + "\t\t\tEXPR_BLOCK [null] ((1, 49), (1, 69))\n"
                + "\t\t\t\tASSIGN [=] ((1, 51), (1, 56))\n"
                + "\t\t\t\t\tVARIABLE [$t] ((1, 51), (1, 52))\n"
                + "\t\t\t\t\tINTEGER_LITERAL [1] ((1, 56), (1, 56))\n"
                + "\t\t\t\tPLUS [+] ((1, 62), (1, 62))\n"
                + "\t\t\t\t\tVARIABLE [$t] ((1, 59), (1, 60))\n"
                + "\t\t\t\t\tDOUBLE_LITERAL [3.5d] ((1, 64), (1, 67))\n",
                new DefaultELNodePrinter("\t", true).printAsTree(model));
    }

    @Test
    void operatorsNestByPrecedenceLeftToRight() {
        ExprParser parser = new ExprParser();
        // The * binds tighter than + and -, and + and - group left to right, so the subtraction is
        // the outermost node.
        assertEquals("-(+(a,*(b,2)),1)", print(parser.parseValueExpr("a + b * 2 - 1")));
        // The repeated || becomes one node with three children, ! binds tighter than &&, and &&
        // binds tighter than ||.
        assertEquals("||(a,b,&&(!(c),d))", print(parser.parseValueExpr("a || b || !c && d")));
        // Inside a value expression = is the EQUAL comparison, whereas at the start of a statement
        // given to parse it is ASSIGN, found two levels under the root.
        assertEquals(ELNodeType.EQUAL, parser.parseValueExpr("a = b").getChild(0).getType());
        assertEquals(ELNodeType.ASSIGN, parser.parse("a = b; c;").getChild(0).getChild(0).getType());
    }

    @Test
    void literalsKeepTheirText() {
        // Each literal keeps its source text: keyword case, suffixes, the hex form and the sign of
        // -5 are all printed as written.
        assertEquals("(-5,2L,3.5d,4.5f,5.5,0x0A,\"s\",TRUE,false,NULL)",
                print(new ExprParser().parse("-5; 2L; 3.5d; 4.5f; 5.5; 0x0A; \"s\"; TRUE; false; NULL")));
    }

    @Test
    void parsesSwitchCases() {
        ELNode model = new ExprParser().parse("switch (x) { case 1 : 'one' case 2 : 'two' default : 'many' }");

        // The switch subject is printed as an if node, each case as its value followed by its
        // result, and default with its result only.
        assertEquals("switch(if(x),case(1,'one'),case(2,'two'),default('many'))", print(model));
        assertEquals(model, new ExprParser().parse(new DefaultELNodePrinter().prettyPrint(model)));
    }

    @Test
    void rejectsArrays() {
        // The first statement is valid, and the array is still rejected. Its range runs from the
        // '[' at column 4 to the ']' at column 9.
        ExprLangException e = assertThrows(ExprLangException.class, () -> new ExprParser().parse("a; [1, 2]"));

        assertEquals("Arrays are not supported.", e.getMessage());
        assertEquals(new Range(1, 4, 1, 9), e.getRange());
    }
}
