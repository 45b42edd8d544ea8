package tasks

/** Work run once, last, when the application starts. */
interface StartupTask {
    fun run()
}
