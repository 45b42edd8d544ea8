/*
 * Supplies lazy list item content as a callable object whose kind picks one of three buttons, each
 * given the stored callback. Every branch first checks the changed flags and the composer, so an
 * unchanged item can be skipped whole.
 */
package app.jallelor

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import app.callbacks.CallbackLambda
import travel.ticketless.app.activities.pelmetor.composable.ActionButton
import travel.ticketless.app.activities.pelmetor.composable.EditButton
import travel.ticketless.app.activities.triphistory.composable.TripHistoryBottomAction

class ItemContentLambda(val callback: () -> Unit, val kind: Int) : (LazyItemScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // Skips when the flags masked with 0x11 give 16 and the composer allows skipping;
                // for example changed 0x10 masks to 16, while 0x11 masks to 17 and always renders.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    EditButton(null, callback, composer, 0)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This replace group bounds the remembered slot read below and is closed by
                    // endReplaceGroup before ActionButton runs.
                    composer.startReplaceGroup(459494911)
                    val callbackChanged = composer.changed(callback)
                    // Reuses the remembered wrapper unless the callback changed
                    var remembered = composer.rememberedValue()
                    if (callbackChanged || remembered === Composer.Empty) {
                        remembered = CallbackLambda(callback, 1)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    ActionButton(null, onClick, composer, 0)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Any kind other than 0 or 1 lands here, with the callback passed directly
                    // rather than remembered.
                    TripHistoryBottomAction(callback, composer, 0)
                }
            }
        }
    }
}
