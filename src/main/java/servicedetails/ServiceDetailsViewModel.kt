package servicedetails

import androidx.lifecycle.ViewModel

/**
 * The service details view model of the galro vel screen, a new one per lookup in its scope
 * (app.di.ModuleDsl case 9).
 */
class ServiceDetailsViewModel : ViewModel()
