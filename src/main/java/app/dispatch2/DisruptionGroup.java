/*
 * Disruption entry that wraps a list of items; equality, hash code and text form all derive only
 * from that list.
 */
package app.dispatch2;

import java.util.ArrayList;

public final class DisruptionGroup extends DisruptionModel {
    public final ArrayList items;

    public DisruptionGroup( ArrayList items) {
        this.items = items;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DisruptionGroup)) {
            return false;
        }
        DisruptionGroup otherGroup = (DisruptionGroup) other;
        // Lists compare element by element, so two groups whose items are equal and in the same
        // order are equal.
        if (!this.items.equals(otherGroup.items)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public String toString() {
        return "Disruption(items=" + this.items + ')';
    }

}
