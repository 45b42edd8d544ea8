// The icons API (icons.IconApi) of the stand-in server. The server publishes no icon package (the stand-in's answers
// are text, and a package is a zip), so for any valid `since` nothing has changed: 204, and the app keeps the icons it
// has. A `since` that is not an ISO offset date-time is refused.
package server

import java.time.OffsetDateTime

fun StubServer.iconApis() {
    route("GET", "/icons/icons") { call ->
        if (runCatching { OffsetDateTime.parse(call.query["since"]) }.isFailure) {
            Town.error(400, "InvalidRequest", "since must be an ISO offset date-time")
        } else {
            StubServer.Answer(204)
        }
    }
}
