/*
 * A no-argument callback tied to a mode-filter dialog fragment, where the action code fixed at
 * construction picks what invoke does. ModeFilterContent builds one with action 0 as the confirm
 * handler and one with action 1 as the dismiss handler. Both return Unit, so they fit Kotlin's
 * Function0.
 */
package app.filter;

import kotlin.jvm.functions.Function0;

import base.LazyValue;
import kotlin.Unit;

import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.modeFilters.JourneyModeFiltersDialogFragment;

public final class ModeFilterCallback implements Function0 {
  public final int action;
  public final JourneyModeFiltersDialogFragment fragment;

  public ModeFilterCallback(JourneyModeFiltersDialogFragment fragment, int action) {
    this.action = action;
    this.fragment = fragment;
  }

  // 0: reset the filters and close the dialog; any other action only closes it
  @Override // functions.ComposeNodeFactory
  public final Object invoke() {
    switch (action) {
      case 0: {
        JourneyModeFiltersDialogFragment journeyModeFiltersDialogFragment = this.fragment;
        ((FilterViewModel) ((LazyValue) journeyModeFiltersDialogFragment.viewModel).getValue()).reset();
        // Dismissal comes after the reset, so the dialog closes only once the filters are cleared.
        journeyModeFiltersDialogFragment.dismiss();
        return Unit.INSTANCE;
      }
      default:
        this.fragment.dismiss();
        return Unit.INSTANCE;
    }
  }
}
