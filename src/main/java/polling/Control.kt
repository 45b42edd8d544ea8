package polling

import io.reactivex.rxjava3.core.Scheduler

/** A command to a poller; only a [StartControl] starts the polled source. */
interface Control

/** Starts polling with [value]. */
class StartControl(val value: Any?) : Control

/** The poller's state: the scheduler its source runs and is observed on. */
interface State {
    val scheduler: Scheduler
}
