/*
 * Runs a SwitchAction by its kind over the action's first, second and third values, each cast to
 * the type its case needs. Kind 2 builds a map item holder, and kind 3 stores a work item's
 * progress through the work database. Kind 4 puts edited text into a Compose state and a gift
 * ticket view model, and kinds 7, 8, 9 and any other kind pass the values straight to library
 * calls. The class keeps no state, so everything it touches arrives on the action.
 */
package app.composables;

import compose.ComposeState;
import androidx.compose.runtime.MutableState;

import app.util2.TextRangeUtils;

import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import co.zenbevo.android.lib.transit_api.model.TransitStopDirectionModel;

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

import app.common.ProgressRecord;
import app.common.ProgressStore;
import app.common.WorkRunner;
import app.map.ui.MapItemHolder;
import app.map.ui.MapItemList;
import app.transit2.InsertionAdapter;
import com.google.android.gms.maps.GoogleMap;
import flow.StateFlowSource;
import gift.GiftTicketActivityCompanion;
import gift.GiftTicketViewModel;
import kotlin.Unit;
import logging.WorkLogger;
import room.TransactionDatabase;
import work.ProgressUpdater;

import travel.ticketless.app.activities.gift.GiftTicketActivity;
import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;

/**
 * Kinds 2-4, 7-9 and the default kind of SwitchAction, which nothing in the program builds (only
 * kind 6 is built): they name classes of another version that exist nowhere in this tree
 * (app.map.ui.MapItem*, gift.*, compose.ComposeState,
 * flow.StateFlowSource) or reach internals the served libraries keep private (WorkManager's
 * progress updater and Room DAO, Compose's TextFieldValue constructor, Stripe's network client,
 * manage-screen lambdas and StateFlow combiner). They stay here, out of the build, unchanged;
 * SwitchAction.invoke throws for these kinds.
 */
final class SwitchActionCases {
   /**
    * Returns null for kind 3, Unit for kind 4 and the callee's result for every other case; a
    * value of the wrong type throws ClassCastException at its cast.
    */
   static Object invoke(SwitchAction action) {
      Unit unit = Unit.INSTANCE;
      Object firstValue = action.first;
      Object secondValue = action.second;
      Object thirdValue = action.third;
      switch(action.kind) {
      case 2:
         MapItemList mapItemList = (MapItemList)secondValue;
         // The holder gets the list's map together with the first and third values, unchanged.
         kotlin.jvm.functions.Function2 content = (kotlin.jvm.functions.Function2)firstValue;
         GoogleMap map = mapItemList.map;
         return new MapItemHolder(map, content, thirdValue);
      case 3:
         ProgressUpdater updater = (ProgressUpdater)secondValue;
         // A null updater throws NullPointerException here, before anything is logged.
         updater.getClass();
         UUID workId = (UUID)firstValue;
         String workSpecId = workId.toString();
         WorkLogger logger = WorkLogger.get();
         // Same text as workSpecId, so the message reads "Updating progress for <id> (<data>)".
         String workIdText = String.valueOf(workId);
         Data data = (Data)thirdValue;
         StringBuilder progressMessage = new StringBuilder("Updating progress for ");
         progressMessage.append(workIdText);
         progressMessage.append(" (" + data + ")");
         String message = progressMessage.toString();
         String tag = ProgressUpdater.TAG;
         logger.debug(tag, message);
         WorkDatabase workDatabase = updater.workDatabase;
         workDatabase.c();

         // k is called once on each path: in the catch's finally when any step throws, and in the
         // call after this block otherwise.
         try {
            WorkRunner workSpec = workDatabase.w().getWorkSpec(workSpecId);
            if (workSpec == null) {
               // A missing work spec throws here, and the catch below logs the error and rethrows
               // it.
               throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
            }

            // Progress is stored only while the work is running.
            if (workSpec.state == WorkInfo.State.RUNNING) {
               ProgressRecord progress = new ProgressRecord(workSpecId, data);
               ProgressStore progressStore = workDatabase.v();
               TransactionDatabase database = (WorkDatabase_Impl)progressStore.database;
               database.assertNotSuspendingTransaction();
               // Without setTransactionSuccessful before endTransaction, Room rolls the insert
               // back, so an insert that throws leaves no row.
               database.beginTransaction();

               try {
                  ((InsertionAdapter)progressStore.insertionAdapter).insert(progress);
                  database.setTransactionSuccessful();
               } finally {
                  database.endTransaction();
               }
            } else {
               // A spec in any other state only gets a warning; nothing is stored, and the case
               // still returns null.
               WorkLogger warnLogger = WorkLogger.get();
               StringBuilder ignoredMessage = new StringBuilder("Ignoring setProgressAsync(...). WorkSpec (");
               ignoredMessage.append(workSpecId);
               ignoredMessage.append(") is not in a RUNNING state.");
               warnLogger.warning(tag, ignoredMessage.toString());
            }

            // Reached only when the spec was found and no step threw.
            workDatabase.p();
         } catch (Throwable error) {
            try {
               WorkLogger errorLogger = WorkLogger.get();
               errorLogger.error(ProgressUpdater.TAG, "Error updating Worker progress", error);
               // The same throwable goes on to the caller after it is logged.
               throw error;
            } finally {
               workDatabase.k();
            }
         }

         workDatabase.k();
         return null;
      case 4:
         String text = (String)secondValue;
         // Both ends of the range are the text's length, for example 3 and 3 for "abc".
         androidx.compose.ui.text.input.d_2 textValue = new androidx.compose.ui.text.input.d_2(text, TextRangeUtils.textRange(text.length(), text.length()), 4);
         GiftTicketActivityCompanion giftCompanion = GiftTicketActivity.Companion;
         ((MutableState)thirdValue).setValue(textValue);
         GiftTicketViewModel viewModel = (GiftTicketViewModel)((GiftTicketActivity)firstValue).getViewModel();
         viewModel.getClass();
         // The optional subject emits Optional.empty before the text subject gets the new text.
         viewModel.optionalSubject.onNext(Optional.empty());
         viewModel.textSubject.onNext(text);
         return unit;
      case 7:
         // The arguments go in the order second, first, third, as in kind 9 and the default case,
         // while kind 8 keeps the order first, second, third.
         return DefaultStripeNetworkClient.a((DefaultStripeNetworkClient)secondValue, (StripeRequest)firstValue, (File)thirdValue);
      case 8:
         return ManageScreenIconsKt.i((MutableState)firstValue, (Function1)secondValue, (DisplayableSavedPaymentMethod)thirdValue);
      case 9:
         DisplayableSavedPaymentMethod savedMethod = (DisplayableSavedPaymentMethod)thirdValue;
         return ManageScreenUIKt.d((ComposeState)secondValue, (ManageScreenInteractor)firstValue, savedMethod);
      default:
         // Any kind not matched above lands here and fails at its casts unless the three values
         // fit.
         StateFlowSource otherFlow = (StateFlowSource)thirdValue;
         return StateFlowsKt.b((kotlin.jvm.functions.Function2)secondValue, (StateFlowSource)firstValue, otherFlow);
      }
   }
}
