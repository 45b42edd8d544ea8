package app.work.state

import androidx.work.ListenableWorker

/*
 * Stand-in for WorkManager's WorkerWrapper.Resolution as the merged code in app/background/MultiTaskCallable names
 * it (the served class is private to WorkerWrapper): how a worker's run ended.
 */
sealed class WorkEvent

class WorkResultSuccess(@JvmField val result: ListenableWorker.Result) : WorkEvent()

class WorkFailure(@JvmField val result: ListenableWorker.Result) : WorkEvent()

class WorkStatusChanged(@JvmField val reason: Int) : WorkEvent()
