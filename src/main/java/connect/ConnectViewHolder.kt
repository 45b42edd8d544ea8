package connect

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A connect row; [connect] is the item it is bound to. */
class ConnectViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var connect: ConnectModel? = null
}
