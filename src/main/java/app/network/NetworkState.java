/*
 * Immutable snapshot of four connectivity flags, with value equality over all four and a matching
 * hash and string form.
 */
package app.network;

import app.hashing.HashUtils;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isMetered;
    public final boolean isNotRoaming;
    public final boolean isValidated;

    /**
     * Constructor order is connected, validated, metered, not roaming, which differs from the
     * field order. Swapping the middle two arguments silently mixes up validated and metered.
     */
    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) other;
        // All four flags must match, so two states that differ only in roaming are unequal.
        return this.isConnected == networkState.isConnected && this.isValidated == networkState.isValidated && this.isMetered == networkState.isMetered && this.isNotRoaming == networkState.isNotRoaming;
    }

    public int hashCode() {
        int hash = HashUtils.combineHash(HashUtils.combineHash(Boolean.hashCode(this.isConnected) * 31, 31, this.isValidated), 31, this.isMetered);
        // Boolean.hashCode gives 1231 for true and 1237 for false; the roaming flag's value is
        // added after the other three are combined.
        return Boolean.hashCode(this.isNotRoaming) + hash;
    }

    public String toString() {
        return "NetworkState(isConnected=" + this.isConnected + ", isValidated=" + this.isValidated + ", isMetered=" + this.isMetered + ", isNotRoaming=" + this.isNotRoaming + ')';
    }
}
