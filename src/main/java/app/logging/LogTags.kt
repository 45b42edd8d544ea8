package app.logging

/** What the rx logging lines start with: the name of the thread that logs them. */
object LogTags {
    @JvmStatic
    val PREFIX: String
        get() = Thread.currentThread().name
}
