package agency.links;

import androidx.lifecycle.ViewModel;

/**
 * Empty base for view models. It adds nothing to ViewModel.
 */
public abstract class ViewModelBase extends ViewModel {}
