package org.talend.maplang.el.parser;

import java.util.Objects;

/**
 * Portion of text, delimited by two locations: begin and end.<br/>
 * Both locations are inclusive so a range is not empty as long as begin location text offset &lt;= end location text offset.
 *
 */
public class Range {

    /**
     * Either location may be null, for example after the default constructor. hasBeginLocation,
     * hasEndLocation and isValid test for this.
     */
    private Location beginLocation;

    private Location endLocation;

    /**
     * Default constructor
     */
    public Range() {
        super();
    }

    /**
     * Constructor with begin line, begin column, end line and end column<br/>
     * ! WARNING : end column is inclusive (same convention as '<a href="https://en.wikipedia.org/wiki/JavaCC">javacc</a>' tokens)
     * 
     * @param beginLine
     * @param beginColumn
     * @param endLine
     * @param endColumn : inclusive (same convention as '<a href="https://en.wikipedia.org/wiki/JavaCC">javacc</a>' tokens)
     */
    public Range(int beginLine, int beginColumn, int endLine, int endColumn) {
        // Columns are inclusive, so a one-character token at line 1, column 5 is Range(1, 5, 1,
        // 5).
        this(new Location(beginLine, beginColumn), new Location(endLine, endColumn));
    }

    /**
     *
     * @param begin
     * @param end
     */
    public Range(Location begin, Location end) {
        // Null arguments are kept as null here, unlike the setters, which reject null.
        this.beginLocation = begin != null ? begin.copy() : null;
        this.endLocation = end != null ? end.copy() : null;
    }

    /**
     * range must not be null.
     */
    public Range(Range range) {
        this(range.getBeginLocation(), range.getEndLocation());
    }

    /**
     * @param location
     */
    public void setBeginLocation(Location location) {
        // Stores the given object itself, not a copy, so later changes to it show in this range.
        // Null throws NullPointerException.
        this.beginLocation = Objects.requireNonNull(location);
    }

    /**
     * @return begin location
     */
    public Location getBeginLocation() {
        return beginLocation;
    }

    /**
     * @param location to set as the end of the range
     */
    public void setEndLocation(Location location) {
        // Same rules as setBeginLocation: null is rejected and the object is stored without
        // copying.
        this.endLocation = Objects.requireNonNull(location);
    }

    /**
     * @return end location of the range
     */
    public Location getEndLocation() {
        return endLocation;
    }

    public boolean hasBeginLocation() {
        return this.beginLocation != null;
    }

    public boolean hasEndLocation() {
        return this.endLocation != null;
    }

    /**
     * Check if range is valid, that is, begin and end locations are not null and valid
     * 
     * @return true if range is valid
     * @see Location#isValid()
     * @see Range#Range()
     */
    public boolean isValid() {
        return this.beginLocation != null && this.beginLocation.isValid() && this.endLocation != null
                && this.endLocation.isValid();
    }

    /**
     * Create a copy of this range
     * 
     * @return a copy of this range
     */
    public Range copy() {
        Location loc1 = beginLocation != null ? beginLocation.copy() : null;
        Location loc2 = endLocation != null ? endLocation.copy() : null;
        return new Range(loc1, loc2);
    }

    /**
     * Create a range by merging the two ranges parameters.
     * 
     * @param range1
     * @param range2
     * @return the merged range
     */
    public static Range merge(Range range1, Range range2) {
        // Runs from the earlier begin to the later end and includes any gap between the ranges.
        // For example, 1:2-1:4 and 1:7-1:9 give 1:2-1:9. Both ranges must be non-null.
        Location minLoc = Location.min(range1.getBeginLocation(), range2.getBeginLocation());
        Location maxLoc = Location.max(range1.getEndLocation(), range2.getEndLocation());
        return new Range(minLoc, maxLoc);
    }

    /**
     * Built from the same two locations as equals, with null counted as 0, so equal ranges hash
     * alike.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((beginLocation == null) ? 0 : beginLocation.hashCode());
        result = prime * result + ((endLocation == null) ? 0 : endLocation.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Exact class match: an instance of a subclass never equals a plain Range.
        if (getClass() != obj.getClass())
            return false;
        Range other = (Range) obj;
        if (beginLocation == null) {
            if (other.beginLocation != null)
                return false;
        } else if (!beginLocation.equals(other.beginLocation))
            return false;
        if (endLocation == null) {
            if (other.endLocation != null)
                return false;
        } else if (!endLocation.equals(other.endLocation))
            return false;
        return true;
    }

    @Override
    public String toString() {
        return "Range [begin=" + beginLocation + ", end=" + endLocation + "]";
    }
}
