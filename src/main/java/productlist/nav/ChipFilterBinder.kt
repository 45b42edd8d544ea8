/*
 * Keeps every registered ChipGroup showing one checkable chip per filter in items, and merges the
 * chips' clicks into clickSubject. After items changes, syncChipGroups must run before bindChips.
 * It adds or removes chips until each group's child count equals items.size. bindChips then copies
 * each filter's name and checked flag onto the chip at the same position. All groups share the one
 * items list, so they show the same filters in the same order.
 */
package productlist.nav

import app.alerts.ui.viewClicks
import colors.ColorResolver
import app.environment.EnvironmentSetting
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import io.reactivex.rxjava3.subjects.PublishSubject

class ChipFilterBinder : ChipFilterContract {
    val clickSubject: PublishSubject<Any> = PublishSubject.create()
    /**
     * Keeps insertion order and holds no duplicates, so a group added twice is still bound only
     * once.
     */
    val chipGroups: LinkedHashSet<ChipGroup> = LinkedHashSet()
    val items: ArrayList<ProductFilter> = ArrayList()

    fun bindChips() {
        for(group in chipGroups) {
            var childIndex = 0

            for(position in 0 until group.childCount) {
                val setTicketView = (group.getChildAt(
                        position
                ) ?: throw IndexOutOfBoundsException()) as Chip
                // childIndex advances with position, so a group with more chips than items throws
                // IndexOutOfBoundsException here; running syncChipGroups first prevents that.
                val childView = items[childIndex]
                setTicketView.text = childView.name
                setTicketView.isChecked = childView.checked
                ++childIndex
            }
        }
    }

    fun syncChipGroups() {
        for(group in chipGroups) {
            // Example: 3 items and 1 chip give 2 chips to add and 0 to remove; 3 items and 5 chips
            // give 0 to add and 2 to remove.
            val chipsToAdd = items.size - group.childCount
            val addChips = maxOf(0, chipsToAdd)
            val removeExtraChips = maxOf(0, group.childCount - items.size)

            for(index in 0 until addChips) {
                // Read before addView, so it is the index the new chip will take; each click on
                // that chip is mapped with this index before it reaches clickSubject.
                val newIndex = group.childCount

                val context = group.context
                val ticketsArray = Chip(
                        context, null
                )
                ticketsArray.isCheckable = true
                ticketsArray.checkedIcon = null
                ticketsArray.setChipBackgroundColorResource(
                        2131099685
                )
                ticketsArray.setRippleColorResource(
                        2131100566
                )
                ticketsArray.setTextColor(
                        ColorResolver.getColorStateList(
                                2131100701, context
                        )
                )
                ticketsArray.setEnsureMinTouchTargetSize(false)
                val isButtonClick = ticketsArray.viewClicks()
                isButtonClick.map(
                        EnvironmentSetting(
                                newIndex,
                                5
                        )
                ).subscribe(
                        clickSubject
                )
                group.addView(
                        ticketsArray
                )
            }

            for(index in 0 until removeExtraChips) {
                // Removes from the end, so the remaining chips keep the indices their click
                // mappings were created with.
                val newIndex = group.childCount - 1
                group.removeViewAt(
                        newIndex
                )
            }
        }
    }
}
