package http

import java.lang.reflect.Type
import retrofit2.Call

/** Adapts a call to what the API method returns; [responseType] is the body's type. */
interface CallWrapper {
    fun wrap(call: Call<Any?>): Any

    fun responseType(): Type
}
