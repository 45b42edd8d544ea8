/*
 * Koin definition body producing a JourneyTimePickerDialogFragment whose four constructor
 * arguments all come from the supplied scope rather than from the ParametersHolder.
 */
package travel.ticketless.app.activities.main

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import travel.ticketless.app.activities.main.travel.lanveNo.panel.timePicker.JourneyTimePickerDialogFragment

class JourneyTimePickerDialogFragmentFactory : Lambda<JourneyTimePickerDialogFragment>(2), Function2<Scope,
        ParametersHolder, JourneyTimePickerDialogFragment> {
    override fun invoke(
            fragment: Scope,
            it: ParametersHolder
    ): JourneyTimePickerDialogFragment {
        // Every invocation constructs a new fragment, and the four lookup types are inferred from
        // its constructor.
        return JourneyTimePickerDialogFragment(
                fragment.get(),
                fragment.get(),
                fragment.get(),
                fragment.get(),
        )
    }
}
