package app.lifecycle.base;

import androidx.lifecycle.ViewModel;

/**
 * Common base for the app's view models. It adds no members of its own.
 */
public abstract class ViewModelBase extends ViewModel {
}
