/*
 * Abstract base for rows in a segment list; each row carries a segment item type that cannot
 * change.
 */
package app.dispatch2;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract;

public abstract class JourneySegmentItem {
    public final JourneyResultsContract.JourneySegmentItemType itemType;

    public JourneySegmentItem(JourneyResultsContract.JourneySegmentItemType itemType) {
        this.itemType = itemType;
    }
}
