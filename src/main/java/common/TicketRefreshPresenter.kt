package common

import io.reactivex.rxjava3.core.Observable

/**
 * What SwitchDelegate kind 2 refreshes a ticket screen by while it is in the foreground: its
 * [settings] (a config.RemoteSettings, whose refresh policy sets the tick interval) and the
 * [refreshTrigger] whose latest value each tick is paired with.
 */
interface TicketRefreshPresenter {
    val settings: Any
    val refreshTrigger: Trigger

    /** A stream of refresh requests. */
    interface Trigger {
        fun observe(): Observable<Any>
    }
}
