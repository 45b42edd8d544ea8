package app.dialog

/**
 * A dialog action queued by [DialogManager2] while its host is not resumed.
 */
sealed class AgencyWithDetails
