package travel.ticketless.app.device

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * The program on a phone, with Robolectric as the device: starts an activity the way Android does from the manifest
 * (the launcher, a named activity or an intent action), taps a view by its text or id, types into a field, presses back,
 * and tells what the screen shows (visible texts in order) and saves a PNG of it.
 */
class Device {
    private val controllers = ArrayDeque<ActivityController<out Activity>>()

    val activity: Activity? get() = controllers.lastOrNull()?.get()

    /** [target]: null for the launcher, an activity class name, or an intent action; then a data URI (a deep link) after a space. */
    fun start(start: String? = null) {
        // Unpaused, Robolectric's choreographer draws each frame asked for at once (moving the clock on itself), so a
        // Compose animation that never ends (the departure rows' spinner) would keep the main looper busy for ever;
        // paused, frames come as the clock moves on, as on a device.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        validatedNetwork()
        val context = RuntimeEnvironment.getApplication()
        startProcessLifecycle()
        val target = start?.substringBefore(' ')
        val intent = when {
            target == null -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            target.contains('.') && runCatching { Class.forName(target) }.isSuccess -> Intent().setClassName(context, target)
            else -> Intent(target).setPackage(context.packageName)
        }
        start?.substringAfter(' ', "")?.takeIf { it.isNotBlank() }?.let { intent.data = android.net.Uri.parse(it) }
        launch(resolve(intent))
    }

    /** A phone's network is validated; Robolectric's lacks the capability that WorkManager's CONNECTED constraint asks for. */
    private fun validatedNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * A phone creates the manifest's content providers as the process starts; Robolectric creates none (its test
     * environment installs them only when asked, which its runner never does), so androidx.startup's provider, which starts
     * the process lifecycle the app's foreground state follows, is created here. That lifecycle is the process's: once
     * started it stays, with the activities of the first test that started it, between tests.
     */
    private fun startProcessLifecycle() {
        if (androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle.currentState == androidx.lifecycle.Lifecycle.State.INITIALIZED)
            Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java)
    }

    private fun resolve(intent: Intent): Intent {
        if (intent.component != null) return intent
        val info = RuntimeEnvironment.getApplication().packageManager.queryIntentActivities(intent, 0).firstOrNull()
            ?: error("No activity of the manifest answers $intent")
        return Intent(intent).setComponent(ComponentName(info.activityInfo.packageName, info.activityInfo.name))
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        println("[device] start ${cls.name}")
        val controller = Robolectric.buildActivity(cls, intent).create().start().postCreate(null).resume()
        controllers.addLast(controller)
        shadowOf(Looper.getMainLooper()).idle()
        // An activity that finishes at once, handing on (the splash, whose keep-on-screen condition holds its first frame
        // back), is left undrawn: a device shows the next screen instead.
        if (!controller.get().isFinishing) controller.visible()
        settle()
    }

    /**
     * Waits as a person does (work off the main thread runs in real time; the main thread's clock moves on, so frames
     * and posted work run) and follows the activities the current one starts or finishes.
     */
    fun settle() {
        quiet()
        repeat(40) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            runServices()
            val current = activity ?: return
            val next = shadowOf(current).nextStartedActivity
            // Another app's screen (the system's permission dialog) opens over this app, which stays behind it.
            if (next != null && next.component == null && next.`package` != current.packageName) {
                println("[device] ${next.action} goes to ${next.`package`}" + (next.dataString?.let { " ($it)" } ?: ""))
                otherApps += next
                if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") asking = current
                return@repeat // the app may have started its own screen after it
            } else if (next != null) {
                launch(resolve(next))
                return
            }
            if (current.isFinishing) {
                println("[device] ${current.javaClass.name} finished")
                controllers.removeLast().pause().stop().destroy()
                // its result goes back to the screen that started it for one (none asked: receiveResult throws)
                val opener = activity
                if (opener != null) runCatching {
                    shadowOf(opener).receiveResult(current.intent, shadowOf(current).resultCode, shadowOf(current).resultIntent)
                }
            }
        }
    }

    /** The intents the app handed to other apps (a browser's page, the system's permission dialog), oldest first. */
    val otherApps = mutableListOf<Intent>()

    /** The screen behind the system's permission dialog while it is open. */
    private var asking: Activity? = null

    /** Answers the system's permission dialog as a person does with "Allow": grants what it asks for and hands the answer back. */
    fun allow() {
        val screen = asking ?: error("No permission dialog is open")
        asking = null
        val request = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        println("[device] allow ${names.joinToString()}")
        shadowOf(screen.application).grantPermissions(*names)
        screen.onRequestPermissionsResult(request.requestCode, names, IntArray(names.size))
        settle()
    }

    /**
     * Hands the app a push message as Firebase does: the manifest's service for com.google.firebase.MESSAGING_EVENT gets,
     * on a thread of its own, a message whose "payload" data entry is [payload] (the JSON text, e.g. an alert's
     * `{"alert": {...}}`) in Base64.
     */
    fun push(payload: String) {
        val context = RuntimeEnvironment.getApplication()
        val info = context.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName), 0)
            .firstOrNull() ?: error("No service of the manifest takes push messages")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.serviceInfo.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>
        val service = Robolectric.buildService(cls).create().get()
        val data = android.util.Base64.encodeToString(payload.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)
        val message = com.google.firebase.messaging.RemoteMessage.Builder("${context.packageName}@fcm.googleapis.com").addData("payload", data).build()
        println("[device] push $payload")
        var failure: Throwable? = null
        Thread { runCatching { service.onMessageReceived(message) }.onFailure { failure = it } }.apply { start(); join() }
        failure?.let { throw it }
        settle()
    }

    /**
     * Lets [minutes] of the phone's time pass for the work WorkManager holds back (a reminder due days ahead): each waiting
     * work's enqueue time moves that much earlier and WorkManager's in-process scheduler is handed it again, so work whose
     * time has come runs now (the rest waits what is left of its delay). The app's own clock stands still.
     */
    fun later(minutes: Long) {
        val workManager = androidx.work.impl.WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        val specs = workManager.workDatabase.workSpecDao()
        println("[device] later $minutes min")
        // Room keeps its queries off the main thread, which is this one
        Thread {
            val waiting = specs.getAllUnfinishedWork().mapNotNull(specs::getWorkSpec).filter { it.state == androidx.work.WorkInfo.State.ENQUEUED }
            waiting.forEach { specs.setLastEnqueueTime(it.id, it.lastEnqueueTime - minutes * 60_000) }
            val moved = waiting.mapNotNull { specs.getWorkSpec(it.id) }.toTypedArray()
            workManager.schedulers.filterIsInstance<androidx.work.impl.background.greedy.GreedyScheduler>().forEach { it.schedule(*moved) }
        }.apply { start(); join() }
        settle()
    }

    /** The notifications the app shows in the shade (a foreground service's among them), as "title: text: sub-text" (those it has). */
    fun notifications(): List<String> =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)).allNotifications.map { n ->
            listOfNotNull(n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE), n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT),
                n.extras.getCharSequence(android.app.Notification.EXTRA_SUB_TEXT)).joinToString(": ")
        }

    /**
     * WorkManager's works, each as "WORKER (UNIQUE NAME): STATE", then ", last run RESULT" (SUCCESS, RETRY or FAILURE, the
     * result WorkManager logs as a worker ends; a periodic work goes back to ENQUEUED after each run) and ", N attempts"
     * while it retries. Read off the main thread, as Room asks.
     */
    fun works(): List<String> {
        val workManager = androidx.work.impl.WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication())
        val results = org.robolectric.shadows.ShadowLog.getLogsForTag("WM-WorkerWrapper")
            .mapNotNull { Regex("Worker result (\\w+) for Work \\[ id=([^,]+),").find(it.msg)?.destructured?.let { (result, id) -> id to result } }.toMap()
        var out = emptyList<String>()
        Thread {
            val db = workManager.workDatabase
            out = db.workSpecDao().getAllWorkSpecIds().mapNotNull(db.workSpecDao()::getWorkSpec).map { spec ->
                val names = db.workNameDao().getNamesForWorkSpecId(spec.id).joinToString()
                "${spec.workerClassName.substringAfterLast('.')}" + (if (names.isEmpty()) "" else " ($names)") + ": ${spec.state}" +
                    (results[spec.id]?.let { ", last run $it" } ?: "") + (if (spec.runAttemptCount > 0) ", ${spec.runAttemptCount} attempts" else "")
            }
        }.apply { start(); join() }
        return out
    }

    private fun activeNotifications() =
        RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)!!.activeNotifications.sortedBy { it.postTime }

    /** Taps the notification titled [title] in the shade: its content intent opens its screen; an auto-cancel one goes away. */
    fun tapNotification(title: String) {
        val shown = activeNotifications().firstOrNull { it.notification.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == title }
            ?: error("No notification titled \"$title\"; the shade holds ${notifications()}")
        println("[device] tap notification $title")
        if (shown.notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0)
            RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager::class.java)!!.cancel(shown.tag, shown.id)
        launch(resolve(shadowOf(shown.notification.contentIntent).savedIntent))
    }

    /** Lets work of other threads (network calls, Rx timers such as a debounce) reach the main looper, as time passes on
     *  a phone: runs the main looper until nothing new has come for [quietMillis] (at most [maxMillis]). */
    private fun quiet(quietMillis: Long = 1500, maxMillis: Long = 8000) {
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        var last = start
        while (System.currentTimeMillis() - last < quietMillis && System.currentTimeMillis() - start < maxMillis) {
            if (!looper.isIdle) { looper.idle(); last = System.currentTimeMillis() }
            Thread.sleep(20)
        }
    }

    private fun root(): View = activity?.window?.decorView ?: error("No activity on the screen")

    /** The activity's window and the windows over it (dialogs, bottom sheets), topmost first. */
    private fun windows(): List<View> {
        val all = runCatching {
            val global = Class.forName("android.view.WindowManagerGlobal")
            val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
            (views as List<*>).filterIsInstance<View>()
        }.getOrDefault(emptyList())
        // a dialog the screen shows as it resumes is added before the screen's own window is made visible
        val early = all.takeWhile { it !== root() }.filter { owner(it) === activity }
        val after = all.dropWhile { it !== root() }.drop(1)
        return after.reversed() + early.reversed() + root()
    }

    private fun owner(view: View): Activity? =
        generateSequence(view.context) { (it as? android.content.ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()

    private fun allViews(): Sequence<View> = windows().asSequence().flatMap { views(it) }

    /**
     * Taps the view whose text, content description or id name is [what] (an id as `@id/name`); `TEXT #N` taps the N-th
     * view (in the order of the view tree, then of Compose's nodes) that reads TEXT, as a person taps the second of two
     * "Show barcode" buttons.
     */
    fun tap(what: String) {
        val nth = Regex("(.+) #(\\d+)").matchEntire(what)
        if (nth != null) return tap(nth.groupValues[1], nth.groupValues[2].toInt())
        tap(what, 1)
    }

    /** Taps the [nth] view that [tap] would find for [what]. */
    fun tap(what: String, nth: Int) {
        val id = what.removePrefix("@id/").takeIf { what.startsWith("@id/") }
        val view = allViews().filter { v ->
            onScreen(v) && if (id != null) idName(v) == id else
                (v as? TextView)?.text?.toString() == what || v.contentDescription?.toString() == what
        }.elementAtOrNull(nth - 1)
        if (view != null) {
            println("[device] tap $what")
            var clickable: View? = view
            while (clickable != null && !clickable.isClickable && clickable.parent !is android.widget.AdapterView<*>) clickable = clickable.parent as? View
            val list = clickable?.parent as? android.widget.AdapterView<*>
            // a list's row (a popup menu's item) is tapped through its list, as a touch on it is
            if (clickable != null && !clickable.isClickable && list != null) {
                val position = list.getPositionForView(clickable)
                list.performItemClick(clickable, position, list.adapter.getItemId(position))
            } else (clickable ?: view).performClick()
        } else {
            val node = semantics().filter { n -> texts(n).any { it == what } && n.config.getOrNull(SemanticsActions.OnClick) != null }.elementAtOrNull(nth - 1)
                ?: semantics().filter { n -> texts(n).any { it == what } }.elementAtOrNull(nth - 1)?.let { clickableAncestor(it) }
                ?: error("Nothing on the screen reads \"$what\"")
            println("[device] tap $what")
            node.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        }
        settle()
    }

    private fun clickableAncestor(node: SemanticsNode): SemanticsNode? {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n
    }

    /** Types [text] into the field with id name [id] (`@id/name` or `name`). */
    fun type(id: String, text: String) {
        val name = id.removePrefix("@id/")
        // the top window's field, and in it the one drawn last (over a covered field of the same id), else one scrolled away
        val field = windows().firstNotNullOfOrNull { w ->
            views(w).filterIsInstance<EditText>().filter { idName(it) == name }.toList()
                .let { fields -> fields.lastOrNull { onScreen(it) } ?: fields.firstOrNull { it.isShown } }
        }
        if (field != null) field.setText(text)
        else {
            val node = semantics().firstOrNull { n ->
                n.config.getOrNull(SemanticsActions.SetText) != null && (texts(n).contains(name) || n.config.getOrNull(SemanticsProperties.TestTag) == name)
            } ?: error("No field $id on the screen")
            node.config.getOrNull(SemanticsActions.SetText)!!.action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        }
        println("[device] type $id = $text")
        settle()
    }

    /** Waits [millis] of real time (answers from the server arrive on background threads), running the main looper meanwhile. */
    fun pause(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            Thread.sleep(50)
        }
        println("[device] wait $millis ms")
        settle()
    }

    /**
     * Waits as [pause] does, but only until [condition] holds (checked every 200 ms), at most [maxMillis]; then settles.
     * Fails, printing the screen, when it never holds.
     */
    fun waitUntil(maxMillis: Long = 20000, what: String = "the condition", condition: () -> Boolean) {
        val start = System.currentTimeMillis()
        while (!condition()) {
            if (System.currentTimeMillis() - start > maxMillis) error("Waited $maxMillis ms for $what; the screen reads ${screen()}")
            repeat(4) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        }
        println("[device] waited ${System.currentTimeMillis() - start} ms for $what")
        settle()
    }

    /** Waits until the screen reads [text] (a whole visible text), at most [maxMillis]. */
    fun waitFor(text: String, maxMillis: Long = 20000) = waitUntil(maxMillis, "\"$text\"") { text in screen() }

    fun back() {
        val current = activity ?: error("No activity on the screen")
        println("[device] back")
        if (current is androidx.activity.ComponentActivity) current.onBackPressedDispatcher.onBackPressed()
        else @Suppress("DEPRECATION") current.onBackPressed()
        settle()
    }

    /** The visible texts of the screen, in order (views, then Compose nodes where they stand). */
    fun screen(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!onScreen(v)) return
            when {
                v is ViewRootForTest -> semanticsOf(v).forEach { n -> texts(n).forEach { if (it.isNotBlank()) out += it } }
                v is TextView -> (v.text?.toString() ?: "").let { if (it.isNotBlank()) out += it }
                v is ViewGroup -> for (i in 0 until v.childCount) walk(v.getChildAt(i))
            }
        }
        windows().reversed().forEach(::walk)
        return out
    }

    fun print() {
        println("[device] screen of ${activity?.javaClass?.name}:")
        screen().forEach { println("  | $it") }
        printNotifications()
    }

    /** The services the app has started and that run, by class name. */
    val services = mutableMapOf<String, org.robolectric.android.controller.ServiceController<out android.app.Service>>()

    /**
     * Runs the services the app starts and stops, as Android does: a started service is created once and gets each start's
     * intent (onStartCommand); one stopped by the app, or by itself, is destroyed.
     */
    private fun runServices() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // the app's own services (library services it binds, as Firebase's sessions service, are left as Robolectric has them)
        val own = RuntimeEnvironment.getApplication().packageName + "."
        generateSequence { app.nextStartedService }.filter { it.component?.className?.startsWith(own) == true }.toList().forEach { intent ->
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<android.app.Service>
            val controller = services.getOrPut(cls.name) { println("[device] service ${cls.simpleName} starts"); Robolectric.buildService(cls, intent).create() }
            controller.withIntent(intent).startCommand(0, 1)
        }
        val stopped = generateSequence { app.nextStoppedService }.mapNotNull { it.component?.className }.toSet()
        services.filter { (name, controller) -> name in stopped || shadowOf(controller.get()).isStoppedBySelf }.forEach { (name, controller) ->
            println("[device] service ${name.substringAfterLast('.')} ends")
            services.remove(name)
            controller.destroy()
        }
    }

    private fun printNotifications() {
        val posted = notifications()
        if (posted.isNotEmpty()) println("[device] notifications:")
        posted.forEach { println("  ! $it") }
    }

    fun screenshot(file: File) {
        val v = root()
        val w = v.width.takeIf { it > 0 } ?: 1080
        val h = v.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        v.draw(canvas)
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[device] saved ${file.path}")
    }

    /** Shown and inside the window: a ViewPager2 lays its other pages out beside the current one, off the screen. */
    private fun onScreen(v: View): Boolean {
        if (!v.isShown) return false
        val rect = windowRect(v)
        var parent = v.parent as? View
        while (parent != null) {
            if (!rect.intersect(windowRect(parent))) return false
            parent = parent.parent as? View
        }
        return true
    }

    private fun windowRect(v: View): Rect {
        val xy = IntArray(2)
        v.getLocationInWindow(xy)
        return Rect(xy[0], xy[1], xy[0] + v.width, xy[1] + v.height)
    }

    private fun views(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(views(v.getChildAt(i)))
    }

    private fun idName(v: View): String? =
        if (v.id == View.NO_ID) null else runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull()

    private fun semantics(): List<SemanticsNode> =
        allViews().filter { onScreen(it) && it is ViewRootForTest }.flatMap { semanticsOf(it as ViewRootForTest) }.toList()

    private fun semanticsOf(root: ViewRootForTest): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun texts(n: SemanticsNode): List<String> =
        ((n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            listOfNotNull(n.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            (n.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList())).distinct()
}
