package productlist.nav

import androidx.lifecycle.ViewModel

/**
 * Base of the product list view models.
 */
abstract class BaseViewModel : ViewModel()
