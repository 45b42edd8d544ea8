/*
 * A no-argument callback whose kind selects one of several UI actions on three untyped captured
 * values. The actions include reporting a date-picker selection, choosing a transit direction,
 * running an action once a bottom panel reaches a target state, opening an app from loaded user
 * info, and confirming a saved payment method. Kind 8 has its own typed constructor. Every other
 * kind comes from the generic one, and invoke casts each value according to kind.
 */
package app.composables;

import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.MutableState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function1;

import app.account.LoadResult;
import app.account.ui.AccountCallbacks;
import app.account.ui.ViewState;
import app.dialog.DialogManager;
import app.main.handlers.MainNavigator;
import bottompanel.BottomPanelCompanion;
import kotlin.Unit;
import settings.ActionDispatcher;

import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;
import travel.ticketless.app.ui.panel.BottomPanelFragment;
import travel.ticketless.app.ui.panel.BottomPanelOneShotCallback;

public final class SwitchAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Fixes kind 8 and stores the dialog state, the callback and the payment method in that order.
    */
   public SwitchAction(MutableState state, Function1 onClick, DisplayableSavedPaymentMethod paymentMethod) {
      this.kind = 8;
      this.first = state;
      this.second = onClick;
      this.third = paymentMethod;
   }

   /**
    * The parameters arrive as second, first, third, so callers must pass values in that order for
    * their kind.
    */
   public SwitchAction(Object second, Object first, Object third, int kind) {
      this.kind = kind;
      this.second = second;
      this.first = first;
      this.third = third;
   }

   @Override
   public Object invoke() {
      // Stays null unless kind 5 finds a bottom sheet behavior.
      BottomPanelFragment.State currentState = null;
      Unit unit = Unit.INSTANCE;
      Object firstValue = this.first;
      Object secondValue = this.second;
      Object thirdValue = this.third;
      // Kinds 0, 1, 4, 5, 6 and 8 return the unit value, kind 3 returns null, and the rest return
      // what their delegate returns.
      switch(this.kind) {
      case 0:
         // May be null when nothing is picked. The value is passed to the callback as is, and then
         // the follow-up action runs.
         Long selectedMillis = ((DatePickerState)firstValue).getSelectedDateMillis();
         ((Function1)secondValue).invoke(selectedMillis);
         ((kotlin.jvm.functions.Function0)thirdValue).invoke();
         return unit;
      case 1:
         DateTimeFormatter timeFormatter = RouteTimetableComponentsKt.TIME_FORMATTER;
         ((MutableState)thirdValue).setValue(false);
         TransitStopDirectionModel direction = (TransitStopDirectionModel)firstValue;
         ((Function1)secondValue).invoke(direction);
         return unit;
      case 5:
         BottomPanelCompanion panelCompanion = BottomPanelFragment.Companion;
         BottomPanelFragment fragment = (BottomPanelFragment)firstValue;
         BottomSheetBehavior behavior = fragment.getBottomSheetBehavior();
         if (behavior != null) {
            // With no behavior, currentState stays null, so a non-null target never matches and
            // the callback path is tried, which also does nothing without a behavior.
            currentState = BottomPanelFragment.toState(behavior.getState());
         }

         BottomPanelFragment.State targetState = (BottomPanelFragment.State)secondValue;
         kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)thirdValue;
         // When the sheet already sits at the target state, the action runs at once. Otherwise the
         // fragment, target and action go to a one-shot callback added to the sheet.
         if (targetState == currentState) {
            action.invoke();
         } else {
            BottomSheetBehavior currentBehavior = fragment.getBottomSheetBehavior();
            if (currentBehavior != null) {
               currentBehavior.addBottomSheetCallback(new BottomPanelOneShotCallback(fragment, targetState, action));
            }
         }

         return unit;
      case 6:
         // Calls the view state's getUserInfo function and casts its result, so the state must
         // hold a ViewState.
         LoadResult loadResult = (LoadResult)((ViewState)((MutableState)firstValue).getValue()).getGetUserInfo().invoke();
         DialogManager dialogManager = (DialogManager)thirdValue;
         // The dispatcher is built from 26 and the dialog manager, and is handed to the navigator.
         Function1 dispatcher = new ActionDispatcher(26, dialogManager);
         // The AccountCallbacks value must actually be a MainNavigator, or this cast throws
         // ClassCastException.
         MainNavigator navigator = (MainNavigator)(AccountCallbacks)secondValue;
         // Throws NullPointerException here if the navigator is null, before openAppOrFallback
         // runs.
         navigator.getClass();
         navigator.openAppOrFallback(loadResult, dispatcher);
         return unit;
      case 8:
         // The confirmed removal: the dialog state is closed, then the method goes to the callback.
         ((MutableState)firstValue).setValue(false);
         ((Function1)secondValue).invoke((DisplayableSavedPaymentMethod)thirdValue);
         return unit;
      // Kinds 2-4, 7, 9 and any other kind (classes of another version that exist nowhere, and
      // library internals; nothing builds them) stand in SwitchActionCases.java, out of the build.
      default:
         // Any kind other than 0, 1, 5, 6 and 8 reaches this throw.
         throw new IllegalArgumentException("No case " + this.kind);
      }
   }
}
