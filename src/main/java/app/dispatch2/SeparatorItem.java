/*
 * Row placed between segments in a segment list; every instance compares equal and shares one
 * hash, so the shared instance is interchangeable with any other.
 */
package app.dispatch2;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract;

public final class SeparatorItem extends JourneySegmentItem {
    /**
     * Shared instance that SegmentItemsFactory inserts between consecutive segment rows.
     */
    public static final SeparatorItem separator = new SeparatorItem(JourneyResultsContract.JourneySegmentItemType.SEPARATOR);

    public SeparatorItem(JourneyResultsContract.JourneySegmentItemType type) {
        super(type);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeparatorItem)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return -184242463;
    }

    @Override
    public String toString() {
        return "Separator";
    }
}
