package paging

import androidx.viewpager2.widget.ViewPager2
import extensions.getTicketlessSharedPreferences

/**
 * Remembers the reservations tab the user is on, so the screen reopens on it
 * (ReservationsFragment reads it back when its view is created).
 */
class PageChangeCallback(private val pager: ViewPager2) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        pager.context.getTicketlessSharedPreferences().edit()
            .putInt("SELECTED_RESERVATIONS_ITEM", position)
            .apply()
    }
}
