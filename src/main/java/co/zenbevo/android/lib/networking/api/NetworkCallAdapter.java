package co.zenbevo.android.lib.networking.api;

import calladapter.CallAdapterConverter;
import networkapi.NetworkCallAdapterCompanion;
import stdlib.LazyValue;

public abstract class NetworkCallAdapter {
	public static final NetworkCallAdapterCompanion Companion = new NetworkCallAdapterCompanion();
	/**
	 * The defaults are built once, on first access, and then shared by all instances.
	 */
	public static final LazyValue defaults = kotlin.a_2.a(NetworkCallAdapter$Companion$Defaults$2.instance);
	public final CallAdapterConverter converter;

	public NetworkCallAdapter(CallAdapterConverter callAdapterConverter) {
		this.converter = callAdapterConverter;
	}
}
