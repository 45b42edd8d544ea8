/*
 * A composable lambda that renders one timetable cell for the stored index of the stored
 * Timetables, passing 0 as the third argument and 0 as its flags. It skips instead when the
 * changed value's low two bits are 2 and the composer allows skipping. Because the index and
 * timetables are final fields, each instance always draws the same cell.
 */
package app.composables;

import androidx.compose.runtime.Composer;
import kotlin.Unit;

import app.map.Timetables;

import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;

public final class TopBarContentLambda implements kotlin.jvm.functions.Function2 {
   public final int index;
   public final Timetables timetables;

   public TopBarContentLambda(int index, Timetables timetables) {
      this.index = index;
      this.timetables = timetables;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer = (Composer)composerArg;
      androidx.compose.runtime.Composer composerImpl;
      // A changed value of 6 has low bits 2 (6 & 3), so it may skip. A value of 0 or 1 always
      // renders.
      if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
         composerImpl.skipToGroupEnd();
      } else {
         Timetables currentTimetables = this.timetables;
         int currentIndex = this.index;
         RouteTimetableComponentsKt.TimetableCell(currentTimetables, currentIndex, 0, composer, 0);
      }

      return Unit.INSTANCE;
   }
}
