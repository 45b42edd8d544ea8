package app.background

import api.ApiClient
import api.ApiModule
import app.util2.EventDispatcher
import co.zenbevo.android.lib.json_utx.JsonDefaults
import java.time.format.DateTimeFormatter
import travel.ticketless.app.R
import travel.ticketless.app.activities.routeInformation.RouteInformationRenderer

// Cases 3, 9 and 10 of SwitchingProvider. RouteInformationRenderer and api.ApiModule exist nowhere
// in this tree, api.ApiClient is an interface, and EventDispatcher's listeners take an event; nothing
// builds these ids, so the cases stay out of the build and the class throws for them.
internal fun SwitchingProvider.case3(): Any? {
        val pattern = (owner as RouteInformationRenderer).dataStore.context.getString(R.string.time_format)
        return DateTimeFormatter.ofPattern(pattern)
}

internal fun SwitchingProvider.case9(): Any? {
        for (listener in (owner as EventDispatcher).listeners) {
          listener.onEvent()
        }
        return Unit
}

internal fun SwitchingProvider.case10(): Any? {
        val service = (owner as ApiModule).service
        val json = JsonDefaults.json
        return ApiClient(service, json)
}
