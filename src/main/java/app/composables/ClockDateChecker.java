/*
 * A date-picker filter that allows only today and later days, and only years from the current year
 * onward, both judged against the injected clock.
 */
package app.composables;

import androidx.compose.material3.SelectableDates;

import app.util2.ClockAndCurveUtils;

import java.time.Clock;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;

public final class ClockDateChecker implements SelectableDates {
   public final Clock clock;

   public ClockDateChecker(Clock clock) {
      this.clock = clock;
   }

   @Override
   public boolean isSelectableDate(long epochMillis) {
      // The picked instant is turned into a calendar day in the clock's own zone, so the same
      // epoch millis can give different days under different zones.
      LocalDate date = ZonedDateTime.ofInstant(Instant.ofEpochMilli(epochMillis), this.clock.getZone()).toLocalDate();
      LocalDate today = ClockAndCurveUtils.todayDate(this.clock);
      // The test is inclusive: today compares as 0 and stays selectable, while yesterday compares
      // negative.
      return date.compareTo(today) >= 0;
   }

   @Override
   public boolean isSelectableYear(int year) {
      return year >= ClockAndCurveUtils.todayDate(this.clock).getYear();
   }
}
