package app.appbar

import com.google.android.material.appbar.AppBarLayout

/** An app bar offset listener that only needs the vertical offset. */
fun interface OffsetChangedListener : AppBarLayout.OnOffsetChangedListener {
    fun onOffsetChanged(verticalOffset: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) = onOffsetChanged(verticalOffset)
}
