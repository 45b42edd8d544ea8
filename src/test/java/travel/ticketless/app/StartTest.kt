package travel.ticketless.app

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import travel.ticketless.app.device.Device
import java.io.File

/**
 * The start path that build/device takes: the Application of the manifest is created and the launcher activity
 * starts and shows a screen. As far as the compiled code reaches: while a class of that path is not yet in the
 * build, its file must be one that build/out-of-build.txt names, and the start stops there.
 */
class StartTest {
    private val top = generateSequence(File("").absoluteFile) { it.parentFile }.first { File(it, "src/main/AndroidManifest.xml").exists() }
    private val manifest = File(top, "src/main/AndroidManifest.xml").readText()

    @Test
    fun theProgramStartsAsFarAsTheBuildReaches() {
        val application = Regex("""<application[^>]*android:name="([^"]+)"""").find(manifest)!!.groupValues[1]
        val launcher = Regex("""<activity\s+android:name="([^"]+)"(?:(?!</activity>).)*category.LAUNCHER""", RegexOption.DOT_MATCHES_ALL)
            .find(manifest)!!.groupValues[1]
        assertEquals("travel.ticketless.app.activities.splashScreen.SplashScreenActivity", launcher)
        val outOfBuild = File(top, "build/out-of-build.txt").readLines()
        for (name in listOf(application, launcher)) {
            if (runCatching { Class.forName(name) }.isFailure) {
                val file = name.replace('.', '/')
                assertTrue("$name is not in the build, yet not on build/out-of-build.txt",
                    outOfBuild.any { it == "$file.kt" || it == "$file.java" })
                println("[start] the start reaches $name, which is not in the build yet")
                return
            }
        }
        val result = JUnitCore.runClasses(LauncherStart::class.java)
        result.failures.forEach { println(it.trace) }
        assertTrue("the launcher did not start: ${result.failures.firstOrNull()?.message}", result.wasSuccessful())
    }

    @RunWith(RobolectricTestRunner::class)
    class LauncherStart {
        @org.junit.After
        fun stopTheApp() {
            org.koin.core.context.stopKoin()
            androidx.work.impl.WorkManagerImpl.setDelegate(null)
        }

        @Test
        fun start() {
            val device = Device()
            device.start()
            device.print()
            assertTrue("the launcher shows nothing", device.screen().isNotEmpty())
        }
    }
}
