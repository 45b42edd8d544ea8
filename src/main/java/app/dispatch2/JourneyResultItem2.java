package app.dispatch2;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsContract;

/**
 * Base of result rows (journey results, attribution, dividers, loading); itemType is fixed per
 * instance and describe is defined per subclass. JourneyResultItem is the journey row itself.
 */
public abstract class JourneyResultItem2 {
    public final JourneyResultsContract.JourneyResultItemType itemType;

    public abstract String describe();

    public JourneyResultItem2(JourneyResultsContract.JourneyResultItemType itemType) {
        this.itemType = itemType;
    }
}
