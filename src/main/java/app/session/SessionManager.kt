package app.session

import io.reactivex.rxjava3.core.Flowable

/** The user's session as the home screen watches it for sign-in and sign-out. */
interface SessionManager {

    /** The current session, then each change of it. */
    fun sessionUpdates(): Flowable<out Session>

    interface Session {
        val isSignedIn: Boolean
    }
}
