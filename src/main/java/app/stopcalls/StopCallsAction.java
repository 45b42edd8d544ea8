/*
 * Deferred action on the stop-calls activity. Type 0 asks the view model to update the saved trip
 * with true and returns that call's result. Any other type finishes the activity and returns Unit.
 */
package app.stopcalls;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import travel.ticketless.app.activities.stopCalls.StopCallsActivity;

public final class StopCallsAction implements Function0 {
   public final int type;
   public final StopCallsActivity activity;

   public StopCallsAction(StopCallsActivity activity, int type) {
      this.type = type;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
   	StopCallsActivity activity = this.activity;
   	Unit op = Unit.INSTANCE;

   	switch (type) {
   	   case 0:
   	      // The view model is cast to StopCallsViewModel2, so any other view model class fails
   	      // here.
   	      return ((StopCallsViewModel2)activity.getViewModel()).updateSavedTrip(true);
         case 1:
      	   activity.finish();
      	   return op;
         default:
      	   activity.finish();
      	   return op;
      }
   }
}
