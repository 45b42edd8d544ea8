package app.util2

import android.content.Context
import androidx.fragment.app.Fragment
import tickets.TicketRepository

/** [Fragment.hideKeyboard] for callers that pass the fragment. */
fun hideFragmentKeyboard(fragment: Fragment) = fragment.hideKeyboard()

/** Opens url through opener. */
fun openUrl(opener: TicketRepository, url: String, context: Context?): Boolean = UrlHelper.openUrl(opener, url, context)
