package app.composables;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.util2.TextRangeUtils;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.Logger;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkProgressDao;
import androidx.work.impl.model.WorkProgressDaoAccess;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.WorkProgressUpdater;
import androidx.work.impl.utils.WorkProgressUpdaterAccess;
import androidx.room.RoomDatabase;
import androidx.compose.ui.text.input.TextFieldValue;

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

import com.stripe.android.core.networking.DefaultStripeNetworkClient;
import com.stripe.android.core.networking.DefaultStripeNetworkClientAccess;
import com.stripe.android.core.networking.StripeRequest;
import com.stripe.android.paymentsheet.DisplayableSavedPaymentMethod;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenAccess;
import com.stripe.android.paymentsheet.verticalmode.ManageScreenInteractor;
import com.stripe.android.uicore.utils.StateFlowsKt;
import kotlinx.coroutines.flow.StateFlow;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.Optional;
import java.util.UUID;

import kotlin.jvm.functions.Function1;

import com.google.maps.android.compose.MapApplier;
import com.google.maps.android.compose.MapClickListenerNode;
import com.google.android.gms.maps.GoogleMap;
import app.gift.ui.GiftTicketViewModel;
import kotlin.Unit;

import travel.ticketless.app.activities.gift.GiftTicketActivity;
import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;

/**
 * Kinds 1-4, 7-9 and the default kind of SwitchAction, which nothing in the program builds (only
 * kind 6 is built): the route timetable's direction pick, maps-compose's click listener node,
 * WorkManager's progress update, the gift screen's address field, and Stripe's file request,
 * manage-screen clicks and StateFlow combiner; the library members the served libraries keep
 * private are reached through the *Access classes in their packages. SwitchAction.invoke throws
 * for these kinds.
 */
final class SwitchActionCases {
   static Object invoke(SwitchAction action) {
      Unit unit = Unit.INSTANCE;
      Object firstValue = action.first;
      Object secondValue = action.second;
      Object thirdValue = action.third;
      switch(action.kind) {
      case 1:
         DateTimeFormatter timeFormatter = RouteTimetableComponentsKt.getDateFormatter();
         ((MutableState)thirdValue).setValue(false);
         TransitStopDirectionModel direction = (TransitStopDirectionModel)firstValue;
         ((Function1)secondValue).invoke(direction);
         return unit;
      case 2:
         MapApplier mapItemList = (MapApplier)secondValue;
         kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2)firstValue;
         GoogleMap map = mapItemList.getMap();
         return new MapClickListenerNode(map, content, thirdValue);
      case 3:
         // getClass() throws NullPointerException here if the updater is null.
         WorkProgressUpdater updater = (WorkProgressUpdater)secondValue;
         updater.getClass();
         UUID workId = (UUID)firstValue;
         // The string form of the id is the key for both the lookup and the stored record.
         String workSpecId = workId.toString();
         Logger logger = Logger.get();
         String workIdText = String.valueOf(workId);
         Data data = (Data)thirdValue;
         StringBuilder progressMessage = new StringBuilder("Updating progress for ");
         progressMessage.append(workIdText);
         progressMessage.append(" (" + data + ")");
         String message = progressMessage.toString();
         String tag = WorkProgressUpdaterAccess.TAG;
         logger.debug(tag, message);
         WorkDatabase workDatabase = WorkProgressUpdaterAccess.workDatabase(updater);
         // Every path through this block ends with exactly one k(): the finally on failure, or the
         // line after the catch on success. p() runs only when nothing threw.
         workDatabase.beginTransaction();

         try {
            WorkSpec workSpec = workDatabase.workSpecDao().getWorkSpec(workSpecId);
            // A missing spec is an error, not a skip. The exception is caught below, logged and
            // rethrown.
            if (workSpec == null) {
               throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }

            // Progress is stored only while the work is running.
            if (workSpec.state == WorkInfo.State.RUNNING) {
               WorkProgress progress = new WorkProgress(workSpecId, data);
               WorkProgressDao progressStore = workDatabase.workProgressDao();
               // The finally ends the transaction whether or not the insert threw. The insert
               // commits only if setTransactionSuccessful was reached.
               RoomDatabase database = WorkProgressDaoAccess.database(progressStore);
               database.assertNotSuspendingTransaction();
               database.beginTransaction();

               try {
                  WorkProgressDaoAccess.insertionAdapter(progressStore).insert(progress);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } else {
               Logger warnLogger = Logger.get();
               StringBuilder ignoredMessage = new StringBuilder("Ignoring setProgressAsync(...). WorkSpec (");
               ignoredMessage.append(workSpecId);
               ignoredMessage.append(") is not in a RUNNING state.");
               warnLogger.warning(tag, ignoredMessage.toString());
            }

            workDatabase.setTransactionSuccessful();
         } catch (Throwable error) {
            try {
               Logger errorLogger = Logger.get();
               errorLogger.error(WorkProgressUpdaterAccess.TAG, "Error updating Worker progress", error);
               // The original error is rethrown after logging, and the finally still calls k().
               throw error;
            } finally {
               workDatabase.endTransaction();
            }
         }

         // Reached only when no exception was thrown.
         workDatabase.endTransaction();
         return null;
      case 4:
         String text = (String)secondValue;
         // The cursor sits at the end of the text: for "abc" the range is 3 to 3.
         TextFieldValue textValue = androidx.compose.ui.text.input.d_2.create(text, TextRangeUtils.INSTANCE.packTextRange(text.length(), text.length()));
         GiftTicketActivity.Companion giftCompanion = GiftTicketActivity.Companion;
         ((MutableState)thirdValue).setValue(textValue);
         GiftTicketViewModel viewModel = (GiftTicketViewModel)((GiftTicketActivity)firstValue).getViewModel();
         viewModel.getClass();
         // The empty optional is pushed before the text, so subscribers see the cleared value
         // first.
         viewModel.emailErrors.onNext(Optional.empty());
         viewModel.emailAddress.onNext(text);
         return unit;
      case 7:
         return DefaultStripeNetworkClientAccess.makeRequestForFile((DefaultStripeNetworkClient)secondValue, (StripeRequest)firstValue, (File)thirdValue);
      case 8:
         return ManageScreenAccess.confirmDelete((MutableState)firstValue, (Function1)secondValue, (DisplayableSavedPaymentMethod)thirdValue);
      case 9:
         DisplayableSavedPaymentMethod savedMethod = (DisplayableSavedPaymentMethod)thirdValue;
         return ManageScreenAccess.selectPaymentMethod((State)secondValue, (ManageScreenInteractor)firstValue, savedMethod);
      // Covers every kind not listed above.
      default:
         StateFlow otherFlow = (StateFlow)thirdValue;
         return StateFlowsKt.combineAsStateFlow((StateFlow)firstValue, otherFlow, (kotlin.jvm.functions.Function2)secondValue).getValue();
      }
   }
}
