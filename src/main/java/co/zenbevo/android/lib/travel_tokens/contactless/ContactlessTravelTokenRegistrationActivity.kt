/*
 * Opens a contactless registration URL in a Custom Tab and turns the outcome into a result Intent.
 * onCreate reads the URL extra and launches the tab. A redirect back to this activity arrives in
 * onNewIntent, which finishes with success only for a data URI ending in "/success". Returning
 * from the tab any other way runs the launcher callback, which finishes with failure. Both paths
 * copy the caller's travel token type into the result.
 */
package co.zenbevo.android.lib.travel_tokens.contactless

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import app.alerts.ui.travelTokenType
import base.BaseActivity

/**
 * An activity that opens a registration URL and delivers its result as an [Intent] with the boolean
 * extra `travel.ticketless.contactless_success`.
 */
public class ContactlessTravelTokenRegistrationActivity : BaseActivity() {

    val handler = Handler(Looper.getMainLooper())

    val timeoutRunnable = Runnable {
        finishWithFailure()
    }

    private val customTabsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { finishWithFailure() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the tab was already launched, so it is not opened a second time.
        if (savedInstanceState != null) return

        val url = intent?.getStringExtra("travel.ticketless.contactless_url")
            ?: return finishWithFailure()

        // A SecurityException or no activity able to show the URL ends the flow with failure
        // instead of crashing.
        try {
            launchUrl(url)
        }
        catch (e: SecurityException) {
            finishWithFailure()
        }
        catch (e: ActivityNotFoundException) {
            finishWithFailure()
        }
    }

    private fun launchUrl(url: String) {
        val
                        builder = CustomTabsIntent.Builder()
            // Shows the page title in the toolbar.
            builder.setShowTitle(true)

        val intent = builder.build().intent
        intent.data = Uri.parse(url)

        customTabsLauncher.launch(intent)

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        handler.removeCallbacks(timeoutRunnable)

        // For example, a URI ending in "/success" gives true, but "/success?x=1" or a null data
        // URI gives false.
        val isSuccess = intent?.data?.toString()
            ?.endsWith("/success") == true

        if (isSuccess) {
            finishWithSuccess()
        }
        else {
            finishWithFailure()
        }
    }

    private fun finishWithSuccess() {
        val result = Intent()
        result.putExtra("travel.ticketless.contactless_success", true)
        result.travelTokenType = intent.travelTokenType
        setResult(RESULT_OK, result)
        finish()
    }

    /**
     * Also sets RESULT_OK, so callers must read the boolean extra, not the result code, to detect
     * failure.
     */
    private fun finishWithFailure() {
        val result = Intent()
        result.putExtra("travel.ticketless.contactless_success", false)
        result.travelTokenType = intent.travelTokenType
        setResult(RESULT_OK, result)
        finish()
    }

    public companion object {
        public const val REQUEST_CODE: Int = 0
    }
}
