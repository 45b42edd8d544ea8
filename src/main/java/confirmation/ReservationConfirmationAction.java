/*
 * A no-argument callback bound to a ReservationConfirmationFragment; the type chosen at
 * construction decides what invoke does, and it always returns Unit.
 */
package confirmation;

import app.main.handlers.DataCollectionBinding;

import app.dialog.DialogManagerImpl;

import app.alerts.ui.DialogExtensions;

import app.disruptions.DisruptionScreenKt;

import travel.ticketless.app.activities.reserve.confirmation.ReservationConfirmationFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ReservationConfirmationAction implements Function0 {
    public final ReservationConfirmationFragment fragment;
    public final int type;

    public ReservationConfirmationAction(ReservationConfirmationFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        ReservationConfirmationFragment fragment = this.fragment;
        Unit unitValue = Unit.INSTANCE;
        // Type 0 finishes the activity reached through the fragment's coordinator, which must be a
        // DataCollectionBinding or the cast throws. Every other type passes a one-element tag list
        // holding "dialog:reservation_error" to onTagsChanged on the fragment's dialog host.
        switch (this.type) {
            case 0:
                ((DataCollectionBinding) fragment.coordinator).getActivity().finish();
                return unitValue;
            default:
                ReservationConfirmationFragment.Companion companion = ReservationConfirmationFragment.Companion;
                ((DialogManagerImpl) DialogExtensions.requireDialogHost(fragment)).onTagsChanged(DisruptionScreenKt.singletonListOf("dialog:reservation_error"));
                return unitValue;
        }
    }
}
