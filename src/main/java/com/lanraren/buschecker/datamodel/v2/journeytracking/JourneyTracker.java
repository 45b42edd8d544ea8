/*
 * Follows a user's position along a planned multi-leg journey and turns each location fix into a
 * status, progress distances, a next transit stop and an instruction line. On construction every
 * leg is flattened into one ordered list of tracking points carrying per-leg and cumulative
 * distances, and transit stop calls are attached to the nearest path points. Each accepted
 * location is snapped onto that polyline, searching only forward from the last snap. The snap
 * decides whether the user is off route, on route or arrived, and updates the current leg,
 * distances and upcoming-stop alerts. Setters notify registered listeners only when a value
 * changes. Callers construct the tracker, add listeners, call beginTracking, then feed
 * updateWithLocation; pauseTracking, beginTracking on a paused tracker, and endTracking control
 * the run.
 */
package com.lanraren.buschecker.datamodel.v2.journeytracking;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;

import com.lanraren.android.common.util.DebugFlags;
import com.lanraren.android.helpers.appconfig.ObjectCasts;
import com.lanraren.buschecker.MyApplication;
import com.lanraren.buschecker.datamodel.v2.Journey;
import com.lanraren.buschecker.datamodel.v2.JourneyLeg;
import com.lanraren.buschecker.datamodel.v2.JourneyLegPath;
import com.lanraren.buschecker.datamodel.v2.ProjectedLatLng;
import com.lanraren.buschecker.datamodel.v2.TransitJourneyLeg;
import com.lanraren.buschecker.datamodel.v2.TransitStopScheduledCall;
import com.lanraren.buscheckeruklite.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JourneyTracker {

    final static private String LOG_TAG = JourneyTracker.class.getSimpleName();

    /**
     * Applies only while the status is Unset or InitialFix: a reading with reported accuracy worse
     * than this many metres is stored but never snapped onto the path.
     */
    final int AccuracyMetresRequiredForInitialFix = 100;
    /**
     * The gap between the raw and snapped positions, minus the reading's accuracy, has to exceed
     * this many metres before the user counts as off the journey.
     */
    final int ThresholdMetresRequiredForOnJourney = 250;
    /**
     * A transit stop this close in straight-line metres to the snapped position triggers the
     * one-off upcoming stop alert.
     */
    final int ThresholdMetresTransitStopUpcoming = 300;
    final int ThresholdMetresTransitStopClose = 120;
    /**
     * Once the remaining along-path distance is at or below this many metres, the status becomes
     * Arrived.
     */
    final int ThresholdMetresRequiredForArrivedAtDestination = 40;

    /**
     * Set by calculateCumulativeDistancesAlongTrackingPointsArray to the cumulative distance of
     * the last tracking point, and used as the full distance to the end of the journey.
     */
    Double mJourneyLength = null;
    Double mCurrentLegLength = null;

    Journey mJourney = null;
    List<JourneyTrackingPoint> mTrackingPoints = null;
    ProjectedLatLng snappedPosition = null;

    /**
     * Stop call indices already announced on the current leg; replaced with an empty list on every
     * leg change, so each stop alerts at most once per leg.
     */
    List<Integer> stopCallsIndicesTriggeredAsUpcoming = null;

    /**
     * Path length of each leg keyed by leg index, rebuilt by journeyTrackingPointsForJourney;
     * getLengthOfLeg reads a missing key as 0.
     */
    Map<Integer, Double> legLengths = new HashMap<Integer, Double>();

    /**
     * Set only while on a transit leg and past the boarding and reference stops; cleared on
     * arrival and on leg change.
     */
    public TransitStopScheduledCall nextStopCall;
    boolean currentLegIsTransitLeg;
    boolean currentLegIsFinalLeg;

    public boolean isTracking;
    public boolean isPaused;

    public JourneyTrackerStatuses mTrackerStatus;
    public Location lastLocationUpdate;
    public Integer currentLegIndex;
    public Integer nextLegIndex;
    private List<JourneyTrackerListener> listeners = new ArrayList<>();

    boolean haveEverArrivedAtDestination;
    boolean haveEverBeenOnJourney;
    boolean userLocationUpdatesAreActive;

    /**
     * mContext is assigned before anything else because later string lookups depend on it. The
     * status starts as Unset, so the first location passes through the initial-fix accuracy gate.
     */
    public JourneyTracker(Context context, Journey journey) {
        mContext = context;
        populateFromJourney(journey);
        userLocationUpdatesAreActive = false;
        currentLegIndex = null;

        isTracking = false;

        mTrackerStatus = JourneyTrackerStatuses.JourneyTrackerStatusUnset;
        stopCallsIndicesTriggeredAsUpcoming = new ArrayList<>();

        snappedPosition = null;
    }

    Context mContext;

    public ProjectedLatLng getSnappedPosition() {
        return snappedPosition;
    }

    //region Utility methods

    int getPreviousTrackingPointIndex() {
        // Flooring index plus fraction only moves past the segment start when the snap sits
        // exactly on the next point. For example, previous index 4 with fraction 1.0 gives 5, and
        // 4 with fraction 0.3 gives 4. The caller needs a non-null currentSnapResult.
        int index = (int) Math.floor(currentSnapResult.adjacentPreviousPointPathIndex + currentSnapResult.fractionBetweenAdjacentPoints);
        if (index < 0) {
            index = 0;
        }
        return index;
    }

    int getNextTrackingPointIndex() {
        // This is one past the same floored base, clamped to the last index. At the path end,
        // previous and next can therefore be the same point: with 10 points and a base of 9 both
        // give 9.
        int index = (int) Math.floor(currentSnapResult.adjacentPreviousPointPathIndex + currentSnapResult.fractionBetweenAdjacentPoints);
        index += 1;
        if (index >= mTrackingPoints.size()) {
            index = mTrackingPoints.size() - 1;
        }
        return index;
    }

    JourneyTrackingPoint getPreviousTrackingPoint() {
        return mTrackingPoints.get(getPreviousTrackingPointIndex());
    }

    JourneyTrackingPoint getNextTrackingPoint() {
        return mTrackingPoints.get(getNextTrackingPointIndex());
    }

    /**
     * The containsKey check means a null or unknown leg index yields 0 instead of unboxing a
     * missing value.
     */
    double getLengthOfLeg(Integer legIndex) {
        if (legLengths.containsKey(legIndex)) {
            return legLengths.get(legIndex);
        } else {
            return 0;
        }
    }

    //endregion

    //region Properties

    public Double distanceToNextStopCall;

    /**
     * Before any position has been measured the whole length remains. For example, a 5000 m
     * journey with 4970 m covered leaves 30 m.
     */
    public Double getDistanceToEndOfJourney() {
        if (distanceFromStartOfJourney == null) {
            return mJourneyLength;
        } else {
            return mJourneyLength - distanceFromStartOfJourney;
        }
    }

    /**
     * When no leg index is set, getCurrentLegLength gives 0, so this also returns 0 and not null.
     */
    Double getDistanceToEndOfCurrentLeg() {
        if (distanceFromStartOfCurrentLeg == null) {
            return getCurrentLegLength();
        } else {
            return getCurrentLegLength() - distanceFromStartOfCurrentLeg;
        }
    }

    double getCurrentLegLength() {
        return getLengthOfLeg(currentLegIndex);
    }

    public Double distanceToCurrentInstruction;

    /**
     * Notifies when the stored value is null, even if val is also null, or when equals reports a
     * change. Repeated null assignments therefore notify every time.
     */
    void setDistanceToCurrentInstruction(Double val) {
        if ((distanceToCurrentInstruction == null) || (!distanceToCurrentInstruction.equals(val))) {
            distanceToCurrentInstruction = val;
            onDistanceToCurrentInstructionUpdated();
        }
    }

    public Double distanceFromStartOfJourney;

    /**
     * Uses the same null-or-changed rule as setDistanceToCurrentInstruction, but fires the
     * journey-end listener, because remaining distance is derived from this value.
     */
    void setDistanceFromStartOfJourney(Double val) {
        if ((distanceFromStartOfJourney == null) || (!distanceFromStartOfJourney.equals(val))) {
            distanceFromStartOfJourney = val;
            onDistanceToJourneyEndUpdated();
        }
    }

    public Double distanceFromStartOfCurrentLeg;

    /**
     * This setter fires no listener; the leg distance is read by callers when they need it.
     */
    void setDistanceFromStartOfCurrentLeg(Double val) {
        if ((distanceFromStartOfCurrentLeg == null) || (distanceFromStartOfCurrentLeg != val)) {
            distanceFromStartOfCurrentLeg = val;
        }
    }

    /**
     * Listeners hear only actual changes of the enum value.
     */
    void setTrackerStatus(JourneyTrackerStatuses status) {
        if (mTrackerStatus != status) {
            mTrackerStatus = status;
            onTrackerStatusUpdated();
        }
    }

    /**
     * The latest snap, with indices into the full mTrackingPoints list. It stays null until an
     * accurate location snaps, and is cleared at a fresh start and during poor initial fixes. The
     * index getters and getLastTrackingPointPassed dereference it.
     */
    public SnapResult currentSnapResult;

    //endregion

    //region Methods

    public void beginTracking(Location origin) {
        // Does nothing if tracking is already running or there are no tracking points. A paused
        // tracker resumes with its status, distances and snap kept, while any other tracker starts
        // fresh.
        if (!isTracking && mTrackingPoints != null && getTrackingPoints().size() >= 1) {
            beginListening();

            if (isPaused) {
                resumeTracking();
            } else {
                setTrackerStatus(JourneyTrackerStatuses.JourneyTrackerStatusInitialFix);

                isTracking = true;

                // Not on the journey until a location has been snapped onto it.
                haveEverBeenOnJourney = false;
                // With no snap stored, the next processNewLocation searches the whole path from
                // index 0.
                currentSnapResult = null;

                // Make sure these get set, ready for the user arriving on journey
                setDistanceFromStartOfJourney(0.0);
                setDistanceToCurrentInstruction(0.0);
                setDistanceFromStartOfCurrentLeg(0.0);
                distanceToNextStopCall = 0.0;

                onBeginTracking();
            }

            // The origin is handled after isTracking is set, because updateWithLocation ignores
            // locations while tracking is off.
            if (origin != null) {
                updateWithLocation(origin);
            }
        }
    }

    /**
     * The status is left untouched, so tracking continues in whatever state it had when paused.
     */
    void resumeTracking() {
        if (!isTracking) {
            isTracking = true;
            isPaused = false;
            onTrackerStatusUpdated();
            onResumeTracking();
        }
    }

    /**
     * Listeners get the status callback after isPaused is set, so getTrackerStatusAsString already
     * returns the pause text, and onPauseTracking follows.
     */
    public void pauseTracking() {
        if (isTracking) {
            isTracking = false;
            isPaused = true;
            onTrackerStatusUpdated();

            stopListening();

            onPauseTracking();
        }
    }

    /**
     * Unlike pausing, this clears isPaused, so a later beginTracking takes the fresh-start path
     * rather than resuming.
     */
    public void endTracking() {
        isTracking = false;
        isPaused = false;
        mJourney = null;

        stopListening();
    }

    void beginListening() {

    }

    void stopListening() {

    }

    /**
     * The order matters: location state is processed first, then the instruction is built from the
     * new status, and only then are listeners told processing finished.
     */
    public void updateWithLocation(Location location) {
        if (isTracking && location != null) {
            processNewLocation(location);
            configureInstruction();
            onProcessedNewLocation();
        }
    }

    void processNewLocation(Location rawLocation) {
        // The accuracy gate holds only until a first fix gets through. For example, a 150 m
        // reading during the initial fix is stored and dropped, while an 80 m one proceeds. Once
        // the status has moved on, inaccurate readings are still snapped.
        if ((mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusUnset) || (mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusInitialFix)) {
            if (rawLocation.getAccuracy() > AccuracyMetresRequiredForInitialFix) {
                setTrackerStatus(JourneyTrackerStatuses.JourneyTrackerStatusInitialFix);
                lastLocationUpdate = rawLocation;

                // Also clear the stored snap results, so that some elements of the journey tracking logic
                // (such as not looking for stop calls before the previous one, even if it's not snapped)
                // do not take into account a previous journey (which may have been quite different).
                currentSnapResult = null;

                return;
            }
        }

        // Arrived is final for the current run: no further snapping happens until a fresh
        // beginTracking sets the status back to InitialFix.
        if (mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusArrived) {
            return;
        }

        // Starting the search at the previous snap's segment start keeps progress moving forward,
        // so a route passing back near itself cannot pull the position backwards.
        int startPathIndex = 0;

        if (currentSnapResult != null) {
            startPathIndex = currentSnapResult.adjacentPreviousPointPathIndex;
        }

        int endPathIndex = getTrackingPoints().size() - 1;

        // subList excludes its end index, hence the +1 so the last tracking point is searchable.
        List<JourneyTrackingPoint> subList = mTrackingPoints.subList(startPathIndex, endPathIndex + 1);

        ProjectedLatLng projectedLatLng = new ProjectedLatLng(rawLocation.getLatitude(), rawLocation.getLongitude());
        IXYPoint pathPoint = projectedLatLng.getMapPoint();

        // A null result happens when the searched points number fewer than two, such as a journey
        // with a single tracking point; the location is then only recorded.
        currentSnapResult = snapPointToClosestPointOnPath(pathPoint, subList);
        if (currentSnapResult == null) {
            lastLocationUpdate = rawLocation;
            return;
        }
        // The snap was found within the sublist starting at startPathIndex, so its indices are
        // offset here before they are used against mTrackingPoints below.
        currentSnapResult.offsetPointIndices(startPathIndex);

        // The snapped map point is turned back into a projected lat/lng so that distances can be
        // measured and getSnappedPosition can expose it.
        snappedPosition = SphericalMercatorProjection.ToProjectedLatLng(currentSnapResult.snappedPoint);

        double distanceBetween = ProjectedLatLng.distanceBetween(snappedPosition, projectedLatLng);
        // Subtracting the reading's accuracy gives the user the benefit of the doubt. For example,
        // 300 m from the path with 60 m accuracy gives 240 and stays on route, while 20 m accuracy
        // gives 280 and is off route.
        double distanceDelta = distanceBetween - rawLocation.getAccuracy();
        if (distanceDelta > ThresholdMetresRequiredForOnJourney) {

            // User is off route
            setTrackerStatus(JourneyTrackerStatuses.JourneyTrackerStatusOffJourney);
            // While off route, the distances, leg and next stop keep their values from the last
            // on-route fix.
            lastLocationUpdate = rawLocation;

        } else {
            int previousTrackingPointIndex = getPreviousTrackingPointIndex();
            int nextTrackingPointIndex = getNextTrackingPointIndex();
            // When flooring has already moved the previous index onto the next point (fraction
            // 1.0), interpolation starts from that point with zero fraction so the segment is not
            // counted twice. For example, base 4 with fraction 1.0 gives previous 5, fraction 0,
            // and point 5's distance.
            double fraction = (previousTrackingPointIndex > currentSnapResult.adjacentPreviousPointPathIndex) ? 0.0 : currentSnapResult.fractionBetweenAdjacentPoints;

            // This flag decides which place the off-journey instruction names.
            haveEverBeenOnJourney = true;

            // Find the latest leg
            setCurrentLegIndex(getLastTrackingPointPassed().legIndex);

            if (nextTrackingPointIndex < mTrackingPoints.size()) {
                setDistanceFromStartOfJourney(distanceOnJourneyBetweenTrackingPoints(previousTrackingPointIndex, nextTrackingPointIndex, fraction));
                setDistanceFromStartOfCurrentLeg(distanceOnLegBetweenTrackingPoints(previousTrackingPointIndex, nextTrackingPointIndex, fraction));
            } else {
                setDistanceFromStartOfJourney(mJourneyLength);
                setDistanceFromStartOfCurrentLeg(getCurrentLegLength());
            }

            // if current location is within n meters of destination, then set a boolean
            // that tracker has arrived at destination
            if (getDistanceToEndOfJourney() <= ThresholdMetresRequiredForArrivedAtDestination) {
                // For example, with 35 m left the status becomes Arrived, and the early return
                // above skips all later locations.
                setTrackerStatus(JourneyTrackerStatuses.JourneyTrackerStatusArrived);
                haveEverArrivedAtDestination = true;
                nextStopCall = null;

                // Alert the user that they have arrived.
                onAlertMessage(mContext.getString(R.string.tracking_arrived_at_template, getJourney().destinationPlacePoint.getNicknameOrName()));

            } else {
                setTrackerStatus(JourneyTrackerStatuses.JourneyTrackerStatusOnJourney);

                // Get the next leg
                int nextLegIndex = currentLegIndex + 1;
                if (nextLegIndex < mJourney.legs.size()) {
                    currentLegIsFinalLeg = false;
                    this.nextLegIndex = nextLegIndex;
                } else {
                    currentLegIsFinalLeg = true;
                    this.nextLegIndex = null;
                }

                // Store the next stop call
                if (currentLegIsTransitLeg) {
                    TransitJourneyLeg leg = ObjectCasts.cast(getCurrentLeg(), TransitJourneyLeg.class);
                    if (leg != null) {
                        // Only the first stop-call point at or after the next tracking point is
                        // considered. If that point belongs to a later leg this returns null and
                        // nextStopCall keeps its previous value.
                        JourneyTrackingPoint nextPoint = getNextTrackingPointWithStopCallOnLegAfterAndIncludingTrackingPointAtIndex(currentLegIndex, nextTrackingPointIndex);
                        if (nextPoint != null) {
                            Integer stopCallIndex = nextPoint.stopCallIndex;
                            TransitStopScheduledCall stopCall = getStopCallForTrackingPoint(nextPoint);
                            // Don't store stop call of reference stop, or if it's before the reference stop.
                            if ((stopCallIndex != 0)
                                    && (TextUtils.isEmpty(leg.referenceStopID) || (stopCallIndex > leg.getReferenceStopIndex()))) {
                                nextStopCall = stopCall;

                                // Distance from the snapped position to the next stop call.
                                ProjectedLatLng stopCallProjectedLatLng = new ProjectedLatLng(stopCall.stop.getLatLng());
                                // This is a straight-line distance from the snapped position, not
                                // an along-path one, so it can be shorter than the remaining route
                                // around bends.
                                distanceBetween = ProjectedLatLng.distanceBetween(snappedPosition, stopCallProjectedLatLng);
                                distanceToNextStopCall = distanceBetween;

                                // If enabled in the preferences, alert the user once to an upcoming stop.
                                if ((MyApplication.instance.getPreferences()
                                        .getBoolean(mContext.getResources().getString(R.string.pref_key_access_tracking_alert_for_upcoming_stops), true)) && (distanceBetween <= ThresholdMetresTransitStopUpcoming)) {
                                    if (!stopCallsIndicesTriggeredAsUpcoming.contains(stopCallIndex)) {
                                        onAlertMessage(getString(R.string.tracking_next_stop_template, nextStopCall.stop.getNicknameOrName()));
                                        stopCallsIndicesTriggeredAsUpcoming.add(stopCallIndex);
                                    } else {
                                        if (DebugFlags.loggingEnabled) {
                                            Log.i(LOG_TAG, "Not triggering upcoming stop as has already been triggered");
                                        }
                                    }
                                }
                            } else {
                                if (DebugFlags.loggingEnabled) {
                                    Log.i(LOG_TAG, "Not storing this stop call - it's either the origin, or before/equal to the reference stop.");
                                }
                            }
                        }
                    }
                }

                lastLocationUpdate = rawLocation;
            }
        }
    }

    /**
     * Runs from onCurrentLegIndexChanged before listeners are told. The fresh list lets stops on
     * the new leg alert even when the same indices were announced on an earlier leg.
     */
    void handleCurrentLegIndexChanged() {
        // Reset the stop call state for the new leg
        stopCallsIndicesTriggeredAsUpcoming = new ArrayList<>();
        nextStopCall = null;
        distanceToNextStopCall = null;

        // A null cast result is taken to mean the current leg is not a transit leg, which also
        // covers a null current leg.
        TransitJourneyLeg leg = ObjectCasts.cast(getCurrentLeg(), TransitJourneyLeg.class);
        currentLegIsTransitLeg = (leg != null);
    }

    void setCurrentLegIndex(Integer val) {
        // When no index is stored yet, or the != test reports a different value, the value is
        // stored and onCurrentLegIndexChanged resets per-leg stop state before notifying
        // listeners.
        if ((currentLegIndex == null) || (currentLegIndex != val)) {
            currentLegIndex = val;
            onCurrentLegIndexChanged();
        }
    }

    /**
     * Unset and OnJourney both fall through to the on-journey instruction.
     */
    void configureInstruction() {
        if (mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusInitialFix) {
            setCurrentInstructionHTML(getString(R.string.get_fix));
            // A null distance signals that no distance applies to this instruction.
            setDistanceToCurrentInstruction(null);
        } else if (mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusOffJourney) {
            configureInstructionForUserOffJourney();
        } else if (mTrackerStatus == JourneyTrackerStatuses.JourneyTrackerStatusArrived) {
            configureInstructionForUserArrived();
        } else {
            configureInstructionForUserOnJourney();
        }
    }

    void configureInstructionForUserOnJourney() {
        JourneyLeg leg = getCurrentLeg();

        if (currentLegIsTransitLeg) {
            if (nextStopCall != null) {
                setCurrentInstructionHTML(getString(R.string.tracking_next_stop_template, nextStopCall.stop.getNicknameOrName()));
                // Shows the straight-line stop distance stored by processNewLocation.
                setDistanceToCurrentInstruction(distanceToNextStopCall);
            } else {
                if (getJourney().autoGeneratedFromRoute) {
                    setCurrentInstructionHTML(getJourney().originPlacePoint.getName() + " - " + getJourney().destinationPlacePoint.getName());
                    setDistanceToCurrentInstruction(getDistanceToEndOfCurrentLeg());
                } else {
                    setCurrentInstructionHTML(leg.summaryHTML);
                    setDistanceToCurrentInstruction(getDistanceToEndOfCurrentLeg());
                }
            }
        } else {
            setCurrentInstructionHTML(leg.summaryHTML);
            setDistanceToCurrentInstruction(getDistanceToEndOfCurrentLeg());
        }
    }

    void configureInstructionForUserOffJourney() {
        String placename;
        // Before ever snapping on route the user is sent to the journey origin. Afterwards a
        // transit leg points back to its boarding place and any other leg to its destination.
        if (haveEverBeenOnJourney) {
            // If we have a leg, use its origin (transit) or destination, else use the journey origin
            JourneyLeg leg = getCurrentLeg();
            if (leg == null) {
                placename = getJourney().originPlacePoint.getName();
            } else if (currentLegIsTransitLeg) {
                placename = leg.originPlacePoint.getName();
            } else {
                placename = leg.destinationPlacePoint.getName();
            }
        } else {
            // User likely not yet on journey
            placename = getJourney().originPlacePoint.getName();
        }
        // The distance is cleared because progress along the path is meaningless off route.
        setCurrentInstructionHTML(getString(R.string.tracking_proceed_to_template, placename));
        setDistanceToCurrentInstruction(null);
    }

    void configureInstructionForUserArrived() {
        // Also sets progress to the full journey length, so the remaining distance reads 0.
        setCurrentInstructionHTML(getString(R.string.tracking_arrived_at_template, getJourney().destinationPlacePoint.getName()));
        setDistanceToCurrentInstruction(null);
        setDistanceFromStartOfJourney(mJourneyLength);
    }

    //endregion

    //region Description text

    public String getTrackerStatusAsString() {
        String returnStr = "";

        if (isPaused) {
            // Always return the highest-priority property
            returnStr = mContext.getString(R.string.tracking_pause);
        } else {
            // Unset and OnJourney both reach the default branch and read as tracking.
            switch (mTrackerStatus) {
                case JourneyTrackerStatusInitialFix:
                    returnStr = mContext.getString(R.string.tracking_status_no_fix);
                    break;

                case JourneyTrackerStatusOffJourney:
                    returnStr = mContext.getString(R.string.tracking_status_off_route);
                    break;

                case JourneyTrackerStatusArrived:
                    returnStr = mContext.getString(R.string.tracking_status_arrived);
                    break;

                default:
                    returnStr = mContext.getString(R.string.tracking_status_tracking);
                    break;
            }
        }

        return returnStr;
    }

    //endregion

    //region Utility methods

    JourneyTrackingPoint getNextTrackingPointWithLegIndexGreaterThan(int legIndex, int fromIndex) {
        // A linear scan from fromIndex for the first point on a later leg; returns null if none
        // exists.
        JourneyTrackingPoint returnPoint = null;

        for (int i = fromIndex; i < mTrackingPoints.size(); i++) {
            JourneyTrackingPoint testPoint = mTrackingPoints.get(i);
            if (testPoint.legIndex > legIndex) {
                returnPoint = testPoint;
                break;
            }
        }

        return returnPoint;
    }

    JourneyTrackingPoint getNextTrackingPointWithStopCallOnLegAfterAndIncludingTrackingPointAtIndex(int legIndex, int fromIndex) {
        JourneyTrackingPoint returnPoint = null;

        // Only the first stop-call point at or after fromIndex is checked. If it lies on another
        // leg, the result is null and no further search is made.
        JourneyTrackingPoint point = getNextTrackingPointWithStopCallAfterAndIncludingTrackingPointAtIndex(fromIndex);
        // Ensure that the point has a stop call on the leg, and that it's on the leg specified.
        if ((point != null) && (point.legIndex == legIndex)) {
            returnPoint = point;
        }

        return returnPoint;
    }

    JourneyTrackingPoint getPreviousTrackingPointWithStopCallOnLegBeforeAndIncludingTrackingPointAtIndex(int legIndex, int fromIndex) {
        JourneyTrackingPoint returnPoint = null;

        // This is the backwards counterpart: only the nearest stop-call point at or before
        // fromIndex is tested against the leg.
        JourneyTrackingPoint point = getPreviousTrackingPointWithStopCallBeforeAndIncludingTrackingPointAtIndex(fromIndex);
        // Ensure that the point has a stop call on the leg, and that it's on the leg specified.
        if ((point != null) && (point.legIndex == legIndex)) {
            returnPoint = point;
        }

        return returnPoint;
    }

    JourneyTrackingPoint getNextTrackingPointWithStopCallAfterAndIncludingTrackingPointAtIndex(int fromIndex) {
        JourneyTrackingPoint returnPoint = null;

        // The scan includes fromIndex, ignores leg boundaries, and returns null when no later
        // point carries a stop call.
        for (int i = fromIndex; i < getTrackingPoints().size(); i++) {
            JourneyTrackingPoint point = getTrackingPoints().get(i);
            if (point.stopCallIndex != null) {
                returnPoint = point;
                break;
            }
        }

        return returnPoint;
    }

    JourneyTrackingPoint getPreviousTrackingPointWithStopCallBeforeAndIncludingTrackingPointAtIndex(int fromIndex) {
        JourneyTrackingPoint returnPoint = null;

        // Scans down to index 0 inclusive.
        for (int i = fromIndex; i >= 0; i--) {
            JourneyTrackingPoint point = getTrackingPoints().get(i);
            if (point.stopCallIndex != null) {
                returnPoint = point;
                break;
            }
        }

        return returnPoint;
    }

    Double distanceOnJourneyBetweenTrackingPoints(int previousTrackingPointIndex, int nextTrackingPointIndex, double fraction) {
        Double distance = null;

        // A missing endpoint falls back to the other endpoint's distance, and null is returned
        // when both are out of range. For example, previous at 1200 m, next at 1300 m and fraction
        // 0.4 give 1240 m.
        JourneyTrackingPoint previous = (getTrackingPoints().size() > previousTrackingPointIndex) ? getTrackingPoints().get((int) previousTrackingPointIndex) : null;
        JourneyTrackingPoint next = (getTrackingPoints().size() > nextTrackingPointIndex) ? getTrackingPoints().get((int) nextTrackingPointIndex) : null;

        if ((previous != null) && (next != null)) {
            double previousDistance = previous.distanceAlongPath;
            distance = previousDistance + (Math.max(Math.abs(next.distanceAlongPath - previousDistance), 0) * fraction);
        } else if (previous != null) {
            distance = previous.distanceAlongPath;
        } else if (next != null) {
            distance = next.distanceAlongPath;
        }

        return distance;
    }

    Double distanceOnLegBetweenTrackingPoints(int previousTrackingPointIndex, int nextTrackingPointIndex, double fraction) {
        Double distance = null;

        JourneyTrackingPoint previous = (getTrackingPoints().size() > previousTrackingPointIndex) ? getTrackingPoints().get((int) previousTrackingPointIndex) : null;
        JourneyTrackingPoint next = (getTrackingPoints().size() > nextTrackingPointIndex) ? getTrackingPoints().get((int) nextTrackingPointIndex) : null;

        if ((previous != null) && (next != null)) {
            // Points on different legs give 0.0, so the segment joining two legs adds no in-leg
            // distance.
            if (previous.legIndex != next.legIndex) {
                distance = 0.0;
            } else {
                double previousDistance = previous.distanceAlongLeg;
                distance = previousDistance + (Math.max(Math.abs(next.distanceAlongLeg - previousDistance), 0) * fraction);
            }
        } else if (previous != null) {
            distance = previous.distanceAlongLeg;
        } else if (next != null) {
            distance = next.distanceAlongLeg;
        }

        return distance;
    }

    List<JourneyTrackingPoint> getTrackingPoints() {
        return mTrackingPoints;
    }

    //endregion

    //region "Getters/setters"

    Journey getJourney() {
        return mJourney;
    }

    public JourneyLeg getCurrentLeg() {
        // Returns null when no leg index is set or the index is beyond the journey's legs.
        if (currentLegIndex == null) {
            return null;
        }

        int legIndex = currentLegIndex;
        if (getJourney().legs.size() > legIndex) {
            return getJourney().legs.get(legIndex);
        } else {
            return null;
        }
    }

    JourneyLeg getNextLeg() {
        // Returns null on the final leg or when processNewLocation has not set a next index.
        if (currentLegIsFinalLeg || (nextLegIndex == null)) {
            return null;
        }

        int legIndex = nextLegIndex;
        if (getJourney().legs.size() > legIndex) {
            return getJourney().legs.get(legIndex);
        } else {
            return null;
        }
    }

    TransitStopScheduledCall getStopCallForTrackingPoint(JourneyTrackingPoint trackingPoint) {
        TransitJourneyLeg leg;
        TransitStopScheduledCall stopCall;

        // Each missing piece (leg index, stop call index, journey, legs, a non-transit leg, no
        // stop calls or an out-of-range index) returns null. stopCallIndex is the position within
        // the leg's scheduledStopCalls.
        if (trackingPoint.legIndex == null) {
            return null;
        }

        if (trackingPoint.stopCallIndex == null) {
            return null;
        }

        if (getJourney() == null) {
            return null;
        }

        if (getJourney().legs == null) {
            return null;
        }

        if (getJourney().legs.size() <= trackingPoint.legIndex) {
            return null;
        }

        leg = ObjectCasts.cast(getJourney().legs.get(trackingPoint.legIndex), TransitJourneyLeg.class);

        if (leg == null) {
            return null;
        }

        if (!leg.hasStopCalls()) {
            return null;
        }

        if (leg.scheduledStopCalls.size() <= trackingPoint.stopCallIndex) {
            return null;
        }

        stopCall = leg.scheduledStopCalls.get(trackingPoint.stopCallIndex);

        if (stopCall == null) {
            return null;
        }

        return stopCall;
    }

    public String getCurrentInstructionHTML() {
        return mCurrentInstructionHTML;
    }

    private String mCurrentInstructionHTML;

    void setCurrentInstructionHTML(String val) {
        // Compared ignoring case, so a case-only change is not stored or announced. An empty or
        // null current value is always replaced.
        if (TextUtils.isEmpty(mCurrentInstructionHTML) || (!mCurrentInstructionHTML.equalsIgnoreCase(val))) {
            mCurrentInstructionHTML = val;
            onCurrentInstructionUpdated();
        }
    }

    public Double getPercentageDistanceTravelledAlongCurrentLeg() {
        // Needs a non-null currentSnapResult, and returns null when the floored snap index lies
        // beyond the list.
        JourneyTrackingPoint lastPoint = getLastTrackingPointPassed();
        if (lastPoint != null) {
            return lastPoint.percentageAlongLeg;
        } else {
            return null;
        }
    }

    public void getTransitStopPositionalInfo(TransitStopPositionalInformationResponse resp) {
        // The result goes through the callback. Off the on-journey status it reports no stops and
        // 0.0.
        if (mTrackerStatus != JourneyTrackerStatuses.JourneyTrackerStatusOnJourney) {
            resp.output(null, null, 0.0);
            return;
        }

        int previousTrackingPointIndex = getPreviousTrackingPointIndex();
        int nextTrackingPointIndex = getNextTrackingPointIndex();

        // These are the stop points at or before the previous tracking point and at or after the
        // next one, both restricted to the current leg. Either can be null.
        JourneyTrackingPoint previousTrackingPoint = getPreviousTrackingPointWithStopCallOnLegBeforeAndIncludingTrackingPointAtIndex(currentLegIndex, previousTrackingPointIndex);
        JourneyTrackingPoint nextTrackingPoint = getNextTrackingPointWithStopCallOnLegAfterAndIncludingTrackingPointAtIndex(currentLegIndex, nextTrackingPointIndex);

        TransitStopScheduledCall previousStopCall = null;
        if (previousTrackingPoint != null) {
            previousStopCall = getStopCallForTrackingPoint(previousTrackingPoint);
        }
        TransitStopScheduledCall nextStopCall = null;
        if (nextTrackingPoint != null) {
            nextStopCall = getStopCallForTrackingPoint(nextTrackingPoint);
        }

        Double interpolationValue = null;

        // percentageBetween stays null unless both stop points were found and both carry a
        // distanceAlongLeg.
        if ((previousTrackingPoint != null) && (nextTrackingPoint != null)) {
            if ((nextTrackingPoint.distanceAlongLeg != null) && (previousTrackingPoint.distanceAlongLeg != null)) {
                double distanceBetweenNextTPAndPrevPPOnCurrentLeg = nextTrackingPoint.distanceAlongPath - previousTrackingPoint.distanceAlongPath;
                double distanceInFromPreviousPP = distanceFromStartOfCurrentLeg - previousTrackingPoint.distanceAlongLeg;
                interpolationValue = distanceInFromPreviousPP / distanceBetweenNextTPAndPrevPPOnCurrentLeg;
            }
        }

        resp.output(previousStopCall, nextStopCall, interpolationValue);
    }

    public JourneyTrackingPoint getLastTrackingPointPassed() {
        // This should be the point which was most recently passed
        int nearestTrackingPointIndex = (int) Math.floor(currentSnapResult.adjacentPreviousPointPathIndex + currentSnapResult.fractionBetweenAdjacentPoints);
        JourneyTrackingPoint nearestTrackingPoint = null;
        if (mTrackingPoints.size() > nearestTrackingPointIndex) {
            nearestTrackingPoint = getTrackingPoints().get(nearestTrackingPointIndex);
        }
        return nearestTrackingPoint;
    }

    //endregion

    //region Specific
    public void populateFromJourney(Journey journey) {
        // journeyTrackingPointsForJourney has to run first: it creates the points and resets
        // legLengths, and the cumulative pass then fills distanceAlongPath and mJourneyLength.
        this.mJourney = journey;
        mTrackingPoints = journeyTrackingPointsForJourney(journey);
        calculateCumulativeDistancesAlongTrackingPointsArray(mTrackingPoints);
    }

    List<JourneyTrackingPoint> journeyTrackingPointsForJourney(Journey journey) {
        List<JourneyTrackingPoint> trackingPoints = new ArrayList<>();

        // A null journey yields an empty list and leaves legLengths as it was, and the cumulative
        // pass then sets mJourneyLength to 0.0.
        if (journey != null) {
            legLengths = new HashMap<Integer, Double>();

            int legIndex = 0;
            for (JourneyLeg leg : journey.legs) {
                List<JourneyTrackingPoint> legTrackingPoints = journeyTrackingPointsFromLeg(leg, legIndex);
                trackingPoints.addAll(legTrackingPoints);

                // Get lengths for this leg, and store them.
                Double lengthOfLeg;
                if (legTrackingPoints.size() > 0) {
                    lengthOfLeg = trackingPoints.get(trackingPoints.size() - 1).distanceAlongLeg; // the last tracking point represents the leg length (relative to index of each leg, which is inclusive)
                } else {
                    lengthOfLeg = 0.0;
                }
                // Every leg gets an entry, even one without points (0.0), so leg indices line up
                // with journey.legs positions.
                legLengths.put(legIndex, lengthOfLeg);

                legIndex++;
            }
        }

        return trackingPoints;
    }

    void calculateCumulativeDistancesAlongTrackingPointsArray(List<JourneyTrackingPoint> trackingPoints) {
        // Distances run across leg boundaries and include the jump from one leg's last point to
        // the next leg's first. Points 50 m and then 120 m apart get 0, 50 and 170.
        double distance = 0.0;

        List<ProjectedLatLng> allProjectedLatLngs = new ArrayList<ProjectedLatLng>();

        ProjectedLatLng previousPoint = null;
        for (JourneyTrackingPoint trackingPoint : trackingPoints) {
            ProjectedLatLng currentPoint = trackingPoint.projectedLatLng;
            allProjectedLatLngs.add(trackingPoint.projectedLatLng);

            if (previousPoint != null) {
                distance += ProjectedLatLng.distanceBetween(previousPoint, currentPoint);
            }

            trackingPoint.distanceAlongPath = distance;
            previousPoint = currentPoint;
        }

        this.mJourneyLength = distance;
    }

    List<JourneyTrackingPoint> journeyTrackingPointsFromLeg(JourneyLeg leg, int legIndex) {
        List<JourneyTrackingPoint> legTrackingPoints = new ArrayList<>();

        // Path points come first, and stop calls are then either attached to them or, when the leg
        // has no path, become the points themselves.
        if (leg.getPath() != null) {
            createAndAddJourneyTrackingPointsToExistingArray(legTrackingPoints, leg.getPath().getProjectedLatLngs(), legIndex, false);
        }

        // Snap stop calls to the nearest pre-existing path leg, and split as appropriate.
        TransitJourneyLeg transitLeg = ObjectCasts.cast(leg, TransitJourneyLeg.class);
        if (transitLeg != null) {
            if (transitLeg.hasStopCalls()) {

                if (legTrackingPoints.size() < 1) {
                    // there isn't a path, so add the stop points as is.
                    List<ProjectedLatLng> stopPoints = projectedLatLngsForStopCalls(transitLeg.scheduledStopCalls);
                    // Without a path, stop locations are numbered 0, 1, 2 and so on in list order
                    // as their stop call indices.
                    createAndAddJourneyTrackingPointsToExistingArray(legTrackingPoints, stopPoints, legIndex, true);
                } else {
                    // There is a path, and we have stop calls to correct.

                    int stopCallIndex = 0;

                    for (TransitStopScheduledCall stopCall : transitLeg.scheduledStopCalls) {

                        IXYPoint stopPoint = new ProjectedLatLng(stopCall.stop.getLatLng()).getMapPoint();
                        SnapResult result = snapPointToClosestPointOnPath(stopPoint, legTrackingPoints);

                        if (result != null) {
                            // The nearer segment end takes the stop. A fraction of 0.7 picks the
                            // next point, while exactly 0.5 picks the previous one.
                            int insertionIndex = (result.fractionBetweenAdjacentPoints > 0.5) ? result.adjacentNextPointPathIndex : result.adjacentPreviousPointPathIndex;

                            // tracking point for this stop call; percentage, and distance along leg are based upon the point snapped onto the path
                            JourneyTrackingPoint neighbour = legTrackingPoints.get(insertionIndex);
                            // legTrackingPoints grows inside this loop, so later stop calls snap
                            // against a list that includes points inserted for earlier stops.
                            if (neighbour.stopCallIndex != null) {
                                // If it's already a stop call (e.g. two stops within proximity of one another), then insert a new one.
                                JourneyTrackingPoint insertedStopPoint = new JourneyTrackingPoint();
                                insertedStopPoint.projectedLatLng = new ProjectedLatLng(stopCall.stop.getLatLng());
                                insertedStopPoint.legIndex = legIndex;
                                insertedStopPoint.percentageAlongLeg = neighbour.percentageAlongLeg;
                                insertedStopPoint.distanceAlongLeg = neighbour.distanceAlongLeg;

                                insertedStopPoint.stopCallIndex = stopCallIndex;

                                // The inserted point goes right after its neighbour and copies the
                                // neighbour's leg distance and percentage.
                                legTrackingPoints.add(insertionIndex + 1, insertedStopPoint);
                            } else {
                                // Just set the neighbouring one to have the index.
                                neighbour.stopCallIndex = stopCallIndex;
                            }
                        } else {
                            if (DebugFlags.loggingEnabled) {
                                Log.e(LOG_TAG, "ERROR:  Could not snap to point.");
                            }
                        }

                        // The counter advances even when snapping fails, so it stays equal to the
                        // stop's position in scheduledStopCalls, which getStopCallForTrackingPoint
                        // indexes by.
                        stopCallIndex++;
                    }
                }
            }
        }

        return legTrackingPoints;
    }

    void createAndAddJourneyTrackingPointsToExistingArray(List<JourneyTrackingPoint> output, List<ProjectedLatLng> projectedLatLngs, Integer legindex, boolean isStopCall) {
        if (projectedLatLngs != null) {
            // Each point's distanceAlongLeg is the running sum from the leg's first point, and
            // percentageAlongLeg is that sum over this total, capped at 1.0.
            double totalDistanceAlongLeg = JourneyLegPath.calculateTotalDistanceAlongProjectedLatLngs(projectedLatLngs);
            if (totalDistanceAlongLeg == 0)
                totalDistanceAlongLeg = 1.0; // To try and avoid divide-by-zero errors

            double distanceToUpturnFromStartOfLeg = 0.0;
            int stopCallIndex = 0;

            ProjectedLatLng prevPoint = null;

            for (ProjectedLatLng point : projectedLatLngs) {
                double percentageAlongLeg;

                if (prevPoint != null) {
                    distanceToUpturnFromStartOfLeg += ProjectedLatLng.distanceBetween(prevPoint, point);
                }
                // For example, a 100 m total with points at 0, 30 and 100 m gives 0, 0.3 and 1.0.
                percentageAlongLeg = Math.min(distanceToUpturnFromStartOfLeg / totalDistanceAlongLeg, 1.0);

                JourneyTrackingPoint trackingPoint = new JourneyTrackingPoint();
                trackingPoint.projectedLatLng = point;
                trackingPoint.legIndex = legindex;
                trackingPoint.percentageAlongLeg = percentageAlongLeg;
                trackingPoint.distanceAlongLeg = distanceToUpturnFromStartOfLeg;

                // Numbering only applies when the points are stop locations, counting from 0 in
                // input order.
                if (isStopCall) {
                    trackingPoint.stopCallIndex = stopCallIndex;
                    stopCallIndex++;
                }

                output.add(trackingPoint);

                prevPoint = point;
            }
        }
    }

    List<ProjectedLatLng> projectedLatLngsForStopCalls(List<TransitStopScheduledCall> stopCalls) {
        List<ProjectedLatLng> returnArray = new ArrayList<ProjectedLatLng>();

        for (TransitStopScheduledCall stopCall : stopCalls) {
            // Stop calls without a stop object contribute no point.
            if (stopCall.stop != null) {
                returnArray.add(new ProjectedLatLng(stopCall.stop.getLatLng()));
            }
        }

        return returnArray;
    }
    //endregion

    //region Snapping

    SnapResult snapPointToClosestPointOnPath(IXYPoint point, List<? extends IXYPoint> path) {
        // Returns the nearest point on the polyline as the index pair of the closest segment plus
        // the fraction along it from the earlier point, with indices relative to the list passed
        // in. Fewer than two points give null.
        int indexOfPointJustOverSnappedPoint = 0;
        double fractionAlongSegment = 0;
        Double shortestSnappedDistance = null;

        if (path.size() > 1) { // You need two points to have a line
            for (int i = 1; i < path.size(); i++) {

                // p1 is the later point of the segment and p2 the earlier one, so fractions below
                // are measured from p2 towards p1.
                IXYPoint p1 = path.get(i);
                IXYPoint p2 = path.get(i - 1);

                double distanceFromLineSegToPoint = 0;
                if (p1.getX() != p2.getX()) {
                    double lineGradient = (p1.getY() - p2.getY()) / (p1.getX() - p2.getX());
                    // This is the perpendicular distance to the infinite line through p1 and p2,
                    // from y = m x + c: |p1.y - m p1.x + m x - y| / sqrt(m² + 1).
                    distanceFromLineSegToPoint = (Math.abs(p1.getY() - (p1.getX() * lineGradient) + (point.getX() * lineGradient) - point.getY())) / (Math.sqrt(lineGradient * lineGradient + 1));
                } else {
                    // Line is /exactly/ vertical.
                    distanceFromLineSegToPoint = Math.abs(point.getX() - p1.getX());
                }

                // Now check that the perpendicular falls within the line segment; if not, use the nearer end point
                double diff = (Math.pow(p1.getY() - p2.getY(), 2) + Math.pow(p1.getX() - p2.getX(), 2));
                double distP1ToA = (Math.pow(p1.getY() - point.getY(), 2) + Math.pow(p1.getX() - point.getX(), 2));
                double distP2ToA = (Math.pow(p2.getY() - point.getY(), 2) + Math.pow(p2.getX() - point.getX(), 2));
                double lineLengthSq = Math.pow(distanceFromLineSegToPoint, 2);
                // Each term is the squared distance along the line from one end to the
                // perpendicular foot. Inside the segment the two parts sum to its length, so their
                // squares sum to at most diff. For segment (0,0) to (10,0) and point (15,3), 25 +
                // 225 = 250 exceeds 100, so the foot is outside and the nearer end at about 5.83
                // is used.
                double sumOfProjectionsSq = distP1ToA - lineLengthSq + distP2ToA - lineLengthSq;

                if (sumOfProjectionsSq > diff) {
                    distanceFromLineSegToPoint = Math.sqrt(Math.min(distP1ToA, distP2ToA));
                }

                // The strict comparison keeps the earliest segment when two are equally close.
                if ((shortestSnappedDistance == null) || (shortestSnappedDistance > distanceFromLineSegToPoint)) {
                    if (sumOfProjectionsSq > diff) {
                        // A fraction of 0.0 puts the snap on the earlier point p2, and 1.0 puts it
                        // on the later point p1.
                        fractionAlongSegment = (distP2ToA < distP1ToA) ? 0.0 : 1.0;
                    } else {
                        // For point (5,3) on segment (0,0) to (10,0), sqrt(34 - 9) / 10 gives 0.5,
                        // the midpoint.
                        fractionAlongSegment = Math.sqrt(distP2ToA - lineLengthSq) / Math.sqrt(diff);
                        double fractionFromNextPoint = Math.sqrt(distP1ToA - lineLengthSq) / Math.sqrt(diff);
                    }
                    shortestSnappedDistance = distanceFromLineSegToPoint;
                    indexOfPointJustOverSnappedPoint = i;
                }
            }
        } else {
            return null;
        }

        // indexOfPointJustOverSnappedPoint is now the index of the first point after the snapped point

        IXYPoint previousPoint = path.get(indexOfPointJustOverSnappedPoint - 1);
        // The loop starts at 1, so indexOfPointJustOverSnappedPoint is at least 1 here and index -
        // 1 stays in range.
        IXYPoint nextPoint = path.get(indexOfPointJustOverSnappedPoint);

        double dx = previousPoint.getX() - nextPoint.getX();
        double dy = previousPoint.getY() - nextPoint.getY();

        SnapResult result = new SnapResult();
        // This equals previous + (next - previous) × fraction, the point that fraction of the way
        // along the segment.
        result.snappedPoint = new FATMapPoint(previousPoint.getX() - dx * fractionAlongSegment, previousPoint.getY() - dy * fractionAlongSegment);
        result.fractionBetweenAdjacentPoints = fractionAlongSegment;
        result.adjacentPreviousPointPathIndex = indexOfPointJustOverSnappedPoint - 1;
        result.adjacentNextPointPathIndex = indexOfPointJustOverSnappedPoint;

        return result;
    }

    //endregion

    //region Events

    public void addListener(JourneyTrackerListener toBeAdded) {
        // Null is ignored and a listener equal to one already registered is not added twice.
        if (toBeAdded != null) {
            if (!listeners.contains(toBeAdded)) {
                listeners.add(toBeAdded);
            }
        }
    }

    /**
     * Removing a listener that was never added does nothing.
     */
    public void removeListener(JourneyTrackerListener toBeRemoved) {
        if (toBeRemoved != null) {
            if (listeners.contains(toBeRemoved)) {
                listeners.remove(toBeRemoved);
            }
        }
    }

    private void onBeginTracking() {
        for (JourneyTrackerListener l : listeners) {
            l.onBeginTracking();
        }
    }

    private void onPauseTracking() {
        for (JourneyTrackerListener l : listeners) {
            l.onPauseTracking();
        }
    }

    private void onResumeTracking() {
        for (JourneyTrackerListener l : listeners) {
            l.onResumeTracking();
        }
    }

    private void onCurrentInstructionUpdated() {
        for (JourneyTrackerListener l : listeners) {
            l.onCurrentInstructionUpdated();
        }
    }

    private void onDistanceToCurrentInstructionUpdated() {
        for (JourneyTrackerListener l : listeners) {
            l.onDistanceToCurrentInstructionUpdated();
        }
    }

    private void onDistanceToJourneyEndUpdated() {
        for (JourneyTrackerListener l : listeners) {
            l.onDistanceToJourneyEndUpdated();
        }
    }

    private void onTrackerStatusUpdated() {
        for (JourneyTrackerListener l : listeners) {
            l.onTrackerStatusUpdated();
        }
    }

    private void onCurrentLegIndexChanged() {
        // The tracker's own per-leg reset runs before listeners, so they already see the new
        // transit flag and cleared next stop.
        handleCurrentLegIndexChanged();
        for (JourneyTrackerListener l : listeners) {
            l.onCurrentLegIndexChanged();
        }
    }

    private void onProcessedNewLocation() {
        for (JourneyTrackerListener l : listeners) {
            l.onProcessedNewLocation();
        }
    }

    private void onAlertMessage(final String message) {
        // Listeners are called in the order they were added.
        for (JourneyTrackerListener l : listeners) {
            l.onAlertMessage(message);
        }
    }

    //endregion

    String getString(int resourceId) {
        return mContext.getResources().getString(resourceId);
    }

    String getString(int resourceId, Object... formatArgs) {
        return mContext.getResources().getString(resourceId, formatArgs);
    }

    /**
     * processNewLocation moves from Unset or InitialFix through OffJourney and OnJourney, which
     * can alternate, to Arrived, which ends the run.
     */
    public enum JourneyTrackerStatuses {
        JourneyTrackerStatusUnset,
        JourneyTrackerStatusInitialFix,
        JourneyTrackerStatusOffJourney,
        JourneyTrackerStatusOnJourney,
        JourneyTrackerStatusArrived
    }

    /**
     * previousStopCall and nextStopCall can each be null, and percentageBetween is null when it
     * could not be computed.
     */
    public interface TransitStopPositionalInformationResponse {
        void output(TransitStopScheduledCall previousStopCall, TransitStopScheduledCall nextStopCall, Double percentageBetween);
    }
}
