package originnav

/**
 * The origin stop picker's (SelectOriginFragment) coordinator: the fragment navigates through it as
 * the activity's navigation binding (ReserveScopedDefinitions.ORIGIN).
 */
interface OriginCoordinator
