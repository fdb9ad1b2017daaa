/*
 * Turns parse exception details, with the parsing context and content, into error message text.
 */
package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;

public interface ParserErrorMessageProvider {

    String getErrorMessage(ParseExceptionDetails parseExpceptionDetails, ParsingContext parsingContext,
            DslContent dslContent);
}
