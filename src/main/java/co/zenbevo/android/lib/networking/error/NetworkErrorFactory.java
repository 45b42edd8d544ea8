/*
 * Implements ErrorFactory around one kotlinx.serialization Json built from Json.Default with
 * NetworkConverterJsonConfig applied on top.
 */
package co.zenbevo.android.lib.networking.error;

import errors.ErrorFactory;

import co.zenbevo.android.lib.networking.api.NetworkConverterJsonConfig;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public final class NetworkErrorFactory implements ErrorFactory {
    public final Json json = JsonKt.Json(Json.Default, NetworkConverterJsonConfig.INSTANCE);

}
