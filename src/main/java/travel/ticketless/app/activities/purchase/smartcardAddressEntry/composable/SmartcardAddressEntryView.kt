package travel.ticketless.app.activities.purchase.smartcardAddressEntry.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import co.zenbevo.android.lib.models_common.products.SmartcardProductModel
import common.ActionButton
import app.alerts.ui.TextFieldBody
import app.alerts.ui.TextFieldWithSupportingText
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import app.checkout2.ViewState as AddressViewState
import app.smartcardaddress.SmartcardAddressEntryState
import app.checkout2.SmartcardAddressViewModel
import app.theme3.AppThemeLocals
import travel.ticketless.app.R

@Composable
fun SmartcardAddressEntryView(
    // Both dependencies are resolved from the Koin scope of the hosting context.
    viewModel: SmartcardAddressViewModel = run {
        // The hosting context must be both a ViewModelStoreOwner and an AndroidScopeComponent. If
        // it is neither, composition throws IllegalStateException; there is no fallback owner or
        // scope.
        val owner = LocalContext.current as? ViewModelStoreOwner
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalContext.current")
        val scope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: throw IllegalStateException("LocalContext.current has no scope")
        // Passing the context as the store owner ties the view model to that host's
        // ViewModelStore, so later recompositions reuse the same instance instead of creating a
        // new one.
        koinViewModel(viewModelStoreOwner = owner, scope = scope)
    },
    actions: SmartcardAddressEntryState = koinInject(
        scope = (LocalContext.current as? AndroidScopeComponent)?.scope
            ?: throw IllegalStateException("LocalContext.current has no scope"),
    ),
    productModel: SmartcardProductModel,
    argument: String,
) {
    // Until the LiveData emits, the form renders a default AddressViewState(), so the first frame
    // shows whatever that default holds.
    val state = viewModel.getViewState().observeAsState(initial = AddressViewState())

    SmartcardAddressForm(
        state = state.value,
        OnAddressChanged(viewModel)::invoke,
        viewModel::setAddressLine2,
        viewModel::setCity,
        viewModel::setCounty,
        OnPostcodeChanged(viewModel)::invoke,
        { actions.navigateToPostcodeLookup(productModel, argument, it) },
    )
}

/**
 * Holds no local state. A keystroke reaches the screen only after its callback updates the view
 * model and a new state is observed and recomposed.
 */
@Composable
fun SmartcardAddressForm(
    state: AddressViewState,
    onAdressLine1Change: (String) -> Unit,
    onAdressLine2Change: (String) -> Unit,
    onCityChange: (String) -> Unit,
    onCountyChange: (String) -> Unit,
    onPostcodeChange: (String) -> Unit,
    onNext: (AddressViewState) -> Unit,
) {

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Text(
            text = stringResource(id = R.string.update_address),
            fontWeight = FontWeight.Bold,
            style = AppThemeLocals.LocalTypography.current.body1Bold,
            modifier = Modifier.padding(top = 8.dp),
        )
        Text(
            text = stringResource(id = R.string.street_address),
            fontWeight = FontWeight.SemiBold,
            style = AppThemeLocals.LocalTypography.current.h5SemiBold,
            modifier = Modifier.padding(top = 2.dp),
        )
        Text(
            text = stringResource(id = R.string.please_enter_a_new_valid_address),
            fontWeight = FontWeight.Bold,
            style = AppThemeLocals.LocalTypography.current.body1Bold,
        )

        Column(
            modifier = Modifier.padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            TextFieldBody(
                text = state.address.addressLine1,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.line_1),
                leadingIcon = if (state.addressLine1Valid) painterResource(R.drawable.ic_check_circle) else null,
                imeAction = ImeAction.Next,
                onValueChange = onAdressLine1Change,
            )

            TextFieldBody(
                text = state.address.addressLine2 ?: "",
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.line_2),
                imeAction = ImeAction.Next,
                onValueChange = onAdressLine2Change,
            )

            TextFieldBody(
                text = state.address.city,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.label_city_or_town),
                leadingIcon = if (state.cityValid) painterResource(R.drawable.ic_check_circle) else null,
                imeAction = ImeAction.Next,
                onValueChange = onCityChange,
            )

            TextFieldBody(
                text = state.address.county ?: "",
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.label_county),
                imeAction = ImeAction.Next,
                onValueChange = onCountyChange,
            )

            // The error text shows only for a non-empty invalid postcode. An empty field with
            // postcodeValid false stays unflagged, while a non-empty value with postcodeValid
            // false shows invalid_postcode.
            TextFieldWithSupportingText(
                text = state.address.postcode,
                modifier = Modifier.fillMaxWidth(),
                label = stringResource(R.string.label_postcode),
                placeholder = null,
                readOnly = false,
                leadingIcon = if (state.postcodeValid) painterResource(R.drawable.ic_check_circle) else null,
                imeAction = ImeAction.Done,
                showSupportingText = state.address.postcode.isNotEmpty() && !state.postcodeValid,
                supportingText = stringResource(id = R.string.invalid_postcode),
                onValueChange = onPostcodeChange,
            )

            // With weight(1f), the spacer takes any leftover height in the inner column, which
            // pushes the button down when that column is bounded.
            Spacer(modifier = Modifier.weight(1f))

            // Enabling also requires a non-empty title, first name and last name, and this form
            // has no fields for them, so they must already be in state. Example: all three valid
            // flags are true but the title is "", so Next stays disabled. onClick sends the state
            // captured in this composition.
            ActionButton(
                textRes = R.string.next,
                enabled = state.address.title.isNotEmpty()
                        && state.address.firstName.isNotEmpty()
                        && state.address.lastName.isNotEmpty()
                        && state.addressLine1Valid
                        && state.cityValid
                        && state.postcodeValid,
                onClick = { onNext(state) },
                modifier = Modifier
                    .fillMaxWidth(),
            )
        }
    }
}
