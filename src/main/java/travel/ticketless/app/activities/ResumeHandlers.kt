package travel.ticketless.app.activities

/** Told each time the home screen comes back to the foreground. */
fun interface AppResumeHandler {
    fun onAppResumed()
}

/** The [AppResumeHandler]s Koin knows, in the order they were declared. */
class ResumeHandlers(val handlers: List<AppResumeHandler>)
