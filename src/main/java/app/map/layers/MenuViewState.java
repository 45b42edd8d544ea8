/*
 * An immutable pair of flags with value equality, so two instances built from the same booleans
 * compare and hash alike.
 */
package app.map.layers;

/**
 * View state of the menu: whether it is expanded and whether the plan is shown.
 */
public final class MenuViewState {
    public final boolean expanded;
    public final boolean showPlan;

    public MenuViewState(boolean expanded, boolean showPlan) {
        this.expanded = expanded;
        this.showPlan = showPlan;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MenuViewState)) {
            return false;
        }
        MenuViewState state = (MenuViewState) other;
        if (expanded != state.expanded) {
            return false;
        }
        return showPlan == state.showPlan;
    }

    @Override
    public final int hashCode() {
        // The hash is 31 times expanded's hash plus showPlan's hash, where Boolean.hashCode gives
        // 1231 for true and 1237 for false. So (true, false) yields 1231*31+1237 = 39398, and
        // (false, true) yields 1237*31+1231 = 39578.
        return Boolean.hashCode(showPlan) + (Boolean.hashCode(expanded) * 31);
    }

    @Override
    public final String toString() {
        return "MenuViewState(expanded=" + expanded + ", showPlan=" + showPlan + ")";
    }
}
