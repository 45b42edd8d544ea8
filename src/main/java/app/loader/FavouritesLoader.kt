package app.loader

import androidx.fragment.app.FragmentActivity

/** Something the info panel starts from its activity (InfoPanelCallback kind 7). */
interface FavouritesLoader {
    fun start(activity: FragmentActivity)
}
