package signin

import app.auth2.TextStyling

/** Asks the sign-in screen to close. */
public object CloseEvent : TextStyling() {
    public val INSTANCE: CloseEvent get() = this
}
