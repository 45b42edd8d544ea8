/*
 * Wraps dismiss() on a bound MapLayersDialogFragment as a no-argument function, so a close action
 * can be passed around.
 */
package travel.ticketless.app.activities.main.travel.map.mapLayers

import kotlin.jvm.internal.FunctionReferenceImpl

private class CloseMapLayersAction(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), () -> Any? {
    /**
     * The receiver must be the dialog fragment itself, or the cast fails.
     */
    override operator fun invoke() {
        (receiver as MapLayersDialogFragment).dismiss()
    }
}
