/*
 * Dispose clears this entry under the buffer's lock, only when slot is not below buffer.r(), then
 * calls buffer.m().
 */
package app.flow

import app.coroutines.Disposable
import app.coroutines.SlotListener
import kotlinx.coroutines.flow.h_2

class SlotDisposable(
    val buffer: h_2,
    val slot: Long,
    val value: Any?,
    val listener: SlotListener
) : Disposable {

    override fun dispose() {
        synchronized(buffer) {
            val count = buffer.r()
            if (slot >= count) {
                val array = buffer.r0!!
                // Masking with size minus one wraps slot into the array, so slot 9 in an 8-slot
                // array gives index 1.
                val index = slot.toInt() and (array.size - 1)
                // Only clear the slot if it still holds this entry.
                if (array[index] === this) {
                    Slots.write(array, slot, Slots.EMPTY)
                    buffer.m()
                }
            }
        }
    }

}
