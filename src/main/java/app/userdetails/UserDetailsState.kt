package app.userdetails

import androidx.lifecycle.MutableLiveData

/**
 * The user details screen's load state (written from its caller, app/ticketinfo/ProviderLambda kind 14, which marks
 * the details loaded).
 */
class UserDetailsState {
    /** The latest state; [Loaded] once the details are in. */
    val viewState = MutableLiveData<Any>()

    /** The details have loaded. */
    object Loaded
}
