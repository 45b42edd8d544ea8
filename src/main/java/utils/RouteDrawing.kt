package utils

import android.content.Context
import travel.ticketless.app.R

/** A route's own colour, or the default route colour when the route has none. */
fun resolveColor(context: Context, color: Int?): Int = color ?: context.getColor(R.color.defaultRouteColor)

/** The class log lines from inside a coroutine are reported under: the scope's own class. */
fun loggerClass(scope: Any): Class<*> = scope.javaClass
