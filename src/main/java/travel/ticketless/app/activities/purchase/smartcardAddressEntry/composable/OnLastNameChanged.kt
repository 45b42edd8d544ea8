/*
 * Turns the view model's onLastNameChanged into a one-argument String callback. The super
 * constructor records the arity, the bound receiver, the owner class, the method name and the JVM
 * signature.
 */
package travel.ticketless.app.activities.purchase.smartcardAddressEntry.composable

import addressentry.SmartcardAddressEntryViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference forwarding last name edits to the view model.
internal class OnLastNameChanged(
    cl: SmartcardAddressEntryViewModel
) : FunctionReferenceImpl(
    1,
    cl,
    SmartcardAddressEntryViewModel::class.java,
    "onLastNameChanged",
    "onLastNameChanged(Ljava/lang/String;)V",
    0
), Function1<String, Any?> {

    /**
     * The cast holds because the constructor accepts only this view model type as the receiver.
     */
    override fun invoke(p1: String) {
        return (this.receiver as SmartcardAddressEntryViewModel).onLastNameChanged(p1)
    }
}
