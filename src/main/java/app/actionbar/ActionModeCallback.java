/*
 * Connects action-mode lifecycle callbacks to a stored view through a hidden flag. onPrepare sets
 * the flag, onFinish runs a static helper on the view and clears the flag, and onHide acts only
 * while the flag is clear. Both onFinish and onHide cast the view to ActionBarContextView.
 */
package app.actionbar;

import actionmode.ActionModeListener;

import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActionModeCallback implements ActionModeListener {
    public final View view;
    public boolean hidden = false;

    public ActionModeCallback(FloatingActionButton floatingActionButton) {
        this.view = floatingActionButton;
    }

    public int visibility = 0;

    public ActionModeCallback(ActionBarContextView actionBarContextView) {
        this.view = actionBarContextView;
    }

    @Override
    public void onPrepare() {
        this.hidden = true;
    }

    @Override
    public void onFinish() {
        ActionBarContextView.a((ActionBarContextView) this.view);
        this.hidden = false;
    }

    @Override
    public void onHide() {
        // While the flag set by onPrepare is still on, hiding is skipped until onFinish clears it.
        if (this.hidden) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.view;
        actionBarContextView.s0 = null;
        ActionBarContextView.b(actionBarContextView, this.visibility);
    }
}
