package app.networking.config;

import java.util.Objects;

import io.reactivex.rxjava3.schedulers.Schedulers;

import co.zenbevo.android.lib.networking.api.NetworkCallAdapter;

import rxadapter.RxCallAdapterFactory;

public final class RxJava3Config extends NetworkCallAdapter {

    public final boolean async;

    public RxJava3Config() {
        // Schedulers.c is checked for null before the adapter is built, and async is always false
        // here.
        super(new RxCallAdapterFactory(Objects.requireNonNull(Schedulers.c, "scheduler == null"), false));
        this.async = false;
    }

    /**
     * Equality depends only on async, which every constructor sets to false, so all instances
     * compare equal.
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
