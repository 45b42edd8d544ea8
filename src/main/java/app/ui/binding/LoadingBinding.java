/*
 * Binds a loading screen laid out in a ConstraintLayout. bind checks five children in a fixed
 * order and stops at the first missing one, throwing a NullPointerException that names it. When
 * all five exist it keeps only the icon and the progress bar. The text logo, top divider and
 * version views must be present, but the binding does not hold them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.divider.MaterialDivider;

import app.util2.ViewFinder;

import travel.ticketless.app.R;

public final class LoadingBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView icon;
    public final ProgressBar progress;

    public LoadingBinding(final ConstraintLayout root, final ImageView icon, final ProgressBar progress) {
        this.root = root;
        this.icon = icon;
        this.progress = progress;
    }

    public static LoadingBinding bind(final View view) {
        // Id of the view being looked up, reported if it is missing.
        int id = R.id.icon;
        final ImageView icon = (ImageView) ViewFinder.findChildViewById(view, R.id.icon);
        if (icon != null) {
            // Each id is set just before its lookup. If icon and ticketlessTextLogo exist but
            // topColorDivider is absent, the error names topColorDivider.
            id = R.id.ticketlessTextLogo;
            final ImageView textLogo = (ImageView) ViewFinder.findChildViewById(view, R.id.ticketlessTextLogo);
            if (textLogo != null) {
                id = R.id.topColorDivider;
                final MaterialDivider topDivider = (MaterialDivider) ViewFinder.findChildViewById(view, R.id.topColorDivider);
                if (topDivider != null) {
                    id = R.id.progress;
                    final ProgressBar progress = (ProgressBar) ViewFinder.findChildViewById(view, R.id.progress);
                    if (progress != null) {
                        id = R.id.version;
                        final TextView version = (TextView) ViewFinder.findChildViewById(view, R.id.version);
                        if (version != null) {
                            // Only icon and progress reach the constructor; the root cast throws
                            // ClassCastException if the view is not a ConstraintLayout.
                            return new LoadingBinding((ConstraintLayout) view, icon, progress);
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null; id still holds the id of that view.
        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        sb.append(view.getResources().getResourceName(id));
        throw new NullPointerException(sb.toString());
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
