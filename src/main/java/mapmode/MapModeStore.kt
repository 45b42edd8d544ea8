package mapmode

import app.infopanel.LocationItem
import io.reactivex.rxjava3.subjects.BehaviorSubject

/** The map's selection mode: [subject] carries the selected location item (NoSelectionItem for none). */
class MapModeStore {
    val subject: BehaviorSubject<LocationItem> = BehaviorSubject.create()
}
