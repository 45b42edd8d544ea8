/*
 * Immutable list entry pairing a string id with an int title, which is compared by value on both
 * fields.
 */
package app.favourites.manage;

public final class HeaderItem extends ListItem {
    public final String id;

    public final int title;

    public HeaderItem(String id, int title) {
        this.id = id;
        this.title = title;
    }

    @Override
    public final String getId() {
        return this.id;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HeaderItem)) return false;
        HeaderItem that = (HeaderItem) other;
        if (!this.id.equals(that.id)) return false;
        return this.title == that.title;
    }

    @Override
    public final int hashCode() {
        // id must be non-null for equals and hashCode; for example, id "a" (hash 97) with title 5
        // gives 97*31+5 = 3012.
        return Integer.hashCode(this.title) + (this.id.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Header(id=" + this.id + ", title=" + this.title + ")";
    }
}
