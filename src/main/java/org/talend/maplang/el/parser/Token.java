package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.ExprLangConstants.TokenType;

/**
 * A token read by ExprLangLexer: its type, its text and its place, begin and end inclusive, one
 * column per character. Tokens are chained both ways as the lexer and the parser hand them out.
 */
public class Token {

    private TokenType type;

    private String image;

    private String inputSource;

    private int beginLine, beginColumn, endLine, endColumn;

    private Token previousToken;

    private Token nextToken;

    private boolean unparsed;

    public Token(TokenType type, String image, String inputSource) {
        this.type = type;
        this.image = image;
        this.inputSource = inputSource;
    }

    public static Token newToken(TokenType type, String image, ExprLangLexer lexer) {
        return new Token(type, image, lexer.getInputSource());
    }

    public TokenType getType() {
        return type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * The text used when the token is named in a message.
     */
    public String getNormalizedText() {
        return type == TokenType.EOF ? "<EOF>" : image;
    }

    public int getBeginLine() {
        return beginLine;
    }

    public void setBeginLine(int beginLine) {
        this.beginLine = beginLine;
    }

    public int getBeginColumn() {
        return beginColumn;
    }

    public void setBeginColumn(int beginColumn) {
        this.beginColumn = beginColumn;
    }

    public int getEndLine() {
        return endLine;
    }

    public void setEndLine(int endLine) {
        this.endLine = endLine;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public void setEndColumn(int endColumn) {
        this.endColumn = endColumn;
    }

    public Token getPreviousToken() {
        return previousToken;
    }

    public void setPreviousToken(Token previousToken) {
        this.previousToken = previousToken;
    }

    public Token getNextToken() {
        return nextToken;
    }

    public void setNextToken(Token nextToken) {
        this.nextToken = nextToken;
    }

    /**
     * Same link as setNextToken.
     */
    public void setNext(Token next) {
        setNextToken(next);
    }

    public void setUnparsed(boolean unparsed) {
        this.unparsed = unparsed;
    }
}
