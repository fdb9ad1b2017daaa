/*
 * Categories that a parser exception can be tagged with.
 */
package org.talend.maplang.el.parser;

public enum ParserExceptionType {
    UNDEFINED, RESERVED_KEYWORD, UNKNOWN_FUNCTION, UNKNOWN_CUSTOM_OP
}
