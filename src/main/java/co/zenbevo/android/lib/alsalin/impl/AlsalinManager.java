package co.zenbevo.android.lib.alsalin.impl;

import account.AccountProvider;

import androidx.lifecycle.LifecycleOwner;

import barcodegenerator.BarcodeGenerator;

import co.zenbevo.android.lib.lifecycle_utx.lifecycle.LifecycleBindings;

import app.contracts.ContractBase;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import java.time.Clock;

import kotlin.Lazy;

import app.di.definitions.RouteRepository;

import ticketerapi.AlsalinApi;

import ticketing.Ticketer;
import ticketing.TokenRemovalHandler;

import ticketstorage.TicketStorage;

public final class AlsalinManager implements Ticketer {

    public final ContractBase accountApi;

    public final TicketStorage storage;

    public final AlsalinApi alsalinApi;
    public final TokenRemovalHandler listener;

    public final AccountProvider sessionSource;
    public final RouteRepository sessionStore;

    public final Lazy alsalinSessionSpec$delegate;

    public final Lazy alsalinEpoch$delegate;

    public final Clock clock;
    public final CompositeDisposable disposables;

    /** Draws the barcode of a ticket reference (app.events.Dispatcher kind 14). */
    public final BarcodeGenerator barcodeGenerator;

    public AlsalinManager(ContractBase accountApi, TicketStorage storage, AlsalinApi alsalinApi,
            TokenRemovalHandler listener, AccountProvider sessionSource,
            RouteRepository sessionStore, Clock clock, LifecycleOwner app, BarcodeGenerator barcodeGenerator) {
        this.accountApi = accountApi;
        this.storage = storage;
        this.alsalinApi = alsalinApi;
        this.listener = listener;
        this.sessionSource = sessionSource;
        this.sessionStore = sessionStore;
        this.clock = clock;
        this.barcodeGenerator = barcodeGenerator;
        // Disposables created by this manager are collected here.
        this.disposables = new CompositeDisposable();
        // The session spec is computed on first access and captures this manager.
        alsalinSessionSpec$delegate = kotlin.LazyKt.lazy(new ZenbeVoAlsalinManager$alsalinSessionSpec$2(this));
        // The epoch is also computed lazily on first access.
        alsalinEpoch$delegate = kotlin.LazyKt.lazy(ZenbeVoAlsalinManager$alsalinEpoch$2.t);
        // Registered last, so every field is assigned before lifecycle callbacks can reach this
        // instance.
        LifecycleBindings.observe(app.getLifecycle(), new ZenbeVoAlsalinManager$1(this));
    }

    /** The alsalin start time (the epoch, made on first use); polling ticks are aligned to it. */
    public Lazy getStartTime() {
        return alsalinEpoch$delegate;
    }
}
