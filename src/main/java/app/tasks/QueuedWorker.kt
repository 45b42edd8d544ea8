package app.tasks

import java.util.concurrent.Executor

/** Work run on [executor] in order with its other tasks. */
class QueuedWorker(val executor: Executor, val work: Runnable)
