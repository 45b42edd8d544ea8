package app.util

/**
 * The destination stop picker's (SelectDestinationFragment) coordinator: the fragment navigates
 * through it as the activity's navigation binding (ReserveScopedDefinitions.DESTINATION).
 */
interface DestinationCoordinator
