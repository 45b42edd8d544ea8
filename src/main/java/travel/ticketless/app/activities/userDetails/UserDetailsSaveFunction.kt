/*
 * Maps a pair of entered strings to the next UserDetailsAction for an RxJava chain. It first fades
 * in the progress bar over 200 ms, turns off editing and marks the activity as updating. What
 * happens next depends on activity.mode(): only CREATION sends an account update, while EDIT and
 * REGISTRATION return Single.never(), which never emits and never ends.
 */
package travel.ticketless.app.activities.userDetails

import accounts.DefaultAccountRepository
import co.zenbevo.android.lib.account_api.impl.AccountApiClient
import app.util2.fadeIn
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function
import profile.UserDetailsViewModel
import requests.AccountUpdateRequest
import travel.ticketless.app.databinding.UserDetailsBinding

class UserDetailsSaveFunction(
    val progressState: UserDetailsBinding,
    val activity: UserDetailsActivity,
): Function<Pair<String, String>, SingleSource<UserDetailsAction>> {
    override fun apply(userDetails: Pair<String, String>): SingleSource<UserDetailsAction> {
        progressState.progressBar.fadeIn(200L)

        activity.viewModel.editable.postValue(false)
        activity.isUpdating = true
        return when (activity.mode()) {
            // The two strings of the pair fill the middle two request fields. A null details,
            // email or marketingOptIn throws from apply itself, outside onErrorReturn. A failed
            // update is turned into Nothing.
            UserDetailsModel.Mode.CREATION -> ((activity.accountRepository() as DefaultAccountRepository).api as AccountApiClient).updateAccount(
                AccountUpdateRequest(
                    activity.details?.email ?: error("Required value was null."),
                    userDetails.first,
                    userDetails.second,
                    activity.details?.marketingOptIn ?: error("Required value was null."))
            )
                .toSingle { UserDetailsAction.NOTHING }
                .onErrorReturn(UserDetailsAction.Companion::Nothing)
            UserDetailsModel.Mode.EDIT -> Single.never()
            UserDetailsModel.Mode.REGISTRATION -> {
                // Leaves the screen through the back dispatcher before returning the never-ending
                // Single.
                activity.onBackPressedDispatcher.onBackPressed()

                Single.never()
            }
        }
    }
}
