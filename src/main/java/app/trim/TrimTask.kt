package app.trim

/** Trims [target] down to its limit when performed. */
class TrimTask(private val target: Runnable) {
    companion object {
        fun performTrim(task: TrimTask) {
            task.target.run()
        }
    }
}
