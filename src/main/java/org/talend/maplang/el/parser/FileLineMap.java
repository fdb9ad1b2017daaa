package org.talend.maplang.el.parser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * The text read by ExprLangLexer, with the line and column of each character: one column per
 * character, and a line ends after each '\n' (so "\r\n" ends one line). The token being read runs
 * from where beginToken was called to the last character read.
 */
public class FileLineMap {

    private String inputSource;

    private final int[] chars;

    /** line and column of each character, and of the end of the text after them */
    private final int[] lines, columns;

    private int tokenBegin;

    /** offset of the last character read, -1 before the first */
    private int position = -1;

    public FileLineMap(String inputSource, CharSequence content, int line, int column) {
        this.inputSource = inputSource;
        this.chars = content.codePoints().toArray();
        this.lines = new int[chars.length + 1];
        this.columns = new int[chars.length + 1];
        for (int i = 0; i <= chars.length; i++) {
            lines[i] = line;
            columns[i] = column;
            if (i < chars.length && chars[i] == '\n') {
                line++;
                column = 1;
            } else {
                column++;
            }
        }
    }

    public FileLineMap(String inputSource, Reader reader, int line, int column) {
        this(inputSource, read(reader), line, column);
    }

    private static CharSequence read(Reader reader) {
        StringBuilder buf = new StringBuilder();
        char[] chunk = new char[4096];
        try {
            for (int n = reader.read(chunk); n >= 0; n = reader.read(chunk)) {
                buf.append(chunk, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return buf;
    }

    public void setInputSource(String inputSource) {
        this.inputSource = inputSource;
    }

    /**
     * Starts a token at the next character and returns that character, or -1 at the end of the
     * text, where the token is empty.
     */
    public int beginToken() {
        tokenBegin = position + 1;
        return readChar();
    }

    /**
     * Returns the next character, or -1 at the end of the text without moving.
     */
    public int readChar() {
        if (position + 1 >= chars.length) {
            return -1;
        }
        return chars[++position];
    }

    /**
     * Gives back the last amount characters read.
     */
    public void backup(int amount) {
        position -= amount;
    }

    public void forward(int amount) {
        position += amount;
    }

    /**
     * Puts the character at this place next to be read.
     */
    public void goTo(int line, int column) {
        position = getOffsetOfLocation(line, column) - 1;
    }

    public int getOffsetOfLocation(int line, int column) {
        int offset = 0;
        while (offset < chars.length && (lines[offset] < line || lines[offset] == line && columns[offset] < column)) {
            offset++;
        }
        return offset;
    }

    public String getImage() {
        return new String(chars, tokenBegin, Math.max(position - tokenBegin + 1, 0));
    }

    public int getBeginLine() {
        return lines[tokenBegin];
    }

    public int getBeginColumn() {
        return columns[tokenBegin];
    }

    /**
     * The token's last character; for an empty token, where it would have begun.
     */
    public int getEndLine() {
        return lines[Math.max(position, tokenBegin)];
    }

    public int getEndColumn() {
        return columns[Math.max(position, tokenBegin)];
    }
}
