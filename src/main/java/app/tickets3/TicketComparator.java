/*
 * Orders tickets by purchase timestamp, passing the second ticket first so the order
 * Timestamps.compare defines is reversed.
 */
package app.tickets3;

import app.util2.Timestamps;
import co.zenbevo.android.lib.models_common.tickets.TicketModel;

import java.util.Comparator;

public final class TicketComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return Timestamps.compare(((TicketModel) b).getPurchaseTimestamp(), ((TicketModel) a).getPurchaseTimestamp());
    }

}
