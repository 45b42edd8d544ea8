/*
 * A no-argument callback that writes one boolean MutableState, with the constructor's kind
 * choosing the write. Kind 0 flips the value, kinds 1 and 3 set false, and kind 2 sets true. Kind
 * 4 passes true to the trip-history expanded-state setter, and every other kind passes false to
 * it.
 */
package app.composables;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;

import travel.ticketless.app.activities.triphistory.composable.TripHistoryComposablesKt;

public final class BooleanSetterAction implements kotlin.jvm.functions.Function0 {
   public final int kind;
   public final MutableState state;

   public BooleanSetterAction(MutableState state, int kind) {
      this.kind = kind;
      this.state = state;
   }

   @Override
   public Object invoke() {
      // Kind is fixed at construction, so each instance always performs the same write each time
      // it is invoked.
      switch(this.kind) {
      case 0:
         MutableState current = this.state;
         // The cast and unboxing need the state to already hold a non-null Boolean. XOR with true
         // turns true into false and false into true.
         current.setValue(((boolean)((Boolean)current.getValue())^ true));
         return Unit.INSTANCE;
      case 1:
         this.state.setValue(Boolean.valueOf(false));
         return Unit.INSTANCE;
      case 2:
         Boolean value = Boolean.TRUE;
         this.state.setValue(value);
         return Unit.INSTANCE;
      case 3:
         this.state.setValue(Boolean.valueOf(false));
         return Unit.INSTANCE;
      case 4:
         TripHistoryComposablesKt.setExpandedState(this.state, true);
         return Unit.INSTANCE;
      // Every kind outside 0 to 4, negatives included, lands here.
      default:
         TripHistoryComposablesKt.setExpandedState(this.state, false);
         return Unit.INSTANCE;
      }
   }
}
