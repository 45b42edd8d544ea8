package app.ui.layout;

/** An item ordered by its position (KeyComparator kind 3). */
public class PositionedItem {
    public final int position;

    public PositionedItem(int position) {
        this.position = position;
    }
}
