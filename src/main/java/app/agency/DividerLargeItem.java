/*
 * Large divider row, shared through one INSTANCE. Any two DividerLargeItem objects are equal and
 * share one constant hash, so equals and hashCode stay consistent.
 */
package app.agency;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter;

public final class DividerLargeItem extends AgencyDetailItem {
    public static final DividerLargeItem INSTANCE = new DividerLargeItem(AgencyInfoAdapter.AgencyDetailType.DIVIDER_LARGE);

    @Override
    public final String toString() {
        return "DividerLarge";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DividerLargeItem)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return -429874420;
    }

    /**
     * The constructor is public, so more instances can exist; equals ignores the type passed here,
     * so they all still compare equal.
     */
    public DividerLargeItem(AgencyInfoAdapter.AgencyDetailType type) {
        super(type);
    }
}
