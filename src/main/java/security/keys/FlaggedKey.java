/*
 * Base cipher parameter that carries one boolean, fixed at construction.
 */
package security.keys;

import org.bouncycastle.crypto.CipherParameters;

public abstract class FlaggedKey implements CipherParameters {
    public final boolean enabled;

    public FlaggedKey(boolean value) {
        enabled = value;
    }
}
