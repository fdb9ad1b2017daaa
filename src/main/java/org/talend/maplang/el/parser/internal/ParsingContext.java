/*
 * Keeps track of which keywords or custom operators the parser may or must see next, and answers
 * function and operator lookups by delegating to an optional DSLFunctions and CustomOperators. The
 * expectingOperators, expectingOperator and expectingKeyword methods replace the expected set, but
 * first fail if a mandatory item from the previous expectation was never consumed. The consume
 * methods check the token against the set and then clear it without that check. Keyword matching
 * ignores case by lowercasing both sides. A partially consumed composite keyword stays in the set,
 * flagged as consumed, until the whole keyword is consumed.
 */
package org.talend.maplang.el.parser.internal;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.talend.maplang.el.parser.CustomOperators;
import org.talend.maplang.el.parser.DSLFunctions;
import org.talend.maplang.el.parser.Messages;

public class ParsingContext {

    /**
     * Type tags stored in ExpectedItem.type; isItemOfType compares them with equals, so the case
     * must match exactly.
     */
    public static final String KEYWORD = "keyword";

    public static final String OPERATOR = "Operator";

    // Expected keywords and operators
    private Set<ExpectedItem> expectedItems = new HashSet<>();

    /**
     * When null, every function name counts as defined and visible.
     */
    private DSLFunctions dslFunctions;

    /**
     * When null, there are no custom operators, so operator queries answer false, null, 0 or an
     * empty array.
     */
    private CustomOperators customOperators;

    public void setDslFunctions(DSLFunctions dslFunctions) {
        this.dslFunctions = dslFunctions;
    }

    /**
     * A name passes if it is either defined or extended.
     */
    public boolean isDefinedFunction(String functionName) {
        return dslFunctions != null ? dslFunctions.isDefinedFunction(functionName) || dslFunctions.isExtendedFunction(functionName) : true;
    }

    public boolean isVisibleFunction(String functionName) {
        return dslFunctions != null ? dslFunctions.isVisibleFunction(functionName) : true;
    }

    public void setCustomOperators(CustomOperators customOperators) {
        this.customOperators = customOperators;
    }

    public boolean isUnaryOperator(String operatorName) {
        return customOperators != null ? customOperators.isUnaryOperator(operatorName) : false;
    }

    public boolean isBinaryOperator(String operatorName) {
        return customOperators != null ? customOperators.isBinaryOperator(operatorName) : false;
    }

    public boolean isBinaryTernaryOperator(String operatorName) {
        return customOperators != null ? customOperators.isBinaryTernaryOperator(operatorName) : false;
    }

    public boolean isTernaryOperator(String operatorName) {
        return customOperators != null ? customOperators.isTernaryOperator(operatorName) : false;
    }

    public String getCustomOpFunctionName(String operatorName) {
        return customOperators != null ? customOperators.getCustomOpFunctionName(operatorName) : null;
    }

    public int getNbrOfCustomOp(String operatorName, int position) {
        return customOperators != null ? customOperators.getNbrOfCustomOp(operatorName, position) : 0;
    }

    public String getCustomOperator(String operatorName, int position) {
        if (customOperators != null) {
            return customOperators.getOperator(operatorName, position);
        }
        return null;
    }

    /**
     * The operator text is split on single spaces, e.g. "x y" gives ["x", "y"]. An unknown
     * operator gives an empty array, not null.
     */
    public String[] getCustomOperators(String operatorName, int position) {
        if (customOperators != null) {
            String operator = customOperators.getOperator(operatorName, position);
            if (operator != null) {
                return operator.split(" ");
            }
        }
        return new String[] {};
    }

    public String[] getAllOperators() {
        if (customOperators != null) {
            return customOperators.getAllOperators();
        }
        return new String[] {};
    }

    /**
     * The checked clear throws if a mandatory earlier expectation is still pending. Every operator
     * is then added as optional, so without CustomOperators the set ends empty.
     */
    public void expectingOperators() throws ParsingContextException {
        clearExpectedItems(true);
        String[] allOperators = getAllOperators();
        for (String operator : allOperators) {
            this.expectedItems.add(new ExpectedItem(OPERATOR, operator, true));
        }
    }

    public void expectingOperator(boolean optional, String operator) throws ParsingContextException {
        clearExpectedItems(true);
        expectedItems.add(new ExpectedItem(OPERATOR, operator, optional));
    }

    /**
     * Every keyword in the call shares the same optional flag. Passing no keywords still runs the
     * check and leaves the set empty.
     */
    public void expectingKeyword(boolean optional, String... expectedKeywords) throws ParsingContextException {
        clearExpectedItems(true);
        for (String expectedKeyword : expectedKeywords) {
            expectedItems.add(new ExpectedItem(KEYWORD, expectedKeyword, optional));
        }
    }

    /**
     * ParsingContextException is thrown here without a throws clause, so it must be unchecked.
     */
    protected void checkExpectedKeyword(String keyword) {
        if (!isExpectedKeyword(keyword)) {
            throwParserContextException(Messages.getMessage("ParsingContext.unexpectedKeyword", keyword));
        }
    }

    /**
     * Clears without checking, so alternatives listed alongside the matched keyword are dropped
     * even if they were mandatory.
     */
    public void consumeKeyword(String keyword) throws ParsingContextException {
        checkExpectedKeyword(keyword);
        clearExpectedItems(false);
    }

    /**
     * The set is left intact so later parts can still be checked. getExpectedItem cannot return
     * null here because the check above has passed.
     */
    public void consumePartialCompositeKeyword(String keyword) throws ParsingContextException {
        checkExpectedKeyword(keyword);
        ExpectedItem expectedItem = getExpectedItem(keyword);
        expectedItem.setConsumed(true);
    }

    /**
     * All parts are checked before anything is cleared. The first unexpected part throws and
     * leaves the set unchanged.
     */
    public void consumeCompositeKeyword(String... keywords) throws ParsingContextException {
        for (String keyword : keywords) {
            checkExpectedKeyword(keyword);
        }
        clearExpectedItems(false);
    }

    /**
     * Only checks that some operator is expected, not which one.
     */
    public void consumeOperator() throws ParsingContextException {
        if (!isExpectingOperator()) {
            throwParserContextException(Messages.getMessage("ParsingContext.unexpectedCustomOp"));
        }
        clearExpectedItems(false);
    }

    /**
     * Expecting methods and the public overload pass true, while consume paths pass false. The
     * first mandatory item found throws, and HashSet iteration order decides which one is named.
     * The set is cleared only when nothing throws.
     */
    protected void clearExpectedItems(boolean check) throws ParsingContextException {
        if (!expectedItems.isEmpty() && check) {
            // there is still an expectation that was not being consumed
            for (ExpectedItem expectedItem : expectedItems) {
                if (!expectedItem.isOptional()) {
                    throwParserContextException(
                            Messages.getMessage("ParsingContext.missingExpectedItem", expectedItem.getImage()));
                }
            }
        }
        expectedItems.clear();
    }

    public boolean isExpectingKeyword() {
        for (ExpectedItem expectedItem : expectedItems) {
            if (isKeyword(expectedItem)) {
                return true;
            }
        }
        return false;
    }

    public boolean isExpectingOperator() {
        for (ExpectedItem expectedItem : expectedItems) {
            if (isOperator(expectedItem)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getExpectedKeywords() {
        // Consumed partial keywords are included.
        return getExpectedKeywords(false);
    }

    public List<String> getExpectedKeywords(boolean bypassConsumed) {
        List<String> result = new ArrayList<>();
        for (ExpectedItem expectedItem : expectedItems) {
            if (isKeyword(expectedItem) && !(bypassConsumed && expectedItem.isConsumed())) {
                result.add(expectedItem.getImage());
            }
        }
        return result;
    }

    /**
     * Returns the first operator in HashSet iteration order, so the choice is arbitrary when
     * expectingOperators added several. Returns null when none is expected.
     */
    public String getExpectedOperator() {
        for (ExpectedItem expectedItem : expectedItems) {
            if (isOperator(expectedItem)) {
                return expectedItem.getImage();
            }
        }
        return null;
    }

    public void clearExpectedItems() throws ParsingContextException {
        clearExpectedItems(true);
    }

    /**
     * Uses the same case-insensitive match as isExpectedKeyword. Returns null when nothing
     * matches, and a null keyword would fail on toLowerCase.
     */
    protected ExpectedItem getExpectedItem(String keyword) {
        for (ExpectedItem expectedItem : expectedItems) {
            if (isKeyword(expectedItem) && keyword.toLowerCase().equals(expectedItem.getImage().toLowerCase())) {
                return expectedItem;
            }
        }
        return null;
    }

    public boolean isExpectedKeyword(String keyword) {
        for (ExpectedItem expectedItem : expectedItems) {
            if (isKeyword(expectedItem) && keyword.toLowerCase().equals(expectedItem.getImage().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    protected boolean isKeyword(ExpectedItem item) {
        return isItemOfType(item, KEYWORD);
    }

    protected boolean isOperator(ExpectedItem item) {
        return isItemOfType(item, OPERATOR);
    }

    protected boolean isItemOfType(ExpectedItem item, String type) {
        return type.equals(item.getType());
    }

    protected void throwParserContextException(String message) {
        throw new ParsingContextException(message);
    }

    /**
     * Does not override equals or hashCode, so the HashSet keeps items by identity and two items
     * with the same image are both kept.
     */
    public static class ExpectedItem {

        private String type;

        private String image;

        private boolean optional;

        /**
         * Starts false and is set only by consumePartialCompositeKeyword.
         */
        private boolean consumed;

        public ExpectedItem(String type, String image, boolean optional) {
            super();
            this.type = type;
            this.image = image;
            this.optional = optional;
        }

        public String getType() {
            return type;
        }

        public String getImage() {
            return image;
        }

        public boolean isOptional() {
            return optional;
        }

        public boolean isConsumed() {
            return consumed;
        }

        public void setConsumed(boolean consumed) {
            this.consumed = consumed;
        }

    }

}
