/*
 * Keeps an expression's source text and, once escape is called, an escaped copy produced by
 * DslEscapeUtils. For each escaped character it records, per line, where that character ends in
 * the escaped text. getParsedContent and isEscaped switch to the escaped form only when at least
 * one character was escaped. adapt uses the recorded ends to map a location in the escaped text
 * back to a column in the original, five columns per escaped character.
 */
package org.talend.maplang.el.parser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Original content of an expression that manages character escaping.
 */
public class DslContent {

  private static final String EMPTY_CONTENT = "";

  private String originalContent;

  private String escapedContent;

  /**
   * Stays null until a character is escaped, so escaping text that needs no change still reports
   * the original content.
   */
  private Map<Integer, List<EscUniChar>> escapeInfo;

  public DslContent() {
    this(EMPTY_CONTENT);
  }

  public DslContent(String originalContent) {
    this.originalContent = originalContent;
  }

  public String getOriginalContent() {
    return this.originalContent;
  }

  public boolean isEscaped() {
    return escapeInfo != null;
  }

  public String getEscapedContent() {
    return escapedContent;
  }

  public String getParsedContent() {
    return escapeInfo != null ? escapedContent : originalContent;
  }

  private Map<Integer, List<EscUniChar>> getEscapeInfo() {
    if (escapeInfo == null) {
      escapeInfo = new HashMap<>();
    }
    return escapeInfo;
  }

  public void escape() {
    // Repeat calls return early, so escape positions are never recorded twice.
    if (escapedContent != null) {
      return;
    }
    String result = DslEscapeUtils.escape(originalContent,
                                          new DslEscapeUtils.DslEscapeListener() {
                                            @Override
                                            public void onCharacterEscaped(char character, int line, int column) {
                                              DslContent.this.onCharacterEscaped(line, column);
                                            }
                                          });
    setEscapedContent(result);
  }

  private void onCharacterEscaped(int line, int column) {
    Map<Integer, List<EscUniChar>> escInfo = getEscapeInfo();

    List<EscUniChar> escUniChars = escInfo.get(line);
    if (escUniChars == null) {
      escUniChars = new ArrayList<>();
      escInfo.put(line, escUniChars);
    }

    // each escaped character adds 5 extra columns to the escaped line
    int offset = escUniChars.size() * 5;
    // The end is the original column plus five per earlier escape on the line plus five for this
    // one; escapes at columns 3 and 10 give ends 8 and 20.
    EscUniChar escUniChar = new EscUniChar(column + offset + 5);
    escUniChars.add(escUniChar);
  }

  private void setEscapedContent(String escapedContent) {
    this.escapedContent = escapedContent;
  }

  /**
   * With ends 8 and 20 on a line, column 25 is past both and becomes 15, column 10 is past only
   * the first and becomes 5, and column 7 is returned unchanged.
   */
  public Location adapt(Location location) {
    if (escapeInfo != null) {
      int column = location.getColumn();
      List<EscUniChar> escUniChars = escapeInfo.get(location.getLine());
      if (escUniChars != null) {
        int count = 0;
        for (EscUniChar escUniChar : escUniChars) {
          if (column < escUniChar.getEscapedEnd()) {
            break;
          } else {
            count++;
          }
        }

        if (count > 0) {
          int adaptedColumn = column - count * 5;
          return new Location(location.getLine(), adaptedColumn);
        }
      }
    }

    return location;
  }

  /**
   * Column just past one escaped character's expansion in the escaped line.
   */
  private static class EscUniChar {

    private int escapedEnd;

    public EscUniChar(int escapedEnd) {
      this.escapedEnd = escapedEnd;
    }

    public int getEscapedEnd() {
      return escapedEnd;
    }
  }
}
