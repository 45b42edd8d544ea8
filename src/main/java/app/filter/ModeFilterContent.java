package app.filter;

import androidx.compose.runtime.d_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.theme3.AppThemeLocals;
import app.util2.ComposeComponents;

import composables.ComposableLambda;

import base.LazyValue;
import kotlin.Unit;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFiltersDialogFragment;

public final class ModeFilterContent implements Function2 {
  public final int action;
  public final JourneyModeFiltersDialogFragment fragment;

  public ModeFilterContent(JourneyModeFiltersDialogFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  // 0: the dialog body; any other action: the body wrapped in the app theme
  @Override // functions.Function2
  public final Object invoke(Object obj /* Composer */, Object obj2 /* Integer */) {
    switch (action) {
      case 0: {
        Composer composer = (Composer) obj;
        // Only the low two bits of the flags are tested: 6 gives 6 & 3 = 2 and may skip, 3 gives 3
        // and always renders.
        if ((((Number) obj2).intValue() & 3) == 2 && ((d_2) composer).D()) {
          ((d_2) composer).Q();
        } else {
          // The view model is fetched on every render that is not skipped.
          FilterViewModel viewModel = (FilterViewModel) ((LazyValue) this.fragment.viewModel).getValue();
          JourneyModeFiltersDialogFragment fragment = this.fragment;
          d_2 composerImpl = (d_2) composer;
          composerImpl.W(447963195);
          boolean cChanged = composerImpl.i(fragment);
          Object remembered = composerImpl.M();

          // A fresh callback is built only when the fragment check reports a change or the stored
          // value is Composer.Companion.getEmpty(). Otherwise the stored object is used unchanged.
          if (cChanged || remembered == Composer.Companion.getEmpty()) {
            // Action 0 resets the filters before closing the dialog.
            remembered = new ModeFilterCallback(fragment, 0);
            composerImpl.g0(remembered);
          }
          Function0 onConfirm = (Function0) remembered;

          composerImpl.q(false);

          JourneyModeFiltersDialogFragment fragment2 = this.fragment;
          composerImpl.W(447968741);
          boolean cChanged2 = composerImpl.i(fragment2);
          Object remembered2 = composerImpl.M();

          // Same guard as above, with its own key, so the two callbacks are kept apart.
          if (cChanged2 || remembered2 == Composer.Companion.getEmpty()) {
            // Action 1 only closes the dialog and leaves the filters as they are.
            remembered2 = new ModeFilterCallback(fragment2, 1);
            composerImpl.g0(remembered2);
          }
          Function0 onDismiss = (Function0) remembered2;

          composerImpl.q(false);
          // The reset callback goes second and the close-only one third; swapping them would reset
          // on the wrong button.
          ComposeComponents.ConfirmDialog(viewModel, onConfirm, onDismiss, composerImpl, 0);
        }
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && ((d_2) composer).D()) {
          ((d_2) composer).Q();
        } else {
          // Always wraps a new instance with action 0, so the themed path renders the body once
          // and does not nest further.
          AppThemeLocals.Provide(null, null, null, ComposableLambda.create(1837080387, composer, new ModeFilterContent(this.fragment, 0)), composer, 3072, 7);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
