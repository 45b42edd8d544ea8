/*
 * Builds the composable content of the journey mode filter dialog, chosen by an action code. Any
 * non-zero action applies the app theme and nests an action-0 instance as its content. Action 0
 * reads the fragment's lazily held FilterViewModel. It also remembers a confirm and a dismiss
 * ModeFilterCallback keyed to the fragment, then passes all three to
 * ComposeComponents.ConfirmDialog. Both branches return Unit.
 */
package app.filter;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import app.theme3.AppThemeLocals;
import app.util2.ComposeComponents;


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
        // The body is skipped when the low two bits of the flags equal 2 and the composer allows
        // skipping. For example, flags 6 give 6 & 3 = 2, so the group is skipped when skipping is
        // allowed, while flags 7 give 3 and always run.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          // The lazy holder gives up the view model on every pass that is not skipped, before
          // either callback is looked up.
          FilterViewModel viewModel = (FilterViewModel) ((LazyValue) this.fragment.viewModel).getValue();
          JourneyModeFiltersDialogFragment fragment = this.fragment;
          Composer composerImpl = composer;
          // This replace group is closed by the endReplaceGroup below, and its slot holds the
          // remembered confirm callback.
          composerImpl.startReplaceGroup(447963195);
          boolean cChanged = composerImpl.changed(fragment);
          Object remembered = composerImpl.rememberedValue();

          // A fresh callback is built only when the fragment check reports a change or the stored
          // value is Composer.Companion.getEmpty(). Otherwise the stored object is used unchanged.
          if (cChanged || remembered == Composer.Companion.getEmpty()) {
            remembered = new ModeFilterCallback(fragment, 0);
            composerImpl.updateRememberedValue(remembered);
          }
          Function0 onConfirm = (Function0) remembered;

          composerImpl.endReplaceGroup();

          JourneyModeFiltersDialogFragment fragment2 = this.fragment;
          // A second group with its own key keeps the dismiss callback in a separate slot, so the
          // two remembered values stay apart.
          composerImpl.startReplaceGroup(447968741);
          boolean cChanged2 = composerImpl.changed(fragment2);
          Object remembered2 = composerImpl.rememberedValue();

          if (cChanged2 || remembered2 == Composer.Companion.getEmpty()) {
            remembered2 = new ModeFilterCallback(fragment2, 1);
            composerImpl.updateRememberedValue(remembered2);
          }
          Function0 onDismiss = (Function0) remembered2;

          composerImpl.endReplaceGroup();
          // The view model and both remembered callbacks go to ConfirmDialog together with the
          // current composer.
          ComposeComponents.ConfirmDialog(viewModel, onConfirm, onDismiss, composerImpl, 0);
        }
        return Unit.INSTANCE;
      }
      default: {
        Composer composer = (Composer) obj;
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
          composer.skipToGroupEnd();
        } else {
          // A fresh action-0 instance is wrapped in a composable lambda and passed as the theme's
          // content, so the dialog body renders inside the app theme.
          AppThemeLocals.AppTheme(null, null, null, (Function2) ComposableLambdaKt.composableLambda(composer, 1837080387, true, new ModeFilterContent(this.fragment, 0)), composer, 3072, 7);
        }
        return Unit.INSTANCE;
      }
    }
  }
}
