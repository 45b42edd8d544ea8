/*
 * Converts GPSLocationModel to and from a structured form with six fields. The descriptor fixes
 * each field's name and index. deserialize reads fields into nullable locals in whatever order the
 * decoder reports them, then builds the model once the decoder signals the end. serialize writes
 * all six fields in index order. The model's dateTime is written and read under the name timestamp
 * through ZonedDateTimeSerializer.
 */
package co.zenbevo.android.lib.location.json

import co.zenbevo.android.lib.location.GPSLocationModel
import java.time.ZonedDateTime
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import app.serial.ZonedDateTimeSerializer

object GPSLocationModelSerializer : KSerializer<GPSLocationModel> {

    /**
     * Element order sets the indices 0 to 5 that deserialize matches on and serialize writes to,
     * so reordering or inserting an element here must be mirrored in both methods.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("GPSLocationModel") {
        element("latitude", Double.serializer().descriptor)
        element("longitude", Double.serializer().descriptor)
        element("timestamp", ZonedDateTimeSerializer.descriptor)
        element("accuracy", Double.serializer().descriptor)
        element("elevation", Double.serializer().descriptor)
        element("bearing", Double.serializer().descriptor)
    }

    override fun deserialize(decoder: Decoder): GPSLocationModel {
        // Each field starts null so a missing one can be detected after the loop; if a field
        // appears twice, the later value wins.
        var latitude: Double? = null
        var longitude: Double? = null
        var timestamp: ZonedDateTime? = null
        var accuracy: Double? = null
        var elevation: Double? = null
        var bearing: Double? = null
        return decoder.decodeStructure(descriptor) {
            loop@ while (true) {
                // Indices may arrive in any order the format reports them; an index beyond 5 stops
                // decoding with an IllegalStateException.
                when (val i = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> latitude = decodeDoubleElement(descriptor, i)
                    1 -> longitude = decodeDoubleElement(descriptor, i)
                    // The timestamp read so far is passed in as the element's previous value.
                    2 -> timestamp = decodeSerializableElement(descriptor, i, ZonedDateTimeSerializer, timestamp)
                    3 -> accuracy = decodeDoubleElement(descriptor, i)
                    4 -> elevation = decodeDoubleElement(descriptor, i)
                    5 -> bearing = decodeDoubleElement(descriptor, i)
                    else -> error("Unexpected index: $i")
                }
            }
            // Every field is required: if, say, bearing never appeared, checkNotNull throws
            // IllegalStateException and no model is returned.
            GPSLocationModel(
                latitude = checkNotNull(latitude),
                longitude = checkNotNull(longitude),
                dateTime = checkNotNull(timestamp),
                accuracy = checkNotNull(accuracy),
                elevation = checkNotNull(elevation),
                bearing = checkNotNull(bearing),
            )
        }
    }

    override fun serialize(encoder: Encoder, value: GPSLocationModel) {
        // All six fields are always written, so the output carries every element that deserialize
        // requires.
        encoder.encodeStructure(descriptor) {
            encodeDoubleElement(descriptor, 0, value.latitude)
            encodeDoubleElement(descriptor, 1, value.longitude)
            encodeSerializableElement(descriptor, 2, ZonedDateTimeSerializer, value.dateTime)
            encodeDoubleElement(descriptor, 3, value.accuracy)
            encodeDoubleElement(descriptor, 4, value.elevation)
            encodeDoubleElement(descriptor, 5, value.bearing)
        }
    }
}
