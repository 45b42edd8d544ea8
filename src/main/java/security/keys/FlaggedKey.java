package security.keys;

import Th.a_2;

/**
 * Base for keys carrying one flag, fixed once in the constructor.
 */
public abstract class FlaggedKey implements a_2 {
    public final boolean enabled;

    public FlaggedKey(boolean value) {
        enabled = value;
    }
}
