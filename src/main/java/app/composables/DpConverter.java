/*
 * A function that ignores its argument and returns a Dp built from the first float unpacked from
 * the stored long, so every index maps to the same size.
 */
package app.composables;

import kotlin.jvm.functions.Function1;

import units.Dp;
import units.PackedDp;

public final class DpConverter implements Function1 {
   public final long value;

   public DpConverter(long value) {
      this.value = value;
   }

   @Override
   public Object invoke(Object index) {
      float converted = PackedDp.first(this.value);
      return new Dp(converted);
   }
}
