package app.tickets.wallet

import app.util2.PollingTimer
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function
import java.util.concurrent.TimeUnit

/** The ticket rows' status ticks (app.recycler.TicketViewHolder): one a second while the list is started, none while it is stopped. */
val ticketSelector: Function<Boolean, Observable<Long>> =
    Function { started -> if (started) PollingTimer.interval(0L, 1L, TimeUnit.SECONDS) else Observable.never() }

/** A tick carries nothing but the signal to recompute the status against the clock. */
val statusSelector: Function<Long, Unit> = Function { }
