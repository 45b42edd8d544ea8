/*
 * Turns each raw bottom sheet state into a BottomPanelFragment.State and passes it to the supplied
 * Function1. Slide events are ignored.
 */
package travel.ticketless.app.ui.panel;

import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

import android.view.View;

import bottompanel.BottomPanelCompanion;

import kotlin.jvm.functions.Function1;

public final class BottomPanelStateCallback extends BottomSheetCallback {
    public final BottomPanelFragment fragment;
    public final Function1 onStateChanged;

    /**
     * The function comes first in the constructor's arguments and the fragment second.
     */
    public BottomPanelStateCallback(Function1 function1, BottomPanelFragment bottomPanelFragment) {
        this.onStateChanged = function1;
        this.fragment = bottomPanelFragment;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        BottomPanelCompanion companion = BottomPanelFragment.Companion;
        this.fragment.getClass();
        // The mapping goes through the static toState, so the listener receives the same State
        // values that the other panel callbacks compare against.
        BottomPanelFragment.State state = BottomPanelFragment.toState(newState);
        this.onStateChanged.invoke(state);
    }
}
