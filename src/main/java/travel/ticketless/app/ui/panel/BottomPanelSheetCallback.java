/*
 * Forwards bottom sheet events to BottomPanelFragment. On slide, it records the offset, lets the
 * Content measure the sheet view, and notifies it. On state change, it passes the mapped state to
 * the Content; when the sheet reaches the half-expanded state, it also computes a peek ratio,
 * stores it and applies it. Both handlers drop events once the fragment's lifecycle is DESTROYED.
 */
package travel.ticketless.app.ui.panel;

import com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback;

import android.view.View;

import androidx.lifecycle.Lifecycle;

import bottompanel.BottomPanelCompanion;

import com.google.android.material.bottomsheet.BottomSheetBehavior;


public final class BottomPanelSheetCallback extends BottomSheetCallback {
    public final BottomPanelFragment fragment;

    public BottomPanelSheetCallback(BottomPanelFragment bottomPanelFragment) {
        this.fragment = bottomPanelFragment;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        BottomPanelFragment bottomPanelFragment = this.fragment;
        // Events arriving after destruction return here, before the binding, behavior or content
        // is touched.
        if (bottomPanelFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // The primitive offset is boxed to Float for updateSlideOffset.
        Float offset = slideOffset;
        BottomPanelCompanion companion = BottomPanelFragment.Companion;
        bottomPanelFragment.updateSlideOffset(offset);
        BottomPanelFragment.Content content = bottomPanelFragment.getContent();
        if (content != null) {
            bottomPanelFragment.getBinding().panelContainer.getHeight();
            bottomPanelFragment.getBinding().panelContent.getBottom();
            BottomSheetBehavior behavior = bottomPanelFragment.getBehavior();
            if (behavior != null) {
                behavior.getExpandedOffset();
            }
            bottomPanelFragment.getBehavior();
            View sheetView = bottomPanelFragment.getSheetView();
            // measureView runs only when both the sheet view and a re-read Content exist.
            // onSlideChanged is still called on the first Content when there is no sheet view.
            if (sheetView != null) {
                BottomPanelFragment.Content content2 = bottomPanelFragment.getContent();
                if (content2 != null) {
                    content2.measureView(sheetView);
                }
            }
            content.onSlideChanged();
        }
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        float f4;
        BottomPanelFragment bottomPanelFragment = this.fragment;
        if (bottomPanelFragment.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        BottomPanelCompanion companion = BottomPanelFragment.Companion;
        BottomPanelFragment.Content content = bottomPanelFragment.getContent();
        if (content != null) {
            // The Content is informed of every state before the peek ratio is computed for the
            // half-expanded case.
            content.onStateChanged(BottomPanelFragment.toState(newState));
        }
        // 6 is the half-expanded sheet state
        if (newState == 6) {
            BottomSheetBehavior bottomSheetBehavior = bottomPanelFragment.getBehavior();
            if (bottomSheetBehavior == null) {
                // With no behavior the ratio falls back to 0.5. When there is no sheet view it
                // becomes -1.
                f4 = 0.5f;
            } else {
                View sheet = bottomPanelFragment.getSheetView();
                View parent = sheet == null ? null : (View) sheet.getParent();
                // The height check guards the division. For example, a parent height of 2000 and a
                // sheet top of 800 give 1 - 0.4 = 0.6.
                if (parent != null && parent.getHeight() > 0) {
                    // The part of the parent's height the half-expanded sheet covers.
                    f4 = 1f - ((float) sheet.getTop()) / parent.getHeight();
                } else {
                    f4 = -1.0f;
                }
            }
            // The ratio is stored on the fragment before being applied, so a value of -1 is both
            // kept and passed to applyPeekRatio.
            bottomPanelFragment.peekRatio = f4;
            bottomPanelFragment.applyPeekRatio(f4);
        }
    }
}
