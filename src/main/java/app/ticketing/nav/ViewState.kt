package app.ticketing.nav

/**
 * Defaults describe a screen that is still loading, with nothing to show and no error.
 */
data class ViewState(
    val busy: Boolean = true,
    val items: List<Any> = emptyList(),
    val error: Throwable? = null
)
