package pelmetor

import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/** The steps of the travel token stream. */
object TravelTokenFunctions {
    /** The token service's answer read as JSON. */
    @JvmField
    val PARSE_RESPONSE: Function<Any, Any> = Function { JSONObject(it as String) }
}
