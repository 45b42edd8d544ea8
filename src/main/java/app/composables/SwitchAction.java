package app.composables;

import compose.ComposeState;
import androidx.compose.runtime.MutableState;

import app.util2.TextRangeUtils;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.stripe.android.core.networking.DefaultStripeNetworkClient;
import com.stripe.android.core.networking.StripeRequest;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenIconsKt;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenUIKt;
import com.stripe.android.uicore.utils.StateFlowsKt;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import app.account.ui.AccountCallbacks;
import app.account.ui.ViewState;
import app.common.ProgressRecord;
import app.common.ProgressStore;
import app.common.WorkRunner;
import app.dialog.DialogManager;
import app.main.handlers.MainNavigator;
import app.map.ui.MapItemHolder;
import app.map.ui.MapItemList;
import app.transit2.InsertionAdapter;
import bottompanel.BottomPanelCompanion;
import datepicker.DateSelection;
import com.google.android.gms.maps.GoogleMap;
import flow.StateFlowSource;
import gift.GiftTicketActivityCompanion;
import gift.GiftTicketViewModel;
import kotlin.Unit;
import loading.LoadResult;
import logging.WorkLogger;
import room.TransactionDatabase;
import settings.ActionDispatcher;
import work.ProgressUpdater;

import travel.ticketless.app.activities.gift.GiftTicketActivity;
import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;
import travel.ticketless.app.ui.panel.BottomPanelFragment;
import travel.ticketless.app.ui.panel.BottomPanelOneShotCallback;

/**
 * Dispatches on kind to one of several captured actions. first, second and third hold whatever the
 * chosen branch casts them to, so a constructor call must pass matching types or invoke throws
 * ClassCastException.
 */
public final class SwitchAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;

   /**
    * Fixed to kind 8, so the three arguments reach that branch in this order.
    */
   public SwitchAction(MutableState state, Function1 onClick, DisplayableSavedPaymentMethod paymentMethod) {
      this.kind = 8;
      this.first = state;
      this.second = onClick;
      this.third = paymentMethod;
   }

   /**
    * The argument order puts second before first. Kinds above 9 fall to the default branch.
    */
   public SwitchAction(Object second, Object first, Object third, int kind) {
      this.kind = kind;
      this.second = second;
      this.first = first;
      this.third = third;
   }

   @Override
   public Object invoke() {
      BottomPanelFragment.State currentState = null;
      Unit unit = Unit.INSTANCE;
      Object firstValue = this.first;
      Object secondValue = this.second;
      Object thirdValue = this.third;
      // Kinds 0, 1, 4, 5 and 6 return the unit value, kind 3 returns null, and the rest return
      // what their delegate returns.
      switch(this.kind) {
      case 0:
         // The selection is passed on even when it is null, and the follow-up action runs only
         // after the callback.
         Long selectedMillis = ((DateSelection)firstValue).getSelectedDateMillis();
         ((Function1)secondValue).invoke(selectedMillis);
         ((kotlin.jvm.functions.Function0)thirdValue).invoke();
         return unit;
      case 1:
         DateTimeFormatter timeFormatter = RouteTimetableComponentsKt.TIME_FORMATTER;
         ((MutableState)thirdValue).setValue(false);
         TransitStopDirectionModel direction = (TransitStopDirectionModel)firstValue;
         ((Function1)secondValue).invoke(direction);
         return unit;
      case 2:
         MapItemList mapItemList = (MapItemList)secondValue;
         functions.Function2 content = (functions.Function2)firstValue;
         GoogleMap map = mapItemList.map;
         return new MapItemHolder(map, content, thirdValue);
      case 3:
         // getClass() throws NullPointerException here if the updater is null.
         ProgressUpdater updater = (ProgressUpdater)secondValue;
         updater.getClass();
         UUID workId = (UUID)firstValue;
         // The string form of the id is the key for both the lookup and the stored record.
         String workSpecId = workId.toString();
         WorkLogger logger = WorkLogger.get();
         String workIdText = String.valueOf(workId);
         Data data = (Data)thirdValue;
         StringBuilder progressMessage = new StringBuilder("Updating progress for ");
         progressMessage.append(workIdText);
         progressMessage.append(" (" + data + ")");
         String message = progressMessage.toString();
         String tag = ProgressUpdater.TAG;
         logger.debug(tag, message);
         WorkDatabase workDatabase = updater.workDatabase;
         // Every path through this block ends with exactly one k(): the finally on failure, or the
         // line after the catch on success. p() runs only when nothing threw.
         workDatabase.c();

         try {
            WorkRunner workSpec = workDatabase.w().getWorkSpec(workSpecId);
            // A missing spec is an error, not a skip. The exception is caught below, logged and
            // rethrown.
            if (workSpec == null) {
               throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }

            // Progress is stored only while the work is running.
            if (workSpec.state == WorkInfo.State.RUNNING) {
               ProgressRecord progress = new ProgressRecord(workSpecId, data);
               ProgressStore progressStore = workDatabase.v();
               // The finally ends the transaction whether or not the insert threw. The insert
               // commits only if setTransactionSuccessful was reached.
               TransactionDatabase database = (WorkDatabase_Impl)progressStore.database;
               database.assertNotSuspendingTransaction();
               database.beginTransaction();

               try {
                  ((InsertionAdapter)progressStore.insertionAdapter).insert(progress);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } else {
               WorkLogger warnLogger = WorkLogger.get();
               StringBuilder ignoredMessage = new StringBuilder("Ignoring setProgressAsync(...). WorkSpec (");
               ignoredMessage.append(workSpecId);
               ignoredMessage.append(") is not in a RUNNING state.");
               warnLogger.warning(tag, ignoredMessage.toString());
            }

            workDatabase.p();
         } catch (Throwable error) {
            try {
               WorkLogger errorLogger = WorkLogger.get();
               errorLogger.error(ProgressUpdater.TAG, "Error updating Worker progress", error);
               // The original error is rethrown after logging, and the finally still calls k().
               throw error;
            } finally {
               workDatabase.k();
            }
         }

         // Reached only when no exception was thrown.
         workDatabase.k();
         return null;
      case 4:
         String text = (String)secondValue;
         // The cursor sits at the end of the text: for "abc" the range is 3 to 3.
         androidx.compose.ui.text.input.d_2 textValue = new androidx.compose.ui.text.input.d_2(text, TextRangeUtils.textRange(text.length(), text.length()), 4);
         GiftTicketActivityCompanion giftCompanion = GiftTicketActivity.Companion;
         ((MutableState)thirdValue).setValue(textValue);
         GiftTicketViewModel viewModel = (GiftTicketViewModel)((GiftTicketActivity)firstValue).getViewModel();
         viewModel.getClass();
         // The empty optional is pushed before the text, so subscribers see the cleared value
         // first.
         viewModel.optionalSubject.onNext(Optional.empty());
         viewModel.textSubject.onNext(text);
         return unit;
      case 5:
         BottomPanelCompanion panelCompanion = BottomPanelFragment.Companion;
         BottomPanelFragment fragment = (BottomPanelFragment)firstValue;
         BottomSheetBehavior behavior = fragment.getBottomSheetBehavior();
         // Without a behavior, currentState stays null. A non-null target then takes the else
         // branch, where nothing is scheduled either.
         if (behavior != null) {
            currentState = BottomPanelFragment.toState(behavior.L);
         }

         BottomPanelFragment.State targetState = (BottomPanelFragment.State)secondValue;
         kotlin.jvm.functions.Function0 action = (kotlin.jvm.functions.Function0)thirdValue;
         // Already in the target state, so the action runs now. Otherwise a one-shot callback
         // carrying the target and the action is registered.
         if (targetState == currentState) {
            action.invoke();
         } else {
            BottomSheetBehavior currentBehavior = fragment.getBottomSheetBehavior();
            if (currentBehavior != null) {
               currentBehavior.w(new BottomPanelOneShotCallback(fragment, targetState, action));
            }
         }

         return unit;
      case 6:
         // The result is built from the view state current when this runs.
         LoadResult loadResult = (LoadResult)((ViewState)((MutableState)firstValue).getValue()).resultFactory.invoke();
         DialogManager dialogManager = (DialogManager)thirdValue;
         ActionDispatcher dispatcher = new ActionDispatcher(26, dialogManager);
         // The callbacks object must be a MainNavigator, or the cast fails.
         MainNavigator navigator = (MainNavigator)(AccountCallbacks)secondValue;
         navigator.getClass();
         navigator.openAppOrFallback(loadResult, dispatcher);
         return unit;
      case 7:
         return DefaultStripeNetworkClient.a((DefaultStripeNetworkClient)secondValue, (StripeRequest)firstValue, (File)thirdValue);
      case 8:
         return ManageScreenIconsKt.i((MutableState)firstValue, (Function1)secondValue, (DisplayableSavedPaymentMethod)thirdValue);
      case 9:
         DisplayableSavedPaymentMethod savedMethod = (DisplayableSavedPaymentMethod)thirdValue;
         return ManageScreenUIKt.d((ComposeState)secondValue, (ManageScreenInteractor)firstValue, savedMethod);
      // Covers every kind not listed above.
      default:
         StateFlowSource otherFlow = (StateFlowSource)thirdValue;
         return StateFlowsKt.b((functions.Function2)secondValue, (StateFlowSource)firstValue, otherFlow);
      }
   }
}
