package app.dispatch5

import android.util.JsonReader
import callback.AdapterCallback
import com.google.firebase.crashlytics.internal.model.AutoCrashlyticsReportEncoder
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.Execution.Thread.Frame
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import java.io.IOException

/** Writes crash reports as JSON and reads their arrays and stack frames back. */
object TokenRemovalHandler {

    /** The crash report model's JSON encoder; null values are left out. */
    @JvmField
    val encoder: DataEncoder = JsonDataEncoderBuilder()
        .configureWith(AutoCrashlyticsReportEncoder.CONFIG)
        .ignoreNullValues(true)
        .build()

    /** Reads a JSON array, each element with [parser]. */
    @JvmStatic
    @Throws(IOException::class)
    fun readArray(reader: JsonReader, parser: AdapterCallback): List<Any> {
        val list = ArrayList<Any>()
        reader.beginArray()
        while (reader.hasNext()) {
            list.add(parser.readFromJson(reader))
        }
        reader.endArray()
        return list
    }

    /** Reads one stack frame; the frame builder fails on a required property that is missing. */
    @JvmStatic
    @Throws(IOException::class)
    fun readFrame(reader: JsonReader): Frame {
        val builder = Frame.builder()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "importance" -> builder.setImportance(reader.nextInt())
                "file" -> builder.setFile(reader.nextString())
                "offset" -> builder.setOffset(reader.nextLong())
                "pc" -> builder.setPc(reader.nextLong())
                "symbol" -> builder.setSymbol(reader.nextString() ?: throw NullPointerException("Null symbol"))
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }
}
