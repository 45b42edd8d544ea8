package app.links;

import app.util2.SerializerFactory;

import co.zenbevo.android.lib.agencies_api.impl.room.CustomLinkModelRoom;
import co.zenbevo.android.lib.json_utx.DefaultJson;

import java.util.List;

import serializers.CollectionSerializer;

import json.JsonCodec;

public final class CustomLinkParser {
    public final JsonCodec json;

    /**
     * Defaults to the shared DefaultJson codec.
     */
    public CustomLinkParser() {
        this.json = DefaultJson.defaultJson;
    }

    public CustomLinkParser(final JsonCodec json) {
        this.json = json;
    }

    /**
     * A null string returns null rather than an empty list, so callers need a null check before
     * iterating.
     */
    public List<CustomLinkModelRoom> parseLinks(String link) {
        List<CustomLinkModelRoom> links = null;
        if (link != null) {
            links = (List<CustomLinkModelRoom>)
                    json.decode(link, SerializerFactory.asNullable(new CollectionSerializer(CustomLinkModelRoom.Companion.serializer(), 0)));
        }
        return links;
    }

}
