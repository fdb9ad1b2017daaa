/*
 * Exposes the expression language's token spellings as string constants. Keywords such as null, if
 * and switch are plain literals. Every token-derived field is filled once by the static
 * initializer from the TokenType enum and the tokenImage array inherited through
 * ExprLangConstants. A token usually gets two fields: its printable image, with surrounding quotes
 * removed by get, and, in the matching _TYPE field, the enum constant's name(). Two arrays then
 * group the literal and operator type names. get depends on getTokenImage, which pairs each enum
 * constant with the tokenImage entry at the same position.
 */
package org.talend.maplang.el.parser;

public class DSELConstants implements ExprLangConstants {

    // EOF
    static public final String EOF;
    /**
     * Each _TYPE field holds TokenType.X.name(), the enum constant's identifier, and not its
     * image. Code that compares token kinds by name should use these fields, while the unsuffixed
     * fields give the text as written in an expression.
     */
    static public final String EOF_TYPE;
    // NULL / TRUE / FALSE
    static public final String NULL = "null";
    /**
     * These and the keyword strings below are compile-time literals, so unlike the token fields
     * they do not depend on the static initializer having run.
     */
    static public final String TRUE = "true";
    static public final String FALSE = "false";

    // IF-THEN-ELSE
    static public final String IF_THEN_ELSE = "ifThenElse";
    static public final String IF = "if";
    static public final String THEN = "then";
    static public final String ELSEIF = "elseif";
    static public final String ELSE = "else";

    // SWITCH
    static public final String SWITCH = "switch";
    static public final String CASE = "case";
    static public final String DEFAULT = "default";
    
    // HPATH
    static public final String HPATH;
    static public final String HPATH_TYPE;

    // AT
    static public final String AT;

    // DOT
    static public final String DOT;
    static public final String DOT_TYPE;

    // BRACKETS
    static public final String LEFT_SQ_BRACKET;
    static public final String LEFT_SQ_BRACKET_TYPE;
    static public final String LEFT_PAREN;
    static public final String LEFT_PAREN_TYPE;
    static public final String RIGHT_PAREN;
    static public final String RIGHT_PAREN_TYPE;
    static public final String LEFT_CURLY_BRACKET;
    static public final String LEFT_CURLY_BRACKET_TYPE;
    static public final String RIGHT_CURLY_BRACKET;
    static public final String RIGHT_CURLY_BRACKET_TYPE;

    // LITERALS
    static public final String STRING_LITERAL;
    static public final String STRING_LITERAL_TYPE;
    static public final String DOUBLE_LITERAL;
    static public final String DOUBLE_LITERAL_TYPE;
    static public final String FLOAT_LITERAL;
    static public final String FLOAT_LITERAL_TYPE;
    static public final String LONG_LITERAL;
    static public final String LONG_LITERAL_TYPE;
    static public final String INTEGER_LITERAL;
    static public final String INTEGER_LITERAL_TYPE;
    static public final String DECIMAL_LITERAL;
    static public final String DECIMAL_LITERAL_TYPE;
    static public final String BYTES_LITERAL;
    static public final String BYTES_LITERAL_TYPE;

    /**
     * Holds the enum names, not the images, of the seven literal token types, in the order they
     * are assigned in the static block.
     */
    static public final String[] LITERAL_TYPES;

    // OPERATORS
    static public final String AND;
    static public final String AND_TYPE;
    static public final String OR;
    static public final String OR_TYPE;
    static public final String GE;
    static public final String GE_TYPE;
    static public final String GT;
    static public final String GT_TYPE;
    static public final String LE;
    static public final String LE_TYPE;
    static public final String LT;
    static public final String LT_TYPE;
    static public final String EQ_1;
    static public final String EQ_1_TYPE;
    static public final String EQ_2;
    static public final String EQ_2_TYPE;
    static public final String NE;
    static public final String NE_TYPE;
    static public final String PLUS;
    static public final String PLUS_TYPE;
    static public final String MINUS;
    static public final String MINUS_TYPE;
    static public final String STAR;
    static public final String STAR_TYPE;
    static public final String SLASH;
    static public final String SLASH_TYPE;
    static public final String MOD;
    static public final String MOD_TYPE;

    /**
     * Holds the enum names of the fourteen operator token types, again names rather than images.
     */
    static public final String[] OPERATOR_TYPES;

    static {
        // Each token field is assigned here because it needs a method call and cannot be a
        // constant. Every field is assigned exactly once, as Java requires for a static final.
        EOF = get(TokenType.EOF);
        EOF_TYPE = TokenType.EOF.name();
        HPATH = get(TokenType.HPATH);
        HPATH_TYPE = TokenType.HPATH.name();
        AT = get(TokenType.AT);
        DOT = get(TokenType.DOT);
        DOT_TYPE = TokenType.DOT.name();
        LEFT_SQ_BRACKET = get(TokenType.LEFT_SQ_BRACKET);
        LEFT_SQ_BRACKET_TYPE = TokenType.LEFT_SQ_BRACKET.name();
        LEFT_PAREN = get(TokenType.LEFT_PAREN);
        LEFT_PAREN_TYPE = TokenType.LEFT_PAREN.name();
        RIGHT_PAREN = get(TokenType.RIGHT_PAREN);
        RIGHT_PAREN_TYPE = TokenType.RIGHT_PAREN.name();
        LEFT_CURLY_BRACKET = get(TokenType.LEFT_CURLY_BRACKET);
        LEFT_CURLY_BRACKET_TYPE = TokenType.LEFT_CURLY_BRACKET.name();
        RIGHT_CURLY_BRACKET = get(TokenType.RIGHT_CURLY_BRACKET);
        RIGHT_CURLY_BRACKET_TYPE = TokenType.RIGHT_CURLY_BRACKET.name();
        STRING_LITERAL = get(TokenType.STRING_LITERAL);
        STRING_LITERAL_TYPE = TokenType.STRING_LITERAL.name();
        DOUBLE_LITERAL = get(TokenType.DOUBLE_LITERAL);
        DOUBLE_LITERAL_TYPE = TokenType.DOUBLE_LITERAL.name();
        FLOAT_LITERAL = get(TokenType.FLOAT_LITERAL);
        FLOAT_LITERAL_TYPE = TokenType.FLOAT_LITERAL.name();
        LONG_LITERAL = get(TokenType.LONG_LITERAL);
        LONG_LITERAL_TYPE = TokenType.LONG_LITERAL.name();
        INTEGER_LITERAL = get(TokenType.INTEGER_LITERAL);
        INTEGER_LITERAL_TYPE = TokenType.INTEGER_LITERAL.name();
        DECIMAL_LITERAL = get(TokenType.DECIMAL_LITERAL);
        DECIMAL_LITERAL_TYPE = TokenType.DECIMAL_LITERAL.name();
        BYTES_LITERAL = get(TokenType.BYTES_LITERAL);
        BYTES_LITERAL_TYPE = TokenType.BYTES_LITERAL.name();
        // Built after the seven literal _TYPE fields are assigned. Java rejects reading a blank
        // final before its assignment, so moving this block above them would not compile.
        LITERAL_TYPES = new String[]{
                                     STRING_LITERAL_TYPE, 
                                     DOUBLE_LITERAL_TYPE, 
                                     FLOAT_LITERAL_TYPE,
                                     LONG_LITERAL_TYPE, 
                                     INTEGER_LITERAL_TYPE, 
                                     DECIMAL_LITERAL_TYPE, 
                                     BYTES_LITERAL_TYPE
        };

        AND = get(TokenType.AND);
        AND_TYPE = TokenType.AND.name();
        OR = get(TokenType.OR);
        OR_TYPE = TokenType.OR.name();
        GE = get(TokenType.GE);
        GE_TYPE = TokenType.GE.name();
        GT = get(TokenType.GT);
        GT_TYPE = TokenType.GT.name();
        LE = get(TokenType.LE);
        LE_TYPE = TokenType.LE.name();
        LT = get(TokenType.LT);
        LT_TYPE = TokenType.LT.name();
        EQ_1 = get(TokenType.EQ_1);
        EQ_1_TYPE = TokenType.EQ_1.name();
        EQ_2 = get(TokenType.EQ_2);
        EQ_2_TYPE = TokenType.EQ_2.name();
        NE = get(TokenType.NE);
        NE_TYPE = TokenType.NE.name();
        PLUS = get(TokenType.PLUS);
        PLUS_TYPE = TokenType.PLUS.name();
        MINUS = get(TokenType.MINUS);
        MINUS_TYPE = TokenType.MINUS.name();
        STAR = get(TokenType.STAR);
        STAR_TYPE = TokenType.STAR.name();
        SLASH = get(TokenType.SLASH);
        SLASH_TYPE = TokenType.SLASH.name();
        MOD = get(TokenType.MOD);
        MOD_TYPE = TokenType.MOD.name();

        // Same rule as for LITERAL_TYPES: every operator _TYPE field must be assigned before this
        // point.
        OPERATOR_TYPES = new String[]{
                                      AND_TYPE, OR_TYPE, GE_TYPE, GT_TYPE, LE_TYPE, LT_TYPE, EQ_1_TYPE, EQ_2_TYPE, NE_TYPE, PLUS_TYPE,
                                      MINUS_TYPE, STAR_TYPE, SLASH_TYPE, MOD_TYPE
        };

    }
    
    /**
     * Scans TokenType.values() for the position i of the given constant and returns tokenImage[i].
     * The position found equals the constant's ordinal, so the result is only right while the enum
     * declares its constants in the same order as the tokenImage entries. values() builds a fresh
     * array on each call, so each lookup is a linear scan. The loop never matches a null argument,
     * and null is then returned.
     */
    static public String getTokenImage(TokenType tokenType) {
        final TokenType[] tokenTypes = TokenType.values();
        for (int i = 0; i < tokenTypes.length; i++) {
            if (tokenTypes[i] == tokenType) {
                return tokenImage[i];
            }
        }
        return null;
    }

    /**
     * Removes one pair of surrounding double quotes from the token image. For example, a
     * five-character image made of abc wrapped in quotes gives substring(1, 4), which is abc. An
     * image that does not both start and end with a quote is returned unchanged. The image must be
     * non-null, so tokenType must be a real constant.
     */
    static public String get(TokenType tokenType) {
        final String image = getTokenImage(tokenType);
        if (image.startsWith("\"") && image.endsWith("\"")) {
            return image.substring(1, image.length() - 1);
        } else {
            return image;
        }
    }
}
