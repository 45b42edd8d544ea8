package co.zenbevo.android.lib.networking.api;

import co.zenbevo.android.lib.json_utx.DefaultJson;
import json.LoadedState;
import app.networking.config.MediaTypeRequestBody;
import jsonformat.JsonCodec;

public final class JsonNetworkConverter extends MediaTypeRequestBody {
	/**
	 * Labels request bodies as application/json and uses a codec derived from the shared default
	 * codec.
	 */
	public static final JsonNetworkConverter jsonConverter = new JsonNetworkConverter("application/json", LoadedState.create(DefaultJson.defaultJson, NetworkConverter$Json$1.instance));

	public JsonNetworkConverter(String str, JsonCodec jsonCodec) {
		super(str, jsonCodec);
	}
}
