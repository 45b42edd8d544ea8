/*
 * View model for the smartcard product list. A BehaviorSubject of Unit drives a reload pipeline
 * whose mapped results are posted into a MutableLiveData that getState exposes. refresh pushes
 * another Unit into the subject, and onCleared disposes the pipeline's subscription. All three
 * fields are created in the constructor or at declaration, so the pipeline runs from construction
 * until onCleared.
 */
package travel.ticketless.app.activities.purchase.smartcardProductList;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import streams.StreamFunction;
import streams.StreamMapper;

import kotlin.Unit;

import app.wallet.viewstate.SmartcardProductListActions;
import smartcardlist.SmartcardProductListLoader;
import app.wallet.viewstate.ViewState;
import app.wallet.viewstate.ResultMapper;

import presenters.SmartcardProductListPresenter;

public final class SmartcardProductListModel2 extends SmartcardProductListActions {
    public final BehaviorSubject subject;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts with an empty ViewState, so observers get a value before the first load finishes.
     */
    public final MutableLiveData liveData = new MutableLiveData(new ViewState());
    public final SmartcardProductListLoader loader;
    public final SmartcardProductListPresenter presenter;

    public SmartcardProductListModel2(SmartcardProductListPresenter smartcardProductListPresenter, SmartcardProductListLoader smartcardProductListLoader) {
        this.presenter = smartcardProductListPresenter;
        this.loader = smartcardProductListLoader;
        // createDefault makes the subject emit immediately on subscription, so the first load
        // starts in this constructor without a refresh call. Because switchMap drops the previous
        // inner stream, a new refresh discards a load that is still pending, and postValue lets
        // results arrive from any thread.
        this.subject = BehaviorSubject.createDefault(Unit.INSTANCE);
        // Each refresh signal reloads the list and posts the result to liveData
        this.disposables.add(this.subject.switchMap(new StreamFunction(5, this)).map(ResultMapper.INSTANCE).map(new StreamMapper(4, this)).subscribe(new PostStateFunction(1, this.liveData, MutableLiveData.class, "postValue", "postValue(Ljava/lang/Object;)V", 0)::invoke));
    }

    @Override
    public final LiveData getState() {
        return this.liveData;
    }

    @Override
    public final void refresh() {
        Unit unit = Unit.INSTANCE;
        // After onCleared this still reaches the subject, but no load follows because the
        // subscription has been disposed.
        this.subject.onNext(unit);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.disposables.dispose();
    }
}
