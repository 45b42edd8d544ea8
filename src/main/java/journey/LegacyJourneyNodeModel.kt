package journey

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import kotlinx.serialization.DeserializationStrategy

/**
 * A stored journey node of a type this version doesn't register (an older or newer kind): it is
 * read as JourneyNodeModel.Unknown rather than failing the whole read.
 */
object LegacyJourneyNodeModel {
    fun serializer(): DeserializationStrategy<JourneyNodeModel> = JourneyNodeModel.Unknown.serializer()
}
