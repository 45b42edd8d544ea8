package travel.ticketless.app.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.addTextChangedListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.alerts.ui.clicks
import search.SearchBarClickFunction
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import androidx.transition.TransitionManager
import travel.ticketless.app.R
import travel.ticketless.app.databinding.DiscoverySheetSearchBarBinding
import app.util2.TicketlessPrefs as SearchBarState
import views.SearchBarClickMappers
import app.ui.transitions.TransitionPairListener

class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    internal val binding = DiscoverySheetSearchBarBinding.inflate(LayoutInflater.from(context), this)
    internal var loading: Boolean = false

    /**
     * This is a PublishSubject, so subscribers get only the actions emitted after they subscribe.
     */
    val actionSubject = PublishSubject.create<Any>()

    val editTextSearch: EditText
        get() = binding.discoverySearchInput

    private val states = BehaviorSubject.create<SearchBarState>()

    /** Each state the bar is put in by [applyState]; the latest is replayed to new subscribers. */
    val stateChanges: Observable<SearchBarState> get() = states

    /** Puts the bar in [state] (animated where animations are on), then runs [action]. */
    fun applyState(state: SearchBarState, action: (() -> Unit)? = null) {
        bindWithTransition(this, state, action)
        states.onNext(state)
    }

    /** Puts the bar in [state] as [applyState] does; [action] runs once it is bound. */
    fun setController(state: SearchBarState, action: (() -> Any?)? = null) =
        applyState(state) { action?.invoke() }

    var searchResult: CharSequence?
        get() = binding.searchResult.text
        set(value) { binding.searchResult.text = value }

    fun setLoading(isLoading: Boolean) {
        // INVISIBLE keeps the progress bar's space, so the layout does not shift while loading
        // toggles.
        binding.progressBarSearch.visibility = if (isLoading) View.VISIBLE else View.INVISIBLE
    }

    // While a state has set loading, the action button follows the input as FixedState binds it:
    // shown only for non-blank text.
    private fun setSearchBarStartIcon(text: CharSequence?) {
        if (loading) {
            binding.discoverySearchInputActionButton.visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    init {
        // Children may draw past this view's bounds and padding.
        clipChildren = false
        clipToPadding = false

        binding.searchContainer.apply {
            clipToOutline = true
            background = MaterialShapeDrawable(
                ShapeAppearanceModel.Builder()
                    .setAllCornerSizes(this@SearchBarView.context.resources.getDimension(R.dimen.searchBarHeight) / 2)
                    .build()
            ).apply {
                initializeElevationOverlay(this@SearchBarView.context)
                elevation = this@SearchBarView.context.resources.getDimension(R.dimen.searchBarElevation)
                fillColor = this@SearchBarView.context.getColorStateList(R.color.colorElevatedSurface)
            }
        }

        binding.discoverySearchInput.addTextChangedListener {
            setSearchBarStartIcon(it)
        }

        // Each click is forwarded to actionSubject as the action for its view.
        binding.discoverySearch.clicks().map(SearchBarClickMappers.SEARCH_BUTTON).subscribe(actionSubject)

        binding.discoverySearchInputActionButton.clicks().map(SearchBarClickMappers.ACTION_BUTTON).subscribe(actionSubject)

        binding.searchResult.clicks().map(SearchBarClickMappers.RESULT).subscribe(actionSubject)

        // Clear clicks go through flatMap, so each click may produce zero, one or several actions.
        binding.discoverySearchInputClear.clicks().flatMap(SearchBarClickFunction(this, 3, binding)).subscribe(actionSubject)
    }

    companion object {
        fun bindWithTransition(
            searchBar: SearchBarView,
            searchBarState: SearchBarState,
            action: (() -> Unit)? = null,
            spirit: Boolean = true,
        ) {
            // Animation runs only when it is requested and system animators are enabled. Otherwise
            // the state is bound without a transition and the action runs right after.
            if (spirit && ValueAnimator.areAnimatorsEnabled()) {
                // The transition must begin before bindSearchBar so that the view changes it makes
                // are captured.
                TransitionManager.beginDelayedTransition(
                    searchBar,
                    searchBarState.createBehavior(searchBar.context).apply {
                        // In the animated path, the action is handed to the transition listener
                        // instead of being run here.
                        addListener(TransitionPairListener(action, 0, action))
                    }
                )
                searchBarState.bindSearchBar(searchBar)
            } else {
                searchBarState.bindSearchBar(searchBar)
                action?.invoke()
            }
        }
    }
}
