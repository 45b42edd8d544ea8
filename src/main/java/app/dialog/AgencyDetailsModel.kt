package app.dialog

/**
 * Queued dismissal of the shown dialog.
 */
object AgencyDetailsModel : AgencyWithDetails()
