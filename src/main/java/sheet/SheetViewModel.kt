package sheet

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.subjects.BehaviorSubject

/**
 * The home screen's two bottom sheets. Each stream carries what its sheet shows; the home screen
 * re-fits its insets whenever either one changes.
 */
class SheetViewModel : ViewModel() {
    val primaryState: BehaviorSubject<Any> = BehaviorSubject.create()
    val secondaryState: BehaviorSubject<Any> = BehaviorSubject.create()
}
