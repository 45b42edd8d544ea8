/*
 * Builds a FragmentMapBinding from an inflated view by looking up each required child id and
 * failing fast when one is missing. MapFragment's viewBinding delegate calls invoke through a
 * function reference. The lookups run in a fixed order and the first missing view throws, so only
 * one missing id is reported per failure. The root itself must be a CoordinatorLayout, or the
 * final cast throws.
 */
package travel.ticketless.app.activities.main.travel.map

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textview.MaterialTextView
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentMapBinding
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import travel.ticketless.app.ui.views.SearchBarView

/**
 * An object with an operator invoke, so MapFragmentBindingInflater::invoke can be passed as a
 * plain (View) -> FragmentMapBinding function.
 */
internal object MapFragmentBindingInflater {
    operator fun invoke(view: View): FragmentMapBinding {
        // findChildViewById searches below the root, not the root itself; a null result becomes a
        // NullPointerException whose message includes the resource name.
        val progress =
            ViewBindings.findChildViewById<LinearLayout>(view, 2131362135)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362135)))
        val searchBar =
            ViewBindings.findChildViewById<SearchBarView>(view, 2131362151)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362151)))
        val mapContainer =
            ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362161)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362161)))
        val locationButton =
            ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362365)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362365)))
        val addPlaceButton =
            ViewBindings.findChildViewById<FloatingActionButton>(view, 2131362366)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362366)))
        val warningBanner =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362416)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362416)))
        val mapWarningGuideline =
            ViewBindings.findChildViewById<Guideline>(view, 2131362460)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362460)))
        // The result is discarded, but the lookup still enforces that this view exists;
        // MapFragment and its Behavior find it again by id when they need it.
        ViewBindings.findChildViewById<FragmentContainerView>(view, 2131362665)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362665)))
        val warningProgress =
            ViewBindings.findChildViewById<MaterialProgressBar>(view, 2131362902)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131362902)))
        val warningText =
            ViewBindings.findChildViewById<MaterialTextView>(view, 2131363277)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363277)))
        val composeView =
            ViewBindings.findChildViewById<ComposeView>(view, 2131363447)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(2131363447)))
        // These ids are read through R constants instead of literal integers, but they follow the
        // same missing-view rule.
        val guidelineTop =
            ViewBindings.findChildViewById<Guideline>(view, R.id.guideline_top)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.guideline_top)))
        val messageContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.message_container)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.message_container)))
        val panelContainer =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.panel_container)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.panel_container)))
        val mapControls =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.map_controls)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.map_controls)))
        val stopsStatus =
            ViewBindings.findChildViewById<LinearLayout>(view, R.id.stops_status)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.stops_status)))
        val searchSuggestions =
            ViewBindings.findChildViewById<FrameLayout>(view, R.id.search_suggestions)
                ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(R.id.search_suggestions)))
        // Positional arguments must follow FragmentMapBinding's constructor order; two views of
        // the same type in the wrong order would compile but bind the wrong views.
        return FragmentMapBinding(
            view as CoordinatorLayout, progress, searchBar, mapContainer, mapControls,
            locationButton, addPlaceButton, warningBanner, mapWarningGuideline, stopsStatus,
            warningProgress, warningText, composeView, guidelineTop, messageContainer, panelContainer, searchSuggestions,
        )
    }
}
