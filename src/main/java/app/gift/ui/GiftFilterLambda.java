/*
 * Composable callback for the gift recipient field that decides whether a dropdown menu is
 * expanded, then draws it with e_2.e. The query, item list and size come from State holders
 * captured at construction, so each run reads their current values. The size value passes through
 * b1.f_2.d and density.S into the modifier. The menu content is a kind-2 DropdownMenuLambda over
 * the same items, query and activity.
 */
package app.gift.ui;

import androidx.compose.runtime.State;
import J0.p0_2;

import androidx.compose.foundation.layout.v_2;

import app.compose.ui.ServiceProvider;

import app.composables.DropdownMenuLambda;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import travel.ticketless.app.activities.gift.GiftTicketActivity;

public final class GiftFilterLambda implements Ig.d_2 {
    public final boolean filterEnabled;
    public final State queryState;
    public final State items;
    public final State sizeState;
    public final GiftTicketActivity activity;

    public GiftFilterLambda(boolean filterEnabled, State queryState, State items, State sizeState, GiftTicketActivity activity) {
        this.filterEnabled = filterEnabled;
        this.queryState = queryState;
        this.items = items;
        this.sizeState = sizeState;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        J0.g_2 composer = (J0.g_2) obj;
        androidx.compose.runtime.d_2 composerImpl;
        // When the low two bits of the flags equal 2 and D() returns true, only Q() runs. For
        // example, flags 6 take this path, while flags 1 always draw.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.d_2) composer).D()) {
            composerImpl.Q();
        } else {
            p0_2 itemsState = this.items;
            p0_2 query = this.queryState;
            // The menu is expanded only when the query matches at least one item.
            boolean expanded = false;
            // expanded stays false if filtering is off, if c_2.u holds for the query text, or if
            // the list is empty. Otherwise the loop stops at the first item for which c_2.N holds
            // against that text.
            if (this.filterEnabled) {
                if (!kotlin.text.c_2.u(((androidx.compose.ui.text.input.d_2) query.getValue()).a.t)) {
                    Iterable values = (Iterable) (List) itemsState.getValue();
                    if (!(values instanceof Collection) || !((Collection) values).isEmpty()) {
                        Iterator it = values.iterator();
                        while (it.hasNext()) {
                            if (kotlin.text.c_2.N((String) it.next(),
                                    ((androidx.compose.ui.text.input.d_2) query.getValue()).a.t, false)) {
                                expanded = true;
                                break;
                            }
                        }
                    }
                }
            }
            androidx.compose.runtime.d_2 composerImpl2 = (androidx.compose.runtime.d_2) composer;
            composerImpl2.W(-1776147483);
            Object object = composerImpl2.M();
            // A new ServiceProvider(7) is built and passed to g0 only when M() returns the
            // J0.f_2.a marker; otherwise the stored object is reused as onDismiss.
            if (object == J0.f_2.a) {
                object = new ServiceProvider(7);
                composerImpl2.g0(object);
            }
            Ig.a_2 onDismiss = (Ig.a_2) object;
            composerImpl2.q(false);
            V0.j_2 modifier = V0.j_2.t;
            N1.b_2 density = (N1.b_2) composerImpl2.l(androidx.compose.ui.platform.l.f);
            p0_2 size = this.sizeState;
            androidx.compose.material.e_2.e(expanded, onDismiss, v_2.q(modifier, density.S(b1.f_2.d(((b1.f_2) size.getValue()).a))), 0L, null,
                    new R1.l(false, 14), R0.a_2.c(-1417518997, composerImpl2, new DropdownMenuLambda(itemsState, query, this.activity, 2)), composerImpl2, 1769520, 24);
        }
        return ug.q_2.a;
    }
}
