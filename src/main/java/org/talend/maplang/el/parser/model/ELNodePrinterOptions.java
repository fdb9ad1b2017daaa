package org.talend.maplang.el.parser.model;

/** Options that are applicable to the default ELNodePrinter. */
public class ELNodePrinterOptions {
    /** The default tab. */
    private static final String DEFAULT_TAB = "\t";

    /** The default location option. */
    private static final boolean DEFAULT_WITH_LOCATION = false;

    /** The default indent for switch. */
    private static final boolean DEFAULT_INDENT_SWITCH = false;

    /** The default indent for if-then-else. */
    private static final boolean DEFAULT_INDENT_IFTHENELSE = false;

    /** Indent for switch statement? */
    private boolean indentSwitch;

    /** Indent for if-then-else statement? */
    private boolean indentIfThenElse;

    /** The tab sign. */
    protected String tab;

    /** Print with location information? */
    protected boolean withLocation;

    /**
     * Constructor.
     */
    public ELNodePrinterOptions() {
        // Default settings: tab character for indentation, no location output, and no extra
        // indentation for switch or if-then-else.
        this(DEFAULT_TAB, DEFAULT_WITH_LOCATION, DEFAULT_INDENT_SWITCH, DEFAULT_INDENT_IFTHENELSE);
    }

    /**
     * Constructor.
     * 
     * @param tab
     *            The tab sign.
     * @param withLocation
     *            Print with location information?
     */
    public ELNodePrinterOptions(String tab, boolean withLocation) {
        this(tab, withLocation, DEFAULT_INDENT_SWITCH, DEFAULT_INDENT_IFTHENELSE);
    }

    /**
     * Constructor.
     * 
     * @param tab
     *            The tab sign.
     * @param withLocation
     *            Print with location information?
     * @param indentSwitch
     *            Indent for switch statement?
     * @param indentIfThenElse
     *            Indent for if-then-else statement?
     */
    public ELNodePrinterOptions(String tab, boolean withLocation, boolean indentSwitch, boolean indentIfThenElse) {
        // The values are stored as given, with no null check on tab. tab and withLocation are
        // protected so that subclasses can change them, while the indent flags are fixed at
        // construction.
        this.tab = tab;
        this.withLocation = withLocation;
        this.indentSwitch = indentSwitch;
        this.indentIfThenElse = indentIfThenElse;
    }

    /**
     * Get the tab sign.
     * 
     * @return The tab sign.
     */
    public String getTab() {
        return tab;
    }

    /**
     * Check if the printer will print with location information.
     * 
     * @return True of False.
     */
    public boolean isWithLocation() {
        return withLocation;
    }

    /**
     * Check if the printer will indent the switch statement.
     * 
     * @return True or False.
     */
    public boolean isIndentSwitch() {
        return indentSwitch;
    }

    /**
     * Check if the printer will indent the if-then-else statement.
     * 
     * @return True or False.
     */
    public boolean isIndentIfThenElse() {
        return indentIfThenElse;
    }

}
