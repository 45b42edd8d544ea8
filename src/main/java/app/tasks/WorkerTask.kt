package app.tasks

/** Runs a [QueuedWorker]'s work (kind 3). */
class WorkerTask(private val kind: Int, private val worker: QueuedWorker) : Runnable {
    override fun run() {
        worker.work.run()
    }
}
