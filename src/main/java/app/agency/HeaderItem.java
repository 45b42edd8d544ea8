/*
 * Header row of the agency detail list. Its type is always HEADER and it carries a title resource
 * id. Equality and hashCode depend only on that id, so two headers built from the same id are
 * interchangeable.
 */
package app.agency;

import app.hashing.HashUtils;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoAdapter;

public final class HeaderItem extends AgencyDetailItem {
    public final int titleResource;

    @Override
    public final String toString() {
        return HashUtils.appendLast(new StringBuilder("Header(titleResource="), this.titleResource, ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderItem)) return false;
        HeaderItem headerItem = (HeaderItem) other;
        return this.titleResource == headerItem.titleResource;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode returns the value itself, so a header for id 5 hashes to 5.
        return Integer.hashCode(this.titleResource);
    }

    public HeaderItem(int titleResource) {
        super(AgencyInfoAdapter.AgencyDetailType.HEADER);
        this.titleResource = titleResource;
    }
}
