/*
 * Defines integer codes for token categories: two meta codes, eight main kinds and three
 * annotation kinds. It also groups the non-meta codes in an array and maps any code to a readable
 * label.
 */
package org.talend.maplang.el.parser;

public class DslTokenType {

    // Meta token types
    public static final int UNKNOWN           = -1;
    /**
     * UNKNOWN (-1) and NONE (0) are meta codes and are left out of TYPES, though getLabel still
     * names them.
     */
    public static final int NONE              = 0;
    // Main token types
    public static final int KEYWORD           = 1;
    public static final int HPATH             = 2;
    public static final int VARIABLE          = 3;
    public static final int FUNCTION          = 4;
    public static final int LITERAL           = 5;
    public static final int OPERATOR          = 6;
    public static final int PARAM_EXPR        = 7;
    public static final int CUSTOM_OP         = 8;
    // Annotation tokens
    public static final int ANNOTATION        = 9;
    public static final int ANNOTATION_PARAMETER = 10;
    public static final int TARGET_FIELD      = 11;

    /**
     * Lists the eleven codes from KEYWORD (1) to TARGET_FIELD (11) in ascending order, leaving out
     * the meta codes.
     */
    public static final int[] TYPES = {
        KEYWORD,
        HPATH,
        VARIABLE,
        FUNCTION,
        LITERAL,
        OPERATOR,
        PARAM_EXPR,
        CUSTOM_OP,
        // annotation tokens
        ANNOTATION,
        ANNOTATION_PARAMETER,
        TARGET_FIELD
    };

    /**
     * Returns the constant's own identifier for each of the thirteen declared codes, so
     * getLabel(-1) is UNKNOWN and getLabel(4) is FUNCTION. Any other int, for example 12, falls to
     * the default branch and yields a question mark. A code added here without a new case would
     * therefore be labelled that way too.
     */
    public static String getLabel(int type) {
        String label;
        switch (type) {
            case UNKNOWN:
                label = "UNKNOWN";
                break;
            case NONE:
                label = "NONE";
                break;
            case KEYWORD:
                label = "KEYWORD";
                break;
            case VARIABLE:
                label = "VARIABLE";
                break;
            case FUNCTION:
                label = "FUNCTION";
                break;
            case LITERAL:
                label = "LITERAL";
                break;
            case OPERATOR:
                label = "OPERATOR";
                break;
            case HPATH:
                label = "HPATH";
                break;
            case PARAM_EXPR:
                label = "PARAM_EXPR";
                break;
            case CUSTOM_OP:
        			label = "CUSTOM_OP";
                break;
            case ANNOTATION:
                label = "ANNOTATION";
                break;
            case ANNOTATION_PARAMETER:
                label = "ANNOTATION_PARAMETER";
                break;
            case TARGET_FIELD:
                label = "TARGET_FIELD";
                break;
            default:
                label = "?";
        }
        return label;
    }

}
