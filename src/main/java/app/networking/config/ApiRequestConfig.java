package app.networking.config;

import java.util.List;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function1;

import co.zenbevo.android.lib.networking.api.NetworkConverter;
import co.zenbevo.android.lib.networking.error.NetworkErrorFactory;

/**
 * Every field is public and non-final, so any holder of a reference can replace it.
 */
public final class ApiRequestConfig {

    public NetworkErrorFactory errorHandler;
    public Set includedKeys;
    public Set excludedKeys;
    public Function1 mapper;
    /** The API version of the client's requests, read from the settings (AppSettings -> version). */
    public Function1 apiVersion;
    public NetworkTimeoutConfig timeouts;
    public Pair pair;
    public EmptySet emptySet;
    /** The body converters; null keeps the defaults (JSON). */
    public List<NetworkConverter> converters;
}
