/*
 * Keeps an undo history of text states as a chain of TaskDispatcher nodes, newest first, where
 * each node's secondary holds a snapshot and primary links to the older node.
 */
package app.textinput

import androidx.compose.ui.text.input.d_2
import app.tickets2.TaskDispatcher

class TextUndoStack {

    var undoHead: TaskDispatcher? = null
    var redoHead: TaskDispatcher? = null

    var textLength = 0
    val maxTextLength = 100_000

    var lastChangeTime: Long? = null
    var pendingChange = false

    fun recordText(textFieldValue: d_2) {
        pendingChange = false

        val head = undoHead?.secondary as d_2?
        if (textFieldValue == head) return

        val headText = head?.a?.t
        // The same text with a different value updates the head in place instead of adding a step.
        if (textFieldValue.a.t == headText) {
            undoHead?.secondary = textFieldValue
            return
        }

        val oldHead = undoHead
        undoHead = TaskDispatcher(oldHead, 24, textFieldValue)
        redoHead = null

        textLength += textFieldValue.a.t.length
        // Once the recorded text grows past the limit, the oldest entry is dropped.
        if (textLength > maxTextLength) {
            var node = undoHead
            // A lone entry stays, even past the limit.
            if (node?.primary == null) return

            while (node?.primary?.primary != null) {
                node = node.primary
            }

            node ?: return
            textLength -= (node.primary?.secondary as d_2?)?.a?.t?.length ?: 0
            node.primary = null
        }
    }
}
