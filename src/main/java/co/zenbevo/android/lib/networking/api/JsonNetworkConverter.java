/*
 * Provides one shared converter tagged application/json, backed by a Json derived from the default
 * settings.
 */
package co.zenbevo.android.lib.networking.api;

import co.zenbevo.android.lib.json_utx.DefaultJsonConfigKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import app.networking.config.MediaTypeRequestBody;

public final class JsonNetworkConverter extends MediaTypeRequestBody {
	/**
	 * Json(from, builder) copies the default configuration and applies NetworkConverterJsonConfig
	 * on top of it, leaving the default instance unchanged.
	 */
	public static final JsonNetworkConverter jsonConverter = new JsonNetworkConverter("application/json", JsonKt.Json(DefaultJsonConfigKt.getDefaultJson(), NetworkConverterJsonConfig.INSTANCE));

	public JsonNetworkConverter(String str, Json jsonCodec) {
		super(str, jsonCodec);
	}
}
