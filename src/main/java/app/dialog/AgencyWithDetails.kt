package app.dialog

/**
 * A dialog action queued by [DialogManagerImpl] while its host is not resumed.
 */
sealed class AgencyWithDetails
