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
        // A phone draws each frame it lays out; Robolectric skips the draw unless asked, and what Compose does as it draws
        // (a list item's animation ends there) then waits for the next screenshot.
        if (org.robolectric.shadows.ShadowView.useRealGraphics()) org.robolectric.shadows.ShadowView.setUseRealDrawTraversals(true)
        validatedNetwork()
        val context = RuntimeEnvironment.getApplication()
        // windows an earlier test's screens left in this JVM go: its app's threads may still post work that lays them out
        val windows = android.view.WindowManagerGlobal.getInstance()
        windows.viewRootNames.mapNotNull(windows::getRootView).filter { it.context.applicationContext !== context }
            .forEach { runCatching { windows.removeView(it, true) } }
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
     * and posted work run) and follows the activities the current one starts or finishes: as real time passes until for
     * [QUIET] ms nothing has come from other threads and no Rx timer of the app (a click's debounce) is near, then the clock
     * moves [SETTLE_CLOCK] ms on (the animations of what came); again while that brought more (at most [SETTLE_MAX] ms).
     * Work that takes longer (a slow answer of the server) is waited for with [waitFor] or [waitUntil].
     */
    fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        val start = System.currentTimeMillis()
        while (true) {
            var last = System.currentTimeMillis()
            var lastWork = last
            while (System.currentTimeMillis() - lastWork < QUIET) {
                Thread.sleep(10)
                val now = System.currentTimeMillis()
                if (!looper.isIdle || rxTimerDue(QUIET)) lastWork = now
                looper.idleFor(Duration.ofMillis(now - last))
                drawComposeFrames()
                runServices()
                last = now
                if (follow()) return
                if (now - start >= SETTLE_MAX) return println("[device] still busy after $SETTLE_MAX ms")
            }
            repeat((SETTLE_CLOCK / 100).toInt()) {
                looper.idleFor(Duration.ofMillis(100))
                if (follow()) return
            }
            Thread.sleep(20)
            if (looper.isIdle && !rxTimerDue(QUIET)) return
        }
    }

    /** Whether a task of Rx's computation scheduler (its timers: debounce, delay, throttle) is due within [millis]. */
    private fun rxTimerDue(millis: Long): Boolean = runCatching {
        fun field(of: Any, name: String): Any? = generateSequence<Class<*>>(of.javaClass) { it.superclass }
            .firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == name } }.apply { isAccessible = true }.get(of)
        val pool = (field(io.reactivex.rxjava3.schedulers.Schedulers.computation(), "pool") as java.util.concurrent.atomic.AtomicReference<*>).get()!!
        (field(pool, "eventLoops") as Array<*>).any { loop ->
            (field(loop!!, "executor") as java.util.concurrent.ScheduledThreadPoolExecutor).queue
                .any { (it as java.util.concurrent.Delayed).getDelay(java.util.concurrent.TimeUnit.MILLISECONDS) in 0..millis }
        }
    }.getOrDefault(false)

    /** Follows an activity the current one started (true: launched, and settled) or its finishing. */
    private fun follow(): Boolean {
        val current = activity ?: return false
        val next = shadowOf(current).nextStartedActivity
        // Another app's screen (the system's permission dialog) opens over this app, which stays behind it.
        if (next != null && next.component == null && next.`package` != current.packageName) {
            println("[device] ${next.action} goes to ${next.`package`}" + (next.dataString?.let { " ($it)" } ?: ""))
            otherApps += next
            if (next.action == "android.content.pm.action.REQUEST_PERMISSIONS") asking = current
            else openOver[current] = next
            return false // the app may have started its own screen after it
        } else if (next != null) {
            launch(resolve(next))
            return true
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
        return false
    }

    /** The intents the app handed to other apps (a browser's page, the system's permission dialog), oldest first. */
    val otherApps = mutableListOf<Intent>()

    /** The screen behind the system's permission dialog while it is open. */
    private var asking: Activity? = null

    /** Another app's screen (a browser tab) open over each of this app's screens, which a back closes first. */
    private val openOver = mutableMapOf<Activity, Intent>()

    /**
     * Does a browser's part with the last page the app sent to another app (a card's registration page at the stand-in):
     * opens it, submits its form (to the page's own address), and hands the address the answer redirects to back to the
     * app as a browser does, a VIEW of it: an open screen whose activity is not launched anew (single task) gets it in
     * onNewIntent, the tab over it closing; else the activity that answers it starts.
     */
    fun completePage() {
        val page = otherApps.last { it.action == Intent.ACTION_VIEW && it.data?.scheme == "http" }.dataString!!
        fun open(method: String) = (java.net.URL(page).openConnection() as java.net.HttpURLConnection).apply {
            instanceFollowRedirects = false
            requestMethod = method
            if (method == "POST") { doOutput = true; outputStream.close() }
        }
        check(open("GET").responseCode == 200) { "The page $page does not open" }
        val redirect = open("POST").getHeaderField("Location") ?: error("Completed, the page $page leads nowhere")
        println("[device] page $page completed: it redirects to $redirect")
        val intent = resolve(Intent(Intent.ACTION_VIEW, android.net.Uri.parse(redirect)).addCategory(Intent.CATEGORY_BROWSABLE))
        val info = RuntimeEnvironment.getApplication().packageManager.getActivityInfo(intent.component!!, 0)
        val screen = controllers.lastOrNull { it.get().javaClass.name == info.name }
        if (screen == null || info.launchMode == android.content.pm.ActivityInfo.LAUNCH_MULTIPLE) return launch(intent)
        openOver.remove(screen.get())
        screen.newIntent(intent)
        settle()
    }

    /** Answers the system's permission dialog as a person does with "Allow": grants what it asks for and hands the answer back. */
    fun allow() {
        if (asking == null) waitUntil(TAP_WAIT, "the permission dialog") { asking != null }
        val screen = asking!!
        asking = null
        val request = generateSequence { shadowOf(screen).nextStartedActivityForResult }
            .first { it.intent.action == "android.content.pm.action.REQUEST_PERMISSIONS" }
        val names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        println("[device] allow ${names.joinToString()}")
        // the dialog, another app's screen, held the screen under it paused while it was read, and so the app's process
        val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        val under = controllers.lastOrNull { it.get() === screen }?.pause()
        process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE)
        shadowOf(screen.application).grantPermissions(*names)
        // the answer ends the screen's request, as the system's dispatch of it does, so the screen may ask again
        org.robolectric.util.ReflectionHelpers.setField(screen, "mHasCurrentPermissionsRequest", false)
        screen.onRequestPermissionsResult(request.requestCode, names, IntArray(names.size))
        under?.resume()
        process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME)
        settle()
    }

    /**
     * Puts the phone at [latitude], [longitude] as its GPS does: the GPS provider reports a fix there, its last known
     * location, to whoever listens for its updates.
     */
    fun locate(latitude: Double, longitude: Double) {
        val fix = android.location.Location(android.location.LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            accuracy = 5f
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = android.os.SystemClock.elapsedRealtimeNanos()
        }
        println("[device] location $latitude, $longitude")
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.location.LocationManager::class.java)).simulateLocation(fix)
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
     * "Show barcode" buttons. What is not on the screen yet (the server's answer on its way) is waited for, at most
     * [TAP_WAIT] ms, as a person waits to see it.
     */
    fun tap(what: String) {
        val nth = Regex("(.+) #(\\d+)").matchEntire(what)
        if (nth != null) return tap(nth.groupValues[1], nth.groupValues[2].toInt())
        tap(what, 1)
    }

    /** Taps the [nth] view that [tap] would find for [what]. */
    fun tap(what: String, nth: Int) {
        val target = target(what, nth) ?: run { waitUntil(TAP_WAIT, "\"$what\" to tap") { target(what, nth) != null }; target(what, nth)!! }
        println("[device] tap $what")
        if (target is View) {
            var clickable: View? = target
            while (clickable != null && !clickable.isClickable && clickable.parent !is android.widget.AdapterView<*>) clickable = clickable.parent as? View
            // a touch on a view that takes none falls through to the clickable view drawn under it (a label over its row)
            if (clickable == null) clickable = beneath(target)
            val list = clickable?.parent as? android.widget.AdapterView<*>
            // a list's row (a popup menu's item) is tapped through its list, as a touch on it is
            if (clickable != null && !clickable.isClickable && list != null) {
                val position = list.getPositionForView(clickable)
                list.performItemClick(clickable, position, list.adapter.getItemId(position))
            } else if (clickable == null || !clickable.isEnabled) // a touch on a disabled or unclickable view does nothing
                println("[device] \"$what\" is ${if (clickable == null) "not clickable" else "not enabled"}: nothing happens")
            else clickable.performClick()
        } else {
            val node = target as SemanticsNode
            // a disabled node (a button not yet enabled) keeps its click action, which a touch never runs
            if (SemanticsProperties.Disabled in node.config) println("[device] \"$what\" is not enabled: nothing happens")
            else node.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        }
        settle()
    }

    /**
     * Switches the switch on the row of [label] (a Compose switch beside its label's text), as a finger on that switch does:
     * in the top window that reads [label], the switch level with it; waits for it as [tap] does. Prints its state before and after.
     */
    fun switch(label: String) {
        fun find() = allViews().filter { onScreen(it) && it is ViewRootForTest }.map { semanticsOf(it as ViewRootForTest) }.firstNotNullOfOrNull { nodes ->
            nodes.filter { label in texts(it) }.firstNotNullOfOrNull { text ->
                // where each lies in the list, scrolled out of sight too (boundsInRoot clips those to the list's edge)
                nodes.firstOrNull { SemanticsProperties.ToggleableState in it.config &&
                    it.positionInRoot.y + it.size.height / 2 in text.positionInRoot.y..text.positionInRoot.y + text.size.height }
            }
        }
        val switch = find() ?: run { waitUntil(TAP_WAIT, "the switch of \"$label\"") { find() != null }; find()!! }
        val was = switch.config.getOrNull(SemanticsProperties.ToggleableState)
        if (SemanticsProperties.Disabled in switch.config) return println("[device] the switch of \"$label\" is not enabled: nothing happens")
        switch.config.getOrNull(SemanticsActions.OnClick)!!.action!!.invoke()
        settle()
        println("[device] switch $label: $was, now ${find()?.config?.getOrNull(SemanticsProperties.ToggleableState)}")
    }

    /**
     * A swipe across the innermost pages on the screen (a ViewPager2): `left` turns to the next page, `right` to the one before;
     * `up` scrolls the innermost list on the screen that scrolls on by most of its height, `down` back.
     */
    fun swipe(direction: String) {
        if (direction == "up" || direction == "down") {
            val list = allViews().filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
                .last { onScreen(it) && (it.canScrollVertically(1) || it.canScrollVertically(-1)) }
            println("[device] swipe $direction")
            list.scrollBy(0, (if (direction == "up") 1 else -1) * list.height * 3 / 4)
            return settle()
        }
        val pager = allViews().filterIsInstance<androidx.viewpager2.widget.ViewPager2>().last { onScreen(it) }
        println("[device] swipe $direction")
        pager.currentItem += if (direction == "left") 1 else -1
        settle()
    }

    /** The view [tap] taps, else the Compose node that reads [what] and takes the click; null while there is none. */
    private fun target(what: String, nth: Int = 1): Any? {
        val id = what.removePrefix("@id/").takeIf { what.startsWith("@id/") }
        // a finger reaches the window on top (a sheet over the screen) first: its Compose node that reads [what], not a view under it
        if (nth == 1) windows().first().takeIf { it !== root() }?.let { top -> views(top).filter { onScreen(it) && it is ViewRootForTest } }
            ?.flatMap { semanticsOf(it as ViewRootForTest) }?.firstOrNull { n -> texts(n).any { it == what } && clickableAncestor(n) != null }?.let { return clickableAncestor(it) }
        return allViews().filter { v ->
            onScreen(v) && if (id != null) idName(v) == id else
                (v as? TextView)?.text?.toString() == what || v.contentDescription?.toString() == what
        }.elementAtOrNull(nth - 1) ?: semantics().filter { n -> texts(n).any { it == what } && n.config.getOrNull(SemanticsActions.OnClick) != null }.elementAtOrNull(nth - 1)
            // of the nodes that read it, the one nearest a clickable node (a button's label, not an icon that tells the same)
            ?: semantics().filter { n -> texts(n).any { it == what } && clickableAncestor(n) != null }.let { nodes ->
                if (nth > 1) nodes.elementAtOrNull(nth - 1)
                else nodes.minByOrNull { n -> generateSequence(n) { it.parent }.indexOfFirst { it.config.getOrNull(SemanticsActions.OnClick) != null } }
            }?.let { clickableAncestor(it) }
    }

    private fun clickableAncestor(node: SemanticsNode): SemanticsNode? {
        var n: SemanticsNode? = node
        while (n != null && n.config.getOrNull(SemanticsActions.OnClick) == null) n = n.parent
        return n
    }

    /** Types [text] into the field with id name [id] (`@id/name` or `name`), waiting for it as [tap] does. */
    fun type(id: String, text: String) {
        val field = field(id) ?: run { waitUntil(TAP_WAIT, "the field $id") { field(id) != null }; field(id)!! }
        if (field is EditText) field.setText(text)
        else (field as SemanticsNode).config.getOrNull(SemanticsActions.SetText)!!.action!!.invoke(androidx.compose.ui.text.AnnotatedString(text))
        println("[device] type $id = $text")
        settle()
    }

    private fun field(id: String): Any? {
        val name = id.removePrefix("@id/")
        // the top window's field, and in it the one drawn last (over a covered field of the same id), else one scrolled away
        return windows().firstNotNullOfOrNull { w ->
            views(w).filterIsInstance<EditText>().filter { idName(it) == name }.toList()
                .let { fields -> fields.lastOrNull { onScreen(it) } ?: fields.firstOrNull { it.isShown } }
        } ?: semantics().firstOrNull { n ->
            n.config.getOrNull(SemanticsActions.SetText) != null && (texts(n).contains(name) || n.config.getOrNull(SemanticsProperties.TestTag) == name)
        } ?: labelledField(name)
    }

    /** The Compose text field whose label reads [label]: a field (it takes text) with a node reading it among its descendants, as a Material text field draws its label. */
    private fun labelledField(label: String): SemanticsNode? = semantics().firstOrNull { n ->
        n.config.getOrNull(SemanticsActions.SetText) != null &&
            generateSequence(n.children) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten().any { label in texts(it) }
    }

    /**
     * Lays out what Compose changed since its last frame: a phone's Compose view does that as it draws the next frame, and
     * Robolectric's window draws none (a list whose items came from the server stayed unmeasured, so unseen).
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun drawComposeFrames() {
        if (activity == null) return
        allViews().filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.measureAndLayoutForTest() }
    }

    /** Waits [millis] of real time (answers from the server arrive on background threads), running the main looper meanwhile. */
    fun pause(millis: Long) {
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            drawComposeFrames()
            Thread.sleep(50)
        }
        println("[device] wait $millis ms")
        settle()
    }

    /**
     * Waits as [pause] does, but only until [condition] holds (checked as each frame's time passes), at most [maxMillis];
     * then settles (holding at once, it returns at once). Fails, printing the screen, when it never holds.
     */
    fun waitUntil(maxMillis: Long = 20000, what: String = "the condition", condition: () -> Boolean) {
        val start = System.currentTimeMillis()
        var last = start
        if (condition()) return // the step before settled
        while (!condition()) {
            if (System.currentTimeMillis() - start > maxMillis) error("Waited $maxMillis ms for $what; the screen reads ${screen()}")
            Thread.sleep(20)
            // the clock moves on as real time does; the screens the app opens meanwhile are followed
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            drawComposeFrames()
            follow()
        }
        println("[device] waited ${System.currentTimeMillis() - start} ms for $what")
        settle()
    }

    /** Waits until the screen reads [text] (a whole visible text), at most [maxMillis]. */
    fun waitFor(text: String, maxMillis: Long = 20000) = waitUntil(maxMillis, "\"$text\"") { text in screen() }

    fun back() {
        val current = activity ?: error("No activity on the screen")
        println("[device] back")
        // back closes the other app's screen open over this one; one it started for a result hears "cancelled"
        val tab = openOver.remove(current)
        if (tab != null && runCatching { shadowOf(current).receiveResult(tab, Activity.RESULT_CANCELED, null) }.isSuccess) {
            println("[device] ${tab.dataString ?: tab.action} closed")
            return settle()
        }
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
        // drawn by the window's hardware renderer, as a phone does (PixelCopy; a software canvas can't draw the render
        // nodes of Compose's layers, such as a list item's animation); a software draw where that fails
        var copied = android.view.PixelCopy.ERROR_UNKNOWN
        runCatching { android.view.PixelCopy.request(activity!!.window, bitmap, { copied = it }, android.os.Handler(Looper.getMainLooper())) }
        shadowOf(Looper.getMainLooper()).idle()
        if (copied != android.view.PixelCopy.SUCCESS) v.draw(canvas)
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

    /** The clickable view drawn last under [view]'s centre in its window, which a touch there reaches. */
    private fun beneath(view: View): View? = windowRect(view).let { r ->
        views(view.rootView).lastOrNull { it.isClickable && onScreen(it) && windowRect(it).contains(r.centerX(), r.centerY()) }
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

    companion object {
        /** How far [settle] moves the clock at once (a screen's change and its animations), in ms. */
        const val SETTLE_CLOCK = 3000L

        /** How long nothing must come from other threads before [settle] moves the clock on, and how long it settles at most, in ms. */
        const val QUIET = 600L
        const val SETTLE_MAX = 8000L

        /** How long [tap] and [type] wait for what is not on the screen yet, in ms. */
        const val TAP_WAIT = 10000L
    }
}
