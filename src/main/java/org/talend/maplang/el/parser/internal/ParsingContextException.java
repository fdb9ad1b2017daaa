/*
 * Unchecked error thrown by the parsing context for unexpected or missing keywords and operators.
 * Every constructor passes its arguments straight to DSLException, and some also carry the DSL
 * content and the range of the fault.
 */
package org.talend.maplang.el.parser.internal;

import org.talend.maplang.el.parser.DSLException;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.Range;

/**
 * Must be unchecked, since ParsingContext throws it from a method with no throws clause.
 */
public class ParsingContextException extends DSLException {

    private static final long serialVersionUID = 1L;

    public ParsingContextException() {
        super();
    }

    public ParsingContextException(String msg, Throwable cause, DslContent dslContent, Range range) {
        super(msg, cause, dslContent, range);
    }

    public ParsingContextException(String msg, DslContent dslContent, Range range) {
        super(msg, dslContent, range);
    }

    public ParsingContextException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public ParsingContextException(String msg) {
        super(msg);
    }

    public ParsingContextException(Throwable cause) {
        super(cause);
    }

}
