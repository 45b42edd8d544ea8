package app.operatorlist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.executors.CoroutineConfig as DiffConfig
import operatorlist.OperatorListItem
import app.operators.ui.AgencyDiffCallback
import app.operators.ui.InviteOperatorViewHolder
import app.operators.ui.OperatorListItemHolder
import app.operators.ui.OperatorViewHolder
import app.operators.ui.PlaceRowViewHolder
import app.util2.DiffConfigFactory
import io.reactivex.rxjava3.subjects.PublishSubject
import travel.ticketless.app.R

/**
 * The constructor fixes the mode. Variant 0 tracks attached RecyclerViews and animates in-place
 * changes. Variant 1 defers to ListAdapter and takes view types from the items.
 */
abstract class AnimatedListAdapter<T : Any, VH : RecyclerView.ViewHolder> : ListAdapter<T, VH> {
    val variant: Int

    // The attached RecyclerViews for variant 0, a PublishSubject for variant 1
    val recyclerViews: Any

    constructor(diffCallback: DiffUtil.ItemCallback<T>) : super(diffCallback) {
        variant = 0
        recyclerViews = LinkedHashSet<RecyclerView>()
    }

    // The product lists hand in a config built with their own diff callback; they animate like variant 0.
    constructor(config: AsyncDifferConfig<T>) : super(config) {
        variant = 0
        recyclerViews = LinkedHashSet<RecyclerView>()
    }

    constructor(config: DiffConfig) : super(
        DiffConfigFactory.create(config, AgencyDiffCallback) as AsyncDifferConfig<T>
    ) {
        variant = 1
        recyclerViews = PublishSubject.create<Any>()
    }

    /**
     * Abstract function used to determine if the two list items can be animated between
     */
    abstract fun canAnimateChange(holder: VH, old: T, new: T): Boolean

    /**
     * Abstract animation of the each viewHolder and its respective old and new item
     */
    abstract fun animateChange(holder: VH, old: T, new: T)

    /**
     * Abstract function used to assert that the new List can be animated
     */
    abstract fun areListsEquivalent(oldList: List<T>, newList: List<T>?): Boolean

    /**
     * function that is used to be overridden build your own transition
     *
     * @return A TransitionSet of what animations should be batched together
     */
    open fun createTransition(): Transition {
        val transition = AutoTransition()
        // AutoTransition runs its fades and bounds change one after another by default. This
        // setting starts them all together.
        transition.ordering = TransitionSet.ORDERING_TOGETHER
        return transition
    }

    /**
     * function used to start the delayed transition that will be used to animate the list
     *
     * @param view used to delay the transition with
     * @param transition the transition used to animate each item with
     */
    open fun beginTransition(view: RecyclerView, transition: Transition) {
        // beginDelayedTransition captures the current scene, and view changes made before the next
        // frame are animated. animateChange must therefore run after this call.
        TransitionManager.beginDelayedTransition(view, transition)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return when (viewType) {
            0 -> OperatorViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_operator,
                    parent,
                    false
                )
            )

            1 -> InviteOperatorViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_invite_operator,
                    parent,
                    false
                )
            )

            2 -> PlaceRowViewHolder(
                this,
                LayoutInflater.from(parent.context).inflate(
                    R.layout.list_item_place_row,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("View type $viewType is not supported")
        } as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = getItem(position)
        // Every created holder must implement OperatorListItemHolder, or this cast throws.
        val viewHolder: OperatorListItemHolder = holder as OperatorListItemHolder
        viewHolder.bind(item as OperatorListItem)
    }

    override fun getItemViewType(position: Int): Int {
        return when (variant) {
            // In variant 0 the default type 0 is used for every item, so only OperatorViewHolder
            // is created.
            1 -> (getItem(position) as OperatorListItem).type.viewType
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Used to animate the existing ViewHolder list with the new list using the current list
     *
     * @param newList new list items that will be used to animate
     * @param commitCallback run once the transition has ended
     */
    open fun animateChanges(newList: List<T>, commitCallback: Runnable?) {
        // This cast only holds in variant 0. In variant 1 the field is a PublishSubject and the
        // cast throws.
        var pendingCallback = commitCallback
        for (recyclerView in recyclerViews as LinkedHashSet<RecyclerView>) {
            var currentList = getCurrentList()

            // iterate over the new and current list to get the change data
            val changeData: List<Triple<VH, T, T>?> = newList
                .mapIndexed { index, newData: T ->
                    // holder of the current list item
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(index) as VH?
                    // if the current index in the new list and current list can be animated
                    if (viewHolder != null && canAnimateChange(
                            viewHolder, currentList[index],
                            newData
                        )
                    ) {
                        Triple(viewHolder, currentList[index], newData)
                    } else {
                        null
                    }
                }
            // ensure that any logic after this is not applied to null data
            val changedItems = changeData.filterNotNull()

            // animate the elements that should be animated instead of diffing
            if (changedItems.isNotEmpty()) {
                val transition: Transition = createTransition()

                // make sure we don't submit a list until the animation callback is called
                if (pendingCallback != null) {
                    // Only the first RecyclerView with changes adds the listener, so the callback
                    // runs once. When no item qualifies, it runs after the loop.
                    transition.addListener(RunOnTransitionEnd(pendingCallback, 0))
                    pendingCallback = null
                }
                beginTransition(recyclerView, transition)

                // iterate over the changed data and apply animations to the holder
                for (item in changedItems) {
                    animateChange(item.first, item.second, item.third)
                }
            }
        }
        pendingCallback?.run()
    }

    override fun submitList(list: List<T>?, commitCallback: Runnable?) {
        when (variant) {
            0 -> {
                // currentList still holds the previous items when it is compared with list below.
                // if the list can be animated and if not we want to call the callback if there is one
                if (list != null && currentList.size == list.size && areListsEquivalent(currentList, list)) {
                    animateChanges(list, Runnable { super.submitList(list, commitCallback) })
                } else {
                    // The callback runs once the diff has been committed.
                    super.submitList(list, commitCallback)
                }
            }
            else -> super.submitList(list, commitCallback)
        }
    }

    override fun submitList(list: List<T>?) {
        when (variant) {
            0 -> {
                if (list != null && currentList.size == list.size && areListsEquivalent(currentList, list)) {
                    animateChanges(list, Runnable { super.submitList(list) })
                } else {
                    super.submitList(list)
                }
            }
            else -> super.submitList(list)
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        when (variant) {
            0 -> {
                super.onAttachedToRecyclerView(recyclerView)
                (recyclerViews as LinkedHashSet<RecyclerView>).add(recyclerView)
            }
            else -> super.onAttachedToRecyclerView(recyclerView)
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        when (variant) {
            0 -> {
                super.onDetachedFromRecyclerView(recyclerView)
                (recyclerViews as LinkedHashSet<RecyclerView>).remove(recyclerView)
            }
            else -> super.onDetachedFromRecyclerView(recyclerView)
        }
    }
}
