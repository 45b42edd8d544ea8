/*
 * Turns the repository's travel token stream into ViewState for the token list UI. The constructor
 * relays observeTokenList through a BehaviorSubject, maps each emission with TravelTokenMapper and
 * hands the result to a DispatchFunction bound to this view model. refreshTokenList starts
 * loadTokenList and relies on that same stream to deliver its outcome. Every subscription goes
 * into one CompositeDisposable, which onCleared disposes.
 */
package app.ticketing.nav;

import androidx.lifecycle.MutableLiveData;

import app.banner.DispatchFunction;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import travel.tokens.api.ProductRepository;

public final class PelmeTorViewModel extends PelmeTorViewModelBase {

    public final ProductRepository repository;

    public final MutableLiveData<ViewState> state;

    public final CompositeDisposable disposables;

    public PelmeTorViewModel(ProductRepository productRepository) {
        // The state starts from a default ViewState, so observers get a value before the first
        // emission.
        MutableLiveData liveData = new MutableLiveData(new ViewState());
        this.state = liveData;
        this.disposables = new CompositeDisposable();
        this.repository = productRepository;
        // The subject forwards next, error and complete signals from the repository stream.
        BehaviorSubject subject = BehaviorSubject.create();
        this.disposables.add(productRepository.observeTokenList().subscribe(subject::onNext, subject::onError, subject::onComplete));
        this.disposables.add(subject.map(TravelTokenMapper.INSTANCE).subscribe(new DispatchFunction(12, this)::invoke));
    }

    // The outcome reaches the state through the repository's token list, a failed load too, so the
    // load's own error is not reported again here.
    @Override
    public final void refreshTokenList() {
        this.disposables.add(this.repository.loadTokenList().ignoreElement().onErrorComplete().subscribe());
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        // Disposing after super.onCleared cancels both constructor subscriptions and any refresh
        // still in flight.
        this.disposables.dispose();
    }
}
