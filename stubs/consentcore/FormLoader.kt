// Stand-in for the consent library's (User Messaging Platform, not served here) consent form loader. No form is ever available,
// so callers treat the form as dismissed.
package consentcore

import java.util.concurrent.atomic.AtomicReference
import javax.inject.Provider

class FormLoader {
    val availableForm = AtomicReference<ConsentFormConfig?>(null)
    val builderProvider: Provider<Any?> = Provider { FormComponentBuilder() }
    val pendingCallback = AtomicReference<FormLoadCallback?>(null)
}
