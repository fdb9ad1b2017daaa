package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.model.DefaultELNodePrinter;
import org.talend.maplang.el.parser.model.ELNode;

/**
 * The README's example: parses the expression given on the command line and prints its model, or
 * what is wrong with it.
 */
public class ParseExample {

    public static void main(String[] args) {
        String expression = String.join(" ", args);
        try {
            ELNode model = new ExprParser().parse(expression);
            System.out.println(new DefaultELNodePrinter("  ", true).printAsTree(model));
            System.out.println("print:       " + new DefaultELNodePrinter().print(model));
            System.out.println("prettyPrint: " + new DefaultELNodePrinter().prettyPrint(model));
        } catch (ExprLangException e) {
            System.out.println(e.getFullMessage());
        }
    }
}
