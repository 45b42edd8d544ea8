/*
 * Holds one JsonCodec, made when the class loads from JsonDecoder.DEFAULT and
 * DefaultJsonKt$DefaultJson$1.INSTANCE.
 */
package co.zenbevo.android.lib.json_utx;

import json.LoadedState;
import jsonformat.JsonCodec;
import jsonformat.JsonDecoder;

public abstract class DefaultJson {
	public static final JsonCodec defaultJson = LoadedState.create(JsonDecoder.DEFAULT, DefaultJsonKt$DefaultJson$1.INSTANCE);
}
