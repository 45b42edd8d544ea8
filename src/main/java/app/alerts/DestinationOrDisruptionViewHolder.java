/*
 * Binds a journey-detail list row that is either a destination stop or a disruption summary,
 * chosen by the kind given at construction. The constructor wraps the view in a TypedRowBinding
 * and sends its clicks, after mapping, into the adapter's shared click subject. bind then fills
 * the view from the item. For disruption rows, the alert with the highest priority supplies the
 * text, colour and icon.
 */
package app.alerts;

import android.view.View;

import app.ui.binding.TypedRowBinding;

import co.zenbevo.android.lib.alerts.models.AlertPriority;

import app.delegate.TypedDelegate;

import java.util.Iterator;
import java.util.NoSuchElementException;

import preferences.DisplayPreferences;

import travel.ticketless.app.activities.alerts.AlertsContract.Model.Alert;
import travel.ticketless.app.ui.views.DisruptionRowView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsDestinationView;

import app.alerts.ui.ViewExtensionsKt;

import app.util2.AlertPriorityColors;
import app.util2.LiveDataUtils;

import androidx.viewbinding.ViewBinding;

public final class DestinationOrDisruptionViewHolder extends SegmentViewHolder {
    public final int kind;
    // The adapter for destination rows, the bound item for disruption rows
    public Object payload;
    public final ViewBinding binding;

    /**
     * kind 1 builds a disruption row and any other value a destination row. The view must already
     * be of the matching view class, or the cast throws ClassCastException.
     */
    public DestinationOrDisruptionViewHolder(InboxAdapter inboxAdapter, View view, int kind) {
        super(view);
        this.kind = kind;
        switch (kind) {
            case 1: {
                DisruptionRowView disruptionRowView = (DisruptionRowView) view;
                this.binding = new TypedRowBinding(2, disruptionRowView, disruptionRowView);
                // Row clicks go through a mapper built around this holder and are then emitted on
                // the adapter's click subject.
                ViewExtensionsKt.viewClicks(disruptionRowView).map(new TypedDelegate(4, this)).subscribe(inboxAdapter.getClickSubject());
                break;
            }
            default: {
                // bind later casts payload back to InboxAdapter to reach its action handler.
                this.payload = inboxAdapter;
                JourneySegmentDetailsDestinationView destinationView = (JourneySegmentDetailsDestinationView) view;
                this.binding = new TypedRowBinding(3, destinationView, destinationView);
                // Stop clicks use ItemMapper.LOCATION_PAIR_MAPPER and go to the same click
                // subject, so the adapter gets one stream for both row kinds.
                destinationView.getStopClicks().map(ItemMapper.LOCATION_PAIR_MAPPER).subscribe(inboxAdapter.getClickSubject());
                break;
            }
        }
    }

    @Override
    public final void bind(JourneySegmentDetailItem journeySegmentDetailItem, Integer num) {
        DisruptionRowView disruptionRowView;
        // kind 0 binds a destination row and any other value a disruption row.
        switch (this.kind) {
            case 0:
                // num is passed straight through as the row index. The autoplay flag comes from
                // the adapter's action handler, which must be a DisplayPreferences.
                DestinationDetailItem destinationDetailItem = (DestinationDetailItem) journeySegmentDetailItem;
                ((JourneySegmentDetailsDestinationView) ((TypedRowBinding) this.binding).root).bindSegmentDetails(destinationDetailItem.getArrivalTime(), destinationDetailItem.getDestination(), num, destinationDetailItem.getPreviousSegmentColour(), ((DisplayPreferences) ((InboxAdapter) this.payload).getActionHandler()).getShouldAutoplayView());
                return;
            default:
                DisruptionsDetailItem disruptionsDetailItem = (DisruptionsDetailItem) journeySegmentDetailItem;
                // The item is stored before the empty check, so payload is already replaced even
                // when the list turns out to be empty.
                this.payload = disruptionsDetailItem;
                Iterator it = disruptionsDetailItem.getItems().iterator();
                if (it.hasNext()) {
                    // Pick the alert with the highest priority
                    Alert mostSevere = (Alert) it.next();
                    if (it.hasNext()) {
                        AlertPriority highestPriority = mostSevere.getPriority();
                        do {
                            Alert next = (Alert) it.next();
                            AlertPriority priority = next.getPriority();
                            // A later alert replaces the current one only when its priority
                            // compares strictly greater. With priorities p, q, q where p < q, the
                            // second alert wins and the equal third does not.
                            if (((Comparable) highestPriority).compareTo((Object) priority) < 0) {
                                mostSevere = next;
                                highestPriority = priority;
                            }
                        } while (it.hasNext());
                    }
                    disruptionRowView = (DisruptionRowView) ((TypedRowBinding) this.binding).root;
                    String str = mostSevere.getBody();
                    // A null body falls back to the title; an empty body is still shown as it is.
                    disruptionRowView.setDisruptionText(str == null ? mostSevere.getTitle() : str);
                    AlertPriority alertPriority = mostSevere.getPriority();
                    // The colour resource picked for the priority is resolved through the view's
                    // own context.
                    int color = disruptionRowView.getContext().getColor(AlertPriorityColors.colorRes(alertPriority));
                    disruptionRowView.setDisruptionColor(color);
                    disruptionRowView.setDisruptionIcon(LiveDataUtils.loadDrawable(AlertPriorityColors.iconRes(alertPriority), disruptionRowView.getContext()));
                    return;
                } else {
                    // An item with no alerts throws here, so disruption items must carry at least
                    // one alert.
                    throw new NoSuchElementException();
                }
        }
    }
}
