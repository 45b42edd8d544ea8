/*
 * Runs one of many unrelated jobs chosen by kind, casting target to the type that job expects, so
 * a kind paired with the wrong target type fails with ClassCastException when run. Most kinds are
 * one-shot UI or callback actions. Kind 8 holds the database read lock and takes a pending-refresh
 * flag. It then reads invalidated table ids through queryInvalidatedTableIds and notifies
 * registered observers. Kind 11 loops, pulling tasks from a TaskScheduler until none remain, and
 * kind 7 lays out and reveals a spotlight overlay around a target's bounds.
 */
package app.tasks3

import android.database.Cursor
import android.view.View
import androidx.biometric.FingerprintDialogFragment
import app.auth.TokenHolder
import app.collections.ConnectionHolder
import app.collections.ConnectionSource
import app.collections.PlannerCallback
import app.indicator.GooglePlayIAPProviderHolder
import app.nodes.NodeHandlerHelper
import app.nodes.NodeHolder
import app.nodes.NodeIdleHandler
import app.query.SqlQuery
import app.rpc.LoadedState
import app.rpc.ResultObserver
import app.rpc.StateListener
import app.spotlight.SpotlightHolder
import app.spotlight.SpotlightOverlayView
import app.sqlite.AgencyDaoHolder
import app.tasks.TaskScheduler
import app.text.BetLinkSpanTarget
import app.util2.CursorCloser
import app.util2.ViewUtils
import app.collections.OptionalUtils
import app.alerts.ui.RadixHolder
import app.wakelock.WakeLockHolder
import app.work.NonCancellableNamedTask
import co.zenbevo.android.lib.iap_google_play.GooglePlayIAPProvider
import com.google.android.gms.common.ConnectionResult
import com.google.firebase.perf.metrics.AppStartTrace
import com.rd.PageIndicatorView
import java.util.concurrent.ThreadPoolExecutor
import travel.ticketless.app.activities.main.tickets.wallet.WalletFragment
import travel.ticketless.app.activities.main.travel.lanveNo.LanveNoMapFragment

/**
 * kind and target are fixed at construction and run() reads both on every call, so the same
 * instance repeats the same job each time it is posted.
 */
class BackgroundTask(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable{
    /**
     * Collects the first column of every log row flagged invalidated = 1 and closes the cursor on
     * both the normal and the failing path, passing the throwable to CursorCloser on failure. When
     * any ids were found, it runs the holder's cleanupStatement before returning them. It requires
     * target to be an AgencyDaoHolder, and kind 8 calls it while holding the read lock.
     */
    fun queryInvalidatedTableIds(): Set<Int> {
        val k1 = target as AgencyDaoHolder
        val set: MutableSet<Int> = mutableSetOf<Int>()
        val query: Cursor = k1.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"), null)
        try {
            while (query.moveToNext()) {
                set.add(query.getInt(0))
            }
        } catch (th: Throwable) {
            try {
                throw th
            } finally {
                CursorCloser.close(query, th)
            }
        }
        CursorCloser.close(query, null)
        val set2: MutableSet<Int> = OptionalUtils.toSet<Int>(set)
        if (set2.isNotEmpty()) {
            checkNotNull((target as AgencyDaoHolder).cleanupStatement)
            val statement = requireNotNull((target as AgencyDaoHolder).cleanupStatement)
            statement.execute()
        }
        return set2
    }

    /**
     * Builds a kind 18 instance whose target is task.
     */
    constructor(source: ConnectionSource, task: NonCancellableNamedTask):this(18, task){
    }

    override fun run() {
        when (kind) {
            // Re-sets the target's own current text, so its setText logic runs again on the same
            // value.
            0 -> (target as BetLinkSpanTarget).setText((target as BetLinkSpanTarget).text)
            1 -> {
                val wakeLock = target as WakeLockHolder

                // The isHeld checks and both release calls happen under the holder's lock, so this
                // sequence does not interleave with other code synchronizing on that lock.
                synchronized(wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        android.util.Log.e("WakeLock", wakeLock.tag.toString() + " ** IS FORCE-RELEASED ON TIMEOUT **")
                        wakeLock.forceRelease()
                        // If the holder is still held after forceRelease, holdCount is set to 1
                        // before release() is called as a second attempt.
                        if (wakeLock.isHeld()) {
                            wakeLock.holdCount = 1
                            wakeLock.release()
                        }
                    }
                }
            }

            2 -> {
                val v = target as PageIndicatorView
                (v.t.X as GooglePlayIAPProviderHolder).indicator()
                // Cancelling first stops any running animation before the 250 ms fade to alpha 0
                // begins.
                v.animate().cancel()
                v.animate().alpha(0.0f).setDuration(250)
            }

            // The provider is passed as its own connection listener, so the billing client reports
            // connection results back to it.
            3 -> (target as GooglePlayIAPProvider).billingClient.startConnection(target as GooglePlayIAPProvider)
            4 -> {
                val state = target as LoadedState
                // The listener is read and invoked under state.lock, and a null listener makes
                // this a no-op.
                synchronized(state.lock) {
                    (state.listener as StateListener?)?.onComplete()
                }
            }

            // Registers an idle handler wrapping this task on the calling thread's queue, so this
            // must run on a thread with a Looper. The handler runs once that queue goes idle.
            5 -> android.os.Looper.myQueue().addIdleHandler(NodeIdleHandler(this))
            6 -> NodeHandlerHelper.dispatch((target as NodeHolder).node)
            7 -> {
                val iArr = IntArray(2)
                val holder = target as SpotlightHolder
                val spotlightView = holder.overlayView
                // Bounds must already be set on the target; otherwise this throws
                // IllegalStateException before any state changes.
                spotlightView.targetBounds.set(holder.target.bounds ?: throw IllegalStateException("Requesting bounds that are not set! Make sure your target is ready"))
                spotlightView.getLocationOnScreen(iArr)
                // Subtracting the overlay's screen position shifts the bounds. For example, a left
                // edge of 300 with the overlay at screen x 100 becomes 200.
                spotlightView.targetBounds.offset(-iArr[0], -iArr[1])
                val contentView = holder.boundingParent
                // Vertical boundaries are recomputed only when a bounding parent exists; otherwise
                // the previous topBoundary and bottomBoundary stay.
                if (contentView != null) {
                    val windowManager = holder.context.getSystemService("window") as android.view.WindowManager
                    val displayMetrics = android.util.DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)
                    val visibleFrame = android.graphics.Rect()
                    contentView.getWindowVisibleDisplayFrame(visibleFrame)
                    val viewLocation = IntArray(2)
                    contentView.getLocationInWindow(viewLocation)
                    // These flags replace the visible frame's top or bottom with the parent's own
                    // edges in window coordinates.
                    if (holder.alignTopToParent) {
                        visibleFrame.top = viewLocation[1]
                    }
                    if (holder.alignBottomToParent) {
                        visibleFrame.bottom = contentView.height + viewLocation[1]
                    }
                    // Clamping limits the range to the display. For example, a frame top of -50
                    // and bottom of 2500 on a 2400 px tall display give 0 and 2400.
                    if (holder.clampToScreen) {
                        spotlightView.topBoundary = Math.max(0, visibleFrame.top)
                        spotlightView.bottomBoundary = Math.min(visibleFrame.bottom, displayMetrics.heightPixels)
                    } else {
                        spotlightView.topBoundary = visibleFrame.top
                        spotlightView.bottomBoundary = visibleFrame.bottom
                    }
                }
                val icon = spotlightView.target.icon
                // The tinted bitmap is dropped when tinting is off or there is no icon. Otherwise
                // it is built only the first time and reused on later runs.
                if (!spotlightView.tintIcon || icon == null) {
                    spotlightView.tintedIcon = null
                } else if (spotlightView.tintedIcon == null) {
                    spotlightView.tintedIcon = android.graphics.Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, android.graphics.Bitmap.Config.ARGB_8888)
                    val secondaryCanvas = android.graphics.Canvas(spotlightView.tintedIcon as android.graphics.Bitmap)
                    // The color filter is set only for this one draw and cleared afterwards, so
                    // the icon's own rendering stays unfiltered.
                    icon.colorFilter = android.graphics.PorterDuffColorFilter(spotlightView.outerCirclePaint.color, android.graphics.PorterDuff.Mode.SRC_ATOP)
                    icon.draw(secondaryCanvas)
                    icon.colorFilter = null
                }
                spotlightView.requestFocus()
                // Text bounds and circle center are cached here because the radius below is
                // computed from these cached values.
                spotlightView.cachedTextBounds = spotlightView.textBounds
                spotlightView.outerCircleCenter = spotlightView.outerCircleCenterPoint
                val centerX = spotlightView.outerCircleCenter[0]
                val centerY = spotlightView.outerCircleCenter[1]
                val textBounds = spotlightView.cachedTextBounds
                val targetBounds = spotlightView.targetBounds
                val targetX = targetBounds.centerX()
                val targetY = targetBounds.centerY()
                // For example, a targetRadius of 40 gives 44, and a target centered at (100, 200)
                // yields a rect from (56, 156) to (144, 244). The outer radius is the larger
                // maxDistanceToPoints result for the text bounds and this rect, plus
                // circlePadding.
                val diameter = (1.1f * spotlightView.targetRadius).toInt()
                val targetRect = android.graphics.Rect(targetX, targetY, targetX, targetY)
                targetRect.inset(-diameter, -diameter)
                val largestDistance = Math.max(SpotlightOverlayView.maxDistanceToPoints(centerX, centerY, textBounds), SpotlightOverlayView.maxDistanceToPoints(centerX, centerY, targetRect))
                spotlightView.outerCircleRadius = largestDistance + spotlightView.circlePadding
                // The expand animation starts only on the first reveal; later runs only update
                // geometry.
                if (!spotlightView.shown) {
                    spotlightView.dismissing = false
                    spotlightView.expandAnimator.start()
                    spotlightView.shown = true
                }
            }

            8 -> {
                val dao = target as AgencyDaoHolder

                // The read lock covers the checks and the query, and the finally block releases it
                // even on the early returns.
                val readLock = dao.database.readWriteLock.readLock()

                readLock.lock()
                var invalidatedIds: Set<Int>
                try {
                    // compareAndSet lets only one run consume a pending refresh. If the flag is
                    // already false or initialization fails, nothing is queried.
                    if (!dao.ensureInitialized() || !dao.pendingRefresh.compareAndSet(true, false)) {
                        return
                    }

                    if (dao.database.openHelper.writableDatabase.u()) {
                        return
                    }

                    val writableDb = dao.database.openHelper.writableDatabase
                    writableDb.f()
                    try {
                        invalidatedIds = queryInvalidatedTableIds()
                        writableDb.F()
                    } finally {
                        writableDb.l()
                    }
                } catch (e: IllegalStateException) {
                    // Both exception types are logged and treated as no invalidations, so
                    // observers are not notified.
                    android.util.Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    invalidatedIds = emptySet()
                } catch (e: android.database.sqlite.SQLiteException) {
                    android.util.Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    invalidatedIds = emptySet()
                } finally {
                    readLock.unlock()
                }
                // Observers are notified after the read lock is released, while holding the
                // observerMap monitor so code synchronizing on the map cannot change it during
                // iteration.
                if (invalidatedIds.isNotEmpty()) {
                    synchronized(dao.observerMap) {
                        for (observer in dao.observerMap) {
                            observer.value.notifyInvalidated(invalidatedIds)
                        }
                    }
                }
            }

            9 -> {
                val fragment = target as FingerprintDialogFragment
                val context = fragment.context

                // getString needs the attached context, so without one the reset is skipped with a
                // warning.
                if (context == null) {
                    android.util.Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.")
                } else {
                    fragment.C0.F(1)
                    fragment.C0.E(context.getString(app.activities.R.string.fingerprint_dialog_touch_sensor))
                }
            }

            10 -> {
                val walletFragment = target as WalletFragment
                // The binding is touched only while the fragment has a view; once the view is
                // gone, the update is skipped.
                if (walletFragment.view != null) {
                    walletFragment.binding.actionButton.isEnabled = true
                    val progressBar: View = walletFragment.binding.progressWalletTamper
                    progressBar.visibility = View.INVISIBLE
                }
            }

            11 -> {
                // Drains tasks until awaitTaskToRun returns null, which ends this worker.
                while (true) {
                    val taskRunner = target as TaskScheduler
                    // Waiting for the next task happens under the scheduler's monitor.
                    val namedTask = synchronized(taskRunner) {
                        taskRunner.awaitTaskToRun()
                    } ?: return

                    val c2 = namedTask.queue!!
                    // Timing is measured only when FINE logging is on; otherwise startNs stays -1
                    // and is never read.
                    val logsEnabled = TaskScheduler.logger.isLoggable(java.util.logging.Level.FINE)
                    var startNs = -1L
                    if (logsEnabled) {
                        startNs = System.nanoTime()
                        RadixHolder.log(namedTask, c2, "starting")
                    }

                    try {
                        TaskScheduler.runTask(taskRunner, namedTask)
                    } catch (th: Throwable) {
                        // On failure, this runnable is resubmitted to the scheduler's executor
                        // before rethrowing, so another worker keeps draining while this thread
                        // ends with the exception.
                        try {
                            (taskRunner.backend.executor as ThreadPoolExecutor).execute(this)
                            throw th
                        } finally {
                            if (logsEnabled) {
                                val elapsedNs = System.nanoTime() - startNs
                                RadixHolder.log(namedTask, c2, "failed a run in ${RadixHolder.formatDuration(elapsedNs)}")
                            }
                        }
                    }

                    if (logsEnabled) {
                        val endNs = System.nanoTime() - startNs
                        RadixHolder.log(namedTask, c2, "finished run in ${RadixHolder.formatDuration(endNs)}")
                    }
                }
            }

            12 -> {
                val holder = target as AppStartTrace
                // The flag is set only while the checked field is still null.
                if (holder.s0 == null) {
                    holder.B0_3 = true
                }
            }

            13 -> {
                val ex = java.io.IOException("TIMEOUT")
                // A warning is logged only when failWith reports true for this TIMEOUT
                // IOException.
                if ((target as ResultObserver).failWith(ex)) {
                    android.util.Log.w("Rpc", "No response")
                }
            }

            14 -> {
                val view = target as androidx.compose.ui.platform.c_2
                // Removes any still-pending post of this runnable from the view, so it does not
                // run again for the same event.
                view.removeCallbacks(this)

                val event = view.x1
                if (event != null) {
                    // Mouse events stop on HOVER_EXIT or UP, while other tools stop only on UP.
                    // Hover enter or move is replayed as ACTION_HOVER_MOVE and anything else as
                    // ACTION_MOVE, so a touch ACTION_DOWN is sent as ACTION_MOVE.
                    val isMouse = event.getToolType(0) == android.view.MotionEvent.TOOL_TYPE_MOUSE
                    val action = event.actionMasked
                    val shouldDispatch = if (isMouse) {
                        action != android.view.MotionEvent.ACTION_HOVER_EXIT && action != android.view.MotionEvent.ACTION_UP
                    } else {
                        action != android.view.MotionEvent.ACTION_UP
                    }
                    if (shouldDispatch) {
                        val byType = if (action != android.view.MotionEvent.ACTION_HOVER_MOVE && action != android.view.MotionEvent.ACTION_HOVER_ENTER) {
                            android.view.MotionEvent.ACTION_MOVE
                        } else {
                            android.view.MotionEvent.ACTION_HOVER_MOVE
                        }

                        (target as androidx.compose.ui.platform.c_2).H(event, byType, (target as androidx.compose.ui.platform.c_2).y1, false)
                    }

                }
            }

            15 -> (target as PlannerCallback).resume()
            16 -> {
                val holder = target as TokenHolder
                val helper = (holder.callback as PlannerCallback).client
                // The disconnect message names the client's runtime class.
                helper.disconnect("${helper.javaClass.name} disconnecting because it was signed out.")
            }
            // Reports a failed connection to the holder's listener with a fixed ConnectionResult
            // code.
            17 -> (target as ConnectionHolder).listener.onConnectionFailed(ConnectionResult(4))
            18 ->  throw NullPointerException()
            else -> {
                // Any kind not matched above lands here; it fades the loading view only while the
                // fragment still has a view.
                val fragment = target as LanveNoMapFragment
                if (fragment.view == null) {
                    return
                }
                val binding = fragment.binding;
                ViewUtils.fadeOut(binding.loadingView, 0L, 3)
            }
        }
    }


}
