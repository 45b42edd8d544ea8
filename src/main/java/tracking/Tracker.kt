package tracking

/** Counts the events handed to it. */
class Tracker {
    @Volatile
    var count: Long = 0
        private set

    @Synchronized
    fun track() {
        count++
    }
}
