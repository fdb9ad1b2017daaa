/*
 * Parses or tokenizes expression text through a generated ExprLangParser. Each call wraps the text
 * in a DslContent, escapes it, and builds a fresh parser over the escaped text with a new parsing
 * context and, when set, the node factory. parse and parseValueExpr share parseExpr and differ
 * only in the InternalParser callback that picks the grammar rule. In parseExpr, parse errors
 * become ExprLangException with the provider's message and the last error range, and the model is
 * then validated. tokenize parses without building a model and rebuilds the token list from the
 * last consumed token.
 */
package org.talend.maplang.el.parser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.talend.maplang.el.parser.internal.ELParserErrorMessageProvider;
import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeType;

/**
 * Parser for EL expressions.
 *
 */
public class ExprParser extends BaseDslParser {

    private final static Logger LOG = LoggerFactory.getLogger(ExprParser.class);

    /**
     * default Constructor
     */
    public ExprParser() {
        super();
    }

    public ExprParser(ParserErrorMessageProvider customParserErrorMessageProvider) {
        super(customParserErrorMessageProvider);
    }

    @Override
    protected boolean areArraysAllowed() {
        // Returns false to the base parser's hook that asks whether array syntax is accepted.
        return false;
    }

    @Override
    protected ParserErrorMessageProvider createDefaultParserErrorMessageProvider(ParsingContext parsingContext) {
        // The default message provider is tied to the parsing context it is given.
        return new ELParserErrorMessageProvider(parsingContext);
    }

    /**
     * Parse an EL text
     * 
     * @param elStr : text to parse
     * @return the node that result from EL str parsing
     * @throws ExprLangException
     */
    public ELNode parse(String elStr) throws ExprLangException {
        return parseExpr(elStr, new InternalParser() {

            @Override
            public ELNode parse(ExprLangParser parser) throws ParseException {
                return parser.parse();
            }
        });
    }

    /**
     * Parse an EL value expression text
     * 
     * @param expressionText the EL expression to parse
     * @return the model corresponding to input expression
     * @throws ExprLangException
     */
    public ELNode parseValueExpr(String expressionText) throws ExprLangException {
        return parseExpr(expressionText, new InternalParser() {

            @Override
            public ELNode parse(ExprLangParser parser) throws ParseException {
                // The valueExpr rule fills a node it is handed rather than returning one, so a
                // ROOT node is made here and returned as the model.
                ELNode model = new ELNode(ELNodeType.ROOT);
                parser.valueExpr(model);
                return model;
            }
        });
    }

    /**
     * Tokenize a EL expression
     * 
     * @param expressionText the EL expression to process
     * @return a list of tokens that are present in the given input expression
     * @throws ExprLangException
     */
    public List<Token> tokenize(String expressionText) throws ExprLangException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Tokenize EL expression: " + expressionText);
        }
        DslContent dslContent = new DslContent(expressionText);
        // Escaping has to come before the parser is built, since createAndInitParser reads the
        // parsed content of this DslContent.
        dslContent.escape();
        ExprLangParser parser = createAndInitParser(dslContent);
        // Only the tokens are wanted, so the parser is told not to build a model.
        parser.setNoModel(true);
        try {
            // A parse error is ignored here.
            parser.parse();
        } catch (ParseException e) {
            // the tokens consumed before the error are still collected below
        }

        List<Token> tokens = new ArrayList<>();
        // The list is rebuilt backwards from the last consumed token through the previousToken
        // links, each inserted at index 0. For "a + b" ending on EOF: EOF is skipped, then b, +, a
        // go to the front, giving [a, +, b]. Tokens with a null type are left out. If no token was
        // consumed, the list is empty.
        Token token = parser.getLastConsumedToken();
        if (token != null) {
            if (token.getType() != null) {
                if (token.getType().equals(ExprLangConstants.TokenType.EOF)) {
                    // ignore EOF
                } else {
                    tokens.add(token);
                }
            }
            while (token.getPreviousToken() != null) {
                token = token.getPreviousToken();
                if (token.getType() != null) {
                    tokens.add(0, token);// reverse order
                }
            }
        }

        return tokens;
    }

    private ExprLangParser createAndInitParser(DslContent dslContent) {
        ExprLangParser parser = new ExprLangParser(new StringReader(dslContent.getParsedContent()));
        ParsingContext parsingContext = new ParsingContext();
        // The base class fills the context before it is attached to the parser.
        initParsingContext(parsingContext);
        parser.setParsingContext(parsingContext);
        // Without a node factory the parser keeps whatever node creation it has by default.
        if (hasNodeFactory()) {
            parser.setELNodeFactory(getNodeFactory());
        }
        parser.setDslContent(dslContent);
        return parser;
    }

    private void throwExprLangException(ParseException e, ExprLangParser parser) {
        // Never returns normally: it always throws, using the last range in the details as the
        // error range.
        ParseExceptionDetails exceptionDetails = parser.getExceptionDetails(e);
        String errorMsg = getErrorMessage(exceptionDetails, parser.getParsingContext(), parser.getDslContent());
        throw new ExprLangException(errorMsg, e, parser.getDslContent(), exceptionDetails.getLastRange());
    }

    private ELNode parseExpr(String expressionText, InternalParser internalParser) throws ExprLangException {
        if (LOG.isDebugEnabled()) {
            LOG.debug("Parse EL expression: " + expressionText);
        }
        DslContent dslContent = new DslContent(expressionText);
        dslContent.escape();
        ExprLangParser parser = createAndInitParser(dslContent);
        ELNode model = null;
        try {
            model = internalParser.parse(parser);
        } catch (ParseException e) {
            // throwExprLangException always throws, so the code below only runs when a model was
            // returned.
            throwExprLangException(e, parser);
        }
        if (LOG.isDebugEnabled()) {
            LOG.debug("Generated EL model: " + model.toString());
        }
        try {
            // Validation failures are turned into ExprLangException, so callers see one exception
            // type.
            validateExprModel(model);
        } catch (DSLException e) {
            throw ExprLangException.adapt(e);
        }
        return model;
    }

    /**
     * Picks which grammar rule parseExpr runs on the prepared parser.
     */
    private interface InternalParser {

        ELNode parse(ExprLangParser parser) throws ParseException;
    }
}
