/*
 * Exposes what a parse failure recorded: a fallback message, the offending token's image and type,
 * its last range, the expected token types, and the last consumed and upcoming tokens, which error
 * message providers read to phrase their text.
 */
package org.talend.maplang.el.parser.internal;

import java.util.List;

import org.talend.maplang.el.parser.Range;

public interface ParseExceptionDetails {
  
  String getMessage(); 
  
  boolean hasToken();
  
  boolean isInvalidToken();
  
  String getTokenImage();
  
  String getTokenType();
  
  Range getLastRange();
  
  boolean hasExpectedTokens();
  
  List<String> getExpectedTokens();  
  
  boolean hasLastConsumedToken();
  
  String getLastConsumedTokenType();
  
  String getLastConsumedTokenImage();
  
  boolean hasNextToken();
  
  boolean hasNextToken(int position);
  
  String getNextTokenType();
  
  String getNextTokenType(int position);
  
  String getNextTokenImage();
  
  String getNextTokenImage(int position);

}
