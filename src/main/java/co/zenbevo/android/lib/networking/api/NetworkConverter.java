package co.zenbevo.android.lib.networking.api;

import converters.ConverterFactory;
import networkapi.NetworkConverterCompanion;
import stdlib.LazyValue;

public abstract class NetworkConverter {
	public static final NetworkConverterCompanion Companion = new NetworkConverterCompanion();
	/**
	 * The defaults are built once, on first access, and then shared across every subclass.
	 */
	public static final LazyValue defaults = kotlin.a_2.a(NetworkConverter$Companion$Defaults$2.instance);
	public final ConverterFactory converter;

	public NetworkConverter(ConverterFactory converterFactory) {
		this.converter = converterFactory;
	}

	/**
	 * Each subclass declares the content type that its bodies are sent with.
	 */
	public abstract String mediaType();
}
