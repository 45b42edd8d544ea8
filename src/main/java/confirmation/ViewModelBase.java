package confirmation;

import androidx.lifecycle.l0_2;

/**
 * Abstract, and adds nothing to l0_2.
 */
public abstract class ViewModelBase extends l0_2 {
}
