/*
 * Turns the text from ExprLangLexer into an ELNode tree, or only checks its syntax when
 * setNoModel(true) swaps in the no-model factory. Tokens sit in a lookahead buffer with a consumed
 * index, so a production can peek several tokens ahead (assignments, calls, custom operator words)
 * before consuming any. Precedence runs from OR through AND, comparison or custom operators,
 * additive and multiplicative operators and NOT down to primary values. Each level hands its
 * parent a build node of operands and operator leaves. The ParsingContext supplies the defined
 * functions and custom operators and is told which keywords and operators may come next, while
 * ExceptionDetails reads the same token buffer to describe a failure.
 */
package org.talend.maplang.el.parser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.internal.ParsingContextException;
import org.talend.maplang.el.parser.model.DefaultELNodeFactory;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;
import org.talend.maplang.el.parser.model.ELNodeType;
import org.talend.maplang.el.parser.model.NoModelELNodeFactory;

/**
 * Recursive descent parser of the expression language. It reads the tokens of ExprLangLexer and
 * builds the model through its ELNodeFactory, each production adding its node to the node it is
 * given. With no model, the factory answers null and no node is touched.
 */
public class ExprLangParser implements ExprLangConstants {

    /**
     * Token types that primary turns straight into a leaf whose node type has the same name as the
     * token type, e.g. STRING_LITERAL.
     */
    private static final EnumSet<TokenType> LITERALS = EnumSet.of(TokenType.STRING_LITERAL, TokenType.INTEGER_LITERAL,
            TokenType.LONG_LITERAL, TokenType.DECIMAL_LITERAL, TokenType.DOUBLE_LITERAL, TokenType.FLOAT_LITERAL,
            TokenType.BYTES_LITERAL);

    /** The token types that can start a value expression. */
    private static final EnumSet<TokenType> VALUE_START = EnumSet.of(TokenType.NOT, TokenType.HPATH, TokenType.VARIABLE,
            TokenType.LEFT_PAREN, TokenType.LEFT_SQ_BRACKET);

    /** The token types that can start a body: a block or a value expression. */
    private static final EnumSet<TokenType> BODY_START = EnumSet.of(TokenType.LEFT_CURLY_BRACKET);

    /**
     * At most one of these is read per comparison level, so 'a < b < c' stops after 'a < b', and
     * the parse then fails on the second '<' where EOF or ';' is expected.
     */
    private static final EnumSet<TokenType> COMPARISON_OPERATORS = EnumSet.of(TokenType.EQ_1, TokenType.EQ_2,
            TokenType.NE, TokenType.LT, TokenType.GT, TokenType.LE, TokenType.GE);

    /**
     * Maps an operator token to the node type of its leaf. EQ_1 and EQ_2 both give EQUAL, though
     * an EQ_1 right after a target name at the start of a statement is read as an assignment
     * instead.
     */
    private static final Map<TokenType, ELNodeType> OPERATORS = new EnumMap<>(TokenType.class);

    /**
     * Matched against the lowercased token image. if and switch start their constructs and true,
     * false and null are values; the rest fail with RESERVED_KEYWORD where a value is read.
     */
    private static final List<String> KEYWORDS = Arrays.asList(DSELConstants.IF, DSELConstants.ELSEIF,
            DSELConstants.ELSE, DSELConstants.SWITCH, DSELConstants.CASE, DSELConstants.DEFAULT, DSELConstants.TRUE,
            DSELConstants.FALSE, DSELConstants.NULL);

    /**
     * Shared by all parsers and used in place of nodeFactory whenever noModel is set, so a custom
     * factory is ignored then.
     */
    private static final ELNodeFactory NO_MODEL_FACTORY = new NoModelELNodeFactory();

    static {
        // VALUE_START must take the literals before BODY_START copies it, or a body could not
        // start with a literal.
        VALUE_START.addAll(LITERALS);
        BODY_START.addAll(VALUE_START);
        OPERATORS.put(TokenType.OR, ELNodeType.OR);
        OPERATORS.put(TokenType.AND, ELNodeType.AND);
        OPERATORS.put(TokenType.EQ_1, ELNodeType.EQUAL);
        OPERATORS.put(TokenType.EQ_2, ELNodeType.EQUAL);
        OPERATORS.put(TokenType.NE, ELNodeType.NOT_EQUAL);
        OPERATORS.put(TokenType.LT, ELNodeType.LOWER_THAN);
        OPERATORS.put(TokenType.GT, ELNodeType.GREATER_THAN);
        OPERATORS.put(TokenType.LE, ELNodeType.LOWER_OR_EQUAL);
        OPERATORS.put(TokenType.GE, ELNodeType.GREATER_OR_EQUAL);
        OPERATORS.put(TokenType.PLUS, ELNodeType.PLUS);
        OPERATORS.put(TokenType.MINUS, ELNodeType.MINUS);
        OPERATORS.put(TokenType.STAR, ELNodeType.MULTIPLY);
        OPERATORS.put(TokenType.SLASH, ELNodeType.DIVIDE);
        OPERATORS.put(TokenType.MOD, ELNodeType.MODULO);
    }

    /** A production: it parses its part of the text and adds the node it builds to the given one. */
    private interface Production {

        void parse(ELNode parent) throws ParseException;
    }

    private final ExprLangLexer lexer;

    /** Every token read so far, the consumed ones first. */
    private final List<Token> tokens = new ArrayList<>();

    /**
     * Number of tokens at the head of tokens that productions have consumed; getToken counts
     * lookahead from here.
     */
    private int consumed;

    /**
     * Productions read defined functions and custom operators from it throughout, so replace it
     * before parse starts.
     */
    private ParsingContext parsingContext = new ParsingContext();

    private ELNodeFactory nodeFactory = new DefaultELNodeFactory();

    private boolean noModel;

    /**
     * Passed to the factory as the content of the root node that parse creates.
     */
    private DslContent dslContent;

    public ExprLangParser(Reader reader) {
        this.lexer = new ExprLangLexer(reader);
    }

    public void setNoModel(boolean noModel) {
        this.noModel = noModel;
    }

    public void setELNodeFactory(ELNodeFactory nodeFactory) {
        this.nodeFactory = nodeFactory;
    }

    public ParsingContext getParsingContext() {
        return parsingContext;
    }

    public void setParsingContext(ParsingContext parsingContext) {
        this.parsingContext = parsingContext;
    }

    public DslContent getDslContent() {
        return dslContent;
    }

    public void setDslContent(DslContent dslContent) {
        this.dslContent = dslContent;
    }

    /**
     * Null before the first consume; after a failure it is the token just before the failing one.
     */
    public Token getLastConsumedToken() {
        return consumed > 0 ? tokens.get(consumed - 1) : null;
    }

    /**
     * Parses the whole text: its statements, then its end. The ROOT node holds the single statement,
     * or a block of all of them.
     */
    public ELNode parse() throws ParseException {
        try {
            // With no model both are null; statements is a plain build node that collects each
            // statement's node.
            ELNode root = factory().create(dslContent);
            ELNode statements = factory().create();
            // Taken before parsing so the ranges begin at the first token; last is taken before
            // EOF is consumed so they end at the last real token.
            Token first = getToken(1);
            statements(statements);
            Token last = getLastConsumedToken();
            consume(TokenType.EOF);
            // With no model nothing is assembled and null is returned.
            if (root != null) {
                if (statements.hasSingleChild()) {
                    root.addBuildNode(statements);
                } else {
                    // Example: 'a = 1; a + 2' gives ROOT holding an EXPR_BLOCK with the ASSIGN and
                    // the addition.
                    ELNode block = factory().create(ELNodeType.EXPR_BLOCK);
                    block.addChildren(statements.getChildren());
                    setRange(block, first, last);
                    root.addChild(block);
                }
                setRange(root, first, last);
            }
            return root;
        } catch (ParsingContextException e) {
            throw new ParseException(e.getMessage());
        }
    }

    /**
     * Parses the whole text as one value expression and adds its node to the model.
     */
    public void valueExpr(ELNode model) throws ParseException {
        try {
            // No statements here: 'a = 1' is read as an EQUAL comparison, and a ';' fails where
            // EOF is expected.
            expression(model);
            consume(TokenType.EOF);
        } catch (ParsingContextException e) {
            throw new ParseException(e.getMessage());
        }
    }

    public ParseExceptionDetails getExceptionDetails(ParseException e) {
        // Call it right after the failure, since the details read the parser's token buffer as it
        // stands at each call.
        return new ExceptionDetails(e);
    }

    private ELNodeFactory factory() {
        return noModel ? NO_MODEL_FACTORY : nodeFactory;
    }

    // Productions

    private void statements(ELNode parent) throws ParseException {
        // A ';' may close the last statement before EOF or '}', so 'a; b;' holds two statements;
        // two ';' in a row fail because no body starts with ';'.
        statement(parent);
        while (getToken(1).getType() == TokenType.SEMICOLON) {
            consume();
            TokenType next = getToken(1).getType();
            if (next == TokenType.EOF || next == TokenType.RIGHT_CURLY_BRACKET) {
                break;
            }
            statement(parent);
        }
    }

    private void statement(ELNode parent) throws ParseException {
        // Value keywords are no targets, so 'true = x' goes to body and is read as a comparison;
        // other keywords pass as targets here only to be refused below.
        Token target = getToken(1);
        boolean isTarget = target.getType() == TokenType.VARIABLE
                || target.getType() == TokenType.HPATH && !isValueKeyword(target);
        if (isTarget && getToken(2).getType() == TokenType.EQ_1) {
            if (isKeyword(target)) {
                throw error(EnumSet.of(TokenType.HPATH, TokenType.VARIABLE), ParserExceptionType.RESERVED_KEYWORD);
            }
            // The ASSIGN node takes the image of the '=' token; its first child is the target
            // leaf, typed VARIABLE or HPATH after the token type, and its second child is the
            // value.
            ELNode assign = factory().create(ELNodeType.ASSIGN, getToken(2).getImage());
            // The first consume returns the target itself; the second drops the '='.
            add(assign, leaf(consume(), ELNodeType.valueOf(target.getType().name())));
            consume();
            expression(assign);
            setRange(assign, target, getLastConsumedToken());
            add(parent, assign);
        } else {
            body(parent);
        }
    }

    private void body(ELNode parent) throws ParseException {
        TokenType next = getToken(1).getType();
        // Checked before dispatch so a bad token fails listing every type that can start a body;
        // an empty block '{}' fails here too, as '}' starts no body.
        if (!BODY_START.contains(next)) {
            throw error(BODY_START);
        }
        if (next == TokenType.LEFT_CURLY_BRACKET) {
            wrapped(parent, ELNodeType.EXPR_BLOCK, this::block);
        } else {
            expression(parent);
        }
    }

    private void block(ELNode block) throws ParseException {
        // Drops the '{' that body has already seen.
        consume();
        statements(block);
        consume(TokenType.RIGHT_CURLY_BRACKET);
    }

    private void expression(ELNode parent) throws ParseException {
        // The OR and AND levels keep all their operands in one multi-operand node, while the
        // levels below them are binary.
        operations(parent, this::andExpr, true, TokenType.OR);
    }

    private void andExpr(ELNode parent) throws ParseException {
        operations(parent, this::compExpr, true, TokenType.AND);
    }

    /**
     * An operand, then a comparison or a custom operator with its other operands.
     */
    private void compExpr(ELNode parent) throws ParseException {
        Token first = getToken(1);
        ELNode build = factory().create();
        addExpr(build);
        // Recorded in the parsing context after the first operand, before any operator is looked
        // for.
        parsingContext.expectingOperators();
        String customOperator = findCustomOperator();
        // Custom operators are tried before comparisons, and a custom operation ends this level:
        // nothing after it is read here as a comparison.
        if (customOperator != null) {
            customOperation(parent, build, customOperator, first);
            return;
        }
        // One comparison at most, with an additive expression on each side; build then holds
        // operand, operator, operand.
        if (COMPARISON_OPERATORS.contains(getToken(1).getType())) {
            add(build, operator(consume()));
            addExpr(build);
        }
        addOperands(parent, build, false);
    }

    private void addExpr(ELNode parent) throws ParseException {
        operations(parent, this::multExpr, false, TokenType.PLUS, TokenType.MINUS);
    }

    private void multExpr(ELNode parent) throws ParseException {
        operations(parent, this::unaryExpr, false, TokenType.STAR, TokenType.SLASH, TokenType.MOD);
    }

    private void unaryExpr(ELNode parent) throws ParseException {
        // NOT recurses into itself, so two NOT tokens in a row nest two NOT nodes, each carrying
        // its token's image.
        if (getToken(1).getType() == TokenType.NOT) {
            Token not = getToken(1);
            wrapped(parent, factory().create(ELNodeType.NOT, not.getImage()), node -> {
                consume();
                unaryExpr(node);
            });
        } else {
            primary(parent);
        }
    }

    private void primary(ELNode parent) throws ParseException {
        Token token = getToken(1);
        TokenType type = token.getType();
        if (LITERALS.contains(type) || type == TokenType.VARIABLE) {
            add(parent, leaf(consume(), ELNodeType.valueOf(type.name())));
        } else if (type == TokenType.HPATH) {
            hpath(parent, token);
        } else if (type == TokenType.LEFT_PAREN) {
            // Parentheses add no node: the inner expression goes straight to parent.
            parenthesized(parent);
        } else if (type == TokenType.LEFT_SQ_BRACKET) {
            // The ARRAY node's range runs from '[' to ']'.
            wrapped(parent, ELNodeType.ARRAY, node -> items(node, TokenType.RIGHT_SQ_BRACKET));
        } else {
            throw error(VALUE_START);
        }
    }

    /**
     * A path, or what a name stands for: a keyword or a function call.
     */
    private void hpath(ELNode parent, Token token) throws ParseException {
        // Keywords are recognised whatever their case, while the function lookup and node values
        // keep the image as written.
        String name = token.getImage().toLowerCase();
        if (name.equals(DSELConstants.IF)) {
            wrapped(parent, ELNodeType.IF_THEN_ELSE, this::ifThenElse);
        } else if (name.equals(DSELConstants.SWITCH)) {
            wrapped(parent, ELNodeType.SWITCH, this::switchCases);
        } else if (name.equals(DSELConstants.TRUE) || name.equals(DSELConstants.FALSE)) {
            add(parent, leaf(consume(), ELNodeType.BOOLEAN_LITERAL));
        } else if (name.equals(DSELConstants.NULL)) {
            add(parent, leaf(consume(), ELNodeType.NULL_LITERAL));
        } else if (isKeyword(token)) {
            throw error(VALUE_START, ParserExceptionType.RESERVED_KEYWORD);
        } else if (getToken(2).getType() == TokenType.LEFT_PAREN) {
            if (!parsingContext.isDefinedFunction(token.getImage())) {
                throw error(EnumSet.noneOf(TokenType.class), ParserExceptionType.UNKNOWN_FUNCTION);
            }
            wrapped(parent, factory().create(ELNodeType.FUNCTION_CALL, token.getImage()), node -> {
                // Drops the name; items then consumes the '('.
                consume();
                items(node, TokenType.RIGHT_PAREN);
            });
        } else {
            add(parent, leaf(consume(), ELNodeType.HPATH));
        }
    }

    /**
     * An opening bracket, value expressions separated by commas, and the closing bracket.
     */
    private void items(ELNode parent, TokenType closing) throws ParseException {
        // Drops the opening bracket the caller has already seen; an immediate closing bracket
        // gives an empty list, as in 'f()' or '[]'.
        consume();
        if (getToken(1).getType() != closing) {
            expression(parent);
            while (getToken(1).getType() == TokenType.COMMA) {
                consume();
                expression(parent);
            }
        }
        // A trailing comma fails earlier, in primary, because the closing bracket starts no value;
        // a missing separator, as in 'f(a b)', fails here, expecting the closing bracket or a
        // comma.
        consume(closing, TokenType.COMMA);
    }

    private void parenthesized(ELNode parent) throws ParseException {
        // Serves both bracketed values and the conditions of if and switch.
        consume(TokenType.LEFT_PAREN);
        expression(parent);
        consume(TokenType.RIGHT_PAREN);
    }

    private void ifThenElse(ELNode ifThenElse) throws ParseException {
        // Drops the if token. The CONDITION range still covers the brackets, because wrapped notes
        // the '(' before parenthesized consumes it.
        consume();
        wrapped(ifThenElse, ELNodeType.CONDITION, this::parenthesized);
        wrapped(ifThenElse, ELNodeType.THEN, this::body);
        parsingContext.expectingKeyword(true, DSELConstants.ELSEIF, DSELConstants.ELSE);
        // Keywords match whatever their case. 'if (a) 1 elseif (b) 2 else 3' gives CONDITION,
        // THEN, CONDITION, THEN, ELSE, in that order.
        while (isKeyword(getToken(1), DSELConstants.ELSEIF)) {
            consumeKeyword(DSELConstants.ELSEIF);
            wrapped(ifThenElse, ELNodeType.CONDITION, this::parenthesized);
            wrapped(ifThenElse, ELNodeType.THEN, this::body);
            parsingContext.expectingKeyword(true, DSELConstants.ELSEIF, DSELConstants.ELSE);
        }
        if (isKeyword(getToken(1), DSELConstants.ELSE)) {
            consumeKeyword(DSELConstants.ELSE);
            wrapped(ifThenElse, ELNodeType.ELSE, this::body);
        }
    }

    private void switchCases(ELNode switchNode) throws ParseException {
        // Drops the switch token; the cases must sit inside braces after the condition, and the
        // braces may hold none.
        consume();
        wrapped(switchNode, ELNodeType.CONDITION, this::parenthesized);
        consume(TokenType.LEFT_CURLY_BRACKET);
        parsingContext.expectingKeyword(true, DSELConstants.CASE, DSELConstants.DEFAULT);
        // Each CASE holds its value and a single body, so 'case 1: a; b' fails at ';' where '}' is
        // expected; a case after default fails the same way.
        while (isKeyword(getToken(1), DSELConstants.CASE)) {
            wrapped(switchNode, ELNodeType.CASE, node -> {
                consumeKeyword(DSELConstants.CASE);
                expression(node);
                consume(TokenType.COLON);
                body(node);
            });
            parsingContext.expectingKeyword(true, DSELConstants.CASE, DSELConstants.DEFAULT);
        }
        if (isKeyword(getToken(1), DSELConstants.DEFAULT)) {
            wrapped(switchNode, ELNodeType.DEFAULT, node -> {
                consumeKeyword(DSELConstants.DEFAULT);
                consume(TokenType.COLON);
                body(node);
            });
        }
        consume(TokenType.RIGHT_CURLY_BRACKET);
    }

    /**
     * The custom operator's words and its other operands, after its first operand held by build.
     * The operands go to a call of the operator's function.
     */
    private void customOperation(ELNode parent, ELNode build, String operator, Token first) throws ParseException {
        // The call is named by the context's function for this operator; with no model the factory
        // gives null and the operands go nowhere.
        ELNode function = factory().create(ELNodeType.FUNCTION_CALL, parsingContext.getCustomOpFunctionName(operator));
        if (function != null) {
            // The first operand, which compExpr parsed before the operator was found, goes into
            // the call ahead of the others.
            function.addBuildNode(build);
        }
        // Position 0 is the operator's first run of words; a unary operator takes no more
        // operands, so 'x W' gives a call holding x alone.
        consumeCustomOperator(operator, 0);
        if (!parsingContext.isUnaryOperator(operator)) {
            // Operands are additive expressions, so with words W1 and W2 at positions 0 and 1, 'a
            // W1 b + c W2 d' gives a call of a, b + c and d.
            addExpr(function);
            boolean ternary = parsingContext.isTernaryOperator(operator);
            if (ternary || parsingContext.isBinaryTernaryOperator(operator)) {
                parsingContext.expectingOperator(!ternary, parsingContext.getCustomOperator(operator, 1));
                if (isCustomOperator(operator, 1)) {
                    consumeCustomOperator(operator, 1);
                    addExpr(function);
                } else {
                    // fails when the second part is required
                    parsingContext.clearExpectedItems();
                }
            }
        }
        // The range spans from the first operand's first token to the last word or operand
        // consumed.
        setRange(function, first, getLastConsumedToken());
        add(parent, function);
    }

    /**
     * @return the custom operator whose words come next, the longest when several do, or null
     */
    private String findCustomOperator() {
        // Among the operators whose first words all come next, keeps the one with the most words;
        // on a tie the first in getAllOperators order stays, as only a strictly larger count
        // replaces it.
        String found = null;
        int foundWords = 0;
        for (String operator : parsingContext.getAllOperators()) {
            int words = parsingContext.getNbrOfCustomOp(operator, 0);
            // The count is compared first, so an operator with no more words than the best so far
            // is never matched against the tokens.
            if (words > foundWords && isCustomOperator(operator, 0)) {
                found = operator;
                foundWords = words;
            }
        }
        return found;
    }

    private boolean isCustomOperator(String operator, int position) {
        // Looks ahead without consuming: each word must be an HPATH token whose image equals it
        // ignoring case, and past the end getToken keeps answering EOF, which fails the match.
        String[] words = parsingContext.getCustomOperators(operator, position);
        for (int i = 0; i < words.length; i++) {
            Token token = getToken(i + 1);
            if (token.getType() != TokenType.HPATH || !token.getImage().equalsIgnoreCase(words[i])) {
                return false;
            }
        }
        // An empty run of words never matches.
        return words.length > 0;
    }

    private void consumeCustomOperator(String operator, int position) {
        // Relies on isCustomOperator having matched: it consumes one token per word without
        // checking them.
        parsingContext.consumeOperator();
        for (int i = 0; i < parsingContext.getCustomOperators(operator, position).length; i++) {
            consume();
        }
    }

    /**
     * Operands separated by the given operators, added to parent as one node.
     */
    private void operations(ELNode parent, Production operand, boolean multiOperand, TokenType... operators)
            throws ParseException {
        // Build holds the operands and operator leaves flat, left to right: 'a + b - c' gives a,
        // +, b, -, c before addOperands folds them.
        ELNode build = factory().create();
        operand.parse(build);
        while (Arrays.asList(operators).contains(getToken(1).getType())) {
            add(build, operator(consume()));
            operand.parse(build);
        }
        addOperands(parent, build, multiOperand);
    }

    private void addOperands(ELNode parent, ELNode build, boolean multiOperand) {
        // With no model build is null and there is nothing to add.
        if (build == null) {
            return;
        }
        // An operand with no operator passes through to parent; otherwise multiOperand chooses
        // which of the parent's methods takes the list.
        if (build.hasSingleChild()) {
            parent.addBuildNode(build);
        } else if (multiOperand) {
            parent.addMultiOperandNode(build);
        } else {
            parent.addBinaryOperandNode(build);
        }
    }

    /**
     * Builds a node of the given type around what content parses, from its first token to its
     * last.
     */
    private void wrapped(ELNode parent, ELNodeType type, Production content) throws ParseException {
        wrapped(parent, factory().create(type), content);
    }

    private void wrapped(ELNode parent, ELNode node, Production content) throws ParseException {
        // Taken before content runs, so the range starts at the construct's first token even when
        // content consumes it.
        Token first = getToken(1);
        content.parse(node);
        setRange(node, first, getLastConsumedToken());
        // Added only once content is parsed and the range is set.
        add(parent, node);
    }

    // Nodes

    private ELNode leaf(Token token, ELNodeType type) {
        ELNode node = factory().create(type, token.getImage());
        setRange(node, token, token);
        return node;
    }

    private ELNode operator(Token token) {
        // Called only for token types that the operations or comparison checks matched, all of
        // which OPERATORS maps.
        return leaf(token, OPERATORS.get(token.getType()));
    }

    private static void add(ELNode parent, ELNode child) {
        // A null parent means no model, and the child is dropped.
        if (parent != null) {
            parent.addChild(child);
        }
    }

    private static void setRange(ELNode node, Token first, Token last) {
        if (node != null) {
            node.setRange(first.getBeginLine(), first.getBeginColumn(), last.getEndLine(), last.getEndColumn());
        }
    }

    // Tokens

    /**
     * @return the index-th token after the last consumed one, reading it when needed: from the
     *         next-token link of the last token read when it is set, else from the lexer
     */
    private Token getToken(int index) {
        // Example: with 2 tokens consumed, getToken(1) is tokens.get(2), read from the source
        // first when only 2 are buffered.
        while (tokens.size() < consumed + index) {
            Token last = tokens.isEmpty() ? null : tokens.get(tokens.size() - 1);
            // Once EOF is buffered it answers every further lookahead, so the lexer is never asked
            // past the end.
            if (last != null && last.getType() == TokenType.EOF) {
                return last;
            }
            // A token already linked to its successor supplies it, otherwise the lexer reads a new
            // one; each new token is linked back to the one before it.
            Token next = last != null && last.getNextToken() != null ? last.getNextToken() : lexer.getNextToken();
            next.setPreviousToken(last);
            tokens.add(next);
        }
        return tokens.get(consumed + index - 1);
    }

    private Token consume() {
        Token token = getToken(1);
        // At EOF consumed can reach past the buffer; getToken then still answers EOF.
        consumed++;
        return token;
    }

    /**
     * Consumes a token of the given type, or fails naming it and the other types that could have
     * come instead.
     */
    private Token consume(TokenType type, TokenType... alsoExpected) throws ParseException {
        if (getToken(1).getType() != type) {
            // The error names the next, unconsumed token as where parsing failed.
            throw error(EnumSet.of(type, alsoExpected));
        }
        return consume();
    }

    private void consumeKeyword(String keyword) {
        // The context is told before the token is consumed.
        parsingContext.consumeKeyword(keyword);
        consume();
    }

    private boolean isKeyword(Token token) {
        // Lowercases the image before the lookup, whereas the two-argument isKeyword compares
        // ignoring case.
        return token.getType() == TokenType.HPATH && KEYWORDS.contains(token.getImage().toLowerCase());
    }

    private static boolean isKeyword(Token token, String keyword) {
        return token.getType() == TokenType.HPATH && token.getImage().equalsIgnoreCase(keyword);
    }

    private static boolean isValueKeyword(Token token) {
        return isKeyword(token, DSELConstants.TRUE) || isKeyword(token, DSELConstants.FALSE)
                || isKeyword(token, DSELConstants.NULL);
    }

    private ParseException error(Collection<TokenType> expected) {
        return error(expected, ParserExceptionType.UNDEFINED);
    }

    private ParseException error(Collection<TokenType> expected, ParserExceptionType exceptionType) {
        return new ParseException(getToken(1), expected, exceptionType);
    }

    /**
     * What a parse exception tells: the failing token, the token before it, the tokens after it and
     * the expected token types. An exception that names no token is placed at the next token.
     */
    private class ExceptionDetails implements ParseExceptionDetails {

        private final ParseException exception;

        private final Token token;

        /**
         * Taken when the details are built, unlike the next tokens, which are read from the buffer
         * at each call.
         */
        private final Token lastConsumedToken = getLastConsumedToken();

        ExceptionDetails(ParseException exception) {
            this.exception = exception;
            // May be null, in which case getTokenImage gives an empty string but getTokenType
            // gives null.
            this.token = exception.getToken();
        }

        @Override
        public String getMessage() {
            return exception.getMessage();
        }

        @Override
        public boolean hasToken() {
            return token != null;
        }

        @Override
        public boolean isInvalidToken() {
            return token instanceof InvalidToken;
        }

        @Override
        public String getTokenImage() {
            return token != null ? token.getImage() : "";
        }

        @Override
        public String getTokenType() {
            return token != null ? token.getType().name() : null;
        }

        @Override
        public Range getLastRange() {
            // Falls back to the parser's next token when the exception names none.
            Token place = token != null ? token : getToken(1);
            return new Range(place.getBeginLine(), place.getBeginColumn(), place.getEndLine(), place.getEndColumn());
        }

        @Override
        public boolean hasExpectedTokens() {
            return !exception.getExpectedTypes().isEmpty();
        }

        @Override
        public List<String> getExpectedTokens() {
            return exception.getExpectedTypes().stream().map(TokenType::name).collect(Collectors.toList());
        }

        @Override
        public boolean hasLastConsumedToken() {
            return lastConsumedToken != null;
        }

        @Override
        public String getLastConsumedTokenType() {
            // Only valid when hasLastConsumedToken is true.
            return lastConsumedToken.getType().name();
        }

        @Override
        public String getLastConsumedTokenImage() {
            return lastConsumedToken.getImage();
        }

        @Override
        public boolean hasNextToken() {
            return hasNextToken(1);
        }

        @Override
        public boolean hasNextToken(int position) {
            // Positions count from the last consumed token, so position 1 is the failing token
            // when error built the exception; every position at or past EOF answers false.
            return getToken(position).getType() != TokenType.EOF;
        }

        @Override
        public String getNextTokenType() {
            return getNextTokenType(1);
        }

        @Override
        public String getNextTokenType(int position) {
            return getToken(position).getType().name();
        }

        @Override
        public String getNextTokenImage() {
            return getNextTokenImage(1);
        }

        @Override
        public String getNextTokenImage(int position) {
            return getToken(position).getImage();
        }
    }
}
