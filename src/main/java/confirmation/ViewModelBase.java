package confirmation;

import androidx.lifecycle.ViewModel;

/**
 * Abstract, and adds nothing to ViewModel.
 */
public abstract class ViewModelBase extends ViewModel {
}
