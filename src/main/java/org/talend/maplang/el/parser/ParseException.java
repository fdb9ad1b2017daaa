package org.talend.maplang.el.parser;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.talend.maplang.el.parser.ExprLangConstants.TokenType;

/**
 * Thrown by ExprLangParser where the text cannot be parsed: it names the token where parsing
 * failed and the token types that were expected there, or, for an error found by the parsing
 * context, only a message.
 */
public class ParseException extends Exception {

    private static final long serialVersionUID = 1L;

    private final transient Token token;

    private final List<TokenType> expectedTypes;

    private final ParserExceptionType exceptionType;

    public ParseException(Token token, Collection<TokenType> expectedTypes, ParserExceptionType exceptionType) {
        super("Encountered " + addEscapes(token.getNormalizedText()) + " at line " + token.getBeginLine()
                + ", column " + token.getBeginColumn() + (expectedTypes.isEmpty() ? "" : ", expecting " + expectedTypes));
        this.token = token;
        this.expectedTypes = new ArrayList<>(expectedTypes);
        this.exceptionType = exceptionType;
    }

    public ParseException(String message) {
        super(message);
        this.token = null;
        this.expectedTypes = new ArrayList<>();
        this.exceptionType = ParserExceptionType.UNDEFINED;
    }

    /**
     * @return the token where parsing failed, or null when the exception names none
     */
    public Token getToken() {
        return token;
    }

    public List<TokenType> getExpectedTypes() {
        return expectedTypes;
    }

    public ParserExceptionType getExceptionType() {
        return exceptionType;
    }

    /**
     * Writes control characters, quotes and backslashes as Java escapes, so that a token's text
     * can be shown on one line.
     */
    public static String addEscapes(String str) {
        StringBuilder buf = new StringBuilder();
        for (char ch : str.toCharArray()) {
            switch (ch) {
            case '\b':
                buf.append("\\b");
                break;
            case '\t':
                buf.append("\\t");
                break;
            case '\n':
                buf.append("\\n");
                break;
            case '\f':
                buf.append("\\f");
                break;
            case '\r':
                buf.append("\\r");
                break;
            case '"':
            case '\'':
            case '\\':
                buf.append('\\').append(ch);
                break;
            default:
                if (ch < 0x20 || ch > 0x7e) {
                    buf.append(String.format("\\u%04x", (int) ch));
                } else {
                    buf.append(ch);
                }
            }
        }
        return buf.toString();
    }
}
