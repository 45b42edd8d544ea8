/*
 * Binds a journey-detail row that shows either a mobility segment or a transit segment, chosen by
 * the kind given at construction. The constructor wraps the view in a TypedRowBinding and routes
 * its disruption, custom-link and stop clicks through ItemMapper functions into the adapter's
 * shared click subject. bind casts the item to the matching detail type, keeps it in currentItem,
 * and passes its segment model, index, previous segment colour and adapter-supplied values to the
 * view.
 */
package app.alerts;

import android.view.View;

import app.ui.binding.TypedRowBinding;

import preferences.DisplayPreferences;

import app.events.Dispatcher;

import travel.ticketless.app.ui.views.JourneySegmentDetailsMobilityView;
import travel.ticketless.app.ui.views.JourneySegmentDetailsTransitView;

import androidx.viewbinding.ViewBinding;

public final class TransitOrMobilityViewHolder extends SegmentViewHolder {
    public final ViewBinding binding;
    /**
     * Last bound item; it is replaced on each bind.
     */
    public JourneySegmentDetailItem currentItem;

    /**
     * kind 0 binds a mobility row and any other value a transit row. This matches the constructor,
     * where kind 1 builds the transit view and any other value the mobility view.
     */
    @Override public final void bind(JourneySegmentDetailItem item, Integer index) {
        switch (this.kind) {
            case 0:
                // Throws ClassCastException if the adapter pairs this holder with the wrong item
                // type.
                MobilityDetailItem mobilityItem = (MobilityDetailItem) item;
                this.currentItem = mobilityItem;
                ((JourneySegmentDetailsMobilityView) ((TypedRowBinding) this.binding).root)
                    .bind(
                        mobilityItem.getSegmentModel(), 
                        index, 
                        mobilityItem.isFirst(),
                        mobilityItem.getPreviousSegmentColour(), 
                        host.getHasPendingUpdate(), 
                        ((DisplayPreferences) host.getActionHandler()).getShouldAutoplayView() 
                    );
                break;
            default:
                TransitDetailItem transitItem = (TransitDetailItem) item;
                // Unlike the mobility branch, no isFirst flag is passed; the adapter supplies its
                // icon manager instead.
                this.currentItem = transitItem;
                ((JourneySegmentDetailsTransitView) ((TypedRowBinding) this.binding).root)
                    .bindModel(
                        transitItem.getSegmentModel(), 
                        index,
                        transitItem.getPreviousSegmentColour(),
                        host.getIconManager(), 
                        ((DisplayPreferences) host.getActionHandler()).getShouldAutoplayView() 
                    );
                break;
        }
    }

    public final int kind;
    /**
     * Adapter read on every bind for its pending-update flag, icon manager and action handler; the
     * action handler must be a DisplayPreferences.
     */
    public final InboxAdapter host;

    /**
     * The view must already be the transit view for kind 1 and the mobility view otherwise. Its
     * three click streams are each subscribed to the adapter's click subject here, once per
     * holder.
     */
    public TransitOrMobilityViewHolder(InboxAdapter inboxAdapter, View view, int kind) {
        super(view);
        this.kind = kind;
        this.host = inboxAdapter;
        switch (kind) {
            case 1: {
                JourneySegmentDetailsTransitView journeySegmentDetailsTransitView = (JourneySegmentDetailsTransitView)view;
                this.binding = new TypedRowBinding(5, journeySegmentDetailsTransitView, journeySegmentDetailsTransitView);
                // Disruption clicks first pass through a Dispatcher built around this holder, then
                // through the disruptions-list mapper.
                journeySegmentDetailsTransitView.getDisruptionsClicks().map(new Dispatcher(5, this)).map(ItemMapper.DISRUPTIONS_LIST_MAPPER).subscribe(inboxAdapter.getClickSubject());
                journeySegmentDetailsTransitView.getCustomLinkClicks().map(ItemMapper.CUSTOM_LINK_MAPPER).subscribe(inboxAdapter.getClickSubject());
                journeySegmentDetailsTransitView.getStopClicks().map(ItemMapper.LOCATION_PAIR_MAPPER_ALT).subscribe(inboxAdapter.getClickSubject());
                break;
            }
            default: {
                JourneySegmentDetailsMobilityView journeySegmentDetailsMobilityView = (JourneySegmentDetailsMobilityView)view;
                this.binding = new TypedRowBinding(4, journeySegmentDetailsMobilityView, journeySegmentDetailsMobilityView);
                // Mirrors the transit branch but uses the alternate mappers, so the adapter can
                // tell the two row kinds' clicks apart by their mapped values.
                journeySegmentDetailsMobilityView.getDisruptionsClicks().map(new Dispatcher(4, this)).map(ItemMapper.DISRUPTIONS_LIST_MAPPER_ALT).subscribe(inboxAdapter.getClickSubject());
                journeySegmentDetailsMobilityView.getCustomLinkClicks().map(ItemMapper.CUSTOM_LINK_MAPPER_ALT).subscribe(inboxAdapter.getClickSubject());
                journeySegmentDetailsMobilityView.getStopClicks().map(ItemMapper.LOCATION_PAIR_MAPPER_DEFAULT).subscribe(inboxAdapter.getClickSubject());
                break;
            }
        }
    }
}
