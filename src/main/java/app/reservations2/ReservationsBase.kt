package app.reservations2

import androidx.lifecycle.ViewModel

/**
 * The reservations screen's view model as the activity shares it with its fragments.
 */
abstract class ReservationsBase : ViewModel()
