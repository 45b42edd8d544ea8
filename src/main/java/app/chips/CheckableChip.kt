package app.chips

import com.google.android.material.internal.MaterialCheckable

/** A chip as its group's selection sees it: Material's checkable (Chip is one). */
typealias CheckableChip = MaterialCheckable<*>
