/*
 * Draws a map marker card for a vehicle: a rounded container with a pointer on its bottom edge.
 * The card holds the route lozenge and the vehicle, description, time and occupancy texts. The
 * constructor inflates the layout into this view, binds each required child by id in a fixed
 * order, then styles the card once. setMarker fills texts and colours from a VehicleMarker and can
 * be called again for new data. The route colour tints the icon and the lozenge, and its contrast
 * colour is the lozenge text fallback.
 */
package app.ui.transitions

import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import co.zenbevo.android.lib.dvd.model.VehicleDisplayType
import colors.ColorResolver as ColorResources
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import travel.ticketless.app.databinding.RouteMarkerBinding
import app.util2.ThemeColors
import app.util2.ThemeColors2
import support.ViewLookup as Views
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import mapmarker.VehicleMarker
import app.shapes.EdgeTriangleShape
import travel.ticketless.app.ui.views.RouteLozengeView
import android.view.View

class RouteMarkerView(context: ContextThemeWrapper) : FrameLayout(context, null, 0) {
    val binding: RouteMarkerBinding

    init {
        LayoutInflater.from(context).inflate(2131558810, this)
        // id holds the lookup in progress, and lookups stop at the first miss. So the error below
        // names the first missing view.
        var id = 2131361921
        var result: RouteMarkerBinding? = null
        // The Barrier must exist; the generated binding keeps it too.
        val barrier = Views.findChildViewById(this, 2131361921) as Barrier?
        if (barrier != null) {
            id = 2131362113
            val container = Views.findChildViewById(this, 2131362113) as ConstraintLayout?
            if (container != null) {
                id = 2131362511
                val markerIcon = Views.findChildViewById(this, 2131362511) as AppCompatImageView?
                if (markerIcon != null) {
                    id = 2131363203
                    val vehicleText = Views.findChildViewById(this, 2131363203) as AppCompatTextView?
                    if (vehicleText != null) {
                        id = 2131363204
                        val descriptionText = Views.findChildViewById(this, 2131363204) as AppCompatTextView?
                        if (descriptionText != null) {
                            id = 2131363210
                            val timeText = Views.findChildViewById(this, 2131363210) as AppCompatTextView?
                            if (timeText != null) {
                                id = 2131363211
                                val occupancyText = Views.findChildViewById(this, 2131363211) as AppCompatTextView?
                                if (occupancyText != null) {
                                    id = 2131363455
                                    val routeLozenge = Views.findChildViewById(this, 2131363455) as RouteLozengeView?
                                    if (routeLozenge != null) {
                                        // Built only when all eight children were found; otherwise
                                        // result stays null.
                                        result = RouteMarkerBinding(
                                            this, container, barrier, markerIcon, vehicleText,
                                            descriptionText, timeText, occupancyText, routeLozenge
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (result == null) {
            val resourceName = resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // Styling runs before the field is assigned, so setupView works on the binding passed in.
        setupView(result)
        binding = result
    }

    private fun setupView(viewBinding: RouteMarkerBinding) {
        // With clipping off, the card's shadow and bottom pointer can draw past the container's
        // bounds.
        clipChildren = false
        clipToPadding = false
        val dimensionPixelOffset = resources.getDimensionPixelOffset(2131166073)
        // The bottom adds the dimension passed first to EdgeTriangleShape plus four times the side
        // offset. With a 6px offset and 10px for that dimension, the padding is 6, 6, 6 and 34.
        setPadding(
            dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset,
            resources.getDimensionPixelOffset(2131165390) + dimensionPixelOffset * 4
        )
        val container = viewBinding.markerContainer
        // Rounded card with a pointer on its bottom edge
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(CornerFamily.ROUNDED, resources.getDimension(2131166085))
            .setBottomEdge(EdgeTriangleShape(resources.getDimension(2131165390), resources.getDimension(2131166256)))
            .build()
        val background = MaterialShapeDrawable(shapeAppearanceModel)
        background.elevation = resources.getDimension(2131165370)
        val strokeWidth = resources.getDimension(2131166255)
        // The same colour resource serves as the route colour fallback in setMarker.
        val strokeColor = context.getColor(2131100683)
        background.setStroke(strokeWidth, strokeColor)
        background.fillColor = ColorResources.getColorStateList(2131099677, context)
        container.background = background
    }

    fun setMarker(marker: VehicleMarker) {
        val routeColor = marker.routeColor
        val parsedColor = if (routeColor != null) ThemeColors2.parseColorOrNull(routeColor) else null
        // A null or unparseable route colour falls back to the card's stroke colour resource.
        val color: Int = parsedColor ?: context.getColor(2131100683)
        val routeTextColor = marker.routeTextColor
        val parsedTextColor = if (routeTextColor != null) ThemeColors2.parseColorOrNull(routeTextColor) else null
        // Without its own text colour, the lozenge text contrasts with the chosen route colour.
        val textColor: Int = parsedTextColor ?: ThemeColors.getContrastColor(color, context)
        val binding = this.binding
        binding.markerIcon.imageTintList = ColorStateList.valueOf(color)
        val routeLozenge = binding.routeLozenge
        val routeName = marker.route
        // With no route name the lozenge is hidden but keeps its previous name and colours.
        if (routeName == null) {
            routeLozenge.visibility = View.GONE
        } else {
            routeLozenge.visibility = View.VISIBLE
            routeLozenge.routeName = routeName
            routeLozenge.lozengeColor = color
            routeLozenge.textColor = textColor
        }
        val occupancyLevel = marker.currentOccupancy
        val occupancyText = binding.occupancyText
        if (occupancyLevel == null) {
            occupancyText.visibility = View.GONE
        } else {
            occupancyText.visibility = View.VISIBLE
            // The occupancy level supplies both the tint and the label resources.
            occupancyText.setTextColor(context.getColor(occupancyLevel.tintRes))
            occupancyText.setText(occupancyLevel.labelRes)
        }
        val vehicleText = binding.vehicleText
        val vehicleLabel = marker.vehicleRef
        if (vehicleLabel == null) {
            vehicleText.visibility = View.GONE
        } else {
            vehicleText.visibility = View.VISIBLE
            val context = context
            // A bus's label is its registration, with its own format string; every other type uses the other.
            val formatRes = when (marker.vehicleType) {
                VehicleDisplayType.Bus -> 2132019344
                else -> 2132019343
            }
            vehicleText.text = context.getString(formatRes, vehicleLabel)
        }
        val context = context
        // Formats a short localized time in the device's default zone and inserts it into a format
        // string.
        val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
            .withZone(ZoneId.systemDefault())
        val timeString = context.getString(2132018125, marker.timestamp.format(formatter))
        binding.timeText.text = timeString
        // Measuring with 0, 0 (unspecified in both dimensions) gives the lozenge's natural width,
        // even when it is hidden or not yet laid out.
        routeLozenge.measure(0, 0)
        val descriptionText = binding.descriptionText
        val measuredWidth = routeLozenge.measuredWidth
        // Indent the first line so the text starts after the route lozenge
        val indent = resources.getDimensionPixelOffset(2131166072) + measuredWidth
        val description = marker.vehicleDescription
        val spannable: SpannableString? = if (description != null) SpannableString.valueOf(description) else null
        if (spannable != null) {
            // Existing spans are removed so the leading margin is the only one left.
            val spans = spannable.getSpans(0, spannable.length, Any::class.java)
            for (span in spans) {
                spannable.removeSpan(span)
            }
            spannable.setSpan(LeadingMarginSpan.Standard(indent, 0), 0, spannable.length, 0)
        }
        // A null description clears the text.
        descriptionText.text = spannable
    }
}
