package app.formatters

import android.content.Context

/** Resource text for the product list; ProductAdapter reads it through [ContextResourceFormatter]. */
interface ResourceFormatter

/** Looks resources up in [context]. */
class ContextResourceFormatter(val context: Context) : ResourceFormatter
