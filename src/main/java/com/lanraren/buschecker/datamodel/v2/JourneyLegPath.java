/*
 * Turns an encoded polyline into a list of ProjectedLatLng points on first use and caches that
 * list and the path's total length, so later calls reuse them. getLatLngForPercent walks the
 * cached points, summing segment distances from Location.distanceBetween until it reaches the
 * requested share of the total, then returns a point on that segment. The cached fields are
 * transient, so serialization skips them.
 */
package com.lanraren.buschecker.datamodel.v2;

import android.location.Location;
import android.text.TextUtils;

import com.lanraren.buschecker.util.PolylineDecoder;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class JourneyLegPath {
	private transient String mPolyline;
	private transient List<ProjectedLatLng> projectedLatLngs = null;

	private transient Double pathLength;

	public JourneyLegPath(String polyline) {
		mPolyline = polyline;
	}

	public List<LatLng> getCoordinates() {
		// This should find the (en)decoded polyline
		// and return us the list of LatLng coords from it.

		List<LatLng> coordinates = new ArrayList<LatLng>();
		// A new LatLng list is built on each call from the cached points.
		for (ProjectedLatLng projectedLatLng : getProjectedLatLngs()) {
			coordinates.add(projectedLatLng.getLatLng());
		}

		return coordinates;
	}

	public List<ProjectedLatLng> getProjectedLatLngs() {
		// Built only once; every later call returns the same list instance.
		if (null == projectedLatLngs) {
			List<LatLng> path;
			// A null or empty polyline gives an empty path, so callers get an empty list.
			if (!TextUtils.isEmpty(mPolyline)) {
				path = PolylineDecoder.decode(mPolyline);
			} else {
				path = new ArrayList<LatLng>();
			}

			projectedLatLngs = new ArrayList<ProjectedLatLng>();
			for (LatLng latLng : path) {
				ProjectedLatLng projectedLatLngs1 = new ProjectedLatLng(latLng);
				projectedLatLngs.add(projectedLatLngs1);
			}
		}

		return projectedLatLngs;
	}

	public Double getPathLength() {
		if (null == pathLength) {
			pathLength = calculateTotalDistanceAlongProjectedLatLngs(getProjectedLatLngs());
		}

		return pathLength;
	}

	public LatLng getLatLngForPercent(float percentageCompleted, boolean interpolateBetweenPoints) {
		LatLng targetLatLng = null;

		Double totalDistance = getPathLength();

		if (null != totalDistance) {
			// Percent is on a 0 to 100 scale: a 1000 m path at 25 gives a target of 250 m.
			double currentTargetDistance = (totalDistance * percentageCompleted) / 100f;
			List<ProjectedLatLng> projectedLatLngs = getProjectedLatLngs();
			// Fewer than two points gives no segment, so the result stays null.
			if (null != projectedLatLngs && projectedLatLngs.size() > 1) {
				LatLng currentLatLng = projectedLatLngs.get(0).getLatLng();

				double currentDistance = 0;

				for (int i = 1; i < projectedLatLngs.size(); i++) {
					LatLng lastLatLng = currentLatLng;
					currentLatLng = projectedLatLngs.get(i).getLatLng();

					float distance[] = new float[1];

					Location.distanceBetween(lastLatLng.latitude, lastLatLng.longitude, currentLatLng.latitude, currentLatLng.longitude, distance);

					// Stops at the first segment whose end reaches the target; if the target lies
					// past the path's length no segment does and null is returned.
					if ((currentDistance + distance[0]) < currentTargetDistance) {
						// We haven't gone far enough yet.
						currentDistance += distance[0];
					} else {
						// We have just gone too far - interpolate between the
						// points if appropriate
						if (interpolateBetweenPoints) {
							double missingDistance = (currentTargetDistance - currentDistance);

							double totalSegmentDistance = distance[0];

							// Example: a segment from 200 m to 300 m with a 250 m target gives 50
							// / 100 = 0.5, the midpoint of the segment, interpolated linearly in
							// degrees.
							double percentageBetweenCoordinates = missingDistance / totalSegmentDistance;

							double interpolatedLat = lastLatLng.latitude + (percentageBetweenCoordinates * (currentLatLng.latitude - lastLatLng.latitude));
							double interpolatedLng = lastLatLng.longitude + (percentageBetweenCoordinates * (currentLatLng.longitude - lastLatLng.longitude));

							currentLatLng = new LatLng(interpolatedLat, interpolatedLng);
						} else {
							// Without interpolation the segment's start point is returned.
							currentLatLng = lastLatLng;
						}

						targetLatLng = currentLatLng;
						break;
					}
				}
			}
		}
		return targetLatLng;
	}

	public static double calculateTotalDistanceAlongProjectedLatLngs(List<ProjectedLatLng> projectedLatLngs) {
		double totalDistance = 0;
		// Null or single-point lists have no segments and give 0; distances are in metres as
		// Location.distanceBetween reports them.
		if ((null != projectedLatLngs) && (projectedLatLngs.size() > 1)) {
			LatLng lastLatLng = projectedLatLngs.get(0).getLatLng();

			for (int i = 1; i < projectedLatLngs.size(); i++) {
				LatLng currentLatLng = projectedLatLngs.get(i).getLatLng();

				float distance[] = new float[1];

				Location.distanceBetween(lastLatLng.latitude, lastLatLng.longitude, currentLatLng.latitude, currentLatLng.longitude, distance);
				totalDistance += distance[0];

				lastLatLng = currentLatLng;
			}
		}
		return totalDistance;
	}

}
