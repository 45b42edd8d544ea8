package travel.ticketless.app.jobs

import app.util2.putString
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import travel.ticketless.app.device.Device

/**
 * The main screen's feedback prompt: it opens when the stored prompt state is "how's it going" and the start opens on
 * the Travel tab.
 */
@RunWith(RobolectricTestRunner::class)
class MainPromptsTest : StandInServerTest() {
    @Test
    fun aDuePromptOpensOnTheTravelTab() {
        // the state as the prompt's controller stores it (its global store)
        val context = RuntimeEnvironment.getApplication()
        app.store.SharedPrefsStore("zenbevo/insecure/global", platform.AndroidPersistenceService(context)).putString("state", "hows_it_going")
        val device = Device()
        device.start()
        device.waitFor("How's it going?")
    }
}
