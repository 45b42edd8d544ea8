package co.zenbevo.android.lib.security.impl;

import android.content.Context;

import callables.IndexedCallable;

import clock.ClockDriftManager;
import clock.TimeSource;

import co.zenbevo.android.lib.persistence.store.StoreManager$StoreType;

import common.IndexedFunction;

import consumers.IndexedConsumer;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFromCallable;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSubscribeOn;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeSwitchIfEmptySingle;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import session.EncryptionKeys;
import session.SessionStore;

import storage.KeyValueStore;
import app.store.StoreRegistry;

import stores.StoreProvider;

import timesource.DefaultTimeSource;

/**
 * Implements clock drift handling and starts its first time lookup from the constructor.
 */
public final class SecurityManager implements ClockDriftManager {

    public final Context context;

    public final SessionStore sessionStore;
    public final TimeSource subject;

    public final BehaviorSubject defaultStore;
    public final KeyValueStore userStore;

    public SecurityManager(Context context, SessionStore sessionStore, EncryptionKeys encryptKeys,
            TimeSource subject, StoreProvider storeProvider) {
        this.context = context;
        this.sessionStore = sessionStore;
        this.subject = subject;
        CompositeDisposable disposable = new CompositeDisposable();
        // A BehaviorSubject replays its latest value to each new subscriber.
        defaultStore = BehaviorSubject.I();
        StoreManager$StoreType type = StoreManager$StoreType.USER;
        userStore = ((StoreRegistry) storeProvider).getStore(type);
        IndexedCallable callable = new IndexedCallable(12, this);
        Single single = new SingleFromCallable<>(callable);
        Scheduler scheduler = Schedulers.io();
        // The result goes to ZenbeVoClockDriftManager$2. No error callback is passed, and the
        // subscription is kept only in a local container.
        disposable.b(SubscribersKt.j(single.i(scheduler).f(scheduler), null,
                new ZenbeVoClockDriftManager$2(this), 1));
    }

    /**
     * Reads the time source once. An empty result becomes an error, and the success consumer runs
     * only after the mapping step succeeds.
     */
    public final SingleDoOnSuccess fetchTime() {
        DefaultTimeSource source = (DefaultTimeSource) subject;
        IndexedCallable callable = new IndexedCallable(3, source);
        Maybe maybe = new MaybeFromCallable<>(callable);
        Scheduler scheduler = Schedulers.io();
        MaybeSubscribeOn subscribed = maybe.d(scheduler).d(scheduler);
        // Turns an empty source into a failure, so subscribers always get either a value or an
        // error.
        SingleError noTime = Single.c(new IllegalStateException("no time from source"));
        SingleMap flatTime = new MaybeSwitchIfEmptySingle<>(subscribed, noTime).e(new IndexedFunction(24, this));
        IndexedConsumer consumer = new IndexedConsumer(3, this);
        return new SingleDoOnSuccess<>(flatTime, consumer);
    }
}
