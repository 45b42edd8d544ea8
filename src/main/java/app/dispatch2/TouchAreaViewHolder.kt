/*
 * Holds a row whose view needs no data; bind leaves it untouched.
 */
package app.dispatch2

import android.view.View

class TouchAreaViewHolder(view: View) : ViewHolderBase(view) {

    override fun bind(item: JourneySegmentItem) {
    }

}
