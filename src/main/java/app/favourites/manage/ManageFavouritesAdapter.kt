/*
 * Shows the manage-favourites rows in a RecyclerView, with key-location rows always first and
 * favourite rows after them. Each submit joins the two parts and hands them to an AsyncListDiffer,
 * which diffs off the main thread and applies the changes to this adapter. View holders for key
 * locations and favourites receive the adapter itself, so they can reach its subjects.
 */
package app.favourites.manage

import app.alerts.di.IconManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.background.SwitchingProvider
import co.zenbevo.android.lib.favourites_api.model.FavouriteItemModel
import app.alerts.ui.ComposeViewUtils
import app.executors.CoroutineConfig
import io.reactivex.rxjava3.subjects.PublishSubject
import app.operatorlist.ListChangeListener
import app.settings.AppSettingsProvider
import travel.ticketless.app.R
import app.util2.DiffConfigFactory
import java.time.Clock

class ManageFavouritesAdapter(
    val resources: AppSettingsProvider,
    val imageLoader: IconManager,
    val clock: Clock,
    executors: CoroutineConfig
) : RecyclerView.Adapter<ManageFavouritesViewHolder>(), FavouritesAdapterContract {

    /**
     * Created on first use from the provider; if the provider returns anything other than an
     * ItemTouchHelper, the cast throws.
     */
    override val itemTouchHelper: ItemTouchHelper by lazy { SwitchingProvider(15, this).invoke() as ItemTouchHelper }

    // ================================================================================
    // Adapter
    // ================================================================================

    val differ = AsyncListDiffer<ListItem>(
        AdapterListUpdateCallback(this),
        DiffConfigFactory.create(executors, ManageFavouritesDiff.ITEM_CALLBACK)
    )

    val listSubject = PublishSubject.create<Pair<List<ListItem>, List<ListItem>>>()
    val eventSubject = PublishSubject.create<FavouritesItem>()

    override val listUpdates = listSubject
    override val events = eventSubject

    /**
     * Kept apart so that either part can be replaced while the other stays. Both start empty, so
     * submitting key locations first shows only key-location rows.
     */
    private var keyLocationRows: List<ListItem> = emptyList()
    private var favouriteRows: List<ListItem> = emptyList()

    /**
     * This is the differ's applied list, not the last submitted one, so until a diff finishes,
     * positions refer to the earlier list.
     */
    override val currentList: List<ListItem> get() = differ.currentList

    init {
        // Each time the differ applies a list, the listener gets both the previous and the current
        // list.
        differ.addListListener(ListChangeListener(this))
    }

    override fun submitKeyLocations(keyLocations: List<FavouriteItemModel>) {
        keyLocationRows = keyLocations.map { KeyLocation(it) }
        // Two key locations and three favourites give five rows, with the key locations at
        // positions 0 and 1.
        differ.submitList(keyLocationRows + favouriteRows)
    }

    override fun submitFavourites(favourites: List<ListItem>) {
        favouriteRows = favourites
        differ.submitList(keyLocationRows + favouriteRows)
    }

    override fun getItemCount(): Int {
        return differ.currentList.size
    }

    /**
     * These view types must match onCreateViewHolder. Header rows can only come in through
     * submitFavourites, because key locations are always wrapped as KeyLocation.
     */
    override fun getItemViewType(position: Int): Int = when(currentList[position]) {
        is HeaderItem -> 0
        is KeyLocation -> 1
        is Favourite -> 2
        // ListItem is an open Java class, so other subtypes are possible here.
        else -> throw IllegalArgumentException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManageFavouritesViewHolder {
        return when (viewType) {
            0 -> HeaderViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.favourite_header_item_view, parent, false)
            )
            1 -> KeyLocationViewHolder(this, ComposeViewUtils.createComposeView(this, parent))
            2 -> FavouriteViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(R.layout.item_favourites, parent, false)
            )
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: ManageFavouritesViewHolder, position: Int) {
        holder.bind(currentList[position])
    }
}
