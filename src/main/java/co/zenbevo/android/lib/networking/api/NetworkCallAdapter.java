/*
 * A base type that holds a Retrofit CallAdapter.Factory, with a companion and a shared default.
 */
package co.zenbevo.android.lib.networking.api;

import kotlin.Lazy;
import kotlin.LazyKt;
import networkapi.NetworkCallAdapterCompanion;
import retrofit2.CallAdapter;

public abstract class NetworkCallAdapter {
	public static final NetworkCallAdapterCompanion Companion = new NetworkCallAdapterCompanion();
	/**
	 * The default is built from NetworkCallAdapterDefaults on first access; kotlin lazy
	 * synchronizes by default, so it is built once even under concurrent first use.
	 */
	public static final Lazy defaults = LazyKt.lazy(NetworkCallAdapterDefaults.INSTANCE);
	public final CallAdapter.Factory converter;

	public NetworkCallAdapter(CallAdapter.Factory callAdapterConverter) {
		this.converter = callAdapterConverter;
	}
}
