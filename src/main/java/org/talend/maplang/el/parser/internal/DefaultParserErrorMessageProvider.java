/*
 * Turns a parse failure into readable text, taking each fragment from the abstract getMessage so
 * subclasses only supply text per message id. buildErrorMessage drives the flow. With neither an
 * offending token nor expected tokens it emits a generic parsingError. Otherwise it may add an
 * invalid-token note, then derives an adjusted list of expected token names from the exception and
 * the ParsingContext. When only end-of-expression was expected, handleExpectedTokens can write a
 * targeted message; if not, the list is rendered under expectedTokens. Each step is protected, so
 * a subclass can override one step alone.
 */
package org.talend.maplang.el.parser.internal;

import java.util.ArrayList;
import java.util.List;

import org.talend.maplang.el.parser.DSELConstants;
import org.talend.maplang.el.parser.DslContent;
import org.talend.maplang.el.parser.ParserErrorMessageProvider;

public abstract class DefaultParserErrorMessageProvider implements 
    ParserErrorMessageProvider {
  
  /**
   * Synthetic names added to the expected list; once lowercased each becomes a getMessage id, e.g.
   * "boolean_literal".
   */
  protected static final String BOOLEAN_LITERAL = "BOOLEAN_LITERAL";
  protected static final String NULL_LITERAL = "NULL_LITERAL";
  protected static final String FUNCTION_CALL = "FUNCTION_CALL";
  protected static final String HPATH = "HPATH";  
  /**
   * Prefixes for keywords and operators taken from the ParsingContext, e.g. keyword "case" becomes
   * the id "keyword_case" once lowercased.
   */
  protected static final String KEYWORD_PREFIX = "KEYWORD_";  
  protected static final String OPERATOR_PREFIX = "OPERATOR_";  
  protected static final String SPACE = " ";
  protected static final String COMMA = ",";
  protected static final String NEW_LINE = "\n";
  
  /**
   * Exposed to subclasses through getParsingContext; the message-building methods use the context
   * passed to them as an argument.
   */
  private ParsingContext parsingContext;
  
  protected DefaultParserErrorMessageProvider(
      ParsingContext parsingContext) {
     this.parsingContext = parsingContext;
  }

  protected ParsingContext getParsingContext() {
    return parsingContext;
  }

  protected abstract String getMessage(String msgId, Object ... args);

  @Override
  public String getErrorMessage(ParseExceptionDetails exceptionDetails, 
	  ParsingContext parsingContext, DslContent invalidDslContent) {
    return buildErrorMessage(exceptionDetails, parsingContext, invalidDslContent);
  }
  
  /**
   * Writes nothing for an empty token image. A token flagged invalid gets the invalidToken text,
   * and a valid one whose type equals HPATH gets the foundInvalidToken text. Other tokens add no
   * prefix. A trailing space separates the prefix from what follows.
   */
  protected void handleInvalidToken(
      StringBuilder buf, ParseExceptionDetails exceptionDetails) {
    if (exceptionDetails.getTokenImage().isEmpty()) {
      return;
    }
    if (exceptionDetails.isInvalidToken()) {
      buf.append(getMessage("invalidToken", exceptionDetails.getTokenImage()));
      buf.append(SPACE);
    }
    else if (exceptionDetails.getTokenType().equals(HPATH) 
          && !exceptionDetails.getTokenImage().isEmpty()) {
      handleUndefinedToken(buf, exceptionDetails);
    }
  }
  	
  protected void handleUndefinedToken(
      StringBuilder buf, ParseExceptionDetails exceptionDetails) {
    buf.append(getMessage("foundInvalidToken", exceptionDetails.getTokenImage()));
    buf.append(SPACE);
  } 
   
  protected String buildErrorMessage(ParseExceptionDetails exceptionDetails, 
      ParsingContext parsingContext, DslContent invalidDslContent) { 
    StringBuilder buf = new StringBuilder();
    
    // With no token and no expectations there is nothing to list, so the exception's own message
    // is wrapped.
    if (!exceptionDetails.hasToken() && !exceptionDetails.hasExpectedTokens()) {
      buf.append(getMessage("parsingError", exceptionDetails.getMessage()));
    } 
    else {
      handleInvalidToken(buf, exceptionDetails);
      
      List<String> expectedTokens =
          getExpectedTokens(exceptionDetails, parsingContext);
      
      boolean handled =
          handleExpectedTokens(expectedTokens, exceptionDetails,
              parsingContext, buf);
      // If no special case matched and the list is empty, only the optional invalid-token prefix
      // is returned, possibly an empty string.
      if (!handled) {
        if (!expectedTokens.isEmpty()) {
          StringBuilder tokenBuf = new StringBuilder();
          appendExpectedTokens(exceptionDetails, parsingContext, 
              tokenBuf, expectedTokens);
              buf.append(getMessage("expectedTokens", tokenBuf.toString()));         
        }
      }
    }
    return buf.toString();
  }

  /**
   * Applies only when the sole expected type is end-of-expression and a next token exists, meaning
   * the input should have ended there; the message names what came next. A dot or opening bracket
   * right after a path is reported as an incomplete path, e.g. last path "row" plus a dot gives
   * "row.". Returns false, which leaves the generic list, when the next token's image or type is
   * null.
   */
  protected boolean handleExpectedTokens(List<String> expectedTokens, 
      ParseExceptionDetails exceptionDetails, ParsingContext parsingContext,
      StringBuilder buf) {

    boolean handled = false;
    if (expectedTokens.size() == 1 && isEndOfExpr(expectedTokens.get(0))
        && exceptionDetails.hasNextToken()) {
      
      String nextTokenImage = exceptionDetails.getNextTokenImage();
      String nextTokenType = exceptionDetails.getNextTokenType();
      
      if (nextTokenImage == null || nextTokenType == null)
        return false;
      
      if (isHPath(nextTokenType)) {
        buf.append(getMessage("invalidNextHPath", nextTokenImage));
      }
      else if (isOperator(nextTokenType)) {
        buf.append(getMessage("invalidNextOperator", nextTokenImage));
      }
      else if (isDot(nextTokenType)) {
        if (isLastConsumedTokenHPath(exceptionDetails)) {
          String invalidHPath =
              exceptionDetails.getLastConsumedTokenImage() + DSELConstants.DOT;
          buf.append(getMessage("invalidHPath", invalidHPath));
        }
        else {
          buf.append(getMessage("invalidNextToken", nextTokenImage));
        }
      }
      else if (isOpeningArray(nextTokenType)) {
        if (isLastConsumedTokenHPath(exceptionDetails)) {
          String invalidHPath =
              exceptionDetails.getLastConsumedTokenImage()
                  + DSELConstants.LEFT_SQ_BRACKET;
          buf.append(getMessage("invalidHPath", invalidHPath));
        }
        else {
          buf.append(getMessage("invalidNextToken", nextTokenImage));
        }
      }
      else {
        buf.append(getMessage("invalidNextToken", nextTokenImage));
      }
      handled = true;
    }
    return handled;
  }

  
  /**
   * Opening-bracket types are dropped. Any literal type adds BOOLEAN_LITERAL and NULL_LITERAL, and
   * a path together with a literal adds FUNCTION_CALL. The size checks below use the raw list, so
   * a dropped opening bracket still counts toward it.
   */
  protected List<String> getExpectedTokens(
      ParseExceptionDetails exceptionDetails,
       ParsingContext parsingContext)  {
    List<String> result = new ArrayList<String>();
    
    boolean expectLiteral = false;
    boolean expectHPath = false;
    boolean expectEOF = false;
    boolean expectRightCurlyBracket = false;
    
    List<String> expectedTokens = exceptionDetails.getExpectedTokens();
    
    if (expectedTokens == null) {
      return result;
    }

    for (String expectedToken : expectedTokens) {
      if(isOpeningArray(expectedToken))
        continue;
      result.add(expectedToken);
      if (isLiteral(expectedToken))
        expectLiteral = true;
      if (isHPath(expectedToken))
        expectHPath = true;      
      if (isEndOfExpr(expectedToken))
        expectEOF = true;
      if (isRightCurlyBrackey(expectedToken))
        expectRightCurlyBracket = true;
        
    }    
    if (expectLiteral) {
      result.add(BOOLEAN_LITERAL);
      result.add(NULL_LITERAL);
    }
    if (expectHPath && expectLiteral) {
      result.add(FUNCTION_CALL);
    }
    // A lone path expectation is swapped for what the context expects instead: its keywords, or
    // else its operator, after clearing the list.
    if (expectHPath 
        && expectedTokens.size() == 1) {
      if (parsingContext.isExpectingKeyword()) {
        addExpectedKeywords(parsingContext, result, true, false);          
      }
      else if (parsingContext.isExpectingOperator()) {
        addExpectedOperator(parsingContext, result, true, false);        
      }
    } 
    // A lone end-of-expression keeps the EOF entry but puts the context's keywords or operator in
    // front of it.
    if (expectEOF && expectedTokens.size() == 1) {
        if (parsingContext.isExpectingKeyword()) {
          addExpectedKeywords(parsingContext, result, false, true);
        }
        else if (parsingContext.isExpectingOperator()) {
          addExpectedOperator(parsingContext, result, false, true);
        }
    }
    // When only the closing curly bracket is expected and the context accepts both case and
    // default, both keywords are prepended. Inserting default first and case second leaves the
    // order case, default, bracket.
    if (expectRightCurlyBracket
        && expectedTokens.size() == 1
        && parsingContext.isExpectedKeyword("case")
        && parsingContext.isExpectedKeyword("default")) {
      addExpectedKeyword("default", result, true);
      addExpectedKeyword("case", result, true);
    }
    
    return result;
  }

  /**
   * Adds nothing when the context has no expected operator, so a cleared list can end up empty.
   */
  protected void addExpectedOperator(ParsingContext parsingContext,
      List<String> result, boolean clear, boolean insert) {
    if (clear)
      result.clear();
    String expectedOperator = parsingContext.getExpectedOperator();
    if (expectedOperator != null) {
      if (insert)
        result.add(0, OPERATOR_PREFIX + expectedOperator);
      else
        result.add(OPERATOR_PREFIX + expectedOperator);
    }
  }

  /**
   * With insert true each keyword goes to index 0, so the keywords end up in reverse of the
   * context's order, e.g. [a, b] becomes [KEYWORD_b, KEYWORD_a, ...].
   */
  protected void addExpectedKeywords(ParsingContext parsingContext,
      List<String> result, boolean clear, boolean insert) {
    if (clear)
      result.clear();
    List<String> expectedKeywords =
        parsingContext.getExpectedKeywords(true);
    for (String expectedKeyword : expectedKeywords) {
      addExpectedKeyword(expectedKeyword, result, insert);
    }
  }

  protected void addExpectedKeyword(String keyword, List<String> result,
      boolean insert) {
    if (insert)
      result.add(0, KEYWORD_PREFIX + keyword);
    else
      result.add(KEYWORD_PREFIX + keyword);
  }
  
  protected boolean isOpeningArray(String tokenType) {
    return DSELConstants.LEFT_SQ_BRACKET_TYPE.equals(tokenType);
  }
  
  protected boolean isLastConsumedTokenHPath(ParseExceptionDetails exceptionDetails) {
    return exceptionDetails.hasLastConsumedToken()
        && isHPath(exceptionDetails.getLastConsumedTokenType());
  }

  protected boolean isHPath(String tokenType) {
    return DSELConstants.HPATH_TYPE.equals(tokenType);
  }

  protected boolean isOperator(String tokenType) {
    for (String op_type : DSELConstants.OPERATOR_TYPES) {
      if(op_type.equals(tokenType))
          return true;
    }
    return false;
  }

  protected boolean isLiteral(String tokenType) {
    for (String lit_type : DSELConstants.LITERAL_TYPES) {
      if(lit_type.equals(tokenType))
          return true;
    }
    return false;
  }

  protected boolean isDot(String tokenType) {
    return DSELConstants.DOT_TYPE.equals(tokenType);
  }
  protected boolean isEndOfExpr(String tokenType) {
    return DSELConstants.EOF_TYPE.equals(tokenType);
  }
  
  protected boolean isRightCurlyBrackey(String tokenType) {
    return DSELConstants.RIGHT_CURLY_BRACKET_TYPE.equals(tokenType);
  }

  protected void commaSpace(StringBuilder buf) {
    buf.append(COMMA);
    buf.append(SPACE);
  }
  
  /**
   * Each token is lowercased to form its message id, and the texts are joined with ", ", e.g.
   * [BOOLEAN_LITERAL, NULL_LITERAL] gives the text for "boolean_literal", a comma and space, then
   * the text for "null_literal".
   */
  protected void appendExpectedTokens(
      ParseExceptionDetails exceptionDetails, 
      ParsingContext parsingContext, StringBuilder buf, List<String> tokens) {

    boolean first = true;
    for (String token : tokens) {
      if (!first)
        commaSpace(buf);
      buf.append(getMessage(token.toLowerCase()));
      first = false;
    }
  }
}
