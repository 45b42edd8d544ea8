/*
 * Runs token registration for the token screens. selectTokenType asks the repository for an Intent
 * and launches it for a result. handleRegisterTokenResult then either launches a further Intent
 * resolved from the returned data, or, once nothing is left to launch, reloads the view model's
 * list and returns to it. All subscriptions share one CompositeDisposable that is disposed when
 * the activity is destroyed.
 */
package travel.ticketless.app.navigation

import travel.tokens.api.ProductRepository
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.findNavController
import app.main.handlers.ActivityLauncher
import tokenlist.TravelTokenTypeDataSource
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnDestroy
import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeModel
import co.zenbevo.android.lib.ui.transition.ActivityTransition
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.subscribeBy
import org.koin.androidx.viewmodel.ext.android.viewModel
import travel.ticketless.app.R
import travel.ticketless.app.activities.purchase.PurchaseContract
import travel.ticketless.app.activities.pelmetor.PelmeTorActivity

class TicketlessPelmeTorCoordinator(
    val activity: PelmeTorActivity,
    private val tokenRepository: ProductRepository,
) : TravelTokenTypeDataSource {

    private val compositeDisposable = CompositeDisposable()

    private val viewModel by activity.viewModel<PelmeTorViewModel>()

    /**
     * Every registration Intent, including chained ones, reports back to
     * handleRegisterTokenResult. As a field initializer it registers while the activity is
     * created, before it reaches STARTED, as registerForActivityResult requires.
     */
    private val activityLauncher = activity.registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::handleRegisterTokenResult
    )

    init {
        // Stops pending repository callbacks from reaching an activity that is already destroyed.
        activity.lifecycle.doOnDestroy(compositeDisposable::dispose)
    }

    override fun showTokens() {
        val enter = ActivityTransition.SlideUp
        val exit = ActivityTransition.SlideDown
        // Starts another PelmeTorActivity with the exit transition and the skip flag as extras.
        // The enter animation is then applied to the current activity.
        Intent(activity, PelmeTorActivity::class.java)
            .apply {
                putExtra("EXIT_TRANSITION_EXTRA", exit)
                putExtra("travel.ticketless.skip_tokens", true)
            }
            .also(activity::startActivity)
        enter.applyTransition(activity)
    }

    override fun selectTokenType(tokenType: TravelTokenTypeModel) {
        // Progress shows first. A successful Single launches its Intent for a result, and a
        // failure shows the error screen.
        activity.showTokenRegistrationProgress()
        (tokenRepository.createToken(tokenType) as Single<Intent>)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { errorRegisteringToken(it) }, onSuccess = activityLauncher::launch)
            .also(compositeDisposable::add)
    }

    override fun openSmartcardPurchase() {
        ActivityLauncher.openPurchase(activity, purchaseType = PurchaseContract.PurchaseType.SMARTCARD)
    }

    // A single available token type is selected directly, otherwise the type list is shown.
    override fun selectDefaultTokenType() {
        (viewModel.stateSubject.value?.value as List<TravelTokenTypeModel>?)
            ?.takeIf { list -> list.size == 1 }
            ?.first()
            ?.let(::selectTokenType)
            ?: activity.findNavController(R.id.composeView)
                .navigate("travelTokenTypeList", null)
    }

    /**
     * RESULT_OK with data resolves the next step. If the Maybe emits, that Intent is launched and
     * comes back here. If it completes empty, registration is done. RESULT_OK without data sends
     * the user to sign-in. Any other code, such as RESULT_CANCELED, ends registration without a
     * reload.
     */
    private fun handleRegisterTokenResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            if (data != null) {
                activity.showTokenRegistrationProgress()
                (tokenRepository.resolveIntent(data) as Maybe<Intent>)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = { errorRegisteringToken(it) },
                        onSuccess = activityLauncher::launch,
                        onComplete = ::onTokenRegistered
                    )
                    .also(compositeDisposable::add)
            } else {
                activity.redirectToSignIn()
            }
        } else {
            activity.onTokenRegistrationFinished()
        }
    }

    // The registered token is on the server's list now: the list loads again and shows (the type list it was picked
    // from closes), and the progress closes.
    private fun onTokenRegistered() {
        viewModel.reload()
        // With inclusive false, travelTokenList stays and only the destinations above it are
        // removed.
        activity.findNavController(R.id.composeView).popBackStack("travelTokenList", false)
        // The progress dialog is found by this tag, so the tag must match the one the activity
        // shows it under.
        activity.fragmentHost.dismissDialog("dialog:token_registration_progress")
        activity.onTokenRegistrationFinished()
    }

    private fun errorRegisteringToken(error: Throwable) {
        // The Throwable goes unused, so every failure shows the same error.
        activity.showTokenRegistrationError()
    }

}
