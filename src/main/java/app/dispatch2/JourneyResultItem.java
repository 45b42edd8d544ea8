/*
 * Abstract base for result-list rows; each subclass fixes its row type at construction and must
 * supply a text description.
 */
package app.dispatch2;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract;

public abstract class JourneyResultItem {
    public final JourneyResultsContract.JourneyResultItemType itemType;

    public abstract String describe();

    public JourneyResultItem(JourneyResultsContract.JourneyResultItemType itemType) {
        this.itemType = itemType;
    }
}
