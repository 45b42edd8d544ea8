/*
 * Describes a periodic products sync job: it supplies a fixed work name, a repeat interval in
 * seconds and an initial pair of delay and WorkManager constraints. The pair is built once in the
 * constructor and handed out unchanged by both getInitialState and getInitialData. The interval
 * alone is looked up on every call. The base class receives 3 and the arrival settings.
 */
package app.products2;

import app.config2.ClientConfigSource;

import app.media.AbstractDelegate;

import app.contracts.ArrivalSettings;

import M6.ProductsSyncJob;

import products.ProductsRepository;

import android.content.Context;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.impl.utils.NetworkRequestCompat;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;

public final class ProductsSyncWorker extends AbstractDelegate implements ProductsSyncJob {
    public final Context context;
    public final ProductsRepository repository;
    public final String workName = "products_sync";
    public final TimeUnit timeUnit = TimeUnit.SECONDS;
    /**
     * Holds the initial delay (0) and the Constraints; it is shared by both initial getters.
     */
    public final Pair initialState;

    public ProductsSyncWorker(Context context, ProductsRepository repository, ArrivalSettings arrivalSettings) {
        super(3, arrivalSettings);
        this.context = context;
        this.repository = repository;
        Integer initialDelay = 0;
        Object defaultRequest = NetworkRequestCompat.Companion;
        LinkedHashSet contentTriggers = new LinkedHashSet<>();
        NetworkType networkType = NetworkType.CONNECTED;
        // The compat request is built with null, so only networkType CONNECTED expresses the
        // network requirement.
        NetworkRequestCompat networkRequest = new NetworkRequestCompat(null);
        Set triggers = kotlin.collections.CollectionsKt.toSet(contentTriggers);
        // The four false flags turn off the charging, idle, battery-not-low and storage-not-low
        // requirements, and the two -1L values leave both content trigger delays unset. The
        // trigger set is empty, so connectivity is the only condition.
        Constraints constraints = new Constraints(networkRequest, networkType, false, false, false, false, -1L, -1L, triggers);
        this.initialState = new Pair<>(initialDelay, constraints);
    }

    @Override
    public final Pair getInitialState() {
        return this.initialState;
    }

    @Override
    public final Pair getInitialData() {
        return this.initialState;
    }

    @Override
    public final long getRepeatInterval() {
        // The interval is read from the client on every call, so config changes apply when work is
        // next scheduled. The cast throws ClassCastException unless the repository is also the
        // ClientConfigSource.
        return ((ClientConfigSource) this.repository).getClient().getProductsSyncIntervalSeconds();
    }

    @Override
    public final TimeUnit getTimeUnit() {
        return this.timeUnit;
    }

    @Override
    public final String getWorkName() {
        return this.workName;
    }
}
