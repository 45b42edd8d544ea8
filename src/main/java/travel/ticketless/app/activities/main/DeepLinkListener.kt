package travel.ticketless.app.activities.main

import android.content.Intent
import androidx.core.util.Consumer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Handles incoming deep link intents on the main dispatcher, tied to the activity's lifecycle.
class DeepLinkListener(val activity: MainActivity) : Consumer<Intent> {
    override fun accept(intent: Intent) {
        // lifecycleScope cancels unfinished handling when the activity is destroyed. Each intent
        // runs in its own coroutine.
        activity.lifecycleScope.launch(Dispatchers.Main, CoroutineStart.DEFAULT, HandleDeepLinkBlock(activity, intent))
    }
}
