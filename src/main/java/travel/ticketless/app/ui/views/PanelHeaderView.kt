package travel.ticketless.app.ui.views

import animation.LayoutHeightUpdateListener
import com.google.android.material.elevation.ElevationOverlayProvider
import com.google.android.flexbox.FlexboxItemDecoration
import travel.ticketless.app.databinding.PanelHeaderBinding
import extensions.clicks
import android.content.Intent
import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import app.util2.postRelayout
import app.ui.transitions.HeightResetListener
import app.ui.transitions.HeightUpdateListener
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import travel.ticketless.app.R

/**
 * PanelHeaderView shows the header of a stop panel: the stop's name, icon
 * and distance, the routes list, the custom links list and the header buttons.
 */
public class PanelHeaderView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {
    
    /** Binding for the header's views. */
    internal lateinit var binding: PanelHeaderBinding
    
    /** The text content of the stop name. */
    public var stopName: CharSequence?
        set(value) {
            binding.stopName.text = value
        }
        get() = binding.stopName.text
    
    /** The text content of the stop distance label, hidden when `null`. */
    public var stopDistance: CharSequence?
        set(value) {
            binding.stopDistance.text = value
            // An empty string is non-null, so it keeps the label visible; only null hides it and
            // frees its space (GONE).
            binding.stopDistance.visibility = if (value != null) VISIBLE else GONE
        }
        get() = binding.stopDistance.text
    
    /**
     * Read by accessibility services in place of the distance text.
     */
    public var stopDistanceContentDescription: CharSequence?
        set(value) {
            binding.stopDistance.contentDescription = value
        }
        get() = binding.stopDistance.contentDescription
    
    /** The adapter of the custom links list. */
    public var customLinksAdapter: RecyclerView.Adapter<*>?
        set(value) {
            // Replaces any adapter already attached; null leaves the list with no adapter.
            binding.customLinksRecyclerView.setAdapter(value)
        }
        get() = binding.customLinksRecyclerView.getAdapter()
    
    /** The adapter of the routes list. */
    public var routesAdapter: RecyclerView.Adapter<*>?
        set(value) {
            binding.listRoutes.adapter = value
        }
        get() = binding.listRoutes.adapter
    
    public var stopIcon: Drawable?
        set(value) {
            binding.imageStopIcon.setImageDrawable(value)
        }
        get() = binding.imageStopIcon.drawable
    
    public val stopIconView: View
        get() = binding.imageStopIcon

    public var toggleButtonText: CharSequence?
        set(value) {
            with(binding) {
                buttonGrouping.text = value
                
                // The same margin_vertical size is passed for all four values.
                resources.getDimensionPixelSize(R.dimen.margin_vertical).let {
                    buttonGrouping.postRelayout(it, it, it, it)
                }
            }
        }
        get() = binding.buttonGrouping.text
    
    /** Taps on the directions button. */
    public val directionsClick: Observable<Unit>
        get() = binding.buttonDirections.clicks()

    /** Taps on the save button, which toggles the stop's saved state. */
    public val toggleSavedState: Observable<Unit>
        get() = binding.saveButton.clicks()

    /** Taps on the button that shows or hides the custom links. */
    public val customLinksExpandClick: Observable<Unit>
        get() = binding.buttonCustomLinksExpand.clicks()

    /** Taps on the arrivals toggle button. */
    public val arrivalsToggleClick: Observable<Unit>
        get() = binding.buttonGrouping.clicks()

    /** Taps on the routes list's clear button. */
    public val clearTransitFilterClick: Observable<*>
        get() = binding.listRoutes.clicks()

    /** Taps on the future schedule button. */
    public val futureScheduleButtonClick: Observable<Unit>
        get() = binding.buttonTime.clicks()

    /** Taps on the phone button. */
    public val phoneClick: Observable<Unit>
        get() = binding.buttonPhone.clicks()

    /** The number the phone button dials; the button shows only while there is one. */
    public var phoneNumber: String? = null
        set(value) {
            field = value
            binding.buttonPhone.isVisible = value != null
        }

    /** Opens the dialer with [phoneNumber]. */
    public val phoneIntent: Intent
        get() = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phoneNumber"))

    /** The routes list. */
    public val routeLozengeList: View
        get() = binding.listRoutes

    /** Sets the visibility state for the custom links button. */
    public fun setExpandCustomLinksButtonVisible(show: Boolean) {
        binding.buttonCustomLinksExpand.isVisible = show
    }

    /** Sets the visibility state for the route clear button. */
    public fun setRouteClearButtonVisible(isVisible: Boolean) {
        binding.listRoutes.showClearButton = isVisible
    }

    /** Sets the visibility state for the routes list. */
    public fun setRoutesVisible(isVisible: Boolean) {
        binding.listRoutes.isVisible = isVisible
    }

    /** Sets the visibility state for the future schedule button. */
    public var futureScheduleButtonVisible: Boolean
        set(value) {
            with(binding) {
                buttonTime.isVisible = value
                // The arrivals label is shown only while the future schedule button is hidden
                textArrivalsLabel.isVisible = value.not()
            }
        }
        get() = binding.buttonTime.visibility == VISIBLE
    
    /** The text displayed on the future schedule button. */
    public var futureScheduleButtonText: CharSequence?
        set(value) {
            binding.buttonTime.text = value
        }
        get() = binding.buttonTime.text
    
    public var futureScheduleButtonContentDescription: CharSequence?
        set(value) {
            binding.buttonTime.contentDescription = value
        }
        get() = binding.buttonTime.contentDescription
    
    /** The text displayed on the arrivals header. */
    public var arrivalsHeader: CharSequence?
        set(value) {
            binding.textArrivalsLabel.text = value
        }
        get() = binding.textArrivalsLabel.text
    
    /** Sets the visibility state for the arrivals header. */
    public fun setArrivalsHeaderVisible(isVisible: Boolean) {
        // Toggles the whole group at once, so this overrides the arrivals label's own visibility
        // from futureScheduleButtonVisible.
        binding.groupArrivalsHeader.isVisible = isVisible
    }
    
    /** Sets the visibility state for the directions button. */
    public fun setDirectionsButtonVisible(showButton: Boolean) {
        binding.buttonDirections.isVisible = showButton
    }

    /** Sets the saved state of the stop button */
    public fun setStopSaved(isToggled: Boolean) {
        with (binding) {
            saveButton.isChecked = isToggled
            // Text and icon both follow isToggled, so the button never shows a saved label with an
            // unsaved icon.
            saveButton.setText(
                when (isToggled) {
                    true -> R.string.button_option_saved_stop
                    false -> R.string.button_option_save_stop
                }
            )
            saveButton.setIconResource(
                when (isToggled) {
                    true -> R.drawable.ic_favorite
                    false -> R.drawable.ic_favorite_border
                }
            )
        }
    }
    
    /** Shows the custom links list, growing it from zero height when [animated]. */
    public fun expandCustomLinks(animated: Boolean) {
        with(binding) {
            with(buttonCustomLinksExpand) {
                setText(R.string.button_option_hide_lines)
                setIconResource(R.drawable.ic_options_hide_lines)
            }
            
            with(customLinksRecyclerView) {
                when (animated) {
                    true -> {
                        // Measured before the height is forced to 0, so measuredHeight still holds
                        // the list's full content height.
                        measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        val targetHeight = measuredHeight
                        // Height 0 before VISIBLE keeps the list from appearing at full height for
                        // a frame before the animation starts.
                        layoutParams.height = 0
                        visibility = VISIBLE
                        val animator = ValueAnimator.ofInt(measuredHeight, targetHeight)
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        // The duration resource is an Int; ValueAnimator takes a Long.
                        animator.duration = context.resources.getInteger(R.integer.expand_duration).toLong()
                        animator.addUpdateListener(HeightUpdateListener(this, targetHeight))
                        animator.addListener(HeightResetListener(this, 1))
                        animator.start()
                    }
                    
                    // Without animation only visibility changes; layoutParams.height is left as it
                    // is.
                    false -> visibility = VISIBLE
                }
            }
        }
    }
    
    /** Hides the custom links list, shrinking it to zero height when [animated]. */
    public fun collapseCustomLinks(animated: Boolean) {
        with(binding) {
            with(buttonCustomLinksExpand) {
                setText(R.string.button_option_show_lines)
                setIconResource(R.drawable.ic_options_show_lines)
            }
            
            with(customLinksRecyclerView) {
                when (animated) {
                    true -> {
                        // Starts from the last measured height, so a list that was never laid out
                        // animates from 0 to 0.
                        val animator = ValueAnimator.ofInt(measuredHeight, 0)
                        animator.interpolator = AccelerateDecelerateInterpolator()
                        animator.duration = context.resources.getInteger(R.integer.collapse_duration).toLong()
                        animator.addUpdateListener(LayoutHeightUpdateListener(this, 1, animator))
                        animator.addListener(HeightResetListener(this, 0))
                        animator.start()
                    }
                    
                    // Without animation the list is removed from layout at once.
                    false -> visibility = GONE
                }
            }
        }
    }
    
    init {
        // Inflating with this as root attaches the layout's children directly, and bind must
        // follow because it looks those children up.
        LayoutInflater.from(context).inflate(R.layout.panel_header_view, this)

        binding = PanelHeaderBinding.bind(this)

        with(binding) {
            // Horizontal padding is margin_stop_header and vertical padding is margin_vertical.
            setPadding(
                resources.getDimensionPixelSize(R.dimen.margin_stop_header),
                resources.getDimensionPixelSize(R.dimen.margin_vertical),
                resources.getDimensionPixelSize(R.dimen.margin_stop_header),
                resources.getDimensionPixelSize(R.dimen.margin_vertical)
            )
            // Lets children draw inside the padding area instead of being clipped at it.
            clipToPadding = false
            
            // Flexbox lets the custom links wrap onto several rows.
            customLinksRecyclerView.layoutManager = FlexboxLayoutManager(
                customLinksRecyclerView.context
            ).apply {
                flexDirection = 0
                flexWrap = 1
                justifyContent = 3
            }

            with(FlexboxItemDecoration(customLinksRecyclerView.context)) {
                setOrientation(3)
                // Construction fails with IllegalArgumentException if the divider drawable cannot
                // be loaded.
                setDrawable(requireNotNull(customLinksRecyclerView.context.getDrawable(R.drawable.divider_vertical)) {
                    "Drawable cannot be null."
                })
                customLinksRecyclerView.addItemDecoration(this)
            }
        }

        with(ElevationOverlayProvider(context)) {
            with(binding) {
                // The routes list's scrim color is derived from the header elevation and
                // surfaceColor.
                listRoutes.scrimTintColor = compositeOverlayIfNeeded(
                    themeSurfaceColor,
                    resources.getDimension(R.dimen.panel_header_elevation)
                )
            }
        }
    }
}
