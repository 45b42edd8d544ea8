/*
 * Drives the sign-in and sign-up screens with Device taps and typing against the shared test
 * server. It checks a refused sign-in, the order fields are typed in, the forced gate's e-mail
 * verification, account creation and password reset. Two tests change the server's account data
 * and undo the change in finally blocks, because the server lives for the whole class while each
 * test gets a fresh app.
 */
package travel.ticketless.app.jobs

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer
import server.accounts
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.device.Device

/**
 * Signing in against the API stand-in: a wrong password reads as a refused sign-in and the right one then signs in,
 * as it does with the password typed before the e-mail address;
 * the forced sign-in's e-mail verification step (the stand-in's rider has not verified the address) tells that the
 * address is not verified yet, confirms a resent e-mail (whose link the stand-in counts as opened) and then goes on to
 * the main screen.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class SignInGateTest : StandInServerTest() {
    /**
     * Reads StandInServerTest's server through reflection on its static backing field and returns
     * its account data; as a getter, it is read anew on each use.
     */
    private val data
        get() = (StandInServerTest::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as StubServer).accounts
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun aWrongPasswordReadsAsARefusedSignInAndTheRightOneSignsIn() {
        val device = Device()
        device.start()
        // Reserve, then two screens that each offer Sign in, lead to the form; Forgot password?
        // shows once the form is open.
        listOf("Reserve", "Sign in", "Sign in").forEach(device::tap)
        device.waitFor("Forgot password?")
        // a touch on the sign-in form's Privacy Policy link
        val terms = device.activity!!.findViewById<TextView>(R.id.termsText)
        val at = terms.text.indexOf("Privacy Policy")
        (terms.text as Spanned).getSpans(at, at, ClickableSpan::class.java).single().onClick(terms)
        // The link hands off to another app, so the test looks for a view intent among those sent
        // out rather than on the screen.
        device.waitUntil(what = "the privacy policy") { device.otherApps.any { it.action == Intent.ACTION_VIEW } }
        assertEquals("https://transit.example/privacy", device.otherApps.last().dataString)
        device.type("@id/emailInput", "rider@example.com")
        device.type("@id/passwordInput", "Ticket2Rode!")
        device.tap("@id/signInButton")
        device.waitFor(context.getString(R.string.error_sign_in_refused))
        // A wrong password for a known address must not read as the create-account error.
        assertFalse(device.screen().toString(), context.getString(R.string.error_create_account) in device.screen())
        // Continue closes the error; the address stays typed, so only the password is typed again.
        device.tap("Continue")
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.tap("@id/signInButton")
        device.waitFor("Manage account")
    }

    @Test
    fun aPasswordTypedBeforeTheEmailSignsIn() {
        val device = Device()
        device.start()
        listOf("Reserve", "Sign in", "Sign in").forEach(device::tap)
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.type("@id/emailInput", "rider@example.com")
        // The button enables only once both fields are filled in validly, so this checks that
        // validation runs again whichever field is typed last.
        device.waitUntil(what = "the enabled sign-in button") { device.activity!!.findViewById<View>(R.id.signInButton).isEnabled }
        device.tap("@id/signInButton")
        device.waitFor("Manage account")
    }

    @Test
    fun theVerificationStepConfirmsAResentEmailAndGoesOnOnceVerified() {
        val device = Device()
        device.start(ForcedSusiActivity::class.java.name)
        device.tap("Sign in")
        device.waitFor("Forgot password?")
        device.type("@id/emailInput", "rider@example.com")
        device.type("@id/passwordInput", "Ticket2Ride!")
        device.tap("@id/signInButton")
        // The server marks the address verified when the e-mail is resent, so finally sets it back
        // to unverified for the class's later tests.
        try {
            device.waitFor("Resend email")
            // Continuing before the resend shows the verification failure and keeps the rider on
            // the gate.
            device.tap("Continue")
            device.waitFor(context.getString(R.string.email_verification_failure))
            assertTrue(device.activity is ForcedSusiActivity)
            device.tap("Close")
            device.tap("Resend email")
            device.waitFor(context.getString(R.string.dialog_resend_email_desc))
            assertTrue(data.account.emailVerified)
            device.tap("OK")
            device.tap("Continue")
            device.waitUntil(what = "the main screen") { device.activity is MainActivity }
        } finally {
            data.account.emailVerified = false
        }
    }

    @Test
    fun aNewAddressSignsUpThroughTheGateAndGoesOnToTheMainScreen() {
        val device = Device()
        device.start(ForcedSusiActivity::class.java.name)
        device.tap("Create account")
        device.type("@id/emailInput", "gate@example.com")
        // The welcome below greets the value typed here into passwordInput; the real password goes
        // into the same ids on the next screen, typed twice alike.
        device.type("@id/passwordInput", "Gale")
        device.type("@id/confirmPasswordInput", "Keeper")
        device.tap("@id/createAccountButton")
        try {
            device.type("@id/passwordInput", "Fresh2Ride!x")
            device.type("@id/confirmPasswordInput", "Fresh2Ride!x")
            device.tap("@id/termsCheckBox")
            device.tap("@id/submitButton")
            device.waitFor("Welcome, Gale! Your account has been created.")
            device.tap("Continue")
            device.waitUntil(what = "the main screen") { device.activity is MainActivity }
        } finally {
            // Marks the new account deleted so the address is free again; the safe call covers a
            // run that failed before the account existed.
            data.byEmail("gate@example.com")?.deleted = true
        }
    }

    @Test
    fun forgotPasswordFromTheGateSendsTheReset() {
        val device = Device()
        device.start(ForcedSusiActivity::class.java.name)
        listOf("Sign in", "Forgot password?").forEach(device::tap)
        device.type("@id/email_input", "rider@example.com")
        device.tap("@id/reset_password")
        device.waitFor("Check your email")
    }
}
