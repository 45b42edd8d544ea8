package app.gift.ui;

import android.util.Patterns;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import account.AccountProvider;
import app.contracts.ArrivalSettings;
import app.di.definitions.RouteRepository;
import app.settings.AppSettingsProvider;
import app.transit.stops.SideEffectAction;
import co.zenbevo.android.lib.account_api.impl.AccountApiClient;
import co.zenbevo.android.lib.mvvm.livedata.SingleLiveEvent;
import co.zenbevo.android.lib.persistence.store.StoreManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import kotlin.Pair;
import prefs.StringListPrefs;
import travel.ticketless.app.R;

/**
 * The gift-ticket screen's state (GiftTicketActivity; callers also name it WalletModel): the
 * recipient's email address and its error, the saved recipients, the confirmation sheet and the
 * gift request itself, which shares the chosen tickets with the recipient: an address with no
 * account is first put to the user to verify, and a gift sent is confirmed.
 */
public class GiftTicketViewModel extends ViewModel {
    public final AppSettingsProvider clientSettings;
    public final ArrivalSettings storeManager;
    private final RouteRepository ticketRepository;
    private final AccountProvider accountProvider;

    /** The typed address; each keystroke pushes the unfiltered text. */
    public final BehaviorSubject<String> emailAddress = BehaviorSubject.createDefault("");
    /** The address field's error as a string resource; empty means no error. */
    public final BehaviorSubject<Optional<Integer>> emailErrors = BehaviorSubject.createDefault(Optional.empty());

    public final SingleLiveEvent<Throwable> errors = new SingleLiveEvent<>();
    /** The dialogs GiftTicketActivity registers, by their ids: "dialog:verify_recipient", "dialog:success". */
    public final SingleLiveEvent<String> dialogEvents = new SingleLiveEvent<>();
    public final MutableLiveData<Boolean> dialogVisible = new MutableLiveData<>(false);
    public final MutableLiveData<Optional<Integer>> recipientError = new MutableLiveData<>(Optional.empty());
    public final MutableLiveData<List<String>> contacts = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<Boolean> actionEnabled = new MutableLiveData<>(false);

    private final CompositeDisposable disposables = new CompositeDisposable();
    private List<String> ticketIds = Collections.emptyList();

    public GiftTicketViewModel(
            AppSettingsProvider clientSettings,
            ArrivalSettings storeManager,
            RouteRepository ticketRepository,
            AccountProvider accountProvider) {
        this.clientSettings = clientSettings;
        this.storeManager = storeManager;
        this.ticketRepository = ticketRepository;
        this.accountProvider = accountProvider;

        disposables.add(emailErrors.subscribe(recipientError::postValue));
        // Gifting is possible once tickets are chosen, the address is well formed and no error
        // stands against it.
        disposables.add(Observable.combineLatest(emailAddress, emailErrors,
                (address, error) -> !ticketIds.isEmpty() && isValidAddress(address) && !error.isPresent())
                .distinctUntilChanged()
                .subscribe(actionEnabled::postValue));
    }

    public final void initialize(List<String> requestTicketIds) {
        ticketIds = new ArrayList<>(requestTicketIds);
        List<String> saved = StringListPrefs.get(storeManager.getStore(StoreManager.StoreType.USER), "GIFTING_SAVED_RECIPIENTS_KEY");
        // A missing saved list is shown as empty.
        contacts.setValue(saved != null ? saved : Collections.emptyList());
        emailAddress.onNext(emailAddress.getValue());
    }

    public final void onRecipientChanged(String address) {
        // Any earlier email error is cleared before the new address is pushed.
        emailErrors.onNext(Optional.empty());
        emailAddress.onNext(address);
    }

    /** A well-formed address is sent the tickets once its account is found; anything else flags the field. */
    public final void onGiftClicked() {
        if (isValidAddress(emailAddress.getValue())) {
            checkRecipient();
        } else {
            emailErrors.onNext(Optional.of(R.string.invalid_email));
        }
    }

    public final void onDialogVisibilityChanged(boolean visible) {
        dialogVisible.setValue(visible);
    }

    /** The user confirmed an address that no account was found for: the gift is sent anyway. */
    public final void onRecipientConfirmed() {
        sendGift();
    }

    public final void onRecipientRejected() {
        dialogVisible.setValue(false);
    }

    /**
     * Sends the gift to an address that has an account; for an address with none (or one that could
     * not be looked up) the user is asked to verify it, and sends it anyway from there.
     */
    private void checkRecipient() {
        dialogVisible.setValue(true);
        disposables.add(((AccountApiClient) accountProvider).checkIfRecipientExists(emailAddress.getValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(exists -> {
                    if (exists) {
                        sendGift();
                    } else {
                        dialogVisible.setValue(false);
                        dialogEvents.setValue("dialog:verify_recipient");
                    }
                }));
    }

    /**
     * Shares the tickets with the recipient, with the sheet shown while the request runs, and saves
     * the address among the recipients once it succeeded, loading the tickets again (those sent have left the wallet).
     */
    private void sendGift() {
        String recipient = emailAddress.getValue();
        List<String> ids = ticketIds;
        if (!accountProvider.isSignedIn()) {
            dialogVisible.setValue(false);
            errors.postValue(new IllegalStateException("Gifting needs a signed-in account"));
            return;
        }
        dialogVisible.setValue(true);
        disposables.add(ticketRepository.shareTickets(recipient, ids)
                .doOnComplete(new SideEffectAction(new Pair<>(ids, recipient), 1, this))
                .doOnComplete(ticketRepository::refresh)
                .doFinally(() -> dialogVisible.postValue(false))
                .subscribe(() -> dialogEvents.postValue("dialog:success"), errors::postValue));
    }

    private static boolean isValidAddress(String address) {
        return address != null && Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }
}
