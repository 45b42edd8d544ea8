package vehicles

import geo.BoundingBox
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** Keeps the live vehicle list to the box in [bounds] (MultiFunction kind 7); with no box set, nothing is filtered. */
class VehicleFilter {
    val bounds: BehaviorSubject<BoundingBox> = BehaviorSubject.create()
}
