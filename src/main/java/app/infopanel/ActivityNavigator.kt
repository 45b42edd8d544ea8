package app.infopanel

import io.reactivex.rxjava3.core.Observable

/**
 * The item the info panel shows, shared by the screens of one activity scope: the map selects a
 * transit stop here and observes what the user picked.
 */
interface ActivityNavigator {
    fun selectTransitStop(item: PanelItem)

    fun observeUserLocations(): Observable<PanelItem>
}
