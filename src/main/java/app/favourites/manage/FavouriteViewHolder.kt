package app.favourites.manage

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.config2.ActionDispatcher
import travel.ticketless.app.databinding.ItemFavouritesBinding

/**
 * A favourite row of the manage list: touching the handle starts a drag, the row asks to edit the
 * favourite and the delete button to remove it.
 */
class FavouriteViewHolder(val adapter: ManageFavouritesAdapter, view: View) : ManageFavouritesViewHolder(view) {

    private val binding = ItemFavouritesBinding.bind(view)

    /** Set on each bind; the click listeners read it. */
    lateinit var favourite: Favourite

    init {
        @SuppressLint("ClickableViewAccessibility")
        binding.dragHandle.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                ActionDispatcher(adapter, 15, this).invoke()
            }
            false
        }
        binding.root.setOnClickListener { adapter.eventSubject.onNext(Edit(favourite.item)) }
        binding.deleteButton.setOnClickListener { adapter.eventSubject.onNext(Delete(favourite.item)) }
    }

    override fun bind(item: ListItem) {
        favourite = item as Favourite
        binding.title.text = favourite.item.title
        binding.subtitle.text = favourite.item.subtitle
        binding.subtitle.visibility = if (favourite.item.subtitle.isEmpty()) View.GONE else View.VISIBLE
    }
}
