/*
 * Routes clicks from many screens through one View.OnClickListener: the constructor stores an
 * integer action key and a target object, and onClick switches on the key, casts the target to the
 * type that branch expects and runs one action on it. Most branches perform a back step, by
 * finishing an activity, calling its OnBackPressedDispatcher, popping the coordinator's back stack
 * or dismissing a dialog. Key and target must be paired correctly when the listener is built,
 * because a mismatch only shows up as a ClassCastException when the view is clicked.
 */
package app.dispatch2;

import app.lanveno.Coordinator;
import travel.ticketless.app.databinding.HorizontalCollectionViewBinding;
import app.util2.ViewUtils;

import bundle.AnalyticsHost;
import events.TrackingParamsFunction;
import kotlin.jvm.functions.Function0;
import selectnode.SelectNodeTrackingFunction;
import widgets.ClickForwardingView;

import android.view.View;
import android.view.ViewParent;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import co.zenbevo.android.lib.payment.stripe.card.StripeCardAddActivity;

import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialDatePickerAccess;
import com.google.android.material.datepicker.SingleDateSelector;
import com.stripe.android.view.CardBrandView;
import com.stripe.android.view.CardBrandViewClicks;

import travel.ticketless.app.activities.agencyInfo.AgencyInfoActivity;
import travel.ticketless.app.activities.favouriteStopList.FavouriteStopListActivity;
import travel.ticketless.app.activities.main.travel.lanveNo.panel.datePicker.JourneyDatePickerDialogFragment;
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsFragment;
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.common.SelectNodeFragment;
import travel.ticketless.app.activities.main.travel.map.infoPanel.timePicker.TransitDatePickerDialogFragment;
import travel.ticketless.app.activities.stopCalls.StopCallsActivity;
import travel.ticketless.app.activities.ticket.ticketDetails.TicketDetailsFragment;
import travel.ticketless.app.activities.pelmetor.PelmeTorFragment;
import travel.ticketless.app.activities.triphistory.TripHistoryFragment;
import travel.ticketless.app.activities.userDetails.UserDetailsActivity;
import travel.ticketless.app.ui.views.HorizontalCollectionView;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Stores the pair without checks; any key outside 0 to 15 reaches the default branch, so
     * settings must then be a JourneyDatePickerDialogFragment.
     */
    public ClickDispatcher(int actionKey, Object settings) {
        this.actionKey = actionKey;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch(actionKey){
            // Asks the fragment's coordinator to navigate back first, then records jp_back_tapped
            // through the fragment's session, so tracking runs after the pop has been requested.
            case 0: {
                JourneyResultsFragment journeyResultsFragment = (JourneyResultsFragment) this.settings;
                Coordinator mainNavigator = journeyResultsFragment.getCoordinator();
                mainNavigator.popBackOrHome();
                AnalyticsHost analyticsConfig = journeyResultsFragment.getSession();
                TrackingParamsFunction build = new TrackingParamsFunction(21);
                analyticsConfig.track(build, "jp_back_tapped");
                return;
            }
            // Same back-and-track flow as case 0, except that the keyboard is hidden first, while
            // the fragment is still the current screen, and the tracking payload is built from the
            // fragment itself.
            case 1: {
                SelectNodeFragment selectNodeFragment = (SelectNodeFragment) this.settings;
                ViewUtils.hideFragmentKeyboard(selectNodeFragment);
                Coordinator mainNavigator = selectNodeFragment.getCoordinator();
                mainNavigator.popBackOrHome();
                AnalyticsHost analyticsConfig = selectNodeFragment.getSession();
                SelectNodeTrackingFunction build = new SelectNodeTrackingFunction(selectNodeFragment, 4);
                analyticsConfig.track(build, "jp_back_tapped");
                return;
            }
            case 2: {
                ((AgencyInfoActivity) this.settings).finish();
                return;
            }
            // settings may be any Kotlin Function0; its return value is ignored.
            case 3:
                ((Function0) this.settings).invoke();
                return;
            case 4:
                ((TransitDatePickerDialogFragment) this.settings).dismiss();
                return;
            // Goes through the activity's OnBackPressedDispatcher rather than finish(), so any
            // registered back callbacks get the chance to handle the press first.
            case 5: {
                ((StopCallsActivity) this.settings).getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 6: {
                ((FavouriteStopListActivity) this.settings).finish();
                return;
            }
            // Re-sends the click to the ClickForwardingView's parent; when getParent() is null or
            // is not a View, such as the view root, the click is dropped.
            case 7: {
                ViewParent viewParent = ((ClickForwardingView) this.settings).getParent();
                View parent = viewParent instanceof View ? (View) viewParent : null;
                if (parent != null) {
                    parent.callOnClick();
                    return;
                }
                return;
            }
            case 8: {
                MaterialDatePicker picker = (MaterialDatePicker)this.settings;
                // Confirm is enabled only when the selector already holds a date; the cast
                // requires a single-date picker, so a range picker fails here.
                MaterialDatePickerAccess.confirmButton(picker).setEnabled((((com.google.android.material.datepicker.SingleDateSelector) MaterialDatePickerAccess.dateSelector(picker))).getSelection() != null);
                MaterialDatePickerAccess.headerToggleButton(picker).toggle();
                // Flips the mode: 0 becomes 1, 1 becomes 0, and any other value becomes 1; in
                // MaterialDatePicker 0 is calendar input and 1 is text input.
                MaterialDatePickerAccess.setInputMode(picker, picker.getInputMode() != 1 ? 1 : 0);
                MaterialDatePickerAccess.updateToggleContentDescription(picker, MaterialDatePickerAccess.headerToggleButton(picker));
                // Restarts the picker content after the mode change so the newly chosen input mode
                // is shown.
                MaterialDatePickerAccess.startPickerFragment(picker);
                return;
            }
            case 9:
                CardBrandViewClicks.a((CardBrandView)this.settings, view);
                return;
            case 10: {
                TicketDetailsFragment.Companion companion = TicketDetailsFragment.Companion;
                ComponentActivity componentActivity = ((TicketDetailsFragment)this.settings).getActivity();
                // getActivity() is null once the fragment is detached; the click then does
                // nothing.
                if (componentActivity != null) {
                    OnBackPressedDispatcher onBackPressedDispatcher = componentActivity.getOnBackPressedDispatcher();
                    if (onBackPressedDispatcher != null) {
                        onBackPressedDispatcher.onBackPressed();
                        return;
                    }
                }
                return;
            }
            // Scrolls the collection's list back to its first item with animation.
            case 11: {
                ((RecyclerView)((HorizontalCollectionViewBinding) this.settings).recyclerView).smoothScrollToPosition(0);
                return;
            }
            case 12: {
                PelmeTorFragment.Companion companion = PelmeTorFragment.Companion;
                ((PelmeTorFragment)this.settings).handleBackPress();
                return;
            }
            case 13: {
                ((TripHistoryFragment) this.settings).goBack(false);
                return;
            }
            case 14: {
                UserDetailsActivity.Companion companion = UserDetailsActivity.Companion;
                ((UserDetailsActivity) this.settings).getOnBackPressedDispatcher().onBackPressed();
                return;
            }
            case 15: {
                StripeCardAddActivity.Companion companion = StripeCardAddActivity.Companion;
                StripeCardAddActivity activity = (StripeCardAddActivity)this.settings;
                // 0 is Activity.RESULT_CANCELED; it is set before finish() so the calling screen
                // receives it.
                activity.setResult(0);
                activity.finish();
                return;
            }
            // Catches every key not listed above, including negative ones.
            default: {
                ComponentActivity componentActivity2 = ((JourneyDatePickerDialogFragment) this.settings).getActivity();
                if (componentActivity2 != null) {
                    OnBackPressedDispatcher dispatcher = componentActivity2.getOnBackPressedDispatcher();
                    if (dispatcher != null)
                        dispatcher.onBackPressed();
                }
            }
        }
return;
    }

    /**
     * Chooses the branch in onClick; fixed at construction.
     */
    public final int actionKey;
    /**
     * Target object whose runtime type must match the branch chosen by actionKey.
     */
    public final Object settings;
}
