package app.agencies2

/**
 * Where the agency list fetch stands: a refresh is due, a fetch is running, it has loaded, or it
 * failed (Error).
 */
sealed class AgencyDetailsModel

/** A fetch is due; combining with the stored rows starts one. */
object Refresh : AgencyDetailsModel()

/** A fetch is running. */
object Loading : AgencyDetailsModel()

/** The last fetch succeeded. */
object Loaded : AgencyDetailsModel()
