package travel.ticketless.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import com.google.android.material.appbar.MaterialToolbar

/**
 * A toolbar holding a search field: collapsed it shows the title and a search icon, expanded the
 * field. Listeners hear the typed text and whether the search is open.
 */
class SearchToolbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle,
) : MaterialToolbar(context, attrs, defStyleAttr) {

    enum class State {
        COLLAPSED,
        EXPANDED,
    }

    private val searchView = SearchView(context)

    private var state = State.COLLAPSED

    private var queryListener: ((String) -> Unit)? = null

    private var stateListener: ((Boolean) -> Unit)? = null

    init {
        addView(searchView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                queryListener?.invoke(newText.orEmpty())
                return true
            }
        })
        searchView.setOnSearchClickListener { changeState(State.EXPANDED) }
        searchView.setOnCloseListener {
            changeState(State.COLLAPSED)
            // false lets the field clear its text and collapse as usual.
            false
        }
    }

    private fun changeState(newState: State) {
        if (state == newState) return
        state = newState
        stateListener?.invoke(newState == State.EXPANDED)
    }

    fun getSearchState(): State = state

    fun setOnSearchQueryChangedListener(listener: (String) -> Unit) {
        queryListener = listener
    }

    fun setOnSearchStateChangedListener(listener: (Boolean) -> Unit) {
        stateListener = listener
    }
}
