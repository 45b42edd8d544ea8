/*
 * Implements Ticketer by holding the account, ticket-store, session, config, clock and barcode
 * collaborators it is given. It also sets up two values that are computed on first access. The
 * constructor stores every argument except the LifecycleOwner and creates an empty
 * CompositeDisposable. It then registers AlsalinSessionStart, which gets this instance, to run
 * when the owner's lifecycle starts. The two getters hand out the Lazy holders themselves, so
 * callers decide when the values are built.
 */
package co.zenbevo.android.lib.alsalin.impl;

import account.AccountProvider;

import androidx.lifecycle.LifecycleOwner;

import barcodegenerator.BarcodeGenerator;

import co.zenbevo.android.lib.lifecycle_utx.lifecycle.LifecycleKt;

import app.config2.ClientConfigSource;
import app.contracts.ContractBase;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.time.Clock;

import kotlin.Lazy;

import app.di.definitions.TicketsStore;

import sessionsapi.SessionsManager;

import ticketing.Ticketer;
import ticketing.TokenRemovalHandler;


public final class AlsalinManager implements Ticketer {

    public final ContractBase accountApi;

    public final TicketsStore storage;

    public final SessionsManager alsalinApi;
    public final TokenRemovalHandler listener;

    public final AccountProvider sessionSource;
    public final ClientConfigSource sessionStore;

    public final Lazy alsalinSessionSpec$delegate;

    public final Lazy alsalinEpoch$delegate;

    public final Clock clock;
    public final CompositeDisposable disposables;

    /** Draws the barcode of a ticket reference (app.events.Dispatcher kind 14). */
    public final BarcodeGenerator barcodeGenerator;

    public AlsalinManager(ContractBase accountApi, TicketsStore storage, SessionsManager alsalinApi,
            TokenRemovalHandler listener, AccountProvider sessionSource,
            ClientConfigSource sessionStore, Clock clock, LifecycleOwner app, BarcodeGenerator barcodeGenerator) {
        this.accountApi = accountApi;
        this.storage = storage;
        this.alsalinApi = alsalinApi;
        this.listener = listener;
        this.sessionSource = sessionSource;
        this.sessionStore = sessionStore;
        this.clock = clock;
        this.barcodeGenerator = barcodeGenerator;
        this.disposables = new CompositeDisposable();
        // The initializer receives this instance, but kotlin.LazyKt.lazy runs it only on the first
        // getValue, not here.
        alsalinSessionSpec$delegate = kotlin.LazyKt.lazy(new AlsalinSessionSpecInitializer(this));
        // Unlike the session spec, the epoch uses the shared AlsalinEpochInitializer.t, so it
        // takes no reference to this manager.
        alsalinEpoch$delegate = kotlin.LazyKt.lazy(AlsalinEpochInitializer.t);
        // This step is last, so the start callback, which gets this instance, finds every field
        // already assigned; the LifecycleOwner itself is not kept.
        LifecycleKt.doOnStart(app.getLifecycle(), new AlsalinSessionStart(this));
    }

    /** The spec of the alsalin sessions (made on first use), which the sessions manager observes them by. */
    public Lazy getSessionSpec() {
        // Returns the holder, not the value; calling getValue on it builds the spec once and then
        // reuses it.
        return alsalinSessionSpec$delegate;
    }

    /** The alsalin start time (the epoch, made on first use); polling ticks are aligned to it. */
    public Lazy getStartTime() {
        // Like getSessionSpec, the epoch is only computed when a caller first calls getValue on
        // this holder.
        return alsalinEpoch$delegate;
    }
}
