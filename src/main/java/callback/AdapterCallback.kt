package callback

import android.util.JsonReader
import java.io.IOException

/** Reads one value of a JSON document at the reader's position. */
fun interface AdapterCallback {
    @Throws(IOException::class)
    fun readFromJson(reader: JsonReader): Any
}
