package travel.ticketless.app.ui.panel

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import bottompanel.BottomPanelCompanion
import com.google.android.material.bottomsheet.BottomSheetBehavior
import io.reactivex.rxjava3.disposables.CompositeDisposable
import kotlin.reflect.KClass
import travel.ticketless.app.R
import travel.ticketless.app.databinding.FragmentBottomPanelBinding

/**
 * A bottom sheet on the map screens that hosts one [Content] fragment. The sheet's state is read
 * and set as a [State]; callers from several versions reach the same members under several names
 * (state()/currentState()/panelState(), behavior()/bottomSheetBehavior()/findBehavior(), ...).
 */
open class BottomPanelFragment : Fragment(R.layout.fragment_bottom_panel) {

    /** The panel states; the transient Dragging and Settling are reported but cannot be set. */
    enum class State { Expanded, Dragging, Settling, Collapsed, Hidden, HalfExpanded }

    /** The fragment shown inside the panel, told about the sheet's state and movement. */
    abstract class Content(@LayoutRes layoutId: Int) : Fragment(layoutId) {
        /** Whether the content scrolls back to its top when its data changes. */
        open val scrollToTopOnUpdate: Boolean get() = false

        /** The panel this content is shown in, or null outside a panel. */
        val bottomPanel: BottomPanelFragment? get() = parentFragment as? BottomPanelFragment

        fun bottomPanel(): BottomPanelFragment? = bottomPanel

        /** The content's subscriptions made with its view; cleared when the view is destroyed. */
        protected val compositeDisposable = CompositeDisposable()

        override fun onDestroyView() {
            compositeDisposable.clear()
            super.onDestroyView()
        }

        /** Called by the sheet callback with each settled or transient state. */
        open fun onStateChanged(state: State) {
            handleStateChange(state)
            onPanelStateChanged(state)
        }

        open fun handleStateChange(newState: State) {}

        open fun onPanelStateChanged(state: State) {}

        open fun onSlideChanged() {}

        open fun onPanelChanged() {}

        open fun onPanelDragStart() {}

        /** Lets the content measure itself against the sheet view before a slide is reported. */
        open fun measureView(sheet: View) {}

        fun offsetFor(anchor: View) = measureView(anchor)

        /** The widest the panel may be, as a fraction of [parent]'s width. */
        open fun calculateMaxWidth(parent: View): Float = 1f

        /** The collapsed height in pixels; PEEK_HEIGHT_AUTO lets the sheet decide. */
        open fun getPeekHeight(parent: View): Int = BottomSheetBehavior.PEEK_HEIGHT_AUTO

        fun peekHeight(parent: View): Int = getPeekHeight(parent)

        /** The half-expanded height as a fraction of [parent]'s height. */
        open fun getHalfExpandedRatio(parent: View): Float = 0.5f
    }

    companion object : BottomPanelCompanion {
        @JvmStatic
        override fun toState(state: Int): State = when (state) {
            BottomSheetBehavior.STATE_EXPANDED -> State.Expanded
            BottomSheetBehavior.STATE_DRAGGING -> State.Dragging
            BottomSheetBehavior.STATE_SETTLING -> State.Settling
            BottomSheetBehavior.STATE_COLLAPSED -> State.Collapsed
            BottomSheetBehavior.STATE_HALF_EXPANDED -> State.HalfExpanded
            else -> State.Hidden
        }

        @JvmStatic
        fun stateOf(state: Int): State = toState(state)

        private fun State.toSheetState(): Int = when (this) {
            State.Expanded -> BottomSheetBehavior.STATE_EXPANDED
            State.Dragging -> BottomSheetBehavior.STATE_DRAGGING
            State.Settling -> BottomSheetBehavior.STATE_SETTLING
            State.Collapsed -> BottomSheetBehavior.STATE_COLLAPSED
            State.Hidden -> BottomSheetBehavior.STATE_HIDDEN
            State.HalfExpanded -> BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    private var _binding: FragmentBottomPanelBinding? = null

    /** The panel's views; only valid between onViewCreated and onDestroyView. */
    val binding: FragmentBottomPanelBinding get() = checkNotNull(_binding) { "The panel has no view" }

    fun panelBinding(): FragmentBottomPanelBinding = binding

    /** The sheet behaviour, present while the panel has a view. */
    var behavior: BottomSheetBehavior<View>? = null
        private set

    fun behavior(): BottomSheetBehavior<View>? = behavior

    val bottomSheetBehavior: BottomSheetBehavior<View>? get() = behavior

    fun bottomSheetBehavior(): BottomSheetBehavior<View>? = behavior

    fun findBehavior(): BottomSheetBehavior<View>? = behavior

    /** The content fragment shown in the panel, if any. */
    val content: Content?
        get() = if (isAdded) childFragmentManager.findFragmentById(R.id.panel_content) as? Content else null

    fun content(): Content? = content

    fun currentContent(): Content? = content

    /** The sheet view the behaviour moves. */
    val sheetView: View? get() = _binding?.panelContainer

    fun anchorView(): View? = sheetView

    /** The half-expanded ratio last reported by the sheet. */
    @JvmField
    var peekRatio: Float = 0.5f

    /** A state set before the panel had a view; applied once the behaviour exists. */
    var pendingState: State? = null

    /** The sheet's last slide offset: -1 hidden, 0 collapsed, 1 expanded. */
    var slideOffset: Float = 0f
        private set

    private val pendingListeners = ArrayList<BottomSheetBehavior.BottomSheetCallback>()

    /** Whether the user may swipe the panel away; a hidden state can still be set in code. */
    open fun allowsSwipeDismiss(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val panelBinding = FragmentBottomPanelBinding.bind(view)
        _binding = panelBinding
        val sheetBehavior = BottomSheetBehavior.from<View>(panelBinding.panelContainer)
        behavior = sheetBehavior
        sheetBehavior.isHideable = true
        sheetBehavior.addBottomSheetCallback(BottomPanelSheetCallback(this))
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // While the user drags, only a panel that allows it can be swiped away; code may
                // still hide it once the sheet has settled.
                sheetBehavior.isHideable = newState != BottomSheetBehavior.STATE_DRAGGING || allowsSwipeDismiss()
                if (newState == BottomSheetBehavior.STATE_DRAGGING) content?.onPanelDragStart()
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        pendingListeners.forEach(sheetBehavior::addBottomSheetCallback)
        pendingListeners.clear()
        applyState(pendingState)
    }

    override fun onDestroyView() {
        behavior = null
        _binding = null
        super.onDestroyView()
    }

    /** The panel's state; while there is no view, the state that will be applied. */
    var state: State
        get() = behavior?.let { toState(it.state) } ?: pendingState ?: State.Hidden
        @JvmName("updateState")
        set(value) = applyState(value)

    fun state(): State = state

    fun currentState(): State = state

    fun panelState(): State = state

    fun setState(state: State) = applyState(state)

    /** Moves the sheet to [target]; kept as pending while there is no sheet yet. */
    fun applyState(target: State?) {
        if (target == null || target == State.Dragging || target == State.Settling) return
        val sheetBehavior = behavior
        if (sheetBehavior == null) {
            pendingState = target
            return
        }
        pendingState = null
        sheetBehavior.state = target.toSheetState()
    }

    /** Moves to [target] and runs [onReached] once the sheet is there (at once if it already is). */
    fun setPanelState(target: State, onReached: (() -> Any?)? = null) {
        if (onReached != null) {
            val sheetBehavior = behavior
            if (sheetBehavior == null || state == target) {
                applyState(target)
                onReached()
                return
            }
            sheetBehavior.addBottomSheetCallback(BottomPanelOneShotCallback(this, target, onReached))
        }
        applyState(target)
    }

    fun animateTo(target: State, onReached: () -> Any?) = setPanelState(target, onReached)

    fun moveTo(target: State, onReached: () -> Any?) = setPanelState(target, onReached)

    /** Shows the collapsed panel when it is hidden. */
    fun peekOpen() {
        if (state == State.Hidden) applyState(State.Collapsed)
    }

    /** Calls [listener] with every state the sheet reports. */
    fun addStateListener(listener: (State) -> Any?) {
        val callback = BottomPanelStateCallback(listener, this)
        behavior?.addBottomSheetCallback(callback) ?: pendingListeners.add(callback)
    }

    fun setStatePublisher(listener: (State) -> Any?) = addStateListener(listener)

    fun setCallback(listener: (State) -> Any?) = addStateListener(listener)

    /** Shows a [Content] of class [contentClass], unless one of that class is already shown. */
    fun showContent(contentClass: KClass<out Content>) {
        if (content?.javaClass == contentClass.java) return
        childFragmentManager.commit {
            replace(R.id.panel_content, contentClass.java, null)
        }
    }

    fun updateSlideOffset(offset: Float) {
        slideOffset = offset
    }

    /** Uses [ratio] as the half-expanded height; values outside (0, 1) are ignored. */
    fun applyPeekRatio(ratio: Float) {
        if (ratio > 0f && ratio < 1f) behavior?.halfExpandedRatio = ratio
    }
}
