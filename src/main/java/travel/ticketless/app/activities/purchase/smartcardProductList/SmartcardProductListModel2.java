package travel.ticketless.app.activities.purchase.smartcardProductList;

import androidx.lifecycle.I_2;
import androidx.lifecycle.N_2;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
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
     * Starts with a default ViewState, so getState has a value before the first load finishes.
     */
    public final N_2 liveData = new N_2(new ViewState());
    public final SmartcardProductListLoader loader;
    public final SmartcardProductListPresenter presenter;

    public SmartcardProductListModel2(SmartcardProductListPresenter smartcardProductListPresenter, SmartcardProductListLoader smartcardProductListLoader) {
        this.presenter = smartcardProductListPresenter;
        this.loader = smartcardProductListLoader;
        // createDefault seeds the subject with Unit. The subscription below therefore fires once
        // at construction and loads the list without any call to refresh.
        this.subject = BehaviorSubject.createDefault(Unit.INSTANCE);
        // Each refresh signal reloads the list and posts the result to liveData
        this.disposables.b(SubscribersKt.i(this.subject.B(new StreamFunction(5, this)).v(ResultMapper.INSTANCE).v(new StreamMapper(4, this)), null, new SmartcardProductListViewModel$4(1, this.liveData, N_2.class, "postValue", "postValue(Ljava/lang/Object;)V", 0), 3));
    }

    @Override
    public final I_2 getState() {
        return this.liveData;
    }

    @Override
    public final void refresh() {
        Unit unit = Unit.INSTANCE;
        this.subject.onNext(unit);
    }

    @Override
    public final void onCleared() {
        super.onCleared();
        this.disposables.d();
    }
}
