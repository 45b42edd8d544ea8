/*
 * Small divider row, shared through one INSTANCE. Any two DividerSmallItem objects are equal and
 * share one constant hash, so equals and hashCode stay consistent.
 */
package app.agency;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter;

public final class DividerSmallItem extends AgencyDetailItem {
    public static final DividerSmallItem INSTANCE = new DividerSmallItem(AgencyInfoAdapter.AgencyDetailType.DIVIDER_SMALL);

    @Override
    public final String toString() {
        return "DividerSmall";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DividerSmallItem)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -423068456;
    }

    /**
     * The constructor is public, so more instances can exist; equals ignores the type passed here,
     * so they all still compare equal.
     */
    public DividerSmallItem(AgencyInfoAdapter.AgencyDetailType type) {
        super(type);
    }
}
