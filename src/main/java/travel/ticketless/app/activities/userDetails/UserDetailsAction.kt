package travel.ticketless.app.activities.userDetails

/** What the screen does after a save request. */
enum class UserDetailsAction {
    NOTHING;

    companion object {
        /** A failed save leaves the screen as it is. */
        @Suppress("FunctionName", "UNUSED_PARAMETER")
        fun Nothing(error: Throwable): UserDetailsAction = NOTHING
    }
}
