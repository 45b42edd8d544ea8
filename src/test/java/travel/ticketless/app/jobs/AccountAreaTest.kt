/*
 * Drives the account tab's screens through Device against StubServer and checks both what the
 * screen reads and what the server's account data holds afterwards. Each test builds its own
 * Device, and four of them begin signed in through signedIn. Server state is read through data,
 * and the tests that change it set it back in finally blocks, so a later test reading the same
 * account does not see the change. The server answers after the taps return, so every check of
 * server data or of a server's reply waits through waitUntil or waitFor first.
 */
package travel.ticketless.app.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StubServer
import server.accounts
import settings.BooleanSetting
import settings.SettingsViewModel
import travel.ticketless.app.activities.settings.SettingsActivity
import travel.ticketless.app.activities.susi.forced.ForcedSusiActivity
import travel.ticketless.app.device.Device

/**
 * The account tab's screens against the API stand-in: the tab shows the app's version; a toggled setting shows switched and its preference reaches the
 * server; Manage account's edited names are saved on the server; Delete account deletes it and signs out; the sign-in
 * form's "Forgot password?" opens the reset form, whose request the server answers; the forced sign-in's Sign in opens
 * the same form. Acknowledgements lists the libraries the build packages, and a row opens its licence.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
class AccountAreaTest : StandInServerTest() {
    /**
     * Reads StandInServerTest's private field server by reflection and takes its accounts.
     * get(null) works only on a static field. The lookup runs again on every access, so each read
     * inside a waitUntil sees the server's current data.
     */
    private val data
        get() = (StandInServerTest::class.java.getDeclaredField("server").apply { isAccessible = true }.get(null) as StubServer).accounts

    /**
     * Starts the app with start's default arguments, then signs in through the base class's signIn
     * before any step runs.
     */
    private fun signedIn(): Device = Device().also { it.start(); signIn(it) }

    @Test
    fun aToggledSettingShowsSwitchedAndReachesTheServer() {
        val device = signedIn()
        // Each assertion's message is the screen's text, so a failure shows what the screen read.
        assertTrue(device.screen().toString(), "Version 1.0 (1)" in device.screen())
        device.tap("Settings")
        device.tap("Mixed distance units")
        // Reads the setting from the open SettingsActivity's view model state. It throws if the
        // state is unset, and single fails unless exactly one boolean setting has this key.
        fun setting() = ((device.activity as SettingsActivity).mainViewModel as SettingsViewModel).state.value!!
            .sections.flatMap { it.settings }.filterIsInstance<BooleanSetting>().single { it.key == "hybrid_distance_units" }
        // Polls until the switch reads on and the server holds the preference. toString plus
        // trim('"') lets a quoted value and a bare one both compare as true.
        device.waitUntil(what = "the setting on the server") {
            setting().value && data.preferences["hybrid_distance_units"]?.get("value")?.toString()?.trim('"') == "true"
        }
        assertTrue(setting().value)
        assertEquals("true", data.preferences["hybrid_distance_units"]?.get("value")?.toString()?.trim('"'))
    }

    @Test
    fun editedNamesAreSavedOnTheServer() {
        val device = signedIn()
        device.tap("Manage account")
        device.tap("Edit")
        device.type("@id/firstNameEditText", "Robyn")
        device.tap("@id/saveBtn")
        // The save reaches the server after the tap returns, so the test waits for it before
        // asserting.
        device.waitUntil(what = "the name on the server") { data.account.firstName == "Robyn" }
        try {
            assertEquals("Robyn", data.account.firstName)
            device.back()
            assertTrue(device.screen().toString(), "Robyn" in device.screen())
        } finally {
            // Sets the first name back to Robin, even when an assertion above fails.
            data.account.firstName = "Robin"
        }
    }

    @Test
    fun deletingTheAccountSignsOut() {
        val device = signedIn()
        device.tap("Manage account")
        device.tap("Delete account")
        device.tap("I understand that this cannot be undone")
        device.tap("Delete")
        device.waitUntil(what = "the account deleted") { data.account.deleted }
        try {
            assertTrue(data.account.deleted)
            device.tap("OK")
            assertTrue(device.screen().toString(), "Sign in" in device.screen())
        } finally {
            // Clears the deleted flag even when a step above fails, so later tests find the
            // account undeleted.
            data.account.deleted = false
        }
    }

    @Test
    fun cancelClosesTheDeleteQuestionAndKeepsTheAccount() {
        val device = signedIn()
        device.tap("Manage account")
        device.tap("Delete account")
        device.tap("Cancel")
        // Cancel must close the question without deleting anything: the confirmation text is gone
        // and deleted is still false.
        assertFalse(device.screen().toString(), "I understand that this cannot be undone" in device.screen())
        assertFalse(data.account.deleted)
        device.back()
        // After back, Sign out on the screen shows the app is still signed in.
        assertTrue(device.screen().toString(), "Sign out" in device.screen())
    }

    /** A taken address is refused; a new one signs up through its screens, and the welcome's Continue returns to the main screen signed in as it. */
    @Test
    fun aNewAddressSignsUpThroughItsScreens() {
        val device = Device()
        device.start()
        // Fills two screens in turn. First come the three fields, then createAccountButton; after
        // it, the password twice, the terms box and submit. Each call begins from the main screen
        // by tapping Reserve and then Sign in.
        fun signUp(email: String) {
            listOf("Reserve", "Sign in").forEach(device::tap)
            device.type("@id/emailInput", email)
            device.type("@id/passwordInput", "Nova")
            device.type("@id/confirmPasswordInput", "Rider")
            device.tap("@id/createAccountButton")
            device.type("@id/passwordInput", "Fresh2Ride!x")
            device.type("@id/confirmPasswordInput", "Fresh2Ride!x")
            device.tap("@id/termsCheckBox")
            device.tap("@id/submitButton")
        }
        // An address the server already holds is refused with the message waited for below. OK
        // closes the message, and the two backs leave the sign-up screens so that the second
        // signUp can begin at Reserve again.
        signUp("rider@example.com")
        device.waitFor("An account with this email address already exists.")
        device.tap("OK")
        device.back()
        device.back()
        try {
            signUp("nova@example.com")
            device.waitFor("Welcome, Nova! Your account has been created.")
            device.tap("Continue")
            assertTrue(device.activity is travel.ticketless.app.activities.main.MainActivity)
            device.tap("Manage account")
            device.waitFor("Nova")
        } finally {
            // byEmail gives null when the sign-up never created the account; otherwise the new
            // account is marked deleted, even when a step above failed.
            data.byEmail("nova@example.com")?.deleted = true
        }
    }

    @Test
    fun forgotPasswordOpensTheResetFormAndSendsTheRequest() {
        val device = Device()
        device.start()
        // Sign in is tapped twice: the second tap finds Sign in on the screen the first one
        // opened.
        listOf("Reserve", "Sign in", "Sign in").forEach(device::tap)
        device.type("@id/emailInput", "rider@example.com")
        device.tap("Forgot password?")
        device.waitFor("Reset password")
        device.tap("@id/reset_password")
        device.waitFor("Check your email")
        assertTrue(device.screen().toString(), "Check your email" in device.screen())
    }

    @Test
    fun acknowledgementsListAPackagedLibraryAndOpenItsLicence() {
        val device = Device()
        device.start()
        device.tap("Reserve")
        device.tap("Acknowledgements")
        device.tap("Adapter: RxJava 3")
        // The licence screen must read the library name, a blank line, the licence name and its
        // URL as one text.
        device.waitFor("Adapter: RxJava 3\n\nThe Apache Software License, Version 2.0\nhttps://www.apache.org/licenses/LICENSE-2.0.txt")
    }

    @Test
    fun theForcedSignInOpensTheSignInForm() {
        val device = Device()
        // Opens the forced sign-in activity directly by its class name instead of the launcher.
        device.start(ForcedSusiActivity::class.java.name)
        device.tap("Sign in")
        device.waitFor("Forgot password?")
    }
}
