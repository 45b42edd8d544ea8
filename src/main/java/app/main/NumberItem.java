/*
 * Holds an int number as a DailyTimeWindow subtype, with equality decided by the number alone; the
 * hash and the text form also fold in one fixed integer constant.
 */
package app.main;

public final class NumberItem extends DailyTimeWindow {
    public final int number;

    public NumberItem(int i) {
        this.number = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NumberItem)) {
            return false;
        }
        NumberItem numberItem = (NumberItem) obj;
        int i = numberItem.number;
        Integer numValueOf = 2131886081;
        return this.number == i && numValueOf.equals(numValueOf);
    }

    @Override
    public final int hashCode() {
        // For example, number 3 gives 3 * 31 + 2131886081 = 2131886174 as the hash.
        return Integer.hashCode((Integer.hashCode(this.number) * 31) + 2131886081);
    }

    @Override
    public final String toString() {
        return "Number(number=" + this.number + ", contentDescriptionResource=" + Integer.valueOf(2131886081) + ")";
    }
}
