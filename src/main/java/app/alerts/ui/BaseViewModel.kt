package app.alerts.ui

import androidx.lifecycle.ViewModel

/** Base of the view models that add nothing of their own and are bound by their contracts. */
abstract class BaseViewModel : ViewModel()
