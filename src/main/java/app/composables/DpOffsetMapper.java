/*
 * Maps an Integer to a Dp. Index 0 yields the second packed float of startValue, and any other
 * integer yields the second packed float of endValue plus one.
 */
package app.composables;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;

import units.Dp;
import units.PackedDp;

public final class DpOffsetMapper implements Function1 {
   public final long endValue;
   public final long startValue;

   public DpOffsetMapper(long startValue, long endValue) {
      this.startValue = startValue;
      this.endValue = endValue;
   }

   @Override
   public Object invoke(Object value) {
      int branch;
      // The argument must be a non-null Integer, or the cast or unboxing throws.
      if (((Integer)value).intValue() == 0) {
         branch = 1;
      } else {
         branch = 0;
      }

      float offset;
      if (branch == 1) {
         offset = PackedDp.second(this.startValue);
      } else {
         if (branch != 0) {
            // Branch is only ever 0 or 1 here, so this throw is never reached.
            throw new NoWhenBranchMatchedException();
         }

         // For example, a second packed value of 12 gives an offset of 13.
         offset = PackedDp.second(this.endValue) + 1;
      }

      return new Dp(offset);
   }
}
