package app.lifecycle.base;

import androidx.lifecycle.l0_2;

/**
 * Common base for the app's view models. It adds no members of its own.
 */
public abstract class ViewModelBase extends l0_2 {
}
