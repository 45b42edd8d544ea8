package travel.ticketless.app.activities.locationSelection

/** The location picker's view state under the short name its composables use. */
typealias LocationSelectionViewState = LocationSelectionContract.ViewState
