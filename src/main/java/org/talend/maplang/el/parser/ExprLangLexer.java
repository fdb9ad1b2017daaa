package org.talend.maplang.el.parser;

import java.io.Reader;
import java.util.Arrays;
import java.util.BitSet;
import java.util.function.ToIntBiFunction;
import java.util.logging.Logger;

/**
 * Used by building one instance over a whole input and calling getNextToken repeatedly; once
 * beginToken returns -1, nextToken answers through generateEOF with a token built from kind 0.
 */
public class ExprLangLexer implements ExprLangConstants {
  /**
   * Delegates to the FileLineMap, so the offset is measured against the numbering the map was
   * created with, which the constructors seed from their line and column arguments (1 and 1 by
   * default).
   */
  public int getOffsetOfLocation(int line, int column) {
    return input_stream.getOffsetOfLocation(line, column);
  }

  /**
   * Used only by switchTo, and only while trace_enabled is true.
   */
  private static final Logger LOGGER = Logger.getLogger("ExprLangParser");

  //
  // Debug output
  //
  private boolean trace_enabled = false;

  //
  // Filename, line and column tracking
  //

  FileLineMap input_stream;

  /**
   * Returns the filename of the input source.
   */
  public String getInputSource() {
    return inputSource;
  }

  /**
   * Keeps the name in two places: this field, which handleInvalidChar passes to each new
   * InvalidToken, and the FileLineMap; updating both keeps the two copies in step.
   */
  public void setInputSource(String inputSource) {
    this.inputSource = inputSource;
    input_stream.setInputSource(inputSource);
  }

  public ExprLangLexer(CharSequence chars) {
    this("input", chars);
  }

  public ExprLangLexer(String inputSource, CharSequence chars) {
    this(inputSource, chars, LexicalState.MAPLANG, 1, 1);
  }

  /**
   * The field initializers (lexicalState MAPLANG, inputSource "input") run before this body, so
   * switchTo(lexState) does nothing when lexState is MAPLANG and performs a real switch otherwise;
   * line and column let reported positions start somewhere other than 1:1.
   */
  public ExprLangLexer(String inputSource, CharSequence chars, LexicalState lexState, int line, int column) {
    this.inputSource = inputSource;
    input_stream = new FileLineMap(inputSource, chars, line, column);
    switchTo(lexState);
  }

  public ExprLangLexer(Reader reader) {
    this("input", reader, LexicalState.MAPLANG, 1, 1);
  }

  public ExprLangLexer(String inputSource, Reader reader) {
    this(inputSource, reader, LexicalState.MAPLANG, 1, 1);
  }

  /**
   * Same order as the CharSequence form: store the name, build the map over the reader, then apply
   * the starting lexical state.
   */
  public ExprLangLexer(String inputSource, Reader reader, LexicalState lexState, int line, int column) {
    this.inputSource = inputSource;
    input_stream = new FileLineMap(inputSource, reader, line, column);
    switchTo(lexState);
  }

  /**
   * Moves the map's read position back by amount; nextToken makes the same call to return code
   * points the automaton read past the end of the match.
   */
  public final void backup(int amount) {

    input_stream.backup(amount);
  }

  //
  // Lexical State
  //

  LexicalState lexicalState = LexicalState.MAPLANG;

  /**
   * Looks the kind up in newLexicalStates and returns true only when the entry is non-null and
   * differs from the current state. The table has 64 entries, all null except kind 61
   * (BLOCK_COMMENT_STATE) and kind 62 (MAPLANG). Example: kind 61 while in MAPLANG switches and
   * returns true, a second kind 61 returns false, and kind 5 returns false without touching the
   * state.
   */
  boolean doLexicalStateSwitch(int tokenType) {
    LexicalState newLexState = newLexicalStates[tokenType];
    if (newLexState != null) {
      return switchTo(newLexState);
    }
    return false;
  }

  /**
   * Uses the enum ordinal as the kind index, the same convention fillToken relies on when it maps
   * a kind back through TokenType.values().
   */
  boolean doLexicalStateSwitch(TokenType tokenType) {
    return doLexicalStateSwitch(tokenType.ordinal());
  }

  //
  // Lexical Actions
  //

  // Lexical state to switch to after each token kind, indexed by kind
  private static final LexicalState[] newLexicalStates = { null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
      LexicalState.BLOCK_COMMENT_STATE, LexicalState.MAPLANG, null };

  //
  // Error output
  //
  private InvalidToken invalidToken;
  /**
   * Last token handed out by the ordinary branch of getNextToken; the next ordinary token takes it
   * as its previous token, and it takes that token as its next one.
   */
  private Token previousToken;

  /* Lexer context */
  private int matchedPos, charsRead, matchedKind, kind;
  /**
   * Reset to null at the start of each nextToken call and set only by instantiateToken or by the
   * invalid-code-point path, so a non-null value is what ends nextToken's loop.
   */
  private Token matchedToken;
  /**
   * Cleared before each scan and set to EOF by generateEOF; fillToken takes the token type from
   * matchedKind, not from this field.
   */
  private TokenType matchedType;

  /**
   * Stores lexState and returns true only when it differs from the current state, logging the
   * change when tracing is on; asking for the current state returns false and changes nothing.
   */
  public boolean switchTo(LexicalState lexState) {
    if (lexicalState != lexState) {
      if (trace_enabled)
        LOGGER.info("Switching from lexical state " + lexicalState + " to " + lexState);

      this.lexicalState = lexState;
      return true;
    }
    return false;
  }

  /**
   * Returns the next real token, or a pending InvalidToken first. nextToken returns the shared
   * invalidToken object for every unmatched code point, so the loop keeps scanning until something
   * else comes back, by which time all consecutive unmatched code points have been merged into one
   * InvalidToken.
   */
  public Token getNextToken() {

    Token token = null;
    do {
      token = nextToken();
    } while (token instanceof InvalidToken);

    // An invalid run came before token: the InvalidToken is returned now, with token linked as its
    // next token and the InvalidToken set as token's previous token.
    if (invalidToken != null) {

      invalidToken.setNextToken(token);
      token.setPreviousToken(invalidToken);

      Token it = invalidToken;

      // Cleared so the next unmatched code point starts a fresh InvalidToken instead of extending
      // this one.
      invalidToken = null;

      return it;
    }

    // Ordinary case: double-link token with the last ordinary token and remember it for the next
    // call; previousToken is null only before the first ordinary token.
    token.setPreviousToken(previousToken);

    if (previousToken != null) {
      previousToken.setNextToken(token);
    }
    previousToken = token;

    return token;
  }

  /**
   * Delegates to ParseException.addEscapes, so escaping follows that method's rules.
   */
  public static String addEscapes(String str) {
    return ParseException.addEscapes(str);
  }

  /**
   * Repositions scanning to the code point right after t. goTo places the map at t's end line and
   * column, and forward(1) steps one past it. t's next links are cleared so the chain from t
   * onward is built again by later nextToken calls. A non-null state is applied through switchTo;
   * null keeps the current lexical state.
   */
  void reset(Token t, LexicalState state) {
    input_stream.goTo(t.getEndLine(), t.getEndColumn());
    input_stream.forward(1);
    t.setNext(null);
    t.setNextToken(null);

    if (state != null) {
      switchTo(state);
    }
  }

  /**
   * Repositions after t without changing the lexical state.
   */
  void reset(Token t) {
    this.reset(t, null);
  }

  /**
   * Package-level access to the map this lexer reads from, the object built by the constructor.
   */
  FileLineMap getFileLineMap() {
    return input_stream;
  }

  //
  // Lexer implementation
  //

  private String inputSource = "input";
  /**
   * Successor NFA states produced by the current step; moveNfa copies it into currentStates before
   * reading the next code point, and the scan ends when a step leaves it empty. Both sets are
   * instance fields reused by every scan, so one lexer runs one scan at a time.
   */
  private BitSet nextStates = new BitSet();
  /**
   * States active for the code point being examined; cleared at the start of every step, then
   * filled from nextStates or with the start state.
   */
  private BitSet currentStates = new BitSet();
  /**
   * Bit i is set when kind i becomes a Token; nextToken tests it with matchedKind, so bit
   * positions track TokenType ordinals.
   */
  private static final BitSet tokenSet = BitSet.valueOf(new long[] { 3944981148155903L, 0L });
  /**
   * Kinds that are built as tokens, like tokenSet kinds, but are marked through setUnparsed in
   * instantiateToken.
   */
  private static final BitSet specialSet = BitSet.valueOf(new long[] { 0L, 0L });
  /**
   * Kinds consumed without producing a token; nextToken applies their newLexicalStates entry
   * directly and starts the next scan.
   */
  private static final BitSet skipSet = BitSet.valueOf(new long[] { -36028797018963968L, 0L });
  /**
   * Code point currently fed to the NFA functions: the first comes from beginToken in nextToken,
   * the rest from readChar inside moveNfa.
   */
  private int curChar;

  /**
   * Builds the end-of-input token: matchedKind 0 selects TokenType.values()[0] in fillToken, and
   * the image and positions come from the map's current token span.
   */
  private Token generateEOF() {
    matchedKind = 0;
    matchedType = TokenType.EOF;

    Token eof = fillToken();
    tokenLexicalActions();
    return eof;
  }

  /**
   * Scans one token in the current lexical state. Each pass begins a new token in the map, runs
   * that state's NFA to find the longest match, and gives back surplus code points. It then builds
   * a token, skips and loops, or reports the first code point as invalid, returning a Token, the
   * shared InvalidToken or the EOF token.
   */
  private Token nextToken() {
    matchedToken = null;

    while (true) {

      // beginToken returns -1 when no code point is left, which is the only route to generateEOF
      // here.
      curChar = input_stream.beginToken();

      if (curChar == -1) {

        return generateEOF();
      }

      // Both branches reset the match first so a previous token's kind and position cannot leak
      // into this scan; Integer.MAX_VALUE in matchedKind means nothing matched.
      switch (lexicalState) {

        case MAPLANG:

          matchedKind = Integer.MAX_VALUE;
          matchedType = null;
          matchedPos = 0;

          moveNfa_MAPLANG();

          break;
        case BLOCK_COMMENT_STATE:

          matchedKind = Integer.MAX_VALUE;
          matchedType = null;
          matchedPos = 0;

          moveNfa_BLOCK_COMMENT_STATE();

          break;
      }

      if (matchedKind != Integer.MAX_VALUE) {

        // matchedPos is the zero-based index of the last code point of the longest match and
        // charsRead counts consumed code points, so their difference minus one is the overshoot.
        // Example: a scan that read 3 code points and last matched at index 1 backs up 3 - 1 - 1 =
        // 1, leaving a two-code-point image. This must come before instantiateToken because
        // fillToken reads the image and end position from the map.
        input_stream.backup(charsRead - matchedPos - 1);

        // Only kinds in tokenSet or specialSet become Token objects; instantiateToken also applies
        // any lexical-state change for the kind.
        if (tokenSet.get(matchedKind) || specialSet.get(matchedKind)) {

          instantiateToken();
        }

        tokenLexicalActions();

        // A built token ends the loop, a skipped kind loops for the next token, and anything else
        // drops through to the invalid-code-point handling.
        if (matchedToken != null) {
          break;
        } else if (skipSet.get(matchedKind)) {

          // Assigns the field directly rather than through switchTo, so no trace is logged for
          // switches caused by skipped kinds.
          if (newLexicalStates[matchedKind] != null) {
            lexicalState = newLexicalStates[matchedKind];
          } /* else stay in same state */

          continue;
        }

        // else fall through
      }

      // If we are here, we encountered an unknown kind character.
      input_stream.backup(charsRead - 1);
      // When no kind matched, the backup just before this leaves only the first consumed code
      // point in the image, so codePointAt(0) is that code point and the next scan starts right
      // after it. Example: a failed scan that read 4 code points backs up 3.
      matchedToken = handleInvalidChar(input_stream.getImage().codePointAt(0));
      break;
    }
    return matchedToken;
  }

  /**
   * Starts an InvalidToken at the current end position, or extends the one already pending, so a
   * run of unmatched code points becomes one token that begins at the first and ends at the last.
   */
  private InvalidToken handleInvalidChar(int ch) {
    int line = input_stream.getEndLine();
    int column = input_stream.getEndColumn();
    // Built from a single code point, so a supplementary code point yields a two-char string and
    // the image stays whole.
    String img = new String(new int[] { ch }, 0, 1);

    if (invalidToken == null) {
      invalidToken = new InvalidToken(img, inputSource);
      invalidToken.setBeginLine(line);
      invalidToken.setBeginColumn(column);
    } else {
      // A further unmatched code point extends the image of the pending token rather than creating
      // a new one; only getNextToken clears invalidToken.
      invalidToken.setImage(invalidToken.getImage() + img);
    }
    // Updated on every call so the token's end follows the latest unmatched code point.
    invalidToken.setEndLine(line);
    invalidToken.setEndColumn(column);
    return invalidToken;
  }

  /**
   * Builds matchedToken from the current match, then applies the kind's lexical-state change and
   * the unparsed flag; it runs only after nextToken has backed the map up to the end of the match.
   */
  private void instantiateToken() {
    matchedToken = fillToken();
    // Re-derived from the created token's type, so the state switch and the unparsed flag below
    // follow the type Token.newToken actually produced.
    matchedKind = matchedToken.getType().ordinal();

    if (newLexicalStates[matchedKind] != null) {
      switchTo(newLexicalStates[matchedKind]);
    }

    // A kind in specialSet is marked unparsed; every other token is marked parsed.
    matchedToken.setUnparsed(specialSet.get(matchedKind));
  }

  private void tokenLexicalActions() {
  }

  /**
   * Copies the map's current token image and its begin and end positions into a new Token of type
   * TokenType.values()[matchedKind], so the kind number is an enum ordinal and must be in range.
   */
  private Token fillToken() {
    String curTokenImage = input_stream.getImage();
    int beginLine = input_stream.getBeginLine();
    int beginColumn = input_stream.getBeginColumn();
    int endLine = input_stream.getEndLine();
    int endColumn = input_stream.getEndColumn();

    Token t = Token.newToken(TokenType.values()[matchedKind], curTokenImage, this);

    t.setBeginLine(beginLine);
    t.setEndLine(endLine);
    t.setBeginColumn(beginColumn);
    t.setEndColumn(endColumn);

    return t;
  }

  /**
   * Each NFA function stands for the state at its index in NFA_FUNCTIONS_MAPLANG: given the code
   * point, it sets the successor states in nextStates and returns an accepted kind, or
   * Integer.MAX_VALUE if it accepts nothing. This one never accepts: 92 leads to state 430, code
   * points in 35–36, 48–57, 64–90, 95 or 97–122 loop back to state 0, and 91 leads to state 736.
   */
  static int NFA_COMPOSITE_MAPLANG_0(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(430);
      return kind;
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(0);
      return kind;
    }
    if (curChar == 91) {
      nextStates.set(736);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_1(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(645);
      return kind;
    }
    if (curChar == 43 || curChar == 45) {
      nextStates.set(645);
    }
    return kind;
  }

  /**
   * Loops on 48–57 without accepting; only 68 or 100 ends the path, with kind 39.
   */
  static int NFA_COMPOSITE_MAPLANG_2(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(2);
      return kind;
    }
    if (curChar == 68 || curChar == 100) {
      kind = Math.min(kind, 39);
    }
    return kind;
  }

  /**
   * The two separate checks on 45 both fire, so that code point activates states 804 and 678
   * together; 48–57 loops into 21 and 46 moves to 495.
   */
  static int NFA_COMPOSITE_MAPLANG_3(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(21);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(495);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(804);
    }
    if (curChar == 45) {
      nextStates.set(678);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_4(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(4);
    }
    return kind;
  }

  /**
   * Loops on every code point except 10, 12, 13, 34 and 92 (the range test skips exactly those),
   * accepts kind 49 on 34, and hands 92 to state 476 for an escape that returns here. Example from
   * the start state: 34, 120, 34 gives state 5, then state 5 again, then kind 49 at index 2. A 10
   * before the closing 34 sets no state, and since the opening 34 recorded no kind, only that 34
   * is reported invalid.
   */
  static int NFA_COMPOSITE_MAPLANG_5(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(476);
      return kind;
    }
    if (curChar == 34) {
      kind = Math.min(kind, 49);
      return kind;
    }
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111)))) {
      nextStates.set(5);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_6(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(476);
      return kind;
    }
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111)))) {
      nextStates.set(5);
    }
    return kind;
  }

  /**
   * Counterpart of state 5 for runs opened by 39: loops on everything except 10, 12, 13, 39 and
   * 92, accepts kind 49 on 39, and sends 92 to state 198.
   */
  static int NFA_COMPOSITE_MAPLANG_7(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(198);
      return kind;
    }
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111)))) {
      nextStates.set(7);
      return kind;
    }
    if (curChar == 39) {
      kind = Math.min(kind, 49);
    }
    return kind;
  }

  /**
   * Sign-or-digit step after 69 or 101 (for example from state 16): 48–57 goes straight to 29,
   * while 43 or 45 first needs state 534 to see a 48–57 code point; neither path accepts until
   * state 29 sees 70 or 102, which gives kind 40.
   */
  static int NFA_COMPOSITE_MAPLANG_8(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(29);
      return kind;
    }
    if (curChar == 43 || curChar == 45) {
      nextStates.set(534);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_9(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(430);
      return kind;
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(0);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_10(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(804);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(495);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_11(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 13) {
      nextStates.set(352);
    }
    if (curChar == 10 || curChar == 13) {
      kind = Math.min(kind, 60);
    }
    return kind;
  }

  /**
   * Loops on 48–57; 93 accepts kind 51 and activates state 39, from which 91 or 46 can continue
   * the same match.
   */
  static int NFA_COMPOSITE_MAPLANG_12(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(12);
      return kind;
    }
    if (curChar == 93) {
      nextStates.set(39);
      kind = Math.min(kind, 51);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_13(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(426);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(27);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_14(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(827);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(45);
    }
    return kind;
  }

  /**
   * Loops on every code point except 10 and accepts kind 59 only on 10, so a match through this
   * state ends with that code point.
   */
  static int NFA_COMPOSITE_MAPLANG_15(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && curChar <= 1114111)) {
      nextStates.set(15);
      return kind;
    }
    if (curChar == 10) {
      kind = Math.min(kind, 59);
    }
    return kind;
  }

  /**
   * Loops on 48–57; 69 or 101 starts an exponent through state 8, and 70 or 102 accepts kind 40.
   */
  static int NFA_COMPOSITE_MAPLANG_16(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(16);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(8);
      return kind;
    }
    if (curChar == 70 || curChar == 102) {
      kind = Math.min(kind, 40);
    }
    return kind;
  }

  /**
   * Loops on 35–36, 48–57, 64–90, 95 and 97–122, accepting kind 51 at each step. 46 hands off to
   * 25, 91 to 297, and 92 to 233; from 233, 117 followed by four code points in 48–57, 65–70 or
   * 97–102 (through states 513, 296, 253 and 442) leads back here with kind 51.
   */
  static int NFA_COMPOSITE_MAPLANG_17(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(233);
      return kind;
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(17);
      kind = Math.min(kind, 51);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(25);
      return kind;
    }
    if (curChar == 91) {
      nextStates.set(297);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_18(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(177);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(8);
      return kind;
    }
    if (curChar == 70 || curChar == 102) {
      kind = Math.min(kind, 40);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_19(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(25);
      return kind;
    }
    if (curChar == 91) {
      nextStates.set(297);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_20(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(20);
    }
    return kind;
  }

  /**
   * Loops on 48–57 and, on 46, moves to 522, which accepts kind 38 on each following 48–57 code
   * point. Example from the start state: 48, 46, 48 records kind 36 at index 0, nothing at index
   * 1, and kind 38 at index 2, where 522's 38 beats the 51 from state 25, so the longer match
   * replaces kind 36.
   */
  static int NFA_COMPOSITE_MAPLANG_21(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(21);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(522);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_22(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 34) {
      nextStates.set(5);
      return kind;
    }
    if (curChar == 39) {
      nextStates.set(7);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_23(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(198);
      return kind;
    }
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111)))) {
      nextStates.set(7);
    }
    return kind;
  }

  /**
   * Accepts kind 41 and loops on every code point in 48–57, 65–70 or 97–102; 48 additionally
   * activates 251, which accepts kind 41 on 88 or 120 and returns here. Example from the start
   * state: 48 then 120 records kind 36 at index 0 and kind 41 at index 1, where state 251's 41
   * beats state 17's 51.
   */
  static int NFA_COMPOSITE_MAPLANG_24(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 48) {
      nextStates.set(251);
    }
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102))) {
      nextStates.set(24);
      kind = Math.min(kind, 41);
    }
    return kind;
  }

  /**
   * Follows 46 in an identifier run: 35–36, 48–57, 64–90, 95 or 97–122 accepts kind 51 via state
   * 50, and 92 starts the 117-plus-four-code-point sequence through 509, 760, 268, 235 and 523
   * that also ends in state 50.
   */
  static int NFA_COMPOSITE_MAPLANG_25(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(50);
      kind = Math.min(kind, 51);
      return kind;
    }
    if (curChar == 92) {
      nextStates.set(509);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_26(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(21);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(678);
    }
    return kind;
  }

  /**
   * Loops on 48–57 without accepting; this path reaches a kind only through 69 or 101 into state
   * 47, either directly or after 46 and more 48–57 code points via states 585 and 30.
   */
  static int NFA_COMPOSITE_MAPLANG_27(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(585);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(27);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(47);
    }
    return kind;
  }

  /**
   * Loops on 48–57 with kind 39 at each step, and 68 or 100 also gives 39, so the trailing code
   * point only lengthens the same kind by one.
   */
  static int NFA_COMPOSITE_MAPLANG_28(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(28);
      kind = Math.min(kind, 39);
      return kind;
    }
    if (curChar == 68 || curChar == 100) {
      kind = Math.min(kind, 39);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_29(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(29);
      return kind;
    }
    if (curChar == 70 || curChar == 102) {
      kind = Math.min(kind, 40);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_30(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(30);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(47);
    }
    return kind;
  }

  /**
   * Written inverted: anything other than 70 or 102 loops on 48–57 and accepts nothing, while 70
   * or 102 accepts kind 40 and ends this state's path.
   */
  static int NFA_COMPOSITE_MAPLANG_31(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar != 70 && curChar != 102) {
      if (curChar >= 48 && curChar <= 57) {
        nextStates.set(31);
      }
      return kind;
    }
    kind = Math.min(kind, 40);
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_32(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(115);
      kind = Math.min(kind, 36);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(115);
    }
    return kind;
  }

  /**
   * Accepts kind 60 at every step: code points other than 10 and 13 loop here, 10 ends the path,
   * and 13 also sets 352 so that a following 10 is taken with the same kind 60.
   */
  static int NFA_COMPOSITE_MAPLANG_33(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && (curChar <= 12 || curChar >= 14 && curChar <= 1114111))) {
      nextStates.set(33);
      kind = Math.min(kind, 60);
      return kind;
    }
    if (curChar == 13) {
      nextStates.set(352);
    }
    if (curChar == 10 || curChar == 13) {
      kind = Math.min(kind, 60);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_34(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(34);
      return kind;
    }
    if (curChar == 93) {
      nextStates.set(591);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_35(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(42);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(395);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_36(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(36);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_37(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(107);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(45);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(750);
    }
    if (curChar == 45) {
      nextStates.set(827);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_38(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 69 || curChar == 101) {
      nextStates.set(8);
      return kind;
    }
    if (curChar == 70 || curChar == 102) {
      kind = Math.min(kind, 40);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_39(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 91) {
      nextStates.set(543);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(25);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_40(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 68 || curChar == 100) {
      kind = Math.min(kind, 39);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(507);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_41(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(364);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(208);
    }
    return kind;
  }

  /**
   * Loops on 48–57 and accepts kind 37 only on 76 or 108. Example from the start state: 55 then
   * 108 records kind 36 at index 0 through state 115 and kind 37 at index 1 here, beating state
   * 17's 51 at that index, so the scan keeps the two-code-point match.
   */
  static int NFA_COMPOSITE_MAPLANG_42(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(42);
      return kind;
    }
    if (curChar == 76 || curChar == 108) {
      kind = Math.min(kind, 37);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_43(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 68 || curChar == 100) {
      kind = Math.min(kind, 39);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(507);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(43);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_44(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(585);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(47);
    }
    return kind;
  }

  /**
   * Loops on 48–57; 46 moves to 177 for a fraction, 69 or 101 to the exponent state 8, and 70 or
   * 102 accepts kind 40 at once.
   */
  static int NFA_COMPOSITE_MAPLANG_45(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(177);
      return kind;
    }
    if (curChar == 69 || curChar == 101) {
      nextStates.set(8);
      return kind;
    }
    if (curChar == 70 || curChar == 102) {
      kind = Math.min(kind, 40);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(45);
    }
    return kind;
  }

  /**
   * Loops on identifier-range code points with kind 50, and 92 starts the 117-plus-four sequence
   * through 255, 114, 210, 254 and 379 that returns here with kind 50. Example from the start
   * state: 36 gives kind 51 with states 17 and 46; a following 97 gives 51 from state 17 and 50
   * from this state, so kind 50 is recorded.
   */
  static int NFA_COMPOSITE_MAPLANG_46(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(46);
      kind = Math.min(kind, 50);
      return kind;
    }
    if (curChar == 92) {
      nextStates.set(255);
    }
    return kind;
  }

  /**
   * Exponent step after 69 or 101: 48–57 accepts kind 39 and continues in 28, while 43 or 45 goes
   * to 560, which needs a 48–57 code point before accepting 39.
   */
  static int NFA_COMPOSITE_MAPLANG_47(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(28);
      kind = Math.min(kind, 39);
      return kind;
    }
    if (curChar == 43 || curChar == 45) {
      nextStates.set(560);
    }
    return kind;
  }

  /**
   * Loops on 48–57; 93 accepts kind 51 and activates state 19, from which 46 or 91 can extend the
   * match.
   */
  static int NFA_COMPOSITE_MAPLANG_48(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(48);
      return kind;
    }
    if (curChar == 93) {
      nextStates.set(19);
      kind = Math.min(kind, 51);
    }
    return kind;
  }

  /**
   * Start state of MAPLANG, entered with the first code point of every scan. The early returns
   * near the top give single-code-point kinds: for example 58 returns kind 12 and sets no state,
   * so the scan stops after one step with a one-code-point match. Later checks do not all return,
   * letting one code point start several candidate paths at once.
   */
  static int NFA_COMPOSITE_MAPLANG_49(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 58) {
      kind = Math.min(kind, 12);
      return kind;
    }
    if (curChar == 37) {
      kind = Math.min(kind, 5);
      return kind;
    }
    if (curChar == 32) {
      kind = Math.min(kind, 55);
      return kind;
    }
    if (curChar == 13) {
      kind = Math.min(kind, 57);
      return kind;
    }
    if (curChar == 93) {
      kind = Math.min(kind, 11);
      return kind;
    }
    if (curChar == 40) {
      kind = Math.min(kind, 6);
      return kind;
    }
    if (curChar == 10) {
      kind = Math.min(kind, 58);
      return kind;
    }
    if (curChar == 44) {
      kind = Math.min(kind, 13);
      return kind;
    }
    if (curChar == 92) {
      nextStates.set(233);
      return kind;
    }
    if (curChar == 59) {
      kind = Math.min(kind, 17);
      return kind;
    }
    if (curChar == 9) {
      kind = Math.min(kind, 56);
      return kind;
    }
    if (curChar == 124) {
      nextStates.set(616);
      return kind;
    }
    if (curChar == 34) {
      nextStates.set(5);
      return kind;
    }
    if (curChar == 39) {
      nextStates.set(7);
      return kind;
    }
    if (curChar == 123) {
      kind = Math.min(kind, 8);
      return kind;
    }
    if (curChar == 42) {
      kind = Math.min(kind, 3);
      return kind;
    }
    if (curChar == 41) {
      kind = Math.min(kind, 7);
      return kind;
    }
    if (curChar == 125) {
      kind = Math.min(kind, 9);
      return kind;
    }
    if (curChar == 43) {
      kind = Math.min(kind, 4);
      return kind;
    }
    if (curChar == 91) {
      kind = Math.min(kind, 10);
      return kind;
    }
    // Example for 45: the checks from here set states 804, 389, 364, 115, 678, 426, 750, 395 and
    // 827 and record kind 2 before the return on 45 further down, so a lone 45 is kind 2 unless a
    // following code point extends one of those paths.
    if (curChar == 46) {
      kind = Math.min(kind, 16);
    } else if (curChar == 45) {
      nextStates.set(804);
    }
    if (curChar == 45) {
      nextStates.set(389);
    } else if (curChar == 47) {
      nextStates.set(474);
    } else if (curChar == 62) {
      kind = Math.min(kind, 22);
    }
    if (curChar == 62) {
      nextStates.set(197);
      return kind;
    }
    // 47 records kind 1 here and, together with the neighbouring checks, activates 474, 650 and
    // 167. A second 47 moves 474 to 15 and 167 to 33 with kind 60; 42 instead makes 650 return
    // kind 61, whose newLexicalStates entry is BLOCK_COMMENT_STATE.
    if (curChar == 47) {
      kind = Math.min(kind, 1);
    }
    if (curChar == 45) {
      kind = Math.min(kind, 2);
    }
    // 46 records kind 16 and activates 208, 107 and 495 before returning; each of those needs a
    // 48–57 code point next, after which 495 accepts kind 38.
    if (curChar == 46) {
      nextStates.set(208);
    } else if (curChar == 33) {
      kind = Math.min(kind, 28);
    }
    // 33 gives kind 28 and activates 412, which accepts kind 27 on 61; 61 works the same way with
    // kind 25 and state 94, which accepts 26 on a second 61.
    if (curChar == 33) {
      nextStates.set(412);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(364);
    } else if (curChar == 61) {
      nextStates.set(94);
    }
    if (curChar == 61) {
      kind = Math.min(kind, 25);
      return kind;
    }
    // Example for 48: the checks from here set 115, 27, 43, 251, 42, 21, 17 and 45; states 115 and
    // 17 report 36 and 51, and Math.min keeps 36.
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(115);
      kind = Math.min(kind, 36);
    }
    if (curChar == 45) {
      nextStates.set(115);
    }
    if (curChar == 45) {
      nextStates.set(678);
    }
    if (curChar == 46) {
      nextStates.set(107);
    }
    if (curChar == 46) {
      nextStates.set(495);
      return kind;
    }
    // 60 gives kind 21 and activates 79, which accepts kind 23 on 61.
    if (curChar == 60) {
      nextStates.set(79);
    }
    if (curChar == 60) {
      kind = Math.min(kind, 21);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(426);
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(27);
    }
    if (curChar == 45) {
      nextStates.set(750);
    } else if (curChar == 35) {
      kind = Math.min(kind, 20);
    }
    if (curChar == 47) {
      nextStates.set(650);
    }
    if (curChar == 47) {
      nextStates.set(167);
      return kind;
    }
    // 38 gives kind 19 and activates 124, which accepts kind 30 on a second 38. By contrast 124
    // earlier only activates 616, so a lone 124 records no kind and is reported invalid, while two
    // 124 code points give kind 29.
    if (curChar == 38) {
      nextStates.set(124);
    }
    if (curChar == 38) {
      kind = Math.min(kind, 19);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(43);
    }
    if (curChar == 48) {
      nextStates.set(251);
    }
    if (curChar == 45) {
      nextStates.set(395);
    }
    if (curChar == 45) {
      nextStates.set(827);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(42);
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(21);
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(17);
      kind = Math.min(kind, 51);
    }
    // 36 is inside the range tested just before, so it already has kind 51 and state 17; this
    // check adds state 46 and returns.
    if (curChar == 36) {
      nextStates.set(46);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(45);
    }
    return kind;
  }

  /**
   * Loops on identifier-range code points accepting 51; 91 leads to 543, 46 back to 25 and 92 to
   * 509.
   */
  static int NFA_COMPOSITE_MAPLANG_50(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 91) {
      nextStates.set(543);
      return kind;
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(50);
      kind = Math.min(kind, 51);
      return kind;
    }
    if (curChar == 92) {
      nextStates.set(509);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(25);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_51(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(51);
      return kind;
    }
    if (curChar == 68 || curChar == 100) {
      kind = Math.min(kind, 39);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_52(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 92) {
      nextStates.set(233);
      return kind;
    }
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(17);
      kind = Math.min(kind, 51);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_53(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(389);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(43);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_54(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 46) {
      nextStates.set(208);
      return kind;
    }
    if (curChar == 45) {
      nextStates.set(389);
    }
    if (curChar == 45) {
      nextStates.set(364);
    }
    if (curChar == 45) {
      nextStates.set(426);
      return kind;
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(27);
    }
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(43);
    }
    return kind;
  }

  static int NFA_COMPOSITE_MAPLANG_55(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar == 45) {
      nextStates.set(750);
      return kind;
    }
    if (curChar == 46) {
      nextStates.set(107);
    }
    return kind;
  }

  /**
   * The single-test functions from here each check one code point or range and either set one
   * successor state, return a fixed kind, or both.
   */
  static int NFA_MAPLANG_56(int curChar, BitSet nextStates) {
    if (curChar == 46)
      return 16;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_57(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(177);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_60(int curChar, BitSet nextStates) {
    if (curChar == 43 || curChar == 45)
      nextStates.set(560);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_65(int curChar, BitSet nextStates) {
    if (curChar == 93)
      return 11;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_70(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(297);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_75(int curChar, BitSet nextStates) {
    if (curChar == 124)
      nextStates.set(616);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_79(int curChar, BitSet nextStates) {
    if (curChar == 61)
      return 23;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_94(int curChar, BitSet nextStates) {
    if (curChar == 61)
      return 26;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_97(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(389);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_106(int curChar, BitSet nextStates) {
    if (curChar == 32)
      return 55;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_107(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(31);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_114(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(210);
    return Integer.MAX_VALUE;
  }

  /**
   * Accepts kind 36 on each 48–57 code point and loops; the start state enters it on 48–57 or on
   * 45, so 45 followed by 48–57 code points also ends as kind 36 at index 1 and beyond.
   */
  static int NFA_MAPLANG_115(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(115);
      return 36;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_119(int curChar, BitSet nextStates) {
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122))))
      nextStates.set(0);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_122(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(522);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_123(int curChar, BitSet nextStates) {
    if (curChar == 93)
      nextStates.set(591);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_124(int curChar, BitSet nextStates) {
    if (curChar == 38)
      return 30;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_126(int curChar, BitSet nextStates) {
    if (curChar == 34)
      nextStates.set(5);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_127(int curChar, BitSet nextStates) {
    if (curChar == 39)
      nextStates.set(7);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_143(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(483);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_152(int curChar, BitSet nextStates) {
    if (curChar == 43)
      return 4;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_153(int curChar, BitSet nextStates) {
    if (curChar == 36)
      nextStates.set(46);
    return Integer.MAX_VALUE;
  }

  /**
   * Example: 47, 47, 97, 10 records kind 1 at index 0, kind 60 at indices 1 and 2, and kind 59 at
   * index 3, where state 15's 59 beats state 33's 60.
   */
  static int NFA_MAPLANG_167(int curChar, BitSet nextStates) {
    if (curChar == 47) {
      nextStates.set(33);
      return 60;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_177(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(16);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_185(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(267);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_186(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(426);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_190(int curChar, BitSet nextStates) {
    if (curChar == 47)
      nextStates.set(650);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_197(int curChar, BitSet nextStates) {
    if (curChar == 61)
      return 24;
    return Integer.MAX_VALUE;
  }

  /**
   * Sorted pairs of lower and upper bounds read by NFA_MAPLANG_198 through binary search; pair i
   * sits at elements 2i and 2i+1.
   */
  private static int[] NFA_MOVES_MAPLANG_198 = NFA_MOVES_MAPLANG_198_init();

  private static int[] NFA_MOVES_MAPLANG_198_init() {
    int[] result = new int[16];
    result[0] = 39;
    result[1] = 39;
    result[2] = 47;
    result[3] = 47;
    result[4] = 92;
    result[5] = 92;
    result[6] = 98;
    result[7] = 98;
    result[8] = 102;
    result[9] = 102;
    result[10] = 110;
    result[11] = 110;
    result[12] = 114;
    result[13] = 114;
    result[14] = 116;
    result[15] = 116;
    return result;
  }

  /**
   * Accepts curChar when it equals an element (temp ≥ 0) or lies strictly inside a pair: a miss
   * returns -(insertion point) - 1, which is even exactly when the insertion point is odd, that
   * is, between elements 2i and 2i+1. Example: a value above element 5 and below element 6 has
   * insertion point 6 and temp -7, which is odd, so no state is set. On success the escaped code
   * point returns to state 7.
   */
  static int NFA_MAPLANG_198(int curChar, BitSet nextStates) {
    int temp;
    if ((temp = Arrays.binarySearch(NFA_MOVES_MAPLANG_198, curChar)) >= 0 || (temp % 2 == 0))
      nextStates.set(7);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_201(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(507);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_208(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(51);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_210(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(254);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_212(int curChar, BitSet nextStates) {
    if (curChar == 34)
      return 49;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_233(int curChar, BitSet nextStates) {
    if (curChar == 117)
      nextStates.set(513);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_234(int curChar, BitSet nextStates) {
    if (curChar == 60)
      nextStates.set(79);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_235(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(523);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_240(int curChar, BitSet nextStates) {
    if (curChar != 70 && curChar != 102)
      return Integer.MAX_VALUE;
    return 40;
  }

  static int NFA_MAPLANG_248(int curChar, BitSet nextStates) {
    if (curChar == 91)
      return 10;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_249(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(4);
    return Integer.MAX_VALUE;
  }

  /**
   * Accepts kind 41 on 88 or 120 and continues in 24; it is activated by 48 in the start state and
   * in state 24.
   */
  static int NFA_MAPLANG_251(int curChar, BitSet nextStates) {
    if (curChar != 88 && curChar != 120)
      return Integer.MAX_VALUE;
    nextStates.set(24);
    return 41;
  }

  static int NFA_MAPLANG_253(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(442);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_254(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(379);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_255(int curChar, BitSet nextStates) {
    if (curChar == 117)
      nextStates.set(114);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_256(int curChar, BitSet nextStates) {
    if (curChar == 69 || curChar == 101)
      nextStates.set(8);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_259(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(364);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_263(int curChar, BitSet nextStates) {
    if (curChar == 43 || curChar == 45)
      nextStates.set(645);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_267(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(487);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_268(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(235);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_269(int curChar, BitSet nextStates) {
    if (curChar == 93) {
      nextStates.set(19);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_286(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(0);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_296(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(253);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_297(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(48);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_299(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(395);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_312(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(585);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_313(int curChar, BitSet nextStates) {
    if (curChar == 62)
      return 22;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_318(int curChar, BitSet nextStates) {
    if (curChar == 48)
      nextStates.set(826);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_319(int curChar, BitSet nextStates) {
    if (curChar == 61)
      nextStates.set(94);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_321(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(249);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_322(int curChar, BitSet nextStates) {
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 38 || curChar >= 40 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
      nextStates.set(7);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_339(int curChar, BitSet nextStates) {
    if (curChar == 33)
      nextStates.set(412);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_346(int curChar, BitSet nextStates) {
    if (curChar == 42)
      return 3;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_347(int curChar, BitSet nextStates) {
    if (curChar != 68 && curChar != 100)
      return Integer.MAX_VALUE;
    return 39;
  }

  static int NFA_MAPLANG_352(int curChar, BitSet nextStates) {
    if (curChar == 10)
      return 60;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_353(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(476);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_354(int curChar, BitSet nextStates) {
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(17);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_359(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(36);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_364(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(208);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_365(int curChar, BitSet nextStates) {
    if (curChar == 13)
      return 57;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_367(int curChar, BitSet nextStates) {
    if (curChar == 13)
      nextStates.set(352);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_370(int curChar, BitSet nextStates) {
    if (curChar == 10)
      return 58;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_371(int curChar, BitSet nextStates) {
    if (curChar == 44)
      return 13;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_379(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102))) {
      nextStates.set(46);
      return 50;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_381(int curChar, BitSet nextStates) {
    if (curChar != 68 && curChar != 100)
      return Integer.MAX_VALUE;
    return 39;
  }

  static int NFA_MAPLANG_388(int curChar, BitSet nextStates) {
    if (curChar != 68 && curChar != 100)
      return Integer.MAX_VALUE;
    return 39;
  }

  static int NFA_MAPLANG_389(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(43);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_395(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(42);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_396(int curChar, BitSet nextStates) {
    if (curChar == 41)
      return 7;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_402(int curChar, BitSet nextStates) {
    if (curChar == 47)
      nextStates.set(474);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_407(int curChar, BitSet nextStates) {
    if (curChar == 40)
      return 6;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_412(int curChar, BitSet nextStates) {
    if (curChar == 61)
      return 27;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_419(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(419);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_420(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(255);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_426(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(27);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_430(int curChar, BitSet nextStates) {
    if (curChar == 117)
      nextStates.set(185);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_440(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102))) {
      nextStates.set(24);
      return 41;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_442(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102))) {
      nextStates.set(17);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_444(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(444);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_451(int curChar, BitSet nextStates) {
    if (curChar == 58)
      return 12;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_455(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(25);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_460(int curChar, BitSet nextStates) {
    if (curChar == 93) {
      nextStates.set(39);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_473(int curChar, BitSet nextStates) {
    if (curChar >= 0 && (curChar <= 9 || curChar == 11 || curChar >= 14
        && (curChar <= 33 || curChar >= 35 && (curChar <= 91 || curChar >= 93 && curChar <= 1114111))))
      nextStates.set(5);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_474(int curChar, BitSet nextStates) {
    if (curChar == 47)
      nextStates.set(15);
    return Integer.MAX_VALUE;
  }

  /**
   * Same pair layout as NFA_MOVES_MAPLANG_198, searched by NFA_MAPLANG_476.
   */
  private static int[] NFA_MOVES_MAPLANG_476 = NFA_MOVES_MAPLANG_476_init();
  /**
   * Function per MAPLANG NFA state, indexed by state number and filled by the static block;
   * unregistered slots are null.
   */
  private static ToIntBiFunction<Integer, BitSet>[] NFA_FUNCTIONS_MAPLANG;

  private static int[] NFA_MOVES_MAPLANG_476_init() {
    int[] result = new int[16];
    result[0] = 34;
    result[1] = 34;
    result[2] = 47;
    result[3] = 47;
    result[4] = 92;
    result[5] = 92;
    result[6] = 98;
    result[7] = 98;
    result[8] = 102;
    result[9] = 102;
    result[10] = 110;
    result[11] = 110;
    result[12] = 114;
    result[13] = 114;
    result[14] = 116;
    result[15] = 116;
    return result;
  }

  /**
   * Same range test as NFA_MAPLANG_198, but a hit returns to state 5, so an escape inside a run
   * opened by 34 continues that run.
   */
  static int NFA_MAPLANG_476(int curChar, BitSet nextStates) {
    int temp;
    if ((temp = Arrays.binarySearch(NFA_MOVES_MAPLANG_476, curChar)) >= 0 || (temp % 2 == 0))
      nextStates.set(5);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_478(int curChar, BitSet nextStates) {
    if (curChar == 47)
      nextStates.set(167);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_483(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(483);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_487(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(286);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_490(int curChar, BitSet nextStates) {
    if (curChar == 125)
      return 9;
    return Integer.MAX_VALUE;
  }

  /**
   * Accepts kind 38 on each 48–57 code point and loops; it is reached after 46 from the start
   * state or through 804, so 45, 46 and then 48–57 code points also end as kind 38.
   */
  static int NFA_MAPLANG_495(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(495);
      return 38;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_502(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(9);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_506(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(233);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_507(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(2);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_509(int curChar, BitSet nextStates) {
    if (curChar == 117)
      nextStates.set(760);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_513(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(296);
    return Integer.MAX_VALUE;
  }

  private static int[] NFA_MOVES_MAPLANG_515_init() {
    int[] result = new int[16];
    result[0] = 39;
    result[1] = 39;
    result[2] = 47;
    result[3] = 47;
    result[4] = 92;
    result[5] = 92;
    result[6] = 98;
    result[7] = 98;
    result[8] = 102;
    result[9] = 102;
    result[10] = 110;
    result[11] = 110;
    result[12] = 114;
    result[13] = 114;
    result[14] = 116;
    result[15] = 116;
    return result;
  }

  static int NFA_MAPLANG_522(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(522);
      return 38;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_523(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102))) {
      nextStates.set(50);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_529(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(198);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_534(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(29);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_537(int curChar, BitSet nextStates) {
    if (curChar == 38)
      return 19;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_539(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(804);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_543(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(12);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_546(int curChar, BitSet nextStates) {
    if (curChar == 45)
      return 2;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_550(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(550);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_552(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(115);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_560(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57) {
      nextStates.set(28);
      return 39;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_567(int curChar, BitSet nextStates) {
    if (curChar != 76 && curChar != 108)
      return Integer.MAX_VALUE;
    return 37;
  }

  static int NFA_MAPLANG_572(int curChar, BitSet nextStates) {
    if (curChar == 35)
      return 20;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_581(int curChar, BitSet nextStates) {
    if (curChar == 48)
      nextStates.set(251);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_585(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(30);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_591(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(736);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_600(int curChar, BitSet nextStates) {
    if (curChar == 69 || curChar == 101)
      nextStates.set(1);
    return Integer.MAX_VALUE;
  }

  private static int[] NFA_MOVES_MAPLANG_602_init() {
    int[] result = new int[16];
    result[0] = 34;
    result[1] = 34;
    result[2] = 47;
    result[3] = 47;
    result[4] = 92;
    result[5] = 92;
    result[6] = 98;
    result[7] = 98;
    result[8] = 102;
    result[9] = 102;
    result[10] = 110;
    result[11] = 110;
    result[12] = 114;
    result[13] = 114;
    result[14] = 116;
    result[15] = 116;
    return result;
  }

  static int NFA_MAPLANG_608(int curChar, BitSet nextStates) {
    if (curChar == 39)
      return 49;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_610(int curChar, BitSet nextStates) {
    if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && (curChar <= 12 || curChar >= 14 && curChar <= 1114111))) {
      nextStates.set(33);
      return 60;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_616(int curChar, BitSet nextStates) {
    if (curChar == 124)
      return 29;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_620(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(660);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_641(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(543);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_645(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(645);
    return Integer.MAX_VALUE;
  }

  /**
   * Accepts kind 61 on 42; the start state activates it on 47.
   */
  static int NFA_MAPLANG_650(int curChar, BitSet nextStates) {
    if (curChar == 42)
      return 61;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_654(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(678);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_655(int curChar, BitSet nextStates) {
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(46);
      return 50;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_657(int curChar, BitSet nextStates) {
    if (curChar == 91)
      nextStates.set(359);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_659(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(430);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_660(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(20);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_667(int curChar, BitSet nextStates) {
    if (curChar == 123)
      return 8;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_669(int curChar, BitSet nextStates) {
    if (curChar == 43 || curChar == 45)
      nextStates.set(534);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_678(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(21);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_688(int curChar, BitSet nextStates) {
    if (curChar == 37)
      return 5;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_694(int curChar, BitSet nextStates) {
    if (curChar == 69 || curChar == 101)
      nextStates.set(47);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_695(int curChar, BitSet nextStates) {
    if (curChar == 59)
      return 17;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_713(int curChar, BitSet nextStates) {
    if (curChar != 70 && curChar != 102)
      return Integer.MAX_VALUE;
    return 40;
  }

  static int NFA_MAPLANG_718(int curChar, BitSet nextStates) {
    if (curChar >= 35 && (curChar <= 36 || curChar >= 48 && (curChar <= 57
        || curChar >= 64 && (curChar <= 90 || curChar == 95 || curChar >= 97 && curChar <= 122)))) {
      nextStates.set(50);
      return 51;
    }
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_719(int curChar, BitSet nextStates) {
    if (curChar == 10)
      return 59;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_720(int curChar, BitSet nextStates) {
    if (curChar == 61)
      return 25;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_725(int curChar, BitSet nextStates) {
    if (curChar == 47)
      return 1;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_736(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(34);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_739(int curChar, BitSet nextStates) {
    if (curChar == 92)
      nextStates.set(509);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_740(int curChar, BitSet nextStates) {
    if (curChar == 9)
      return 56;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_743(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(550);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_750(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(107);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_756(int curChar, BitSet nextStates) {
    if (curChar >= 0 && (curChar <= 9 || curChar >= 11 && curChar <= 1114111))
      nextStates.set(15);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_759(int curChar, BitSet nextStates) {
    if (curChar == 38)
      nextStates.set(124);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_760(int curChar, BitSet nextStates) {
    if (curChar >= 48 && (curChar <= 57 || curChar >= 65 && (curChar <= 70 || curChar >= 97 && curChar <= 102)))
      nextStates.set(268);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_763(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(827);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_766(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(444);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_785(int curChar, BitSet nextStates) {
    if (curChar == 33)
      return 28;
    return Integer.MAX_VALUE;
  }

  /**
   * Takes 46 after a leading 45 into 495, so 45, 46 and then 48–57 code points accept kind 38.
   */
  static int NFA_MAPLANG_804(int curChar, BitSet nextStates) {
    if (curChar == 46)
      nextStates.set(495);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_808(int curChar, BitSet nextStates) {
    if (curChar == 45)
      nextStates.set(750);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_813(int curChar, BitSet nextStates) {
    if (curChar != 10 && curChar != 13)
      return Integer.MAX_VALUE;
    return 60;
  }

  static int NFA_MAPLANG_814(int curChar, BitSet nextStates) {
    if (curChar == 60)
      return 21;
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_822(int curChar, BitSet nextStates) {
    if (curChar == 62)
      nextStates.set(197);
    return Integer.MAX_VALUE;
  }

  static int NFA_MAPLANG_826(int curChar, BitSet nextStates) {
    if (curChar == 88 || curChar == 120)
      nextStates.set(419);
    return Integer.MAX_VALUE;
  }

  /**
   * Takes a 48–57 code point after a leading 45 into state 45, whose path can end with 70 or 102
   * as kind 40 or continue into an exponent.
   */
  static int NFA_MAPLANG_827(int curChar, BitSet nextStates) {
    if (curChar >= 48 && curChar <= 57)
      nextStates.set(45);
    return Integer.MAX_VALUE;
  }

  /**
   * Fills 829 slots: indices 0–55 hold the composite functions and higher indices a sparse set of
   * single-test functions. Any state number a function sets needs an entry here, since moveNfa
   * calls the function at every set bit.
   */
  private static void NFA_FUNCTIONS_MAPLANG_init() {
    NFA_FUNCTIONS_MAPLANG = new ToIntBiFunction[829];
    NFA_FUNCTIONS_MAPLANG[0] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_0;
    NFA_FUNCTIONS_MAPLANG[1] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_1;
    NFA_FUNCTIONS_MAPLANG[2] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_2;
    NFA_FUNCTIONS_MAPLANG[3] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_3;
    NFA_FUNCTIONS_MAPLANG[4] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_4;
    NFA_FUNCTIONS_MAPLANG[5] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_5;
    NFA_FUNCTIONS_MAPLANG[6] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_6;
    NFA_FUNCTIONS_MAPLANG[7] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_7;
    NFA_FUNCTIONS_MAPLANG[8] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_8;
    NFA_FUNCTIONS_MAPLANG[9] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_9;
    NFA_FUNCTIONS_MAPLANG[10] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_10;
    NFA_FUNCTIONS_MAPLANG[11] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_11;
    NFA_FUNCTIONS_MAPLANG[12] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_12;
    NFA_FUNCTIONS_MAPLANG[13] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_13;
    NFA_FUNCTIONS_MAPLANG[14] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_14;
    NFA_FUNCTIONS_MAPLANG[15] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_15;
    NFA_FUNCTIONS_MAPLANG[16] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_16;
    NFA_FUNCTIONS_MAPLANG[17] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_17;
    NFA_FUNCTIONS_MAPLANG[18] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_18;
    NFA_FUNCTIONS_MAPLANG[19] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_19;
    NFA_FUNCTIONS_MAPLANG[20] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_20;
    NFA_FUNCTIONS_MAPLANG[21] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_21;
    NFA_FUNCTIONS_MAPLANG[22] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_22;
    NFA_FUNCTIONS_MAPLANG[23] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_23;
    NFA_FUNCTIONS_MAPLANG[24] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_24;
    NFA_FUNCTIONS_MAPLANG[25] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_25;
    NFA_FUNCTIONS_MAPLANG[26] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_26;
    NFA_FUNCTIONS_MAPLANG[27] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_27;
    NFA_FUNCTIONS_MAPLANG[28] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_28;
    NFA_FUNCTIONS_MAPLANG[29] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_29;
    NFA_FUNCTIONS_MAPLANG[30] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_30;
    NFA_FUNCTIONS_MAPLANG[31] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_31;
    NFA_FUNCTIONS_MAPLANG[32] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_32;
    NFA_FUNCTIONS_MAPLANG[33] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_33;
    NFA_FUNCTIONS_MAPLANG[34] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_34;
    NFA_FUNCTIONS_MAPLANG[35] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_35;
    NFA_FUNCTIONS_MAPLANG[36] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_36;
    NFA_FUNCTIONS_MAPLANG[37] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_37;
    NFA_FUNCTIONS_MAPLANG[38] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_38;
    NFA_FUNCTIONS_MAPLANG[39] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_39;
    NFA_FUNCTIONS_MAPLANG[40] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_40;
    NFA_FUNCTIONS_MAPLANG[41] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_41;
    NFA_FUNCTIONS_MAPLANG[42] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_42;
    NFA_FUNCTIONS_MAPLANG[43] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_43;
    NFA_FUNCTIONS_MAPLANG[44] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_44;
    NFA_FUNCTIONS_MAPLANG[45] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_45;
    NFA_FUNCTIONS_MAPLANG[46] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_46;
    NFA_FUNCTIONS_MAPLANG[47] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_47;
    NFA_FUNCTIONS_MAPLANG[48] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_48;
    NFA_FUNCTIONS_MAPLANG[49] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_49;
    NFA_FUNCTIONS_MAPLANG[50] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_50;
    NFA_FUNCTIONS_MAPLANG[51] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_51;
    NFA_FUNCTIONS_MAPLANG[52] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_52;
    NFA_FUNCTIONS_MAPLANG[53] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_53;
    NFA_FUNCTIONS_MAPLANG[54] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_54;
    NFA_FUNCTIONS_MAPLANG[55] = ExprLangLexer::NFA_COMPOSITE_MAPLANG_55;
    NFA_FUNCTIONS_MAPLANG[56] = ExprLangLexer::NFA_MAPLANG_56;
    NFA_FUNCTIONS_MAPLANG[57] = ExprLangLexer::NFA_MAPLANG_57;
    NFA_FUNCTIONS_MAPLANG[60] = ExprLangLexer::NFA_MAPLANG_60;
    NFA_FUNCTIONS_MAPLANG[65] = ExprLangLexer::NFA_MAPLANG_65;
    NFA_FUNCTIONS_MAPLANG[70] = ExprLangLexer::NFA_MAPLANG_70;
    NFA_FUNCTIONS_MAPLANG[75] = ExprLangLexer::NFA_MAPLANG_75;
    NFA_FUNCTIONS_MAPLANG[79] = ExprLangLexer::NFA_MAPLANG_79;
    NFA_FUNCTIONS_MAPLANG[94] = ExprLangLexer::NFA_MAPLANG_94;
    NFA_FUNCTIONS_MAPLANG[97] = ExprLangLexer::NFA_MAPLANG_97;
    NFA_FUNCTIONS_MAPLANG[106] = ExprLangLexer::NFA_MAPLANG_106;
    NFA_FUNCTIONS_MAPLANG[107] = ExprLangLexer::NFA_MAPLANG_107;
    NFA_FUNCTIONS_MAPLANG[114] = ExprLangLexer::NFA_MAPLANG_114;
    NFA_FUNCTIONS_MAPLANG[115] = ExprLangLexer::NFA_MAPLANG_115;
    NFA_FUNCTIONS_MAPLANG[119] = ExprLangLexer::NFA_MAPLANG_119;
    NFA_FUNCTIONS_MAPLANG[122] = ExprLangLexer::NFA_MAPLANG_122;
    NFA_FUNCTIONS_MAPLANG[123] = ExprLangLexer::NFA_MAPLANG_123;
    NFA_FUNCTIONS_MAPLANG[124] = ExprLangLexer::NFA_MAPLANG_124;
    NFA_FUNCTIONS_MAPLANG[126] = ExprLangLexer::NFA_MAPLANG_126;
    NFA_FUNCTIONS_MAPLANG[127] = ExprLangLexer::NFA_MAPLANG_127;
    NFA_FUNCTIONS_MAPLANG[143] = ExprLangLexer::NFA_MAPLANG_143;
    NFA_FUNCTIONS_MAPLANG[152] = ExprLangLexer::NFA_MAPLANG_152;
    NFA_FUNCTIONS_MAPLANG[153] = ExprLangLexer::NFA_MAPLANG_153;
    NFA_FUNCTIONS_MAPLANG[167] = ExprLangLexer::NFA_MAPLANG_167;
    NFA_FUNCTIONS_MAPLANG[177] = ExprLangLexer::NFA_MAPLANG_177;
    NFA_FUNCTIONS_MAPLANG[185] = ExprLangLexer::NFA_MAPLANG_185;
    NFA_FUNCTIONS_MAPLANG[186] = ExprLangLexer::NFA_MAPLANG_186;
    NFA_FUNCTIONS_MAPLANG[190] = ExprLangLexer::NFA_MAPLANG_190;
    NFA_FUNCTIONS_MAPLANG[197] = ExprLangLexer::NFA_MAPLANG_197;
    NFA_FUNCTIONS_MAPLANG[198] = ExprLangLexer::NFA_MAPLANG_198;
    NFA_FUNCTIONS_MAPLANG[201] = ExprLangLexer::NFA_MAPLANG_201;
    NFA_FUNCTIONS_MAPLANG[208] = ExprLangLexer::NFA_MAPLANG_208;
    NFA_FUNCTIONS_MAPLANG[210] = ExprLangLexer::NFA_MAPLANG_210;
    NFA_FUNCTIONS_MAPLANG[212] = ExprLangLexer::NFA_MAPLANG_212;
    NFA_FUNCTIONS_MAPLANG[233] = ExprLangLexer::NFA_MAPLANG_233;
    NFA_FUNCTIONS_MAPLANG[234] = ExprLangLexer::NFA_MAPLANG_234;
    NFA_FUNCTIONS_MAPLANG[235] = ExprLangLexer::NFA_MAPLANG_235;
    NFA_FUNCTIONS_MAPLANG[240] = ExprLangLexer::NFA_MAPLANG_240;
    NFA_FUNCTIONS_MAPLANG[248] = ExprLangLexer::NFA_MAPLANG_248;
    NFA_FUNCTIONS_MAPLANG[249] = ExprLangLexer::NFA_MAPLANG_249;
    NFA_FUNCTIONS_MAPLANG[251] = ExprLangLexer::NFA_MAPLANG_251;
    NFA_FUNCTIONS_MAPLANG[253] = ExprLangLexer::NFA_MAPLANG_253;
    NFA_FUNCTIONS_MAPLANG[254] = ExprLangLexer::NFA_MAPLANG_254;
    NFA_FUNCTIONS_MAPLANG[255] = ExprLangLexer::NFA_MAPLANG_255;
    NFA_FUNCTIONS_MAPLANG[256] = ExprLangLexer::NFA_MAPLANG_256;
    NFA_FUNCTIONS_MAPLANG[259] = ExprLangLexer::NFA_MAPLANG_259;
    NFA_FUNCTIONS_MAPLANG[263] = ExprLangLexer::NFA_MAPLANG_263;
    NFA_FUNCTIONS_MAPLANG[267] = ExprLangLexer::NFA_MAPLANG_267;
    NFA_FUNCTIONS_MAPLANG[268] = ExprLangLexer::NFA_MAPLANG_268;
    NFA_FUNCTIONS_MAPLANG[269] = ExprLangLexer::NFA_MAPLANG_269;
    NFA_FUNCTIONS_MAPLANG[286] = ExprLangLexer::NFA_MAPLANG_286;
    NFA_FUNCTIONS_MAPLANG[296] = ExprLangLexer::NFA_MAPLANG_296;
    NFA_FUNCTIONS_MAPLANG[297] = ExprLangLexer::NFA_MAPLANG_297;
    NFA_FUNCTIONS_MAPLANG[299] = ExprLangLexer::NFA_MAPLANG_299;
    NFA_FUNCTIONS_MAPLANG[312] = ExprLangLexer::NFA_MAPLANG_312;
    NFA_FUNCTIONS_MAPLANG[313] = ExprLangLexer::NFA_MAPLANG_313;
    NFA_FUNCTIONS_MAPLANG[318] = ExprLangLexer::NFA_MAPLANG_318;
    NFA_FUNCTIONS_MAPLANG[319] = ExprLangLexer::NFA_MAPLANG_319;
    NFA_FUNCTIONS_MAPLANG[321] = ExprLangLexer::NFA_MAPLANG_321;
    NFA_FUNCTIONS_MAPLANG[322] = ExprLangLexer::NFA_MAPLANG_322;
    NFA_FUNCTIONS_MAPLANG[339] = ExprLangLexer::NFA_MAPLANG_339;
    NFA_FUNCTIONS_MAPLANG[346] = ExprLangLexer::NFA_MAPLANG_346;
    NFA_FUNCTIONS_MAPLANG[347] = ExprLangLexer::NFA_MAPLANG_347;
    NFA_FUNCTIONS_MAPLANG[352] = ExprLangLexer::NFA_MAPLANG_352;
    NFA_FUNCTIONS_MAPLANG[353] = ExprLangLexer::NFA_MAPLANG_353;
    NFA_FUNCTIONS_MAPLANG[354] = ExprLangLexer::NFA_MAPLANG_354;
    NFA_FUNCTIONS_MAPLANG[359] = ExprLangLexer::NFA_MAPLANG_359;
    NFA_FUNCTIONS_MAPLANG[364] = ExprLangLexer::NFA_MAPLANG_364;
    NFA_FUNCTIONS_MAPLANG[365] = ExprLangLexer::NFA_MAPLANG_365;
    NFA_FUNCTIONS_MAPLANG[367] = ExprLangLexer::NFA_MAPLANG_367;
    NFA_FUNCTIONS_MAPLANG[370] = ExprLangLexer::NFA_MAPLANG_370;
    NFA_FUNCTIONS_MAPLANG[371] = ExprLangLexer::NFA_MAPLANG_371;
    NFA_FUNCTIONS_MAPLANG[379] = ExprLangLexer::NFA_MAPLANG_379;
    NFA_FUNCTIONS_MAPLANG[381] = ExprLangLexer::NFA_MAPLANG_381;
    NFA_FUNCTIONS_MAPLANG[388] = ExprLangLexer::NFA_MAPLANG_388;
    NFA_FUNCTIONS_MAPLANG[389] = ExprLangLexer::NFA_MAPLANG_389;
    NFA_FUNCTIONS_MAPLANG[395] = ExprLangLexer::NFA_MAPLANG_395;
    NFA_FUNCTIONS_MAPLANG[396] = ExprLangLexer::NFA_MAPLANG_396;
    NFA_FUNCTIONS_MAPLANG[402] = ExprLangLexer::NFA_MAPLANG_402;
    NFA_FUNCTIONS_MAPLANG[407] = ExprLangLexer::NFA_MAPLANG_407;
    NFA_FUNCTIONS_MAPLANG[412] = ExprLangLexer::NFA_MAPLANG_412;
    NFA_FUNCTIONS_MAPLANG[419] = ExprLangLexer::NFA_MAPLANG_419;
    NFA_FUNCTIONS_MAPLANG[420] = ExprLangLexer::NFA_MAPLANG_420;
    NFA_FUNCTIONS_MAPLANG[426] = ExprLangLexer::NFA_MAPLANG_426;
    NFA_FUNCTIONS_MAPLANG[430] = ExprLangLexer::NFA_MAPLANG_430;
    NFA_FUNCTIONS_MAPLANG[440] = ExprLangLexer::NFA_MAPLANG_440;
    NFA_FUNCTIONS_MAPLANG[442] = ExprLangLexer::NFA_MAPLANG_442;
    NFA_FUNCTIONS_MAPLANG[444] = ExprLangLexer::NFA_MAPLANG_444;
    NFA_FUNCTIONS_MAPLANG[451] = ExprLangLexer::NFA_MAPLANG_451;
    NFA_FUNCTIONS_MAPLANG[455] = ExprLangLexer::NFA_MAPLANG_455;
    NFA_FUNCTIONS_MAPLANG[460] = ExprLangLexer::NFA_MAPLANG_460;
    NFA_FUNCTIONS_MAPLANG[473] = ExprLangLexer::NFA_MAPLANG_473;
    NFA_FUNCTIONS_MAPLANG[474] = ExprLangLexer::NFA_MAPLANG_474;
    NFA_FUNCTIONS_MAPLANG[476] = ExprLangLexer::NFA_MAPLANG_476;
    NFA_FUNCTIONS_MAPLANG[478] = ExprLangLexer::NFA_MAPLANG_478;
    NFA_FUNCTIONS_MAPLANG[483] = ExprLangLexer::NFA_MAPLANG_483;
    NFA_FUNCTIONS_MAPLANG[487] = ExprLangLexer::NFA_MAPLANG_487;
    NFA_FUNCTIONS_MAPLANG[490] = ExprLangLexer::NFA_MAPLANG_490;
    NFA_FUNCTIONS_MAPLANG[495] = ExprLangLexer::NFA_MAPLANG_495;
    NFA_FUNCTIONS_MAPLANG[502] = ExprLangLexer::NFA_MAPLANG_502;
    NFA_FUNCTIONS_MAPLANG[506] = ExprLangLexer::NFA_MAPLANG_506;
    NFA_FUNCTIONS_MAPLANG[507] = ExprLangLexer::NFA_MAPLANG_507;
    NFA_FUNCTIONS_MAPLANG[509] = ExprLangLexer::NFA_MAPLANG_509;
    NFA_FUNCTIONS_MAPLANG[513] = ExprLangLexer::NFA_MAPLANG_513;
    NFA_FUNCTIONS_MAPLANG[522] = ExprLangLexer::NFA_MAPLANG_522;
    NFA_FUNCTIONS_MAPLANG[523] = ExprLangLexer::NFA_MAPLANG_523;
    NFA_FUNCTIONS_MAPLANG[529] = ExprLangLexer::NFA_MAPLANG_529;
    NFA_FUNCTIONS_MAPLANG[534] = ExprLangLexer::NFA_MAPLANG_534;
    NFA_FUNCTIONS_MAPLANG[537] = ExprLangLexer::NFA_MAPLANG_537;
    NFA_FUNCTIONS_MAPLANG[539] = ExprLangLexer::NFA_MAPLANG_539;
    NFA_FUNCTIONS_MAPLANG[543] = ExprLangLexer::NFA_MAPLANG_543;
    NFA_FUNCTIONS_MAPLANG[546] = ExprLangLexer::NFA_MAPLANG_546;
    NFA_FUNCTIONS_MAPLANG[550] = ExprLangLexer::NFA_MAPLANG_550;
    NFA_FUNCTIONS_MAPLANG[552] = ExprLangLexer::NFA_MAPLANG_552;
    NFA_FUNCTIONS_MAPLANG[560] = ExprLangLexer::NFA_MAPLANG_560;
    NFA_FUNCTIONS_MAPLANG[567] = ExprLangLexer::NFA_MAPLANG_567;
    NFA_FUNCTIONS_MAPLANG[572] = ExprLangLexer::NFA_MAPLANG_572;
    NFA_FUNCTIONS_MAPLANG[581] = ExprLangLexer::NFA_MAPLANG_581;
    NFA_FUNCTIONS_MAPLANG[585] = ExprLangLexer::NFA_MAPLANG_585;
    NFA_FUNCTIONS_MAPLANG[591] = ExprLangLexer::NFA_MAPLANG_591;
    NFA_FUNCTIONS_MAPLANG[600] = ExprLangLexer::NFA_MAPLANG_600;
    NFA_FUNCTIONS_MAPLANG[608] = ExprLangLexer::NFA_MAPLANG_608;
    NFA_FUNCTIONS_MAPLANG[610] = ExprLangLexer::NFA_MAPLANG_610;
    NFA_FUNCTIONS_MAPLANG[616] = ExprLangLexer::NFA_MAPLANG_616;
    NFA_FUNCTIONS_MAPLANG[620] = ExprLangLexer::NFA_MAPLANG_620;
    NFA_FUNCTIONS_MAPLANG[641] = ExprLangLexer::NFA_MAPLANG_641;
    NFA_FUNCTIONS_MAPLANG[645] = ExprLangLexer::NFA_MAPLANG_645;
    NFA_FUNCTIONS_MAPLANG[650] = ExprLangLexer::NFA_MAPLANG_650;
    NFA_FUNCTIONS_MAPLANG[654] = ExprLangLexer::NFA_MAPLANG_654;
    NFA_FUNCTIONS_MAPLANG[655] = ExprLangLexer::NFA_MAPLANG_655;
    NFA_FUNCTIONS_MAPLANG[657] = ExprLangLexer::NFA_MAPLANG_657;
    NFA_FUNCTIONS_MAPLANG[659] = ExprLangLexer::NFA_MAPLANG_659;
    NFA_FUNCTIONS_MAPLANG[660] = ExprLangLexer::NFA_MAPLANG_660;
    NFA_FUNCTIONS_MAPLANG[667] = ExprLangLexer::NFA_MAPLANG_667;
    NFA_FUNCTIONS_MAPLANG[669] = ExprLangLexer::NFA_MAPLANG_669;
    NFA_FUNCTIONS_MAPLANG[678] = ExprLangLexer::NFA_MAPLANG_678;
    NFA_FUNCTIONS_MAPLANG[688] = ExprLangLexer::NFA_MAPLANG_688;
    NFA_FUNCTIONS_MAPLANG[694] = ExprLangLexer::NFA_MAPLANG_694;
    NFA_FUNCTIONS_MAPLANG[695] = ExprLangLexer::NFA_MAPLANG_695;
    NFA_FUNCTIONS_MAPLANG[713] = ExprLangLexer::NFA_MAPLANG_713;
    NFA_FUNCTIONS_MAPLANG[718] = ExprLangLexer::NFA_MAPLANG_718;
    NFA_FUNCTIONS_MAPLANG[719] = ExprLangLexer::NFA_MAPLANG_719;
    NFA_FUNCTIONS_MAPLANG[720] = ExprLangLexer::NFA_MAPLANG_720;
    NFA_FUNCTIONS_MAPLANG[725] = ExprLangLexer::NFA_MAPLANG_725;
    NFA_FUNCTIONS_MAPLANG[736] = ExprLangLexer::NFA_MAPLANG_736;
    NFA_FUNCTIONS_MAPLANG[739] = ExprLangLexer::NFA_MAPLANG_739;
    NFA_FUNCTIONS_MAPLANG[740] = ExprLangLexer::NFA_MAPLANG_740;
    NFA_FUNCTIONS_MAPLANG[743] = ExprLangLexer::NFA_MAPLANG_743;
    NFA_FUNCTIONS_MAPLANG[750] = ExprLangLexer::NFA_MAPLANG_750;
    NFA_FUNCTIONS_MAPLANG[756] = ExprLangLexer::NFA_MAPLANG_756;
    NFA_FUNCTIONS_MAPLANG[759] = ExprLangLexer::NFA_MAPLANG_759;
    NFA_FUNCTIONS_MAPLANG[760] = ExprLangLexer::NFA_MAPLANG_760;
    NFA_FUNCTIONS_MAPLANG[763] = ExprLangLexer::NFA_MAPLANG_763;
    NFA_FUNCTIONS_MAPLANG[766] = ExprLangLexer::NFA_MAPLANG_766;
    NFA_FUNCTIONS_MAPLANG[785] = ExprLangLexer::NFA_MAPLANG_785;
    NFA_FUNCTIONS_MAPLANG[804] = ExprLangLexer::NFA_MAPLANG_804;
    NFA_FUNCTIONS_MAPLANG[808] = ExprLangLexer::NFA_MAPLANG_808;
    NFA_FUNCTIONS_MAPLANG[813] = ExprLangLexer::NFA_MAPLANG_813;
    NFA_FUNCTIONS_MAPLANG[814] = ExprLangLexer::NFA_MAPLANG_814;
    NFA_FUNCTIONS_MAPLANG[822] = ExprLangLexer::NFA_MAPLANG_822;
    NFA_FUNCTIONS_MAPLANG[826] = ExprLangLexer::NFA_MAPLANG_826;
    NFA_FUNCTIONS_MAPLANG[827] = ExprLangLexer::NFA_MAPLANG_827;
  }

  /**
   * Runs the MAPLANG NFA from state 49 over the code point already in curChar and as many more as
   * keep some state alive. Every active state's function gets the code point; the smallest kind
   * returned at a step is recorded with that step's index, so a later step overrides an earlier
   * one (longest match) and a tie within one step goes to the smaller kind. On return, charsRead
   * counts consumed code points and matchedKind and matchedPos hold the best match, or
   * Integer.MAX_VALUE if there is none.
   */
  private final void moveNfa_MAPLANG() {
    charsRead = 0;
    kind = Integer.MAX_VALUE;

    do {
      currentStates.clear();
      // Step 0 uses the curChar that nextToken took from beginToken; later steps read a new code
      // point.
      if (charsRead == 0) {
        currentStates.set(49);
      } else {
        currentStates.or(this.nextStates);

        int retval = input_stream.readChar();

        // End of input in the middle of a scan: returning before charsRead++ keeps the failed read
        // out of the count that nextToken uses for its backup.
        if (retval < 0) {
          return;
        }
        this.curChar = retval;
      }

      // Cleared before the functions run so it holds only this step's successors; the loop test
      // then ends the scan when no function set any state.
      nextStates.clear();

      for (int nextActive = currentStates.nextSetBit(0); nextActive != -1; nextActive = currentStates.nextSetBit(nextActive + 1)) {

        ToIntBiFunction<Integer, BitSet> func = NFA_FUNCTIONS_MAPLANG[nextActive];

        int returnedKind = func.applyAsInt(curChar, nextStates);

        // Each function returns Integer.MAX_VALUE when it accepts nothing, so min keeps the
        // smallest real kind. Example: at 48 from the start state, 36 and 51 are returned and 36
        // is kept.
        this.kind = Math.min(returnedKind, this.kind);
      }

      // Overwrites any earlier match, so the latest step that accepted anything wins; kind is
      // reset so the next step starts its minimum fresh.
      if (this.kind != Integer.MAX_VALUE) {
        this.matchedKind = this.kind;
        this.matchedPos = charsRead;
        this.kind = Integer.MAX_VALUE;
      }

      // Counted after the step, so when the loop ends normally charsRead includes the code point
      // whose step produced no successors. Example: 48 then 32: step 0 records kind 36, step 1
      // reads 32 and sets nothing, charsRead ends at 2, and nextToken backs up 2 - 0 - 1 = 1.
      this.charsRead++;

    } while (!nextStates.isEmpty());

  }

  /**
   * Start state of BLOCK_COMMENT_STATE: every code point from 0 to 1114111, the top of the Unicode
   * range, is accepted as kind 63, and 42 also activates state 1. Example: 42 then 47 records 63
   * at index 0 and 62 at index 1; 42 followed by anything else stops with kind 63, and the extra
   * code point is backed up.
   */
  static int NFA_COMPOSITE_BLOCK_COMMENT_STATE_0(int curChar, BitSet nextStates) {
    int kind = Integer.MAX_VALUE;
    if (curChar >= 0 && curChar <= 1114111) {
      kind = Math.min(kind, 63);
    }
    if (curChar == 42) {
      nextStates.set(1);
    }
    return kind;
  }

  /**
   * Accepts kind 62 on 47; newLexicalStates maps 62 to MAPLANG, so this two-code-point match ends
   * BLOCK_COMMENT_STATE when kind 62 is in tokenSet or skipSet.
   */
  static int NFA_BLOCK_COMMENT_STATE_1(int curChar, BitSet nextStates) {
    if (curChar == 47)
      return 62;
    return Integer.MAX_VALUE;
  }

  static int NFA_BLOCK_COMMENT_STATE_2(int curChar, BitSet nextStates) {
    if (curChar >= 0 && curChar <= 1114111)
      return 63;
    return Integer.MAX_VALUE;
  }

  static int NFA_BLOCK_COMMENT_STATE_4(int curChar, BitSet nextStates) {
    if (curChar == 42)
      nextStates.set(1);
    return Integer.MAX_VALUE;
  }

  /**
   * Indexed by state number and sized 7 by its init method; the static block fills it at class
   * initialization.
   */
  private static ToIntBiFunction<Integer, BitSet>[] NFA_FUNCTIONS_BLOCK_COMMENT_STATE;

  static {
    // Runs once at class initialization, after the NFA_MOVES arrays declared earlier have been
    // filled, so both function tables are complete before the first nextToken call.
    NFA_FUNCTIONS_MAPLANG_init();
    NFA_FUNCTIONS_BLOCK_COMMENT_STATE_init();
  }

  /**
   * Registers the functions by state index; state 0 is the start state used by
   * moveNfa_BLOCK_COMMENT_STATE.
   */
  @SuppressWarnings("unchecked")
  private static void NFA_FUNCTIONS_BLOCK_COMMENT_STATE_init() {

    NFA_FUNCTIONS_BLOCK_COMMENT_STATE = new ToIntBiFunction[7];
    NFA_FUNCTIONS_BLOCK_COMMENT_STATE[0] = ExprLangLexer::NFA_COMPOSITE_BLOCK_COMMENT_STATE_0;
    NFA_FUNCTIONS_BLOCK_COMMENT_STATE[1] = ExprLangLexer::NFA_BLOCK_COMMENT_STATE_1;
    NFA_FUNCTIONS_BLOCK_COMMENT_STATE[2] = ExprLangLexer::NFA_BLOCK_COMMENT_STATE_2;
    NFA_FUNCTIONS_BLOCK_COMMENT_STATE[4] = ExprLangLexer::NFA_BLOCK_COMMENT_STATE_4;
  }

  /**
   * Same loop as moveNfa_MAPLANG with start state 0 and the BLOCK_COMMENT_STATE table; it shares
   * the same fields, so only one of the two runs at a time on an instance.
   */
  private final void moveNfa_BLOCK_COMMENT_STATE() {
    charsRead = 0;
    kind = Integer.MAX_VALUE;

    do {
      currentStates.clear();
      if (charsRead == 0) {
        currentStates.set(0);
      } else {
        currentStates.or(this.nextStates);

        int retval = input_stream.readChar();

        if (retval < 0) {
          return;
        }
        this.curChar = retval;
      }

      nextStates.clear();

      for (int nextActive = currentStates.nextSetBit(0); nextActive != -1; nextActive = currentStates.nextSetBit(nextActive + 1)) {

        ToIntBiFunction<Integer, BitSet> func = NFA_FUNCTIONS_BLOCK_COMMENT_STATE[nextActive];

        int returnedKind = func.applyAsInt(curChar, nextStates);

        this.kind = Math.min(returnedKind, this.kind);
      }

      if (this.kind != Integer.MAX_VALUE) {
        this.matchedKind = this.kind;
        this.matchedPos = charsRead;
        this.kind = Integer.MAX_VALUE;
      }

      this.charsRead++;

    } while (!nextStates.isEmpty());

  }
}
