/*
 * Turns a deferred action into a Runnable: the kind picks a branch in run(), which casts target
 * and payload to the types that branch needs. Kind 0 builds the journey detail list for an
 * InboxAdapter and posts it to the main thread through UiDispatch, while other kinds forward to
 * camera, future, job, lifecycle and Room calls. Kind 27 creates kind 28 runnables for its stop
 * writes, so those two kinds work together. A target or payload of the wrong type fails with a
 * cast exception when run() executes.
 */
package app.alerts

import app.actions.ScreenAction
import app.util2.ThemeColors2
import app.util2.toAlert
import app.util2.UiDispatch

import android.app.job.JobParameters

import androidx.camera.core.Preview.SurfaceProvider
import androidx.camera.core.SurfaceRequest
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import androidx.lifecycle.LifecycleOwner

import co.zenbevo.android.lib.location.manager.impl.ZenbeVoLocationManager
import co.zenbevo.android.lib.transit_api.impl.room.ZenbeVoTransitRoomStore
import co.zenbevo.android.lib.transit_api.model.TransitStopListModel
import co.zenbevo.android.lib.transit_api.model.TransitStopModel

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.common.util.concurrent.ListenableFuture

import java.util.ArrayList

import kotlin.jvm.functions.Function1

// The kind selects which deferred action run() performs on target and payload.
class DispatchRunnable(val target: Any?, val kind: Int, val payload: Any?): Runnable {

    /**
     * Runs on whichever thread executes this Runnable; kind 0 is the branch that hands its result
     * to the main thread.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val constructDetailsList = target as InboxAdapter
                val segments = payload as ArrayList<JourneySegment>

                // A segment counts as transit when its mode is fixed route or it has calling
                // points; transit segments become TransitDetailItem, the rest MobilityDetailItem,
                // flagged when first. For a non-transit segment followed by a transit one, index 0
                // yields a flagged MobilityDetailItem with null colour, and index 1 a
                // TransitDetailItem with null colour because its predecessor is not transit.
                val transitDetailItems = segments.mapIndexed<JourneySegment, JourneySegmentDetailItem> { index, segment ->
                    val disruptions = segment.mode.isFixedRoute || !(segment.callingPoints as Collection<*>?).isNullOrEmpty()
                    val time = segment.departureTime
                    val duration = segment.arrivalTime
                    // Two segments with equal times still get distinct ids unless their hashes
                    // also match.
                    val id = "${time}${duration}${segment.hashCode()}"
                    when (disruptions) {
                        false -> {
                            // Colour is taken from the previous segment, resolved through
                            // ThemeColors2 only when that segment is transit, otherwise null.
                            val colour = if (index > 0)
                                (if (segments[index - 1].mode.isFixedRoute || !(segments[index - 1].callingPoints as Collection<*>?).isNullOrEmpty())
                                    ThemeColors2.resolveColorInt(constructDetailsList.context, segments[index - 1].color, segments[index - 1].mode.isFixedRoute)
                                else
                                    null)
                            else
                                null
                            MobilityDetailItem(
                                id,
                                segment,
                                index == 0,
                                colour
                            )
                        }
                        true -> {
                            val colour = if (index > 0)
                                (if (segments[index - 1].mode.isFixedRoute || !(segments[index - 1].callingPoints as Collection<*>?).isNullOrEmpty())
                                    ThemeColors2.resolveColorInt(constructDetailsList.context, segments[index - 1].color, segments[index - 1].mode.isFixedRoute)
                                else
                                    null)
                            else
                                null
                            TransitDetailItem(
                                id,
                                segment,
                                colour
                            )
                        }
                    }
                }.toMutableList()

                // Appends a destination item from the last segment, coloured like it when it is
                // transit; with no segments nothing is appended.
                segments.lastOrNull()?.let { destination ->
                    val time = destination.end
                    val duration = destination.arrivalTime
                    transitDetailItems.add(
                        DestinationDetailItem(
                            "${duration}${time.hashCode()}",
                            duration,
                            time,
                            segments.lastOrNull()?.let { segment ->
                                (if (segment.mode.isFixedRoute || !(segment.callingPoints as Collection<*>?).isNullOrEmpty())
                                        ThemeColors2.resolveColorInt(constructDetailsList.context, segment.color, segment.mode.isFixedRoute)
                                    else
                                        null)
                            })
                    )
                }

                transitDetailItems.add(0, SpacerDetailItem())

                // Gathers every segment's disruptions as alerts; an empty list becomes null so
                // that no disruptions item is added.
                val disruptions = segments.map { it.disruptions }
                    .flatMap { disruption ->
                        disruption
                    }
                    .map { disruption ->
                        disruption.toAlert()
                    }
                    .let { disruptions ->
                        if (disruptions.isEmpty())
                            null
                        else
                            disruptions
                    }
                // Inserted at index 0 after the spacer, so it sits above the spacer; its id is the
                // hash of the alert list.
                disruptions?.let { disruptions ->
                    transitDetailItems.add(
                        0,
                        DisruptionsDetailItem(
                            disruptions.hashCode().toString(),
                            ArrayList(disruptions)
                        )
                    )
                }

                // With no segments and no disruptions this list holds only the spacer.
                val p = transitDetailItems.toList()

                UiDispatch.runOnMain(
                    constructDetailsList, ScreenAction(
                        7,
                        p
                    )
                )
            }
            4 -> (target as SurfaceProvider).onSurfaceRequested(payload as SurfaceRequest)
            9 -> {
                // Only an unfinished future is failed: the completer gets a TimeoutException and
                // the future is cancelled with interruption; a finished one is left alone.
                if ((target as ListenableFuture<*>).isDone().not()) {
                    val cause = java.util.concurrent.TimeoutException("Cannot complete surfaceList within 5000")
                    (payload as Completer<Any?>).setException(cause)
                    (target as ListenableFuture<*>).cancel(true)
                }
            }
            // The function's result is discarded.
            16 -> (target as Function1<Any?, Any?>).invoke(payload)
            // Reports the job finished without asking the scheduler to reschedule it.
            21 -> (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            23 -> {
                (target as LifecycleOwner).lifecycle.addObserver(payload as ZenbeVoLocationManager)
            }
            27 -> {
                val allStops = (target as TransitStopListModel).stops as List<TransitStopModel>

                // Each stop is either stored now or deferred as a kind 28 runnable, which calls insertOrUpdateStop
                // on the same store with that stop.
                allStops.forEach { stop ->
                    (payload as ZenbeVoTransitRoomStore).openHelper.writableDatabase.inTransaction().let {
                        // Inside an open transaction the write joins it; otherwise each stop gets
                        // its own transaction, so a throwing write leaves earlier stops stored and
                        // ends the loop.
                        when (it) {
                            true ->
                                (payload as ZenbeVoTransitRoomStore).insertOrUpdateStop(stop)
                            false ->
                                (payload as ZenbeVoTransitRoomStore).runInTransaction(DispatchRunnable(payload, 28, stop))
                        }
                    }
                }
            }
            // target is the store and payload the stop that kind 27 deferred.
            28 -> ((target as ZenbeVoTransitRoomStore).insertOrUpdateStop(payload as TransitStopModel))
            // The other kinds (1 to 3, 5 to 8, 10 to 15, 17 to 20, 22, 24 to 26 and the hCaptcha
            // failure, formerly the else branch) reach classes the served libraries keep internal or
            // private, or classes no file has; they stand in DispatchRunnableCases.kt, out of the
            // build, until those can be reached.
            else -> throw IllegalArgumentException("No case $kind")
        }
    }

}
