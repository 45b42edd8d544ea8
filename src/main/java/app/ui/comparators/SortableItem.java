package app.ui.comparators;

/** An item ordered by its key (KeyComparator kind 0). */
public class SortableItem {
    public final Comparable key;

    public SortableItem(Comparable key) {
        this.key = key;
    }
}
