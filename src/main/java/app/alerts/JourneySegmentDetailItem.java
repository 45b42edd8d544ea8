/*
 * Base of every journey-segment row item, carrying a row type that is fixed once by the subclass
 * constructor.
 */
package app.alerts;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.details.JourneyDetailsContract;

public abstract class JourneySegmentDetailItem {

    public final JourneyDetailsContract.JourneySegmentDetailItemType type;

    public JourneySegmentDetailItem(JourneyDetailsContract.JourneySegmentDetailItemType type) {
        this.type = type;
    }
}
