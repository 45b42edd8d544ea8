/*
 * Pairs two nullable strings with value equality. Two pairs are equal when both fields match, with
 * null equal only to null, and hashCode uses the same two fields.
 */
package security.pem;

public final class StringPair {
    public String first;
    public String second;

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof StringPair)) {
            return false;
        }

        StringPair other = (StringPair) obj;
        if (other == this) {
            return true;
        }

        String otherFirst = other.first;
        String thisFirst = this.first;
        // The reference check handles both-null and same-instance fields first, so a null field
        // never reaches String.equals.
        if (thisFirst != otherFirst) {
            if (thisFirst == null) {
                if (otherFirst != null) {
                    return false;
                }
            } else if (otherFirst == null) {
                return false;
            } else if (!thisFirst.equals(otherFirst)) {
                return false;
            }
        }

        String thisSecond = this.second;
        String otherSecond = other.second;
        if (thisSecond != otherSecond) {
            if (thisSecond == null) {
                if (otherSecond != null) {
                    return false;
                }
            } else if (otherSecond == null) {
                return false;
            } else if (!thisSecond.equals(otherSecond)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        String first = this.first;
        // A null field hashes as 1. For example, first "a" (hash 97) with second null gives 1 * 31
        // + 97 = 128.
        int firstHash = first == null ? 1 : first.hashCode();

        String second = this.second;
        int secondHash = second == null ? 1 : second.hashCode();

        // The fields are public and mutable, so changing one after the pair is stored in a
        // hash-based collection changes its hash.
        return (secondHash * 31) + firstHash;
    }
}
