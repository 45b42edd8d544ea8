/*
 * Wires the user details screen in onCreate: dialog actions for account deletion, view model
 * LiveData observers, and Rx streams from the name fields, the buttons and an account refresh,
 * each handed to a handler built once from app.userdetails. All Rx subscriptions go into
 * disposables, which onDestroy clears. contactsResult is the shared state: the updateState
 * observer writes it, and the save stream reads it only in EDIT mode. A save trims both names,
 * updates the view model's details when it can, then runs UserDetailsSaveFunction.
 */
package travel.ticketless.app.activities.userDetails

import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import app.dialog.DialogManager
import app.dialog.FragmentHost
import app.userdetails.ConfirmRequired
import app.userdetails.accountDeletionHandler
import app.userdetails.firstNameChangeHandler
import app.userdetails.lastNameChangeHandler
import app.userdetails.onBackPressedAction
import app.userdetails.showKeyboardActions
import app.userdetails.startEditing
import app.userdetails.userContactsLoader
import app.userdetails.userUpdateHandler
import auth.deleteAccount
import accounts.DefaultAccountRepository
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import extensions.clicks
import extensions.lazyDialogManager
import extensions.textChanges
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import app.account.LoadResult
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.scope.Scope
import profile.UserDetailsViewModel
import travel.ticketless.app.R
import travel.ticketless.app.databinding.UserDetailsBinding

/**
 * Shows the account holder's first and last name and lets them edit and save them, or delete the
 * account. Opened from the account screen (EDIT) or while completing a new account.
 */
class UserDetailsActivity : AppCompatActivity(R.layout.user_details), AndroidScopeComponent, FragmentHost {

    /** The activity's own Koin scope: its view model, store and dialog manager live in it. */
    override val scope: Scope by activityScope()

    val binding by activityViewBinding(UserDetailsBinding::bind)

    val viewModel: UserDetailsViewModel by viewModel()

    val dialogManager: DialogManager by lazyDialogManager()
    override fun getFragmentHost(): DialogManager = dialogManager

    private val accountRepository: DefaultAccountRepository by inject()

    private val disposables = CompositeDisposable()

    /** Why the screen was opened, with the account's email when a new account is completed. */
    val details: UserDetailsModel? by lazy {
        // Null when the extra is missing or does not hold a UserDetailsModel, since the class is
        // checked.
        IntentCompat.getSerializableExtra(intent, EXTRA_MODEL, UserDetailsModel::class.java)
    }

    /** True while a save request runs; back presses are ignored meanwhile. */
    var isUpdating = false

    /** True when leaving edit mode should restore the last loaded details. */
    var hasContacts = false

    /** The details last loaded for the account. */
    var contactsResult: LoadResult? = null

    /**
     * With no model extra the screen behaves as opened from the account screen.
     */
    fun mode(): UserDetailsModel.Mode = details?.mode ?: UserDetailsModel.Mode.EDIT

    fun accountRepository(): DefaultAccountRepository = accountRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(this, true, onBackPressedAction())
        // Actions are keyed by dialog tag, then by button: confirming deletion calls
        // deleteAccount(authenticated = false), and the done dialog's button closes the screen.
        dialogManager.registerActions(
            this,
            mapOf(
                "dialog:delete_account_confirm" to mapOf(
                    DialogResponse.Button1 to { viewModel.deleteAccount(authenticated = false) },
                    DialogResponse.Cancel to { dialogManager.dismissDialog("dialog:delete_account_confirm") },
                ),
                "dialog:delete_account_done" to mapOf(
                    DialogResponse.Button1 to { finish() },
                ),
            ),
        )

        // A missing extra reads as false, so the delete button stays visible.
        if (intent.getBooleanExtra(EXTRA_HIDE_DELETE_ACCOUNT, false)) {
            binding.deleteAccountBtn.visibility = android.view.View.GONE
        }

        // Each handler is built once here and called with every value its LiveData emits; the
        // observers follow this activity's lifecycle.
        val onEditMode = showKeyboardActions()
        viewModel.editMode.observe(this) { onEditMode(it) }
        val onDeleteState = accountDeletionHandler()
        viewModel.deleteAccountState.observe(this) { onDeleteState(it) }
        val onUpdate = userUpdateHandler(binding)
        // The loaded details are stored before the handler runs, so a later save sees the newest
        // ones.
        viewModel.updateState.observe(this) { outcome ->
            (outcome as? app.result.BasketResult.AlertsLoading<*>)?.let { contactsResult = it.data as LoadResult }
            onUpdate(outcome)
        }

        val onFirstName = firstNameChangeHandler(binding)
        binding.firstNameEditText.textChanges().subscribe { onFirstName(it) }.addTo(disposables)
        val onLastName = lastNameChangeHandler(binding)
        binding.lastNameEditText.textChanges().subscribe { onLastName(it) }.addTo(disposables)

        // The account's names as the account service has them now (the loader shows them, or the error).
        val onContacts = userContactsLoader()
        // A success is wrapped as AlertsLoading and a failure becomes ErrorState, so the stream
        // completes without an error. The loader gets LoadingState first and then one result, on
        // the main thread.
        accountRepository.api.refreshUserInfo()
            .map<app.result.BasketResult<*>> { app.result.BasketResult.AlertsLoading(it) }
            .onErrorReturn { app.result.BasketResult.ErrorState<Any>(error = it) }
            .toObservable().startWithItem(app.result.BasketResult.LoadingState<Any>())
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { onContacts(it) }.addTo(disposables)

        val onEdit = startEditing()
        binding.editBtn.clicks().subscribe { onEdit(it) }.addTo(disposables)

        binding.deleteAccountBtn.clicks()
            .subscribe { viewModel.deleteAccountState.postValue(ConfirmRequired) }
            .addTo(disposables)

        // Names are trimmed, so " Ann " saves as "Ann". updateDetails runs only in EDIT mode once
        // details have loaded; otherwise only the save function runs for the click.
        binding.saveBtn.clicks()
            .map { binding.firstNameEditText.text.toString().trim() to binding.lastNameEditText.text.toString().trim() }
            .doOnNext { (first, last) ->
                contactsResult?.takeIf { mode() == UserDetailsModel.Mode.EDIT }?.let { viewModel.updateDetails(it, first, last) }
            }
            .flatMapSingle(UserDetailsSaveFunction(binding, this))
            .subscribe()
            .addTo(disposables)
    }

    override fun onDestroy() {
        // Only the Rx subscriptions need clearing; the LiveData observers are removed with the
        // lifecycle.
        disposables.clear()
        super.onDestroy()
    }

    /** Save is possible only with both names filled in. */
    fun validateFields() {
        // Missing text reads as empty, and whitespace-only text counts as blank: with first "  "
        // and last "Ann", only the first field shows the error and save stays disabled.
        val firstName = binding.firstNameEditText.text?.toString().orEmpty()
        val lastName = binding.lastNameEditText.text?.toString().orEmpty()
        binding.firstNameLayout.error = if (firstName.isBlank()) getString(R.string.user_details_name_required) else null
        binding.lastNameLayout.error = if (lastName.isBlank()) getString(R.string.user_details_name_required) else null
        binding.saveBtn.isEnabled = firstName.isNotBlank() && lastName.isNotBlank()
    }

    fun showContacts(details: LoadResult) {
        binding.firstNameEditText.setText(details.firstName)
        binding.lastNameEditText.setText(details.lastName)
    }

    /**
     * Falls back to the generic error text when there is no error or it has no localized message;
     * the dialog's only button is a Cancel.
     */
    fun showErrorDialog(tag: String, error: Throwable?) {
        dialogManager.showDialog(
            DialogKind.Error(
                tag,
                error?.localizedMessage ?: getString(R.string.user_details_error),
                DialogAction(DialogResponse.Cancel, getString(2132017542))
            )
        )
    }

    companion object {
        /**
         * Callers must put the model and the hide flag under these keys for onCreate to find them.
         */
        const val EXTRA_MODEL = "USER_DETAILS_MODEL"
        const val EXTRA_HIDE_DELETE_ACCOUNT = "HIDE_DELETE_ACCOUNT"
    }
}
