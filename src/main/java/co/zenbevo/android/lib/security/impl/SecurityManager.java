/*
 * Implements ClockDriftManager. The constructor fetches the USER store and starts one background
 * task on the io scheduler. The task's ClockDriftReading goes to ClockDriftManagerSubscriber, and
 * a failure is only logged. fetchTime builds, without subscribing, a Single that reads the time
 * source on io and fails with IllegalStateException if the source yields nothing. It maps the
 * result with this manager and hands each success to an EventConsumer.
 */
package co.zenbevo.android.lib.security.impl;

import android.content.Context;
import android.util.Log;

import app.config.settings.BackgroundTask;

import clock.ClockDriftManager;

import co.zenbevo.android.lib.persistence.store.StoreManager;

import common.IndexedFunction;

import app.ui.support.EventConsumer;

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

import app.security2.ClockDriftReading;
import app.settings.AppSettingsProvider;

import app.store.SharedPrefsStore;
import app.store.StoreRegistry;

import app.contracts.ArrivalSettings;

import app.time.Clock2;

public final class SecurityManager implements ClockDriftManager {

    public final Context context;

    public final AppSettingsProvider config;
    public final Clock2 timeSource;

    /**
     * This subject starts empty; a BehaviorSubject replays its latest value to each new
     * subscriber.
     */
    public final BehaviorSubject<ClockDriftReading> subject;
    public final SharedPrefsStore userStore;

    public SecurityManager(Context context, AppSettingsProvider config,
            Clock2 timeSource, ArrivalSettings storeProvider) {
        this.context = context;
        this.config = config;
        this.timeSource = timeSource;
        CompositeDisposable disposable = new CompositeDisposable();
        subject = BehaviorSubject.create();
        StoreManager.StoreType type = StoreManager.StoreType.USER;
        // The store provider must be a StoreRegistry; the USER store is fetched once here and kept
        // for the manager's life.
        userStore = ((StoreRegistry) storeProvider).getStore(type);
        // The task gets this instance, so it comes after the fields it could read, userStore
        // included, are assigned.
        BackgroundTask callable = new BackgroundTask(12, this);
        Single single = new SingleFromCallable<>(callable);
        Scheduler scheduler = Schedulers.io();
        // The result goes to ClockDriftManagerSubscriber. A failed lookup is logged, and the
        // subscription is kept only in a local container.
        ClockDriftManagerSubscriber onSuccess = new ClockDriftManagerSubscriber(this);
        // Both the work and its callbacks run on io, off the constructing thread, so the
        // constructor returns before any reading arrives.
        disposable.add(single.subscribeOn(scheduler).observeOn(scheduler)
                .subscribe(reading -> onSuccess.invoke((ClockDriftReading) reading),
                        error -> Log.w("SecurityManager", "Initial time lookup failed", (Throwable) error)));
    }

    /**
     * Nothing runs until the returned Single is subscribed, and each subscription calls the time
     * source again.
     */
    public final SingleDoOnSuccess fetchTime() {
        Clock2 source = timeSource;
        BackgroundTask callable = new BackgroundTask(3, source);
        Maybe maybe = new MaybeFromCallable<>(callable);
        Scheduler scheduler = Schedulers.io();
        Maybe subscribed = maybe.subscribeOn(scheduler).subscribeOn(scheduler);
        // An empty Maybe, where the source gave no time, becomes this error instead of completing
        // without a value.
        Single noTime = Single.error(new IllegalStateException("no time from source"));
        // The map runs only on a value; the error from noTime passes through it untouched.
        Single flatTime = new MaybeSwitchIfEmptySingle<>(subscribed, noTime).map(new IndexedFunction(24, this));
        EventConsumer consumer = new EventConsumer(3, this);
        // The consumer sees each mapped value before the subscriber does; an error skips it.
        return new SingleDoOnSuccess<>(flatTime, consumer);
    }
}
