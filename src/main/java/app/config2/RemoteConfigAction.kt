package app.config2

/** An action on the remote configuration, run when posted. */
fun interface RemoteConfigAction {
    fun invoke()
}
