/*
 * Pairs the JSON converter's media type with a Json instance built from that converter's codec and
 * adjusted by the caller's block, passing both to the superclass.
 */
package app.networking.config;

import co.zenbevo.android.lib.networking.api.JsonNetworkConverter;

import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonKt;

public final class CustomClientConfig extends MediaTypeRequestBody {

    public CustomClientConfig(final Function1 block) {
        super(JsonNetworkConverter.jsonConverter.getMediaType(),
            JsonKt.Json(JsonNetworkConverter.jsonConverter.getCodec(), block));
    }
}
