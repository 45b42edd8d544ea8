package operatorlist

import androidx.lifecycle.ViewModel

/**
 * Base of the operator list view models.
 */
abstract class BaseViewModel : ViewModel()
