package app.chips

import com.google.android.material.chip.ChipGroup
import java.util.WeakHashMap

private val selections = WeakHashMap<ChipGroup, ChipSelectionTracker>()

/** The group's checked-state listener (ChipGroup keeps it private). */
val ChipGroup.t0: Any?
    get() = ChipGroup::class.java.getDeclaredField("onCheckedStateChangeListener").apply { isAccessible = true }.get(this)

/** The group's chip selection, made on first use with the group's single-selection setting. */
val ChipGroup.u0: ChipSelectionTracker
    get() = synchronized(selections) {
        selections.getOrPut(this) { ChipSelectionTracker(0).also { it.singleSelection = isSingleSelection } }
    }
