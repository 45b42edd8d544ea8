/*
 * Chooses how to deserialize a search item JSON object by the keys it has, checking place,
 * transitStop, customLocation and route in that order. An object with both place and route
 * therefore becomes a Place, and an object with none of these keys falls back to Unknown.
 */
package co.zenbevo.android.lib.search_api.impl.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.reflect.KClass

internal class SearchItemSerializerSelector(baseClass: KClass<SearchItemModel>) : JsonContentPolymorphicSerializer<SearchItemModel>(baseClass) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<SearchItemModel> {
        // A non-object element makes jsonObject throw IllegalArgumentException.
        return when {
            element.jsonObject.containsKey("place") -> SearchItemModel.Place.serializer()
            element.jsonObject.containsKey("transitStop") -> SearchItemModel.TransitStop.serializer()
            element.jsonObject.containsKey("customLocation") -> SearchItemModel.CustomLocation.serializer()
            element.jsonObject.containsKey("route") -> SearchItemModel.Route.serializer()
            else -> SearchItemModel.Unknown.serializer()
        }
    }

    companion object {
        val searchItemClass = SearchItemSerializerSelector(SearchItemModel::class)
    }
}
