/*
 * A TokenRemovalHandler value that carries an int reason; equality and hashing depend only on that
 * reason.
 */
package app.network;

import com.google.android.gms.internal.ads.H1_2;

public final class ConstraintsNotMet extends TokenRemovalHandler {
    public final int reason;

    public ConstraintsNotMet(int reason) {
        this.reason = reason;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConstraintsNotMet)) {
            return false;
        }
        // Two instances are equal exactly when their reasons match, whatever else the superclass
        // holds.
        return this.reason == ((ConstraintsNotMet) obj).reason;
    }

    public final int hashCode() {
        // Integer.hashCode returns the int itself, so reason 3 hashes to 3, which is consistent
        // with equals.
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        return H1_2.i(new StringBuilder("ConstraintsNotMet(reason="), this.reason, ')');
    }
}
