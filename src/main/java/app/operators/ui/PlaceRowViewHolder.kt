/*
 * View holder for a single operator row. bind stores the row's AgencyModel and fills in the title,
 * subtitle, logo and accessibility text from it. The click stream set up at construction reads
 * that stored model, so each click emits an OperatorSelection for whichever operator was bound
 * last.
 */
package app.operators.ui

import android.view.View
import app.alerts.ui.viewClicks
import app.operatorlist.AnimatedListAdapter
import app.ui.binding.DividerViewBinding
import app.util2.getAgencyInitials
import app.util2.getBrandingForContext
import app.util2.ThemeColors
import app.util2.ThemeColors2
import co.zenbevo.android.lib.agencies_api.AgencyModel
import app.fonts.TypefaceLoader
import images.ImageSource
import io.reactivex.rxjava3.subjects.PublishSubject
import operatorlist.OperatorItem
import operatorlist.OperatorListItem
import operatorlist.OperatorSelection
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.PlaceRowView

class PlaceRowViewHolder(adapter: AnimatedListAdapter<*, *>, root: View) : OperatorViewHolder(root) {
    /**
     * Set by bind; a click before the first bind reads it uninitialised and throws.
     */
    lateinit var model: AgencyModel
    private val binding = DividerViewBinding(root as PlaceRowView, 2)

    init {
        binding.dividerView
            .viewClicks()
            .map { OperatorSelection(model) }
            .subscribe(adapter.recyclerViews as PublishSubject<Any>)
    }

    override fun bind(item: OperatorListItem) {
        // The cast needs the adapter to bind only OperatorItem to this holder; any other item
        // throws ClassCastException.
        val place = item as OperatorItem
        model = place.model
        (binding.dividerView as PlaceRowView).apply {
            // displayName and subtitle are used when present, with name and operatingAreaName as
            // the fallbacks.
            titleText = model.displayName ?: model.name
            subtitleText = model.subtitle ?: model.operatingAreaName
            val logoUrl = getBrandingForContext(model, context).logoUrl
            val size = context.resources.getDimension(R.dimen.agency_logo_size)
            // The branding primaryColor becomes the background for the initials; when
            // parseColorOrNull yields null, module_background is used instead.
            val backgroundColor = ThemeColors2.parseColorOrNull(
                getBrandingForContext(model, context).primaryColor
            ) ?: context.getColor(R.color.module_background)
            // The initials get a colour that contrasts with the branding colour; without a usable
            // branding colour they fall back to the brand colour.
            val fgColor = ThemeColors2.parseColorOrNull(
                getBrandingForContext(model, context).primaryColor
            )?.let { ThemeColors.getContrastColor(it, context) } ?: context.getColor(R.color.brand)
            val typeFace = TypefaceLoader.load(R.font.rt_font_family_medium, context)
            val textSize = context.resources.getDimension(R.dimen.font_default)
            // Loads the logo from the branding URL and passes along an ImageSource built from the
            // agency initials, size, colours, typeface and text size.
            loadImage(
                logoUrl, ImageSource(
                    getAgencyInitials(model),
                    size,
                    backgroundColor,
                    fgColor,
                    typeFace,
                    textSize
                )
            )
            // For example, displayName "Metro", a null subtitle and operatingAreaName "North" give
            // "Metro, North".
            contentDescription = (model.displayName ?: model.name) + ", " + (model.subtitle ?: model.operatingAreaName)
        }
    }
}
