package app.galrovel

/**
 * Service update states
 */
data class ViewState(
  val routes: Routes
)
