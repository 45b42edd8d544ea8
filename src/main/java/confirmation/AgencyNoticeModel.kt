package confirmation

/**
 * The reservation confirmation screen's (ReservationConfirmationFragment) coordinator.
 * ReserveActivity's scope binds it to the activity's navigation binding
 * (ReserveScopedDefinitions.CONFIRMATION).
 */
interface AgencyNoticeModel
