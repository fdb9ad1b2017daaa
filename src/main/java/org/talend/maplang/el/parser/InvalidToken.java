/*
 * Token of type INVALID whose normalized text puts a fixed label before the raw input.
 */
package org.talend.maplang.el.parser;

public class InvalidToken extends Token {

    public InvalidToken(String image, String reference) {
        super(ExprLangConstants.TokenType.INVALID, image, reference);
    }

    @Override
    public String getNormalizedText() {
        return "Lexically Invalid Input:" + getImage();
    }
}
