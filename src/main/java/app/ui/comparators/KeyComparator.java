/*
 * Comparator whose ordering rule is picked by the int type fixed at construction. Each case casts
 * both arguments to the element class it expects, so elements of another class throw
 * ClassCastException. Codes 0 to 8 have their own rules, and any other value compares SkedgoTrip
 * departures.
 */
package app.ui.comparators;

import androidx.core.view.ViewCompat;
import app.util.view.ViewState;

import kotlin.comparisons.ComparisonsKt;

import android.view.View;

import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoTrip;
import co.zenbevo.android.lib.models_common.products.ProductVariantModel;

import app.ui.layout.PositionedItem;
import app.ui.sort.IndexedItem;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class KeyComparator implements Comparator {

    public final int type;

    public KeyComparator(final int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.type) {
            case 0:
                // Kotlin compareValues treats null as smaller than any non-null key, so null keys
                // sort first.
                return ComparisonsKt.compareValues(((SortableItem) left).key, ((SortableItem) right).key);
            case 1:
                // Returns the raw difference of the first elements, so only its sign matters: [3]
                // against [7] gives -4.
                return ((int[]) left)[0] - ((int[]) right)[0];
            case 2:
                // Orders views from top to bottom by their top edge.
                return ((View) left).getTop() - ((View) right).getTop();
            case 3:
                return ((PositionedItem) left).position - ((PositionedItem) right).position;
            case 4:
                return ComparisonsKt.compareValues(((ProductVariantModel) left).getPrice().getUnitValue(), ((ProductVariantModel) right).getPrice().getUnitValue());
            case 5:
                return Integer.compare(((IndexedItem) left).index, ((IndexedItem) right).index);
            case 6:
                // Case-insensitive order, so "abc" and "ABC" compare equal.
                return ((String) left).compareToIgnoreCase((String) right);
            case 7: {
                // Views with the higher Z value sort first.
                final WeakHashMap cache = ViewState.cache;
                final float z = ViewCompat.getZ((View) left);
                final float z2 = ViewCompat.getZ((View) right);
                if (z > z2) {
                    return -1;
                } else if (z < z2) {
                    return 1;
                }
                return 0;
            }
            case 8:
                return Long.compare(((Long) left).longValue(), ((Long) right).longValue());
            // Every type other than 0 to 8 lands here and orders trips by departure, with nulls
            // first as in case 0.
            default:
                return ComparisonsKt.compareValues(((SkedgoTrip) left).getDepart(), ((SkedgoTrip) right).getDepart());
        }
    }
}
