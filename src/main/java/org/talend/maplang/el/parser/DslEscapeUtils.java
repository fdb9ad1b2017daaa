package org.talend.maplang.el.parser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The lexer reads names and the rest of the code in ASCII only: every other character there is
 * written as the six characters \\uXXXX before lexing, and read back for messages shown to the
 * user. String literals and comments, where the lexer reads any character, are left as they are.
 */
public class DslEscapeUtils {

    private static final Pattern ESCAPED_CHARACTER = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    private DslEscapeUtils() {
        // static access only
    }

    /**
     * Told of each character escaped, with its 1-based line and column in the original text.
     */
    public interface DslEscapeListener {

        void onCharacterEscaped(char character, int line, int column);
    }

    public static String escape(String text, DslEscapeListener listener) {
        StringBuilder buf = new StringBuilder(text.length());
        int line = 1;
        int column = 1;
        // the quote of the string literal being read, '*' in a block comment, '/' in a line comment, 0 elsewhere
        char quote = 0;
        boolean backslash = false;
        char previous = 0;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (character > 127 && quote == 0) {
                buf.append(String.format("\\u%04x", (int) character));
                listener.onCharacterEscaped(character, line, column);
            } else {
                buf.append(character);
            }
            char last = previous;
            previous = character;
            if (quote == 0 && (character == '\'' || character == '"')) {
                quote = character;
            } else if (quote == 0 && last == '/' && (character == '*' || character == '/')) {
                quote = character;
                previous = 0; // a block comment's end needs a '*' of its own
            } else if (quote == '*') {
                quote = last == '*' && character == '/' ? 0 : quote;
                previous = quote == 0 ? 0 : previous; // the '/' that ends a comment starts no other
            } else if (quote == '/') {
                quote = character == '\n' || character == '\r' ? 0 : quote;
            } else if (quote != 0) {
                quote = !backslash && character == quote ? 0 : quote;
                backslash = !backslash && character == '\\';
            }
            if (character == '\n') {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
        return buf.toString();
    }

    public static boolean isEscaped(String text) {
        return ESCAPED_CHARACTER.matcher(text).find();
    }

    public static String unescape(String text) {
        Matcher matcher = ESCAPED_CHARACTER.matcher(text);
        StringBuffer buf = new StringBuffer(text.length());
        while (matcher.find()) {
            char character = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(buf, Matcher.quoteReplacement(String.valueOf(character)));
        }
        matcher.appendTail(buf);
        return buf.toString();
    }
}
