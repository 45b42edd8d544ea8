/*
 * A bottom sheet callback that waits for one target panel state. When the sheet reaches it, the
 * callback removes itself from the fragment's behavior and runs the supplied action. Slide events
 * are ignored.
 */
package travel.ticketless.app.ui.panel;

import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

import android.view.View;

import bottompanel.BottomPanelCompanion;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.functions.Function0;

public final class BottomPanelOneShotCallback extends BottomSheetCallback {
    public final BottomPanelFragment fragment;
    public final Function0<?> onReached;
    public final BottomPanelFragment.State targetState;

    public BottomPanelOneShotCallback(BottomPanelFragment bottomPanelFragment, BottomPanelFragment.State state, Function0<?> composeNodeFactory) {
        this.fragment = bottomPanelFragment;
        this.targetState = state;
        this.onReached = composeNodeFactory;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        BottomPanelCompanion companion = BottomPanelFragment.Companion;
        BottomPanelFragment bottomPanelFragment = this.fragment;
        bottomPanelFragment.getClass();
        // Unregisters itself once the target state has been reached
        if (BottomPanelFragment.toState(newState) == this.targetState) {
            // Removal happens before the action runs. If getBehavior() returns null, the callback
            // stays registered and fires again on the next match.
            BottomSheetBehavior bottomSheetBehavior = bottomPanelFragment.getBehavior();
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.removeBottomSheetCallback(this);
            }
            this.onReached.invoke();
        }
    }
}
