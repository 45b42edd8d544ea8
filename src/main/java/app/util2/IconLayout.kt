package app.util2

import androidx.viewbinding.ViewBinding

/** Lays out a row's icon: runs [layout] on the binding (SegmentViewHolder2 sets the icon's padding). */
fun <T : ViewBinding> T.applyIconLayout(layout: (T) -> Unit) = layout(this)
