// Stand-in for the measurement service's network callback (internal to the served measurement library): the
// answer to an upload, its HTTP status, the failure if any, the body and headers.
package measurement

import java.io.IOException

interface NetworkResponseCallback {
    fun onResponse(url: String, status: Int, failure: IOException?, responseBody: ByteArray?, headers: Map<String, List<String>>?)
}
