/*
 * Shows a list of strings as rows. Each row is a TimeNumberView filled with an inflated layout
 * whose text view is set to one string.
 */
package ui.time

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import travel.ticketless.app.R

class TimeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = ArrayList<String>()

    /**
     * Copies the given list into its own, so later changes to the caller's list do not show until
     * setItems is called again. Every row is redrawn.
     */
    fun setItems(items: ArrayList<String>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as TravelTokenListProgressContent
        // The row layout must contain cmtpTimeNumberValue, or the !! throws NullPointerException.
        val clickableTextView = holder.view.findViewById<TextView>(R.id.cmtpTimeNumberValue)!!
        clickableTextView.text = items[position]
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val clickableText = TimeNumberView(parent.getContext(), null, 0)
        View.inflate(parent.context, R.layout.alert_details_paragraph, clickableText)
        clickableText.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        )

        return TravelTokenListProgressContent(clickableText)
    }
}
