/*
 * Value result carrying a verification flag; its equality and hashing depend only on that flag.
 */
package app.auth2;

public final class CompleteResult extends TextStyling {
    // The result code is always -1 (RESULT_OK); only the verified flag varies.
    public final boolean verified;

    public CompleteResult(boolean verified) {
        this.verified = verified;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CompleteResult)) return false;
        CompleteResult complete = (CompleteResult) other;
                return verified == complete.verified;
    }

    /**
     * Seeds with Integer.hashCode(-1), which is -1, then mixes in the flag: true gives -31 + 1231
     * = 1200, and false gives -31 + 1237 = 1206.
     */
    @Override
    public int hashCode() {
        int hash = Integer.hashCode(-1);
        hash = hash * 31 + Boolean.hashCode(verified);
        return hash;
    }

    @Override
    public String toString() {
        return "Complete(result=-1, verified=" + verified + ")";
    }
}
