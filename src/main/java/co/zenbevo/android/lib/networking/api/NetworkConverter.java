/*
 * A base type that holds a Retrofit Converter.Factory; each subclass reports the media type it
 * handles through getMediaType.
 */
package co.zenbevo.android.lib.networking.api;

import retrofit2.Converter;
import networkapi.NetworkConverterCompanion;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class NetworkConverter {
	public static final NetworkConverterCompanion Companion = new NetworkConverterCompanion();
	/**
	 * Built from NetworkConverterDefaults on first access and reused after that, with lazy's
	 * default synchronized initialization.
	 */
	public static final Lazy defaults = LazyKt.lazy(NetworkConverterDefaults.INSTANCE);
	public final Converter.Factory converter;

	public NetworkConverter(Converter.Factory converterFactory) {
		this.converter = converterFactory;
	}

	public abstract String getMediaType();
}
