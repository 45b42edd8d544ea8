/*
 * Binds an inflated list screen: bind looks up four required children under a ConstraintLayout
 * root and wraps them, with that root, in an immutable binding. Each lookup runs only if the one
 * before it succeeded, and any absent view ends the search with a NullPointerException that names
 * it. The field names differ from the layout ids: backImage becomes imageView, recycler becomes
 * recyclerView and userActivityText becomes titleText.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util2.ViewFinder;

import travel.ticketless.app.R;
import travel.ticketless.app.ui.views.PullToRefreshView;

public final class ActivityListBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final ImageView imageView;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final PullToRefreshView pullToRefresh;

    public ActivityListBinding(
            final ConstraintLayout root,
            final ImageView imageView,
            final RecyclerView recyclerView,
            final TextView titleText,
            final PullToRefreshView pullToRefresh
    ) {
        this.root = root;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.pullToRefresh = pullToRefresh;
    }

    /**
     * Fails fast on the first missing child. The root itself is cast to ConstraintLayout, so a
     * root of another type throws ClassCastException.
     */
    public static ActivityListBinding bind(final View view) {
        // Id of the view being looked up, reported if it is missing.
        int id = R.id.backImage;
        final ImageView backImage = (ImageView) ViewFinder.findChildViewById(view, R.id.backImage);
        if (backImage != null) {
            // The id is updated before each lookup, so if backImage exists but recycler does not,
            // the message names recycler.
            id = R.id.recycler;
            final RecyclerView recycler = (RecyclerView) ViewFinder.findChildViewById(view, R.id.recycler);
            if (recycler != null) {
                id = R.id.userActivityText;
                final TextView userActivityText = (TextView) ViewFinder.findChildViewById(view, R.id.userActivityText);
                if (userActivityText != null) {
                    id = R.id.pull_to_refresh;
                    final PullToRefreshView refreshView = (PullToRefreshView) ViewFinder.findChildViewById(view, R.id.pull_to_refresh);
                    if (refreshView != null) {
                        return new ActivityListBinding((ConstraintLayout) view, backImage, recycler, userActivityText, refreshView);
                    }
                }
            }
        }

        final StringBuilder sb = new StringBuilder();
        sb.append("Missing required view with ID: ");
        // getResourceName gives the full resource name of the id, in the form package:id/entry.
        sb.append(view.getResources().getResourceName(id));
        throw new NullPointerException(sb.toString());
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
