/*
 * A composable lambda with two constructors that fill the same untyped fields with different data,
 * recording which one ran in kind. Kind 0 casts the fields back to a timetable, a table, a Clock,
 * a callback and a selection function, then renders the route timetable view. Kind 1 casts them to
 * text, a flow source, a Set, a List and an IdentifierSpec, then calls the payment form
 * composable. Invoke must cast each field to match the constructor that filled it, so a field's
 * meaning depends on kind.
 */
package app.composables;

import compose.ChangedFlags;
import androidx.compose.runtime.Composer;

import com.stripe.android.paymentsheet.ui.PaymentMethodFormKt;
import com.stripe.android.uicore.elements.IdentifierSpec;

import java.time.Clock;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import androidx.compose.ui.Modifier;
import app.map.Timetables;
import flow.FlowSource;
import kotlin.Unit;

import travel.ticketless.app.activities.routeInformation.composable.components.RouteTimetableComponentsKt;

public final class FormContentLambda2 implements kotlin.jvm.functions.Function2 {
   public final int changedFlags;
   /**
    * Holds the Timetables for kind 0 and the String text for kind 1.
    */
   public final Object first;
   public final Modifier modifier;
   /**
    * Holds a Function0 for kind 0 and a List for kind 1.
    */
   public final Object callback;
   /**
    * Holds the Clock for kind 0 and the Set for kind 1, despite its name.
    */
   public final Object clock;
   /**
    * Holds the selection Function1 for kind 0 and the IdentifierSpec for kind 1.
    */
   public final Object identifier;
   public final int kind;
   /**
    * Holds the lazy table state for kind 0 and the FlowSource for kind 1.
    */
   public final Object table;
   public final int defaultFlags;
   public final boolean enabled;
   public final Function1 function;

   /**
    * Sets kind 0 and stores the timetable view's arguments, putting the selection function in
    * identifier.
    */
   public FormContentLambda2(Timetables timetables, Modifier modifier, eu.wewox.lazytable.d_2 table, Clock clock, boolean enabled, kotlin.jvm.functions.Function0 callback, Function1 function, Function1 identifier, int changedFlags, int defaultFlags) {
      this.kind = 0;
      this.first = timetables;
      this.modifier = modifier;
      this.table = table;
      this.clock = clock;
      this.enabled = enabled;
      this.callback = callback;
      this.function = function;
      this.identifier = identifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   /**
    * Sets kind 1, storing the Set in clock and the List in callback.
    */
   public FormContentLambda2(String text, boolean enabled, Function1 function, FlowSource table, Set clock, List callback, IdentifierSpec identifier, Modifier modifier, int changedFlags, int defaultFlags) {
      this.kind = 1;
      this.first = text;
      this.enabled = enabled;
      this.function = function;
      this.table = table;
      this.clock = clock;
      this.callback = callback;
      this.identifier = identifier;
      this.modifier = modifier;
      this.changedFlags = changedFlags;
      this.defaultFlags = defaultFlags;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      Composer composer;
      switch(this.kind) {
      case 0:
         composer = (Composer)composerArg;
         // Kind 0 ignores changedArg and derives its flags from the stored changedFlags with bit 1
         // set.
         int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
         Function1 onSelect = (Function1)this.identifier;
         int defaults = this.defaultFlags;
         RouteTimetableComponentsKt.RouteTimetableView((Timetables)this.first, this.modifier, (eu.wewox.lazytable.d_2)this.table, (Clock)this.clock, this.enabled, (kotlin.jvm.functions.Function0)this.callback, this.function, onSelect, composer, changed, defaults);
         return Unit.INSTANCE;
      default:
         composer = (Composer)composerArg;
         int formChanged = ((Number)changedArg).intValue();
         int formChangedFlags = this.changedFlags;
         int formDefaultFlags = this.defaultFlags;
         String text = (String)this.first;
         FlowSource flow = (FlowSource)this.table;
         Set items = (Set)this.clock;
         List entries = (List)this.callback;
         IdentifierSpec identifierSpec = (IdentifierSpec)this.identifier;
         Modifier formModifier = this.modifier;
         // The stored flags go before the composer and the incoming changed value goes last. The
         // form call's own result is returned rather than Unit.
         return PaymentMethodFormKt.b(text, this.enabled, this.function, flow, items, entries, identifierSpec, formModifier, formChangedFlags, formDefaultFlags, composer, formChanged);
      }
   }
}
