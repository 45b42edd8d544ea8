/*
 * Base for agency detail rows: each subclass fixes its detail type once, in the constructor, and
 * callers read it back through getType.
 */
package app.agency;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter;

public abstract class AgencyDetailItem {

    public final AgencyInfoAdapter.AgencyDetailType type;

    public AgencyInfoAdapter.AgencyDetailType getType() {
        return this.type;
    }

    public AgencyDetailItem(AgencyInfoAdapter.AgencyDetailType agencyDetailType) {
        this.type = agencyDetailType;
    }

}
