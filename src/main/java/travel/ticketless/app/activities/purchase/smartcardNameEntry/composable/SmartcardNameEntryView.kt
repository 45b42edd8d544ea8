/*
 * Shows the smartcard name-entry screen, which collects a title, first name and last name and then
 * starts payment for a chosen product variant. SmartcardNameEntryView takes a view model and a
 * SmartcardNameEntryState from the Koin scope of the hosting context, observes the view model's
 * uiState LiveData and hands each snapshot to NameFields. NameFields keeps no state of its own: it
 * draws every field, icon and the button's enabled flag from the NameEntryViewState it receives,
 * and sends edits back out through callbacks. Field edits go to view model methods, and the screen
 * redraws from whatever uiState emits next. Pressing Next passes the current snapshot, with the
 * product model and variant id, to repository.collectPayment.
 */
package travel.ticketless.app.activities.purchase.smartcardNameEntry.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import common.ActionButton
import app.alerts.ui.TextFieldBody
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import androidx.compose.ui.res.painterResource as painterRes
import androidx.compose.ui.res.stringResource as stringRes
import app.purchase.smartcard.NameEntryViewState
import app.purchase.smartcard.SmartcardNameEntryViewModel
import app.smartcardname.SmartcardNameEntryState
import app.theme3.LocalTicketlessType
import travel.ticketless.app.R

// The hosting context provides both the view model store and the Koin scope.
@Composable
fun SmartcardNameEntryView(
    viewModel: SmartcardNameEntryViewModel = koinViewModel(
        viewModelStoreOwner = LocalContext.current as? ViewModelStoreOwner
            ?: error("No ViewModelStoreOwner was provided via LocalContext.current"),
        scope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: error("LocalContext.current has no scope"),
    ),
    repository: SmartcardNameEntryState = koinInject(
        scope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: error("LocalContext.current has no scope"),
    ),
    model: SmartcardProductModel,
    variantId: String
) {
    // Until the LiveData emits, a default-constructed NameEntryViewState is drawn; each later
    // emission recomposes the screen with the new values.
    val state by viewModel.uiState.observeAsState(initial = NameEntryViewState())

    // The trailing lambda fills the onNext slot: it gets the snapshot held when Next was pressed
    // and forwards it unchanged to payment collection.
    NameFields(
        state,
        viewModel::onNameRejected,
        viewModel::onNameChanged,
        viewModel::onNameSubmitted
    ) { nameState ->
        repository.collectPayment(model, variantId, nameState)
    }
}

/**
 * Because all content comes from state, the same NameEntryViewState always yields the same fields,
 * icons and button state.
 */
@Composable
fun NameFields(
    state: NameEntryViewState,
    onTitleChange: (String) -> Unit,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onNext: (NameEntryViewState) -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringRes(R.string.smartcard_purchase),
            style = LocalTicketlessType.current.typography.body1Bold,
            modifier = Modifier.padding(top = 8.dp),
            fontWeight = FontWeight.Bold,
        )

        Text(
            text = stringRes(R.string.smartcard_name),
            style = LocalTicketlessType.current.typography.h5SemiBold,
            modifier = Modifier.padding(top = 2.dp),
            fontWeight = FontWeight.SemiBold,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A field gets the ic_valid painter only while its own flag is true; otherwise null is
            // passed, so the field shows no valid icon.
            val validIcon: Painter? = if (state.titleValid) {
                painterRes(R.drawable.ic_valid)
            } else {
                null
            }

            // The first two fields use ImeAction.Next and the last uses Done, so the keyboard
            // action moves through the fields and ends on last name.
            TextFieldBody(
                text = state.title,
                modifier = Modifier.fillMaxWidth(),
                label = stringRes(R.string.title),
                onValueChange = onTitleChange,
                leadingIcon = validIcon,
                imeAction = ImeAction.Next
            )

            val firstNameIcon: Painter? = if (state.firstNameValid) {
                painterRes(R.drawable.ic_valid)
            } else {
                null
            }

            TextFieldBody(
                text = state.firstName,
                modifier = Modifier.fillMaxWidth(),
                label = stringRes(R.string.first_name),
                onValueChange = onFirstNameChange,
                leadingIcon = firstNameIcon,
                imeAction = ImeAction.Next
            )

            val lastNameIcon: Painter? = if (state.lastNameValid) {
                painterRes(R.drawable.ic_valid)
            } else {
                null
            }

            TextFieldBody(
                text = state.lastName,
                modifier = Modifier.fillMaxWidth(),
                label = stringRes(R.string.last_name),
                onValueChange = onLastNameChange,
                leadingIcon = lastNameIcon,
                imeAction = ImeAction.Done
            )
        }

        // The weighted Spacer takes the Column's leftover height and pushes the Next button toward
        // the bottom.
        Spacer(modifier = Modifier.weight(1f))

        // Example: title and first name valid but last name not gives false, so the button stays
        // disabled and onNext cannot be called.
        val enableNext = state.titleValid && state.firstNameValid && state.lastNameValid

        // The click hands over the state from this composition; since every new uiState
        // recomposes, it carries the same values the fields show.
        ActionButton(
            textRes = R.string.next,
            modifier = Modifier.fillMaxWidth(),
            enabled = enableNext,
            onClick = { onNext(state) }
        )
    }

}
