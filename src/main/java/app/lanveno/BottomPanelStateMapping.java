/*
 * Builds a lookup array with one int per BottomPanelFragment.State constant, where entry 0 holds 1
 * and every other entry holds 0.
 */
package app.lanveno;

import travel.ticketless.app.ui.panel.BottomPanelFragment;

// Switch table for BottomPanelFragment.State.
public abstract class BottomPanelStateMapping {
    public static final int[] $SwitchMap$travel$ticketless$app$ui$panel$BottomPanelFragment$State;

    static {
        int[] mapping = new int[BottomPanelFragment.State.values().length];
        // If Expanded cannot be resolved at run time, the NoSuchFieldError is swallowed and entry
        // 0 stays 0.
        try {
            BottomPanelFragment.State state = BottomPanelFragment.State.Expanded;
            mapping[0] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$travel$ticketless$app$ui$panel$BottomPanelFragment$State = mapping;
    }
}
