/*
 * Holds direct references to the agency info page's fifteen views, so callers read them as fields
 * instead of looking each one up by id. The constructor stores each argument unchanged, and
 * getRoot hands back the coordinator layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import travel.ticketless.app.ui.views.InlineErrorView;

/** The agency info page's views, bound by StopArrivalMapper case 22. */
public final class AgencyInfoBinding implements ViewBinding {
    /**
     * Every field is final and public: the binding points at the same views for its whole life,
     * and any caller may change those views directly.
     */
    public final CoordinatorLayout rootView;
    public final AppBarLayout appBar;
    public final MaterialButton btnInfo;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final ComposeView composeView;
    public final ImageView fullScreenImage;
    public final MaterialDivider infoSeparator;
    public final ShapeableImageView itemLogo;
    public final LinearLayout llRoutes;
    public final InlineErrorView itemError;
    public final RecyclerView itemList;
    public final MaterialProgressBar progressBar;
    public final TextView tvItemSubtitle;
    public final TextView tvItemTitle;
    public final MaterialToolbar toolbar;

    /**
     * Arguments are taken by position, and some share a type. Putting the title TextView in the
     * subtitle slot, or a ShapeableImageView in the fullScreenImage slot, still compiles but binds
     * the wrong view.
     */
    public AgencyInfoBinding(CoordinatorLayout rootView, AppBarLayout appBar, MaterialButton btnInfo,
            CollapsingToolbarLayout collapsingToolbar, ComposeView composeView, ImageView fullScreenImage,
            MaterialDivider infoSeparator, ShapeableImageView itemLogo, LinearLayout llRoutes, InlineErrorView itemError,
            RecyclerView itemList, MaterialProgressBar progressBar, TextView tvItemSubtitle, TextView tvItemTitle,
            MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.btnInfo = btnInfo;
        this.collapsingToolbar = collapsingToolbar;
        this.composeView = composeView;
        this.fullScreenImage = fullScreenImage;
        this.infoSeparator = infoSeparator;
        this.itemLogo = itemLogo;
        this.llRoutes = llRoutes;
        this.itemError = itemError;
        this.itemList = itemList;
        this.progressBar = progressBar;
        this.tvItemSubtitle = tvItemSubtitle;
        this.tvItemTitle = tvItemTitle;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
