package travel.ticketless.app.device

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (build/device): not part of the test run (its name is no test's name).
 * System properties: device.start (launcher when empty, else an activity class or an intent action),
 * device.steps (`;`-separated: `tap TEXT`, `tap @id/NAME`, `type @id/NAME TEXT`, `back`, `wait MILLIS`: lets MILLIS
 * milliseconds of background work pass, `waitfor TEXT`: waits until the screen reads TEXT (at most 20 s), `start ACTIVITY_OR_ACTION`:
 * opens it as another app would), device.out (PNG folder). Each step settles (about a second); `tap` and `type` wait up to
 * 10 s for what they name to show.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DeviceRun {
    @Test
    fun run() {
        // An exception no one catches on a thread of the app: printed here, as Crashlytics' handler, which passes it on to
        // this one, then ends the JVM without a word.
        Thread.setDefaultUncaughtExceptionHandler { t, e -> println("[device] uncaught on ${t.name}: ${e.stackTraceToString()}") }
        val device = Device()
        val out = File(System.getProperty("device.out") ?: "target/device")
        // the API stand-in (stubs/server) at ApiConfig's base URL (ticketless.api.baseUrl moves it), unless one listens there already
        runCatching { server.StubServer.create(java.net.URI(app.settings.ApiConfig.DEFAULT_BASE_URL).port).start() }
        device.start(System.getProperty("device.start")?.takeIf { it.isNotBlank() })
        device.print()
        device.screenshot(File(out, "screen-0.png"))
        val steps = System.getProperty("device.steps").orEmpty().split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { i, step ->
            val word = step.substringBefore(' ')
            val rest = step.substringAfter(' ', "")
            when (word) {
                "tap" -> device.tap(rest)
                "type" -> device.type(rest.substringBefore(' '), rest.substringAfter(' ', ""))
                "back" -> device.back()
                "allow" -> device.allow()
                "start" -> device.start(rest.ifBlank { null })
                "wait" -> device.pause(rest.toLong())
                "waitfor" -> device.waitFor(rest)
                else -> error("Unknown step: $step")
            }
            device.print()
            device.screenshot(File(out, "screen-${i + 1}.png"))
        }
    }
}
