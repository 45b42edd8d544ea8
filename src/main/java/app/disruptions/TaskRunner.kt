/*
 * Holds a single Runnable whose run method dispatches on an integer kind, casts the stored payload
 * to the type that kind expects and performs one action on it. The cast happens only when run
 * executes, so a payload that does not match its kind fails then with a ClassCastException rather
 * than at construction. Several kinds take a lock before touching shared fields of the payload:
 * the request processor's lock, the keys writer's own monitor and the emoji loader's lock. The
 * emoji branch is moved into its own method, and any kind not matched by an explicit branch falls
 * to the content-capture diff at the end.
 */
package app.disruptions

import android.os.Trace
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.graphics.TypefaceCompatUtil
import androidx.emoji2.text.MetadataRepo
import app.alerts.ui.Checks
import app.camera.processing.OutputSurface
import app.camera.processing.ProcessingSurface
import app.camera.processing.SurfaceHandle
import app.camera.processing.SurfaceReleaser
import app.camera.session.SessionTask
import app.captcha.CaptchaTask
import app.captcha.listeners.FailureListener
import app.common.SurfaceOutputs
import java.util.concurrent.Future
import app.config2.RemoteConfigAction
import app.emoji.EmojiFontLoader
import app.font.TypefaceHelper
import kotlinx.coroutines.Job
import app.metadata.PendingKeysWriter
import app.metadata.session.SessionInfo
import app.metadata.store.KeysMap
import app.metadata.store.MetadataStore
import app.os.MessageHandler
import app.popup.PopUpController
import app.scanner.BarcodeViews
import app.scanner.ui.ScannerController
import app.semantics.NodeEntry
import app.semantics.NodeSnapshot
import app.tasks.QueuedWorker
import app.tasks.WorkerTask
import app.tasks.executor.SequentialExecutor
import app.trim.TrimTask
import app.updates.UpdateTrigger
import app.util2.Tracing
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.InflateViewBindingLazy
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.ViewBindingLazy
import com.google.android.material.carousel.CarouselLayoutManager
import com.journeyapps.barcodescanner.BarcodeView
import com.stripe.hcaptcha.HCaptchaError
import com.stripe.hcaptcha.HCaptchaException
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Collections
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import util.Threads

/**
 * A [Runnable] that runs one of several fixed actions on [payload], chosen by [kind].
 */
internal class TaskRunner(private val kind: Int, private val payload: Any?) :
    Runnable {

    /**
     * Wraps a plain lambda as kind 8, so run simply invokes it; callers with a block need not know
     * the kind number.
     */
    constructor(block: () -> Unit) : this(8, block)

    override fun run() {
        when (kind) {
            0 -> {
                // Under the processor's lock, the active request is cleared and at most one queued
                // request is taken and reset to null before processing, so the same pending
                // request cannot be handed to process twice; process itself runs while the lock is
                // still held.
                val processor = payload as RequestProcessor
                synchronized(processor.lock) {
                    processor.activeRequest = null
                    val pending = processor.pendingRequest
                    if (pending != null) {
                        processor.pendingRequest = null
                        processor.process(pending)
                    }
                }
            }

            1 -> (payload as androidx.camera.core.c_2).o()

            2 -> (payload as PopUpController).setPopUpView()

            3 -> (payload as CarouselLayoutManager).let { it.setCarouselAlignment(it.carouselAlignment) }

            4 -> (payload as androidx.camera.camera2.internal.e_2).a()

            5 -> (payload as androidx.camera.camera2.internal.d_2).a()

            // Passing true lets the future interrupt its thread if the task is already running,
            // per the Future contract.
            6 -> (payload as Future<*>).cancel(true)

            7 -> TrimTask.performTrim(payload as TrimTask)

            8 -> (payload as () -> Unit).invoke()

            // A null payload is accepted here; the safe call turns the run into a no-op.
            9 -> (payload as Job?)?.cancel(null)

            10 -> (payload as InflateViewBindingLazy<*>).binding = null

            11 -> (payload as ViewBindingLazy<*>).binding = null

            12 -> {
                val worker = payload as QueuedWorker
                // The worker is wrapped as a kind-3 WorkerTask and queued on its executor, which
                // the code requires to be a SequentialExecutor.
                val task = WorkerTask(3, worker)
                (worker.executor as SequentialExecutor).execute(task)
            }

            13 -> {
                // The pending-write slot is cleared before the keys are read, and the store write
                // happens only after both locks are released.
                val writer = payload as PendingKeysWriter
                (writer.pendingWrite as AtomicReference<Any?>).set(null)
                var keys: Map<String, String>? = null
                synchronized(writer) {
                    val reference = writer.keysReference as AtomicMarkableReference<KeysMap>
                    // Keys are copied only when the reference is marked; after copying, the mark
                    // is reset, so a later run with no new mark writes nothing.
                    if (reference.isMarked) {
                        val current = reference.reference
                        synchronized(current) {
                            // The keys are copied into a fresh HashMap inside the map's own lock
                            // and then wrapped read-only, so later edits to current.keys do not
                            // change the snapshot passed to writeKeys.
                            keys = Collections.unmodifiableMap(HashMap(current.keys))
                        }
                        reference.set(reference.reference, false)
                    }
                }
                // keys stays null when nothing was marked, and in that case the store is not
                // called.
                keys?.let { snapshot ->
                    val session = writer.session as SessionInfo
                    (session.store as MetadataStore).writeKeys(session.id as String, snapshot, writer.isInternal)
                }
            }

            14 -> buildEmojiMetadata()

            15 -> (payload as RemoteConfigAction).invoke()

            16 -> (payload as SurfaceHandle).close()

            17 -> {
                val surface = payload as ProcessingSurface
                // The closed flag is set before release is called, so it is already true while
                // release runs.
                surface.closed = true
                surface.release()
            }

            18 -> (payload as SurfaceReleaser).release()

            19 -> (payload as PendingAction).perform()

            20 -> (payload as SessionTask).execute()

            21 -> {
                // A null outputs value skips the loop. For every output, the main-thread check
                // runs before close, and closed is set to true only after close returns.
                val outputs = (payload as SurfaceOutputs).outputs as SurfaceProcessorNode.Out?
                if (outputs != null) {
                    for (output in outputs.values as Collection<OutputSurface>) {
                        Threads.checkMainThread()
                        output.close()
                        output.closed = true
                    }
                }
            }

            22 -> (payload as MessageHandler).sendEmptyMessage(1)

            23 -> for (listener in (payload as CaptchaTask).failureListeners as ArrayList<FailureListener>) {
                // Every registered failure listener receives its own new exception carrying
                // TOKEN_TIMEOUT.
                listener.onFailure(HCaptchaException(HCaptchaError.TOKEN_TIMEOUT))
            }

            24 -> {
                BarcodeViews.refresh((payload as ScannerController).view as BarcodeView)
            }

            25 -> (payload as androidx.camera.video.e_2).o()

            26 -> (payload as androidx.camera.video.g_2).k.set(null)

            27 -> {
                val scheduler = (payload as UpdateTrigger).scheduler
                // The pending flag is cleared before update runs, so a new request made during or
                // after the update can set it again.
                scheduler.pending = false
                scheduler.update()
            }
            28 -> (payload as Disposable).dispose()

            else -> {
                val manager = payload as androidx.compose.ui.contentcapture.a_2
                // The whole diff runs only when c() returns true. Otherwise the stored snapshots
                // in x0 and y0 stay untouched.
                if (manager.c()) {
                    val view = manager.t
                    view.s(true)
                    // Both calls receive the root node and the old y0 snapshot; y0 is replaced
                    // only at the end of this branch.
                    manager.k(view.semanticsOwner.unmergedRootSemanticsNode, manager.y0)
                    manager.i(view.semanticsOwner.unmergedRootSemanticsNode, manager.y0)
                    val currentNodes = manager.b()
                    val currentKeys = currentNodes.keys
                    val currentMetadata = currentNodes.metadata
                    // The last group index is the metadata length minus 2. A length of 2 gives
                    // group 0 only, and a length of 0 or 1 gives a negative value, so the scan is
                    // skipped.
                    val currentLastGroup = currentMetadata.size - 2
                    val previousNodes = manager.x0
                    // Walks the occupied slots of the open-addressed map, eight control bytes per group
                    if (currentLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var controlBytes = currentMetadata[group]
                            // A group is scanned only when this mask comparison does not match.
                            // Within a scanned group, a slot counts as occupied when its low byte
                            // is below 128, and the bytes are shifted right by 8 per slot.
                            if ((controlBytes.inv() shl 7 and controlBytes and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                // For a group before the last one, group minus last is negative,
                                // its inverse has the sign bit clear and the shift yields 0,
                                // giving 8 slots. For the last group the difference is 0, its
                                // inverse is -1 and the shift yields 1, giving 7 slots and ending
                                // the loop at the check below.
                                val slotCount = 8 - ((group - currentLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((controlBytes and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        val previous = previousNodes.get(id) as NodeSnapshot?
                                        val current = currentNodes.get(id) as NodeEntry?
                                        val node = current?.node ?: Checks.fail("no value for specified key")
                                        val config = node.config
                                        val nodeId = node.id
                                        // A node with no previous snapshot reports the first Text
                                        // value it has. An empty or missing list reaches j as the
                                        // string "null".
                                        if (previous == null) {
                                            for (entry in config) {
                                                val key = entry.key
                                                val textKey = SemanticsProperties.Text
                                                if (key == textKey) {
                                                    val list = config.getOrNull(textKey) as List<*>?
                                                    manager.j(nodeId, (list?.firstOrNull()).toString())
                                                }
                                            }
                                        } else {
                                            for (entry in config) {
                                                val key = entry.key
                                                val textKey = SemanticsProperties.Text
                                                if (key == textKey) {
                                                    val previousList = previous.config.getOrNull(textKey) as List<*>?
                                                    val previousText = previousList?.firstOrNull()
                                                    val currentList = config.getOrNull(textKey) as List<*>?
                                                    val currentText = currentList?.firstOrNull()
                                                    // With a previous snapshot, j is called only when
                                                    // the first Text value differs from the old one, so
                                                    // unchanged text produces no call.
                                                    if (previousText != currentText) {
                                                        manager.j(nodeId, currentText.toString())
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    controlBytes = controlBytes shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == currentLastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // The old snapshots are dropped only after every current node has been
                    // compared, and they are rebuilt below from a fresh call to b().
                    previousNodes.clear()

                    // We write out the cached snapshots
                    val latestNodes = manager.b()
                    val latestKeys = latestNodes.keys
                    val latestValues = latestNodes.values
                    val latestMetadata = latestNodes.metadata
                    val latestLastGroup = latestMetadata.size - 2
                    if (latestLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var controlBytes = latestMetadata[group]
                            if ((controlBytes.inv() shl 7 and controlBytes and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val slotCount = 8 - ((group - latestLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((controlBytes and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = latestKeys[index]
                                        val entry = latestValues[index] as NodeEntry
                                        // Each occupied slot stores a new NodeSnapshot made from
                                        // its node and another b() result, keyed by the same id
                                        // used in the comparison pass.
                                        previousNodes.set(id, NodeSnapshot(entry.node, manager.b()))
                                    }
                                    controlBytes = controlBytes shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == latestLastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // The root snapshot and z0 are updated last, after both map passes have
                    // finished.
                    manager.y0 = NodeSnapshot(view.semanticsOwner.unmergedRootSemanticsNode, manager.b())
                    manager.z0 = false
                }
            }
        }
    }

    private fun buildEmojiMetadata() {
        val loader = payload as EmojiFontLoader
        synchronized(loader.lock) {
            // If no callback is registered, nothing is fetched and cleanUp is not called.
            if (loader.callback == null) {
                // No callback left to notify
                return
            }
        }

        try {
            val fontResult = loader.fetchFontInfo()
            val resultCode = fontResult.resultCode
            if (resultCode == 2) {
                synchronized(loader.lock) {}
            }
            // A non-zero result code is turned into an exception that the catch below routes to
            // onFailed. A code of 2 also takes the lock briefly first.
            if (resultCode != 0) {
                throw RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
            }
            val metadata = try {
                // The outer trace section encloses the two inner ones. Each beginSection has an
                // endSection in a finally block, so the sections stay balanced even when typeface
                // creation or repo creation throws.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                val context = loader.context
                val fonts = arrayOf(fontResult)
                Trace.beginSection(Tracing.sectionName("TypefaceCompat.createFromFontInfo"))
                val typeface = try {
                    TypefaceHelper.impl.createFromFontInfo(context, fonts, 0)
                } finally {
                    Trace.endSection()
                }
                val buffer = TypefaceCompatUtil.mmap(loader.context, null, fontResult.uri)
                // A null mapped buffer or a null typeface aborts the load through the same failure
                // path.
                if (buffer == null || typeface == null) {
                    throw RuntimeException("Unable to open file.")
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create")
                    MetadataRepo.create(typeface, buffer)
                } finally {
                    Trace.endSection()
                }
            } finally {
                Trace.endSection()
            }

            synchronized(loader.lock) {
                // The callback is read again under the lock and called through a safe call, so a
                // callback cleared after the first check is skipped. cleanUp runs after both
                // success and failure.
                loader.callback?.onLoaded(metadata)
            }
            loader.cleanUp()
        } catch (t: Throwable) {
            synchronized(loader.lock) {
                loader.callback?.onFailed(t)
            }
            loader.cleanUp()
        }
    }

}
