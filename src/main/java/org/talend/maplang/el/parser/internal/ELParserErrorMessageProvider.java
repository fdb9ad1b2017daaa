/*
 * Resolves each message id through Messages under the "ExprParserError." key prefix and forwards
 * the arguments; all message assembly is inherited.
 */
package org.talend.maplang.el.parser.internal;

import org.talend.maplang.el.parser.Messages;

public class ELParserErrorMessageProvider extends DefaultParserErrorMessageProvider {
  
  private static final String MSG_PTIES_PREFIX = "ExprParserError.";

  public ELParserErrorMessageProvider(ParsingContext parsingContext) {
    super(parsingContext);
  }

  @Override
  protected String getMessage(String msgId, Object... args) {    
    return Messages.getMessage(MSG_PTIES_PREFIX + msgId, args);
  }
}
