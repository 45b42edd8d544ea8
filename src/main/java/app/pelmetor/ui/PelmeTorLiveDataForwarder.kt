/*
 * Passes a callback value into the view model. Kinds 0 and 1 post view states to the dialog and
 * list LiveData. Kind 2 turns a throwable into an error state. Any other kind publishes loaded
 * token types as a success state.
 */
package app.pelmetor.ui

import co.zenbevo.android.lib.travel_tokens.model.TravelTokenTypeListModel
import outcome.ErrorState
import outcome.SuccessState
import travel.ticketless.app.activities.pelmetor.PelmeTorViewModel

// kind selects which view model state receives the value
internal class PelmeTorLiveDataForwarder(
        private val viewModel: PelmeTorViewModel,
        private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> viewModel.dialogState.postValue(value as PelmeTorViewState)
            1 -> viewModel.listState.postValue(value as TravelTokenTypesViewState)
            2 -> {
                val error = value as Throwable
                // keep the last loaded data alongside the error
                val current = viewModel.stateSubject.value
                // Without a current state there is no data to carry over, so the error is dropped
                // and nothing is emitted.
                if (current != null) {
                    viewModel.stateSubject.onNext(ErrorState(current.data(), error))
                }
            }
            else -> viewModel.stateSubject.onNext(SuccessState((value as TravelTokenTypeListModel).types))
        }
    }
}
