/*
 * Call adapter setting that wraps RxJava3's Retrofit adapter factory, with value semantics based
 * on the async flag.
 */
package app.networking.config;

import io.reactivex.rxjava3.schedulers.Schedulers;

import co.zenbevo.android.lib.networking.api.NetworkCallAdapter;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public final class RxJava3Config extends NetworkCallAdapter {

    public final boolean async;

    public RxJava3Config() {
        // Calls are subscribed on the IO scheduler (the factory checks it for null), and async is
        // always false here.
        super(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()));
        this.async = false;
    }

    /**
     * Equality and hash depend only on async; since the constructor always sets it to false, all
     * instances compare equal and hash to Boolean.hashCode(false), which is 1237.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RxJava3Config)) {
            return false;
        }

        var that = (RxJava3Config) other;
        return async == that.async;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(async);
    }

    @Override
    public final String toString() {
        return "RxJava3(async=" + async + ")";
    }
}
