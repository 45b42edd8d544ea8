package onboarding

import android.content.Context
import app.util2.UrlHelper
import tickets.TicketRepository

/**
 * Opens the welcome message's link from the screen showing it: the link text is the address,
 * opened as the app opens its links (https:// added when it names no scheme).
 */
class OnboardingLinkOpener(private val linkOpener: TicketRepository, private val context: Context) : OnboardingStore {
    override fun onLinkClicked(linkText: String) {
        UrlHelper.open(linkOpener, linkText, context)
    }
}
