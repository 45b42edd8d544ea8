package app.agency;

import android.view.View;

/**
 * On every layout change, asks the view to dispatch window insets again. Both kinds end in the
 * same call.
 */
public final class InsetsApplyListener implements View.OnLayoutChangeListener {
    public InsetsApplyListener(int kind) {
        this.kind = kind;
    }

    // 0 is used by the agency info screen, any other value by the stop calls screen.
    public final int kind;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        int kind = this.kind;
        View contentHider = v;
        switch (kind) {
            default -> {
                // This schedules a new insets pass, so insets are applied again against the view's
                // new bounds.
                contentHider.requestApplyInsets();
            }
            case 0 -> {
                contentHider.requestApplyInsets();
            }
        }
    }
}
