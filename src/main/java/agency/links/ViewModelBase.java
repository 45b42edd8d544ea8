package agency.links;

import androidx.lifecycle.l0_2;

/**
 * Empty base for view models. It adds nothing to l0_2.
 */
public abstract class ViewModelBase extends l0_2 {}
