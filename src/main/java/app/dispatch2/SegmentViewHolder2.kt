/*
 * Builds and fills one row of a journey's segment list, choosing its layout by viewType.
 * Construction finds the required child views, throws if any is absent, wraps them in a binding
 * and attaches a touch listener linked to the adapter. Each bind casts both the item and the
 * binding by that same viewType, so type 1 rows go through bindSegmentItem and type 0 rows through
 * bindMobilityItem. In both methods, every branch sets each property that any branch touches, so a
 * repeated bind keeps nothing from an earlier one.
 */
package app.dispatch2

import app.ui.binding.IconBinding
import app.ui.binding.LinearTextImageBinding
import app.util2.ViewFinder
import app.util2.applyIconLayout
import app.util2.ThemeColors
import app.util2.ThemeColors2
import app.util2.ThemeColors2.parseColorOrNull
import app.util2.modeIconResource
import app.util2.setTintColor
import app.util2.setTintColorResource
import app.util2.toSegmentColors
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneySegmentModel
import co.zenbevo.android.lib.transit_api.model.DisruptionSeverity
import co.zenbevo.android.lib.ui.color.CompositeColor
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.viewbinding.ViewBinding
import java.time.Duration
import travel.ticketless.app.ui.views.RouteLozengeView

/**
 * Names the missing ID's resource entry in the message, so the layout that lacks the view can be
 * found.
 */
private fun missingView(view: View, id: Int): NullPointerException =
    NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

internal class SegmentViewHolder2(
    val adapter: SegmentsAdapter, view: View, val viewType: Int
) : ViewHolderBase(view) {

    // Chosen once per holder: viewType 1 yields the icon binding that bindSegmentItem casts to,
    // and any other value yields the text-and-image binding that bindMobilityItem expects.
    val binder: ViewBinding = when (viewType) {
        1 -> {
            val icon = ViewFinder.findView<ShapeableImageView>(view, 2131362486)
                ?: throw missingView(view, 2131362486)
            val disruptionView = ViewFinder.findView<ImageView>(view, 2131362489)
                ?: throw missingView(view, 2131362489)
            // Only checked for presence; the Space is not kept in the binding.
            ViewFinder.findView<Space>(view, 2131363087)
                ?: throw missingView(view, 2131363087)
            val labelView = ViewFinder.findView<RouteLozengeView>(view, 2131363455)
                ?: throw missingView(view, 2131363455)
            // The layout root must be a ConstraintLayout here, or the cast throws
            // ClassCastException.
            val root = view as ConstraintLayout
            val binder = IconBinding(root, icon, disruptionView, labelView)
            root.setOnTouchListener(SegmentTouchListener(adapter, 2))
            val shapeBuilder = ShapeAppearanceModel.Builder()
            // Rounds every corner of the icon by the same pixel size, read from a dimension
            // resource.
            shapeBuilder.setAllCornerSizes(icon.context.resources.getDimension(2131166082))
            icon.shapeAppearanceModel = shapeBuilder.build()
            binder
        }

        else -> {
            val secondaryText = ViewFinder.findView<TextView>(view, 2131362297)
                ?: throw missingView(view, 2131362297)
            val iconView = ViewFinder.findView<ImageView>(view, 2131362486)
                ?: throw missingView(view, 2131362486)
            val root = view as LinearLayout
            val binder = LinearTextImageBinding(root, secondaryText, iconView, 1)
            root.setOnTouchListener(SegmentTouchListener(adapter, 0))
            binder
        }
    }

    override fun bind(item: JourneySegmentItem) {
        when (viewType) {
            0 -> bindMobilityItem((item as MobilitySegmentItem).model)
            else -> bindSegmentItem((item as SegmentItem).model)
        }
    }

    private fun bindSegmentItem(segment: JourneySegmentModel) {
        val binder = this.binder as IconBinding

        val iconManager = this.adapter.iconManager
        val travelMode = segment.mode
        val context = this.adapter.context

        val modeIcon = travelMode.icon

        // A pure white code counts as no color, so "#FFFFFF" lands in a branch with no background,
        // and so does an absent code or one that parses to null.
        val modeColor: Int? = modeIcon?.backgroundColorHexCode?.let(::parseColorOrNull)?.takeIf { it != Color.WHITE }
        val resizeDimension = context.resources.getDimensionPixelSize(2131166222)

        // The icon manager's lookup yields something that is invoked with the context and cast to
        // Drawable; a null anywhere along the chain means the built-in mode icon resource is used
        // instead.
        val icon: Drawable? = modeIcon?.iconKey?.let(iconManager::drawableFor)?.invoke(context) as Drawable?
        when {
            // Four cases: the looked-up icon or the fallback resource, each shown either on the
            // mode color with uniform padding, or with no background and zero padding.
            icon != null && modeColor != null -> {
                binder.icon.setImageDrawable(icon)
                binder.icon.setBackgroundColor(modeColor)
                binder.icon.setTintColor(null)
                binder.applyIconLayout {
                    it.icon.setContentPadding(resizeDimension, resizeDimension, resizeDimension, resizeDimension)
                }
            }

            icon == null && modeColor != null -> {
                binder.icon.setImageResource(travelMode.modeIconResource)
                binder.icon.setBackgroundColor(modeColor)
                binder.icon.setTintColor(null)
                binder.applyIconLayout {
                    it.icon.setContentPadding(resizeDimension, resizeDimension, resizeDimension, resizeDimension)
                }
            }

            icon != null && modeColor == null -> {
                binder.icon.setImageDrawable(icon)
                binder.icon.setTintColor(null)
                binder.icon.background = null
                binder.applyIconLayout { it.icon.setContentPadding(0, 0, 0, 0) }
            }

            else -> {
                binder.icon.setImageResource(travelMode.modeIconResource)
                // Only the fallback without a color gets a tint resource; the other branches clear
                // the tint so that a tint from an earlier bind does not linger.
                binder.icon.setTintColorResource(2131100683)
                binder.icon.background = null
                binder.applyIconLayout { it.icon.setContentPadding(0, 0, 0, 0) }
            }
        }

        binder.labelView.routeName = segment.label

        binder.labelView.lozengeColor =
            ThemeColors2.resolveColorInt(binder.labelView.context, segment.toSegmentColors(), true)

        // Uses the segment's text color, paired with its optional dark variant, unless that color
        // is exactly "#000000" or fails to parse; in those cases a contrast color is derived from
        // the same lozenge color computed above.
        binder.labelView.textColor = (
            segment.textColorHexCode.takeIf { it != "#000000" }
                ?.let(::parseColorOrNull)
                ?.let { light -> CompositeColor.Colors(light, segment.textColorDarkHexCode?.let(::parseColorOrNull)) }
                ?.resolveColor(binder.labelView.context)
                ?: ThemeColors.getContrastColor(
                    ThemeColors2.resolveColorInt(binder.labelView.context, segment.toSegmentColors(), true),
                    binder.labelView.context
                )
        )

        // The highest severity by enum order wins, with a missing severity ranked as Medium; an
        // empty list gives null, which hides the indicator.
        val worstDisruption = segment.disruptions
            .maxByOrNull { it.severity ?: DisruptionSeverity.Medium }

        binder.disruptionView.apply {
            if (worstDisruption != null) {
                // The drawable follows the winner's actual severity, so a winner whose severity is
                // null falls to the else drawable, as Medium does.
                setBackgroundResource(
                    when (worstDisruption.severity) {
                        DisruptionSeverity.Low -> 2131230892
                        DisruptionSeverity.High -> 2131230891
                        else -> 2131230893
                    }
                )

                setContentDescription(worstDisruption.summary ?: worstDisruption.title)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun bindMobilityItem(model: JourneySegmentModel) {
        val binding = binder as LinearTextImageBinding

        // Transit modes with ordinals 10 and 11 get a leading inset before the duration.
        val ordinal = model.mode.type.ordinal
        if (ordinal == 10 || ordinal == 11) {
            val padding = this.adapter.context.resources.getDimensionPixelSize(2131166222)

            binding.titleText.setPadding(padding, 0, 0, 0)
        } else {
            // Clears the inset explicitly, so a view bound earlier to one of those modes does not
            // keep it.
            binding.titleText.setPadding(0, 0, 0, 0)
        }

        binding.iconView.apply {
            setImageResource(model.mode.modeIconResource)
        }

        // Shows whole minutes, truncated toward zero and never below 1: a 150-second leg shows
        // "2", and a 40-second leg or one whose arrival precedes its departure shows "1".
        binding.titleText.text =
            Duration.between(model.departureTime, model.arrivalTime).toMinutes()
                .coerceAtLeast(1).toString()
    }
}
