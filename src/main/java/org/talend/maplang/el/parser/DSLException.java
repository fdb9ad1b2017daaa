package org.talend.maplang.el.parser;

import org.talend.maplang.el.parser.model.ELNode;

/**
 * Exception for all DSL expressions errors. It manages 3 severity levels :
 * <ul>
 * <li>WARN</li>
 * <li>ERROR (default)</li>
 * <li>FATAL</li>
 * </ul>
 *
 */
public class DSLException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /**
     * When DSL exceptions are about wrong parsed expression, they can provide the range, you just to set with
     * {@link DSLException#setRangeAndDslContent(Range, DslContent)} with the range as well as the reference {@link DslContent} object
     * holding the original expression (at least possible escaped).
     */
    private Range range = null;

    private DslContent dslContent;

    private String elementPath;

    private SeverityLevel severityLevel;

    protected static final String SPACE = " ";

    protected static final String MSG_PTIES_PREFIX = "DSL.";
    protected static final String NEW_LINE = "\n";

    public DSLException() {
        super();
    }

    /**
     * Copies range and content from a DSLException cause so that the wrapper reports the same
     * location.
     */
    public DSLException(String msg, Throwable cause) {
        super(msg, cause);
        if (cause instanceof DSLException) {
            DSLException dslException = (DSLException) cause;
            // The cause's range is already adapted, so it is copied as is.
            this.dslContent = dslException.getDslContent();
            this.range = dslException.getRange();
        }
    }

    /**
     * An explicit range wins, and the cause's range is used only when the given one is null. The
     * given dslContent is always kept, and it is also used to adapt the chosen range.
     */
    public DSLException(String msg, Throwable cause, DslContent dslContent, Range range) {
        super(msg, cause);
        Range theRange = range;
        if (range == null && cause instanceof DSLException) {
            theRange = ((DSLException) cause).getRange();
        }
        setRangeAndDslContent(theRange, dslContent);
    }

    public DSLException(String msg) {
        super(msg);
    }

    public DSLException(String msg, DslContent dslContent, Range range) {
        super(msg);
        setRangeAndDslContent(range, dslContent);
    }

    public DSLException(Throwable cause) {
        super(cause);
    }

    /**
     * Falls back to ERROR when no level is set, then raises the level to the cause's level if that
     * is greater. The check recurses down the cause chain, so a FATAL cause makes this FATAL even
     * after setWarn().
     */
    public SeverityLevel getSeverityLevel() {
        SeverityLevel effectiveSeverityLevel = severityLevel != null ? severityLevel : SeverityLevel.ERROR;
        if (getCause() instanceof DSLException && ((DSLException) getCause()).getSeverityLevel().isGreaterThan(effectiveSeverityLevel)) {
            effectiveSeverityLevel = ((DSLException) getCause()).getSeverityLevel();
        }
        return effectiveSeverityLevel;
    }
    
    public void setSeverityLevel(SeverityLevel severityLevel) {
        this.severityLevel = severityLevel;
    }

    public void setWarn() {
        setSeverityLevel(SeverityLevel.WARN);
    }

    public void setError() {
        setSeverityLevel(SeverityLevel.ERROR);
    }

    public void setFatal() {
        setSeverityLevel(SeverityLevel.FATAL);
    }

    public boolean isFatal() {
        return getSeverityLevel() == SeverityLevel.FATAL;
    }

    /**
     * Only ever raises the level: after FATAL, updateWarn() has no effect. An unset level accepts
     * any value.
     */
    public void updateSeverityLevel(SeverityLevel severityLevel) {
        if (this.severityLevel == null || this.severityLevel.isLessThan(severityLevel)) {
            this.severityLevel = severityLevel;
        }
    }

    public void updateWarn() {
        updateSeverityLevel(SeverityLevel.WARN);
    }

    public void updateError() {
        updateSeverityLevel(SeverityLevel.ERROR);
    }

    public void updateFatal() {
        updateSeverityLevel(SeverityLevel.FATAL);
    }

    /**
     * For the client of the exception.
     * @param range
     * @param dslContent
     */
    public void setRangeAndDslContent(Range range, DslContent dslContent) {
    	// The content must be set before the range, because setRange adapts locations against
    	// dslContent.
    	this.dslContent = dslContent;
    	setRange(range);
    }

    /**
     * Takes the range of the given node, unless a range is already set.
     * @param elNode
     */
    public void updateRange(ELNode elNode) {
    	// The node's range is in the escaped text, so setRange adapts it like any other range.
    	if (this.range == null && elNode.hasRange()) {
    		setRange(elNode.getRange());
    	}
    }

    /**
     * Set the range only if both its locations are available.
     * @param range
     */
    protected final void setRange(Range range) {
        // A null range, or one with a missing location, leaves the current range unchanged. On a
        // single line an end column before the begin column is clamped, so (1,5)-(1,3) becomes
        // (1,5)-(1,5).
        if (range != null) {
            Location beginLocation = getLocation(range.getBeginLocation());
            Location endLocation = getLocation(range.getEndLocation());
            if (beginLocation != null && endLocation != null) {
                int beginLine = beginLocation.getLine();
                int beginColumn = beginLocation.getColumn();
                int endLine = endLocation.getLine();
                int endColumn = endLocation.getColumn();
                if (beginLine == endLine && beginColumn > endColumn) {
                    endColumn = beginColumn;
                }
                this.range = new Range(beginLine, beginColumn, endLine, endColumn);
            }
        }
    }

    public boolean hasRange() {
        return this.range != null;
    }

	public Range getRange() {
		return range;
	}

	public DslContent getDslContent() {
		return dslContent;
	}

	@Override
	public String getMessage() {
		return getErrorMessage(false);
	}

	public String getFullMessage() {
		return getErrorMessage(true);
	}
	
	public String getErrorMessage(boolean withLocations) {
		StringBuilder buf = new StringBuilder();
		if (withLocations && range != null) {
			handleErrorLocation(buf);
		}
		if (elementPath != null) {
			buf.append(Messages.getMessage(MSG_PTIES_PREFIX + "elementPath", elementPath));
			buf.append(SPACE);
		}
		String errorMsg = super.getMessage();
		if (errorMsg != null && DslEscapeUtils.isEscaped(errorMsg)) {
			errorMsg = DslEscapeUtils.unescape(errorMsg);
		}
		buf.append(errorMsg);
		return buf.toString();
	}

	public String getOriginalMessage() {
		String errorMsg = super.getMessage();
		if (errorMsg != null && DslEscapeUtils.isEscaped(errorMsg)) {
			errorMsg = DslEscapeUtils.unescape(errorMsg);
		}
		return errorMsg;
	}

	private void handleErrorLocation(StringBuilder buf) {
		Location beginLocation = range.getBeginLocation();
		if (beginLocation != null) {
			buf.append(Messages.getMessage(MSG_PTIES_PREFIX + "errorLocation", beginLocation.getLine(), beginLocation.getColumn()));
			buf.append(SPACE);
			if (dslContent != null) {
				String invalidExpression = dslContent.getOriginalContent();
				String lastValidReadCharacters = extract(invalidExpression, beginLocation);
				if (!lastValidReadCharacters.isEmpty()) {
					buf.append(Messages.getMessage(MSG_PTIES_PREFIX + "lastValidReadCharacters", lastValidReadCharacters));
					buf.append(SPACE);
				}
			}
		}
	}

	/**
	 * Returns the previous line, a space, and then the current line up to the column (exclusive).
	 * Example: "a\nbc+d" at line 2, column 3 gives "a bc".
	 */
	private String extract(String expression, Location location) {
		int lineIndex = location.getLine();
		int colIndex = location.getColumn();

		final String[] exprLines = expression.split(NEW_LINE, -1);
		StringBuilder buf = new StringBuilder();
		if (lineIndex > 1) { // line numbers are 1-based, the lines array is 0-based
			buf.append(exprLines[lineIndex - 2]);
			buf.append(SPACE);
		}
		buf.append(exprLines[lineIndex - 1].substring(0, colIndex - 1)); // for the same reason, lineIndex-1 and not lineIndex

		return buf.toString();
	}

	/**
	 * Only valid locations in escaped content are adapted; any other location is returned
	 * unchanged.
	 */
	private Location getLocation(Location location) {
		Location loc = location;
		if (loc != null && loc.isValid() && dslContent != null && dslContent.isEscaped()) {
			loc = dslContent.adapt(loc);
		}
		return loc;
	}
	
	public String getElementPath() {
		return elementPath;
	}

	public void setElementPath(String elementPath) {
		this.elementPath = elementPath;
	}

}
