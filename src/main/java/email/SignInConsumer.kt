/*
 * Dispatches sign-in form events to SignInFragment by the kind fixed at construction: kinds 0 and
 * 1 start a sign-in attempt, kind 3 checks the email text, and kind 2 and every other kind clear
 * field errors and then refresh whether submit is enabled.
 */
package email

import android.util.Patterns
import kotlin.Unit
import io.reactivex.rxjava3.functions.Consumer
import rx.view.AfterTextChangeEvent
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment

/**
 * Event handler for the sign-in form of [SignInFragment]; [kind] selects which event is handled.
 */
class SignInConsumer(private val fragment: SignInFragment, private val kind: Int) : Consumer<Any> {
    /**
     * Each branch first casts t to the type its kind expects, so a mismatched payload throws
     * ClassCastException before the fragment is touched.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                t as Unit
                fragment.attemptSignIn()
            }
            1 -> {
                t as Int
                fragment.attemptSignIn()
            }
            2 -> {
                t as AfterTextChangeEvent
                fragment.binding.emailLayout.error = null
                fragment.updateSubmitEnabled()
            }
            3 -> {
                t as AfterTextChangeEvent
                val s = t.editable.toString()
                // An empty field is not reported as an invalid address
                val valid = Patterns.EMAIL_ADDRESS.matcher(s).matches() || s.isEmpty()
                fragment.binding.emailLayout.error = when (valid) {
                    true -> null
                    false -> fragment.getString(2132019164)
                }
            }
            else -> {
                t as AfterTextChangeEvent
                fragment.binding.emailLayout.error = null
                fragment.binding.passwordLayout.error = null
                fragment.updateSubmitEnabled()
            }
        }
    }
}
