/*
 * Severity scale from OK to FATAL. All comparisons use declaration order, so moving a constant
 * changes their results.
 */
package org.talend.maplang.el.parser;

public enum SeverityLevel {
    OK, INFO, WARN, ERROR, FATAL;

    public boolean isLessThan(SeverityLevel severityLevel) {
        return ordinal() < severityLevel.ordinal();
    }

    public boolean isLessOrEqualsTo(SeverityLevel severityLevel) {
        return ordinal() <= severityLevel.ordinal();
    }

    public boolean isGreaterThan(SeverityLevel severityLevel) {
        return ordinal() > severityLevel.ordinal();
    }

    public boolean isGreaterOrEqualsTo(SeverityLevel severityLevel) {
        return ordinal() >= severityLevel.ordinal();
    }

    public boolean isOK() {
        // INFO also counts as OK, so WARN, ERROR and FATAL are the only levels that fail this
        // check.
        return this.equals(OK) || this.equals(INFO);
    }

    public boolean isFatal() {
        return this.equals(FATAL);
    }

    /**
     * Matches names ignoring case, so "Warn" gives WARN. An unknown name returns null, and a null
     * argument throws NullPointerException.
     */
    public static SeverityLevel getSeverityLevel(String severityLevelStr) {
        for (SeverityLevel severityLevel : values()) {
            if (severityLevel.name().toLowerCase().equals(severityLevelStr.toLowerCase())) {
                return severityLevel;
            }
        }
        return null;
    }
}
