package app.ui.comparators;

import app.util.view.ViewElevation;
import app.util.view.ViewState;

import app.util2.ComparisonUtils;

import android.view.View;

import co.zenbevo.android.lib.journey_planning.skedgo.model.SkedgoTrip;
import co.zenbevo.android.lib.models_common.products.ProductVariantModel;

import app.ui.layout.PositionedItem;
import app.ui.sort.IndexedItem;

import java.util.Comparator;
import java.util.WeakHashMap;

/**
 * Comparator whose ordering is picked by type. Each type expects its own argument class, so
 * passing the wrong kind of object throws ClassCastException.
 */
public final class KeyComparator implements Comparator {

    public final int type;

    public KeyComparator(final int type) {
        this.type = type;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch (this.type) {
            case 0:
                return ComparisonUtils.compare(((SortableItem) left).key, ((SortableItem) right).key);
            case 1:
                return ((int[]) left)[0] - ((int[]) right)[0];
            case 2:
                return ((View) left).getTop() - ((View) right).getTop();
            case 3:
                return ((PositionedItem) left).position - ((PositionedItem) right).position;
            case 4:
                return ComparisonUtils.compare(((ProductVariantModel) left).getPrice().getUnitValue(), ((ProductVariantModel) right).getPrice().getUnitValue());
            case 5:
                return Integer.compare(((IndexedItem) left).index, ((IndexedItem) right).index);
            case 6:
                // Letter case is ignored, so "abc" and "ABC" compare as equal.
                return ((String) left).compareToIgnoreCase((String) right);
            case 7: {
                // Views with the higher Z value sort first.
                final WeakHashMap cache = ViewState.cache;
                final float z = ViewElevation.getZ((View) left);
                final float z2 = ViewElevation.getZ((View) right);
                if (z > z2) {
                    return -1;
                } else if (z < z2) {
                    return 1;
                }
                return 0;
            }
            case 8:
                return Long.compare(((Long) left).longValue(), ((Long) right).longValue());
            // Any type outside 0 to 8 lands here and orders trips by departure time.
            default:
                return ComparisonUtils.compare(((SkedgoTrip) left).departureTime, ((SkedgoTrip) right).departureTime);
        }
    }
}
