/*
 * Declares name-based function queries (defined, visible, extended, pure) and an argument check
 * that takes the DSL content, a method name and a parsed node.
 */
package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.model.ELNode;

public interface DSLFunctions {

    boolean isDefinedFunction(String functionName);

    boolean isVisibleFunction(String functionName);

    boolean isExtendedFunction(String functionName);

    boolean isPureFunction(String functionName);

    void validateArguments(DslContent dslContent, String methodName, ELNode elNode);

}
