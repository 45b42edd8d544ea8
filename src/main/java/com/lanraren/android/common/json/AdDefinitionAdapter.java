package com.lanraren.android.common.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.lanraren.advertising.data.FATAdDefinition;

import java.lang.reflect.Type;

/** Writes each ad definition with the fields of its own kind (AdMob or internal), not only the base's. */
public class AdDefinitionAdapter implements JsonSerializer<FATAdDefinition> {
    @Override
    public JsonElement serialize(FATAdDefinition src, Type typeOfSrc, JsonSerializationContext context) {
        return context.serialize(src, src.getClass());
    }
}
