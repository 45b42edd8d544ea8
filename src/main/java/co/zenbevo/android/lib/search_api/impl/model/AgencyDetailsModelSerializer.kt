package co.zenbevo.android.lib.search_api.impl.model

import kotlinx.serialization.KSerializer

/**
 * The serializer of [SearchItemModel]: picks the subtype by the key the JSON object carries
 * (see [SearchItemSerializerSelector]).
 */
internal object AgencyDetailsModelSerializer : KSerializer<SearchItemModel> by SearchItemSerializerSelector.searchItemClass
