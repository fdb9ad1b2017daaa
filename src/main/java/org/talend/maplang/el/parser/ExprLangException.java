/*
 * Exception for expression parsing and validation failures; its constructors only forward to
 * DSLException, some with the parsed content and the error range.
 */
package org.talend.maplang.el.parser;

public class ExprLangException extends DSLException {

    private static final long serialVersionUID = 1L;

    public ExprLangException() {
        super();
    }

    public ExprLangException(String msg, DslContent dslContent, Range errorRange) {
        super(msg, dslContent, errorRange);
    }

    public ExprLangException(String msg, Throwable cause, DslContent dslContent, Range errorRange) {
        super(msg, cause, dslContent, errorRange);
    }

    public ExprLangException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExprLangException(String message) {
        super(message);
    }

    public ExprLangException(Throwable cause) {
        super(cause);
    }

    /**
     * Hands back the same object when it already is an ExprLangException; any other DSLException
     * is wrapped with its message and itself as cause, so its content and range are not copied
     * onto the new exception.
     */
    public static ExprLangException adapt(DSLException e) {
        if (e instanceof ExprLangException) {
            return (ExprLangException) e;
        } else {
            return new ExprLangException(e.getMessage(), e);
        }
    }
}
