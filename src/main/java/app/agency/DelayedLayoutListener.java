/*
 * Layout-change listener that runs its UI work only after a view has been laid out again. It keeps
 * a TextView, a target and a kind. On each layout change it does one of two things. It can post a
 * ViewRunnable for a ProductView onto the view, which View.post runs later on the UI thread. Or it
 * can pass the button and a new AgencyInfoCallback for an AgencyInfoFragment to BottomSheets.show.
 */
package app.agency;

import app.runnables.ViewRunnable;
import app.util2.BottomSheets;

import android.view.View;
import android.widget.TextView;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoFragment;
import travel.ticketless.app.ui.views.ProductView;

public final class DelayedLayoutListener implements View.OnLayoutChangeListener {
    // 0 handles the agency info fragment, any other value the product view.
    public final int kind;
    public final TextView view;
    public final Object target;

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Object target = this.target;
        View view = this.view;
        
        // The target is cast according to kind, so a target of the other type throws
        // ClassCastException on the first layout pass.
        switch (this.kind) {
            default -> {
                ProductView productView = (ProductView) target;
                View availability_text = view;
                availability_text.post(new ViewRunnable(productView, 29, availability_text));
            }
            case 0 -> {
                AgencyInfoFragment fragment = (AgencyInfoFragment) target;
                TextView button = (TextView) this.view;
                BottomSheets.INSTANCE.show(button, new AgencyInfoCallback(fragment, 1));
            }
        }
    }

    public DelayedLayoutListener(TextView textView, Object target, int kind) {
        this.kind = kind;
        this.view = textView;
        this.target = target;
    }
}
