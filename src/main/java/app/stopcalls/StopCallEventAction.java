/*
 * Deferred action for one stop-call row. When invoked, it posts an event about the row's stop into
 * the adapter's event subject: type 0 posts ShowOnMapEvent and any other type posts ShowRtiEvent.
 * The stop is read when the action is invoked, not when it is built.
 */
package app.stopcalls;

import co.zenbevo.android.lib.transit_api.model.TransitStopModel;

import io.reactivex.rxjava3.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import travel.ticketless.app.activities.stopCalls.StopCallsContract;

public final class StopCallEventAction implements Function0 {
   public final int type;
   public final StopCallsAdapter viewModel;
   public final StopCallsContract.StopCallItem item;

   public StopCallEventAction(StopCallsAdapter viewModel, StopCallsContract.StopCallItem item, int type) {
   	this.type = type;
   	this.viewModel = viewModel;
   	this.item = item;
   }

   @Override
   public final Object invoke() {
   	switch (type) {
   	   case 0:
   	      PublishSubject subject = viewModel.getEvents();
   	      TransitStopModel stop = item.getStopCall().getStop();
   	      // A stop call without a stop can build neither event, so invoke throws
   	      // IllegalStateException rather than sending an event that holds null.
   	      if (stop == null) {
   	         throw new IllegalStateException("Required value was null.");
   	      }

   	      subject.onNext(new ShowOnMapEvent(stop));
   	      return Unit.INSTANCE;
         default:
      	   subject = viewModel.getEvents();
      	   stop = item.getStopCall().getStop();
      	   if (stop == null) {
      	      throw new IllegalStateException("Required value was null.");
      	   }

      	   subject.onNext(new ShowRtiEvent(stop));
            return Unit.INSTANCE;
      }
   }
}
