/*
 * Turns a JSON string into a list of CustomLinkModelRoom entries with kotlinx.serialization, using
 * either the default Json configuration or one passed to the constructor.
 */
package app.links;

import co.zenbevo.android.lib.agencies_api.impl.room.CustomLinkModelRoom;
import co.zenbevo.android.lib.json_utx.DefaultJsonConfigKt;

import java.util.List;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

import kotlinx.serialization.json.Json;

public final class CustomLinkParser {
    public final Json json;

    public CustomLinkParser() {
        this.json = DefaultJsonConfigKt.getDefaultJson();
    }

    public CustomLinkParser(final Json json) {
        this.json = json;
    }

    public List<CustomLinkModelRoom> parseLinks(String link) {
        List<CustomLinkModelRoom> links = null;
        // Null input returns null without decoding, the nullable list serializer also maps a JSON
        // null literal to null, and malformed JSON throws from decodeFromString.
        if (link != null) {
            links = (List<CustomLinkModelRoom>)
                    json.decodeFromString(BuiltinSerializersKt.getNullable(BuiltinSerializersKt.ListSerializer(CustomLinkModelRoom.Companion.serializer())), link);
        }
        return links;
    }

}
