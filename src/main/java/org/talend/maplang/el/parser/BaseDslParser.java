/*
 * Holds the optional settings that concrete DSL parsers share: an error message provider, extended
 * functions, custom operators and a node factory, each supplied through the constructor or a
 * setter before parsing. Subclasses call initParsingContext to copy functions and operators into a
 * ParsingContext, and getErrorMessage to turn parse failure details into text. The provider used
 * by getErrorMessage is built on first use if none was given. After a parse, validateExprModel
 * walks the resulting tree to reject arrays when the subclass disallows them and to validate calls
 * to extended functions.
 */
package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.internal.ParseExceptionDetails;
import org.talend.maplang.el.parser.internal.ParsingContext;
import org.talend.maplang.el.parser.model.BaseBooleanExprModelVisitor;
import org.talend.maplang.el.parser.model.BaseExprModelVisitor;
import org.talend.maplang.el.parser.model.ELNode;
import org.talend.maplang.el.parser.model.ELNodeFactory;

public abstract class BaseDslParser {

  /**
   * Null unless passed to the constructor; getOrCreateParserErrorMessageProvider fills it on first
   * use.
   */
  private ParserErrorMessageProvider errorMessageProvider;

  private DSLFunctions dslFunctions;

  private CustomOperators customOperators;

  private ELNodeFactory nodeFactory;

  /**
   * Default constructor
   */
  protected BaseDslParser() {
  }

  /**
   * Constructor
   *
   * @param errorMessageProvider the parse error message provider
   */
  protected BaseDslParser(ParserErrorMessageProvider errorMessageProvider) {
    this.errorMessageProvider = errorMessageProvider;
  }

  /***
   * Indicates if arrays are allowed
   * @return true if arrays are allowed, or false otherwise
   */
  protected abstract boolean areArraysAllowed();

  public void setDslFunctions(DSLFunctions dslFunctions) {
    this.dslFunctions = dslFunctions;
  }

  public void setCustomOperators(CustomOperators customOperators) {
    this.customOperators = customOperators;
  }

  public void setELNodeFactory(ELNodeFactory nodeFactory) {
    this.nodeFactory = nodeFactory;
  }

  protected abstract ParserErrorMessageProvider createDefaultParserErrorMessageProvider(ParsingContext parsingContext);

  /**
   * The first call with no provider builds the default from the given context and caches it, so
   * later calls reuse that provider whatever context they pass.
   */
  protected ParserErrorMessageProvider getOrCreateParserErrorMessageProvider(ParsingContext parsingContext) {
    if (this.errorMessageProvider == null) {
      this.errorMessageProvider = createDefaultParserErrorMessageProvider(parsingContext);
    }
    return this.errorMessageProvider;
  }

  protected String getErrorMessage(ParseExceptionDetails exceptionDetails, ParsingContext parsingContext, DslContent dslContent) {
    return getOrCreateParserErrorMessageProvider(parsingContext).getErrorMessage(exceptionDetails, parsingContext, dslContent);
  }

  /**
   * Only settings that are non-null here are copied, so a context keeps its own functions or
   * operators when none were set on this parser.
   */
  protected void initParsingContext(ParsingContext parsingContext) {
    if (this.dslFunctions != null) {
      parsingContext.setDslFunctions(this.dslFunctions);
    }

    if (this.customOperators != null) {
      parsingContext.setCustomOperators(this.customOperators);
    }
  }

  protected boolean hasDSLFunctions() {
    return dslFunctions != null;
  }

  protected DSLFunctions getDslFunctions() {
    return dslFunctions;
  }

  protected CustomOperators getCustomOperators() {
    return customOperators;
  }

  protected boolean hasNodeFactory() {
    return nodeFactory != null;
  }

  protected ELNodeFactory getNodeFactory() {
    return nodeFactory;
  }

  protected void validateExprModel(ELNode model) {
    // Arrays throw ExprLangException at the array node's range when areArraysAllowed is false;
    // otherwise their children are visited like any other node.
    BaseBooleanExprModelVisitor visitor = new BaseBooleanExprModelVisitor(BaseExprModelVisitor.ConditionalExprVisitPolicy.ALL) {
      @Override
      public Boolean visitArray(ELNode arrayNode) {
        if (areArraysAllowed()) {
          return visitChildren(arrayNode);
        } else {
          ExprLangException e = new ExprLangException(Messages.getMessage("ExprParserError.arrayNotSupported"),
                                                      getDslContent(), arrayNode.getRange());
          throw e;
        }
      }

      @Override
      public Boolean visitFunctionCall(ELNode functionNode) {
        String functionName = functionNode.getImage();
        // Extended functions have their arguments checked by the DSL functions object against the
        // whole node, and the visit returns false without descending into the call; other calls
        // get the base visitor's handling.
        if (hasDSLFunctions() && getDslFunctions().isExtendedFunction(functionName)) {
          getDslFunctions().validateArguments(getDslContent(), functionName, functionNode);
          return false;
        } else {
          return super.visitFunctionCall(functionNode);
        }
      }
    };
    // The content must be set before accept, because both the array error and argument validation
    // read it from the visitor.
    visitor.setDslContent(model.getDslContent());
    model.accept(visitor);
  }

}
