package signin

/** Asks the sign-in screen to close. */
public object CloseEvent {
    public val INSTANCE: CloseEvent get() = this
}
