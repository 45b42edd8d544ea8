/*
 * Binds one favourite entry to a PlaceRowView row in the search results list and sends taps back
 * to the shared adapter. bind casts the incoming item and stores it in model. It then sets the
 * title, accessibility description, icon and subtitle by branching on which of the four
 * FavouriteItemModel kinds the item holds. Text for places, stops and custom locations comes from
 * adapter helpers, while Home and Work key locations use fixed string and drawable resources. The
 * click stream reads model only when a tap happens, so bind must have run before the row can be
 * tapped.
 */
package app.favourites.rows

import android.view.View
import app.alerts.ui.viewClicks
import app.ticket.display.FavouriteLabels
import app.ticket.display.placeIconRes
import app.ui.binding.TypedRowBinding
import app.util2.buildPlaceLabel
import app.util2.TransitStopIcons
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import co.zenbevo.android.lib.favourites_api.model.FavouriteKeyLocationType
import travel.ticketless.app.R
import travel.ticketless.app.ui.views.PlaceRowView
import java.util.Locale

class FavouriteViewHolder constructor(
    private val adapter: SearchResultsAdapter,
    view: View
) : PlaceViewHolderBase(view) {

    /**
     * Set on each bind and read by the click mapper in init; reading it before the first bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var model: FavouriteModelItem

    /**
     * The cast requires the holder's view to be a PlaceRowView; any other view makes construction
     * fail with ClassCastException.
     */
    private val binding = TypedRowBinding(6, view as PlaceRowView, view)

    init {
        // Row clicks are forwarded to the adapter as the bound item
        view.viewClicks().map<LocatableBase> { FavouriteItemAction(model) }.subscribe(adapter.clicks)
    }

    override fun bind(item: LocatableItem) {
        // Any other LocatableItem subtype throws ClassCastException here, so only favourite rows
        // may be routed to this holder.
        model = item as FavouriteModelItem

        (binding.child as PlaceRowView).apply {
            val favorite = model.favouriteItem
            // favouriteKey is non-null only when the favourite has no key location type, so its
            // title comes straight from the display name; Home and Work titles fall through to the
            // tag strings below.
            val favouriteKey =
                if (favorite.favourite.keyLocationType == null) favorite else null
            // The context used by the Home and Work branches is the row view's own, because the
            // local context is declared only further down; the trailing !! throws if the fallback
            // display name is null.
            titleText = (
                favouriteKey?.let(FavouriteLabels::getDisplayName)
                    ?: when (favorite.favourite.keyLocationType) {
                        FavouriteKeyLocationType.Home -> context.getString(R.string.favourite_key_tag_home)
                        FavouriteKeyLocationType.Work -> context.getString(R.string.favourite_key_tag_work)
                        else -> FavouriteLabels.getDisplayName(favorite)
                    }!!
            )

            val context = itemView.context
            val distance = model.distance
            // The accessibility text mirrors the title logic but uses the longer Home and Work
            // description strings; the three other kinds delegate to adapter helpers with the
            // distance and the user-given name.
            val description = when (favorite) {
                is FavouriteItemModel.Place -> adapter.placeDescription(
                    favorite.place,
                    distance, favorite.favourite.name
                )

                is FavouriteItemModel.TransitStop -> {
                    adapter.transitStopDescription(
                        favorite.stop, context,
                        distance, favorite.favourite.name
                    )
                }

                is FavouriteItemModel.CustomLocation -> {
                    adapter.customLocationDescription(favorite.customLocation, distance, favorite.favourite.name)
                }

                is FavouriteItemModel.Location -> when (favorite.favourite.keyLocationType) {
                    FavouriteKeyLocationType.Home -> context.getString(R.string.favourite_key_home_content_description)
                    FavouriteKeyLocationType.Work -> context.getString(R.string.favourite_key_work_content_description)
                    else -> FavouriteLabels.getDisplayName(favorite)
                }!!
            }
            setContentDescription(description)

            // Place and Location rows tint a resource icon with fixed colours, while stops and
            // custom locations let the adapter choose between the model's own icon and a default
            // drawable.
            when (favorite) {
                is FavouriteItemModel.Place -> {
                    val icon = favorite.place.placeIconRes
                    setIconFromResource(
                        R.color.primary_color,
                        icon, R.color.secondary_text_color
                    )
                    subtitleText = buildPlaceLabel(favorite.place, context, distance)
                }

                is FavouriteItemModel.TransitStop -> {
                    adapter.applyIcon(
                        this,
                        favorite.stop.icon,
                        TransitStopIcons.getIconResId(favorite.stop)
                    )
                    subtitleText = (
                        TransitStopIcons.buildStopDescription(
                            favorite.stop,
                            context, distance, false
                        )
                    )
                }

                is FavouriteItemModel.CustomLocation -> {
                    adapter.applyIcon(
                        this,
                        favorite.customLocation.icon,
                        R.drawable.ic_location_black_24dp
                    )
                    // Custom locations show only the distance as their subtitle.
                    subtitleText = distance
                }

                is FavouriteItemModel.Location -> {
                    val icon = when (favorite.favourite.keyLocationType) {
                        FavouriteKeyLocationType.Home -> R.drawable.ic_home_black_24dp
                        FavouriteKeyLocationType.Work -> R.drawable.ic_work_black_24dp
                        else -> R.drawable.ic_location_black_24dp
                    }
                    setIconFromResource(
                        R.color.view_background,
                        icon, R.color.location_color
                    )

                    val prefix = context.getString(R.string.favourites_editor_type_location)
                    val keyLocationType = favorite.favourite.keyLocationType
                    // Example: a Home key location yields "prefix - home label"; a null or Unknown
                    // type uses the display name, and every other type, Work included, takes
                    // favourite_key_work.
                    val postfix =
                        if (keyLocationType == null || keyLocationType == FavouriteKeyLocationType.Unknown) {
                            FavouriteLabels.getDisplayName(favorite)
                        } else {
                            context.getString(
                                when (keyLocationType) {
                                    FavouriteKeyLocationType.Home -> R.string.favourite_key_home
                                    else -> R.string.favourite_key_work
                                }
                            ) ?: FavouriteLabels.getDisplayName(favorite)
                        }

                    // Formats with the device's default locale; only the " - " separator is fixed.
                    subtitleText = String.format(Locale.getDefault(), "%s - %s", prefix, postfix)
                }
            }
        }
    }
}
