/*
 * Builds a kotlinx.serialization module so the polymorphic JourneyNodeModel type decodes into
 * three registered subclasses, with LegacyJourneyNodeModel as the fallback.
 */
package journey

import co.zenbevo.android.lib.journey_planning_api.impl.model.JourneyNodeModel
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

public object JourneyNodeModule {

    public val serializersModule: SerializersModule = SerializersModule {
        polymorphic(JourneyNodeModel::class) {
            subclass(JourneyNodeModel.TransitStop.serializer())
            subclass(JourneyNodeModel.Place.serializer())
            subclass(JourneyNodeModel.Location.serializer())

            // The lambda ignores the type name it is given, so every unmatched or absent name
            // decodes with the same legacy serializer.
            defaultDeserializer {
                LegacyJourneyNodeModel.serializer()
            }
        }
    }
}
