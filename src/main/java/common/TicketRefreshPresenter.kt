package common

import io.reactivex.rxjava3.core.Observable

/**
 * What SwitchDelegate kind 2 refreshes a ticket screen by while it is in the foreground: its
 * [settings] (a config.RemoteSettings, whose refresh policy sets the tick interval) and the
 * [refreshTrigger] whose latest value each tick passes on.
 */
interface TicketRefreshPresenter {
    val settings: Any
    val refreshTrigger: Trigger

    /** The stream each tick takes its latest value from (the ticket view model's: the tickets). */
    fun interface Trigger {
        fun observe(): Observable<Any>
    }
}
