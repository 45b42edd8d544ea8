/*
 * Runs one of eleven actions on a WalletFragment, picked by kind 0 to 9, with every other value
 * falling to the last branch. The actions switch pager pages, open, bind, activate or clear the
 * fragment's pending ticket, and show dialogs by passing one-element tag lists to the dialog host.
 * Branches that need the pending ticket return before doing anything when it is absent.
 */
package app.tickets3;

import androidx.viewpager2.widget.ViewPager2;
import app.alerts.ui.DialogExtensions;
import app.dialog.DialogManager;
import app.dialog.DialogManagerImpl;
import app.disruptions.DisruptionScreenKt;
import app.main.handlers.MainNavigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import co.zenbevo.android.lib.analytics.AnalyticsModules;
import co.zenbevo.android.lib.models_common.tickets.TicketModel;
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment;
import travel.ticketless.app.activities.main.tickets.wallet.WalletViewModel;

/**
 * kind picks the action. invoke returns Unit.INSTANCE when the action ran, and null when a
 * pending ticket was needed but fragment.ticket was null.
 */
public final class WalletFragmentAction implements Function0 {
    public final int kind;
    public final WalletFragment fragment;

    public WalletFragmentAction(final WalletFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        final Unit value = Unit.INSTANCE;
        final WalletFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                final WalletFragment.Companion walletFragmentCompanion =
                        WalletFragment.Companion;
                // Page 0 is selected here; the default branch does the same with page 1.
                final ViewPager2 viewPager2 = fragment.getBinding().viewPager;
                // findParentHost runs before setCurrentItem, so it sees the page as it was
                // before the switch.
                fragment.findParentHost();
                viewPager2.setCurrentItem(0);
                return value;
            }
            case 1: {
                // Only clears the pending ticket, and always returns Unit.
                fragment.setTicket(null);
                return value;
            }
            case 2: {
                // The ticket id is read before the ticket is cleared, and the navigator cast fails
                // with ClassCastException if the onboarding state is not a MainNavigator.
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    // null tells the caller that nothing ran, as distinct from Unit.
                    return null;
                }
                ((MainNavigator) fragment.getOnboardingState()).openTicket(ticket.getTicketId(), false);
                fragment.setTicket(null);
                return value;
            }
            case 3: {
                // Binds the pending ticket's state but leaves it pending, unlike kinds 2, 4 and 9.
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    return null;
                }
                fragment.bindTicketState(ticket);
                return value;
            }
            case 4: {
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    return null;
                }
                // The error dialog is requested before the ticket is cleared and opened; the local
                // ticket still holds the id after setTicket(null).
                final DialogManager dialogManager = DialogExtensions.requireDialogHost(fragment);
                ((DialogManagerImpl) dialogManager).onTagsChanged(DisruptionScreenKt.singletonListOf("dialog:ticket_pre_activation_error"));
                fragment.setTicket(null);
                ((MainNavigator) fragment.getOnboardingState()).openTicket(ticket.getTicketId(), false);
                return value;
            }
            case 5: {
                // Activates by id and leaves the ticket pending, so a later kind 3 or 4 can still
                // find it.
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    return null;
                }
                fragment.activateTicketById(ticket.getTicketId());
                return value;
            }
            case 6: {
                // Needs no pending ticket: clears it, then shows the activation error dialog,
                // returning Unit either way.
                fragment.setTicket(null);
                final DialogManager dialogManager = DialogExtensions.requireDialogHost(fragment);
                ((DialogManagerImpl) dialogManager).onTagsChanged(DisruptionScreenKt.singletonListOf("dialog:ticket_activation_error"));
                return value;
            }
            case 7: {
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    return null;
                }
                fragment.activateTicketById(ticket.getTicketId());
                // The download event is logged only after activation is requested, and never when
                // no ticket is pending.
                AnalyticsModules.logEvent(fragment.getSession(), "wallet_ticket_download");
                return value;
            }
            case 8: {
                final WalletFragment.Companion companion2 = WalletFragment.Companion;
                // Shows the not-active dialog and leaves the pending ticket as it is.
                final DialogManager dialogManager = DialogExtensions.requireDialogHost(fragment);
                ((DialogManagerImpl) dialogManager).onTagsChanged(DisruptionScreenKt.singletonListOf("dialog:ticket_not_active"));
                return value;
            }
            case 9: {
                final TicketModel ticket = fragment.getTicket();
                if (ticket == null) {
                    return null;
                }
                // Same order as kind 4, with the not-active dialog tag in place of the
                // pre-activation error.
                final DialogManager dialogManager = DialogExtensions.requireDialogHost(fragment);
                ((DialogManagerImpl) dialogManager).onTagsChanged(DisruptionScreenKt.singletonListOf("dialog:ticket_not_active"));
                fragment.setTicket(null);
                MainNavigator mainNavigator = ((MainNavigator) fragment.getOnboardingState());
                mainNavigator.openTicket(ticket.getTicketId(), false);
                return value;
            }
            default: {
                final WalletFragment.Companion companion = WalletFragment.Companion;
                final ViewPager2 viewPager2 = fragment.getBinding().viewPager;
                fragment.findParentHost();
                viewPager2.setCurrentItem(1);
                final TicketModel ticket = fragment.getTicket();
                // Unlike the other ticket branches, a missing ticket does not stop this one: the
                // page still changes, the ticket is cleared and Unit is returned.
                if (ticket != null) {
                    ((WalletViewModel) fragment.getWalletViewModel()).getTicketToOpen().postValue(ticket.getTicketId());
                }
                fragment.setTicket(null);
                return value;
            }
        }
    }
}
