package http

import java.lang.reflect.Type

/** Adapts a call to what the API method returns; [responseType] is the body's type. */
interface CallWrapper {
    fun wrap(call: RemoteCall): Any

    fun responseType(): Type
}
