package app.ui.sort;

/** An item ordered by its index (KeyComparator kind 5). */
public class IndexedItem {
    public final int index;

    public IndexedItem(int index) {
        this.index = index;
    }
}
