package utils

import androidx.recyclerview.widget.RecyclerView
import ui.decoration.SpacingItemDecoration

/** Puts [spacing] pixels between the rows of this vertical list (none before the first or after the last). */
fun RecyclerView.addItemSpacing(spacing: Int) =
    addItemDecoration(SpacingItemDecoration(spacing, 0, 0, RecyclerView.VERTICAL))
