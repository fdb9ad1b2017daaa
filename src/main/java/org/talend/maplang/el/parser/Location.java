/*
 * Holds one immutable line and column pair. The pair orders by line first and column second, and
 * min and max use that order to pick the earlier or later of two places. Both fields take part in
 * equals and hashCode, so a copy is equal to its source and hashes the same.
 */
package org.talend.maplang.el.parser;

/**
 * A place in the text: a 1-based line and column. A location with a line or column below 1 is not
 * valid.
 */
public class Location implements Comparable<Location> {

    private final int line;

    private final int column;

    public Location(int line, int column) {
        this.line = line;
        this.column = column;
    }

    public int getLine() {
        return line;
    }

    public int getColumn() {
        return column;
    }

    public boolean isValid() {
        return line > 0 && column > 0;
    }

    public Location copy() {
        return new Location(line, column);
    }

    /**
     * Orders by line, then by column.
     */
    @Override
    public int compareTo(Location other) {
        // The line decides unless the lines are equal, so (2, 1) sorts after (1, 80) even though
        // its column is smaller.
        return line != other.line ? Integer.compare(line, other.line) : Integer.compare(column, other.column);
    }

    public static Location min(Location location1, Location location2) {
        // On a tie the first argument is returned, so min of two equal locations gives back
        // location1 itself.
        return location1.compareTo(location2) <= 0 ? location1 : location2;
    }

    public static Location max(Location location1, Location location2) {
        // Ties also return location1, matching min.
        return location1.compareTo(location2) >= 0 ? location1 : location2;
    }

    @Override
    public int hashCode() {
        // For example, (1, 2) hashes to 33, and so does (0, 33), so distinct pairs can share a
        // hash.
        return 31 * line + column;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Comparing classes rather than using instanceof means that an instance of a subclass
        // never equals a plain Location.
        if (obj == null || getClass() != obj.getClass())
            return false;
        Location other = (Location) obj;
        return line == other.line && column == other.column;
    }

    @Override
    public String toString() {
        return "(" + line + ", " + column + ")";
    }
}
