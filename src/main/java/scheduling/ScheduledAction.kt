package scheduling

/** Work run when its scheduled time comes. */
fun interface ScheduledAction {
    fun fire()
}
