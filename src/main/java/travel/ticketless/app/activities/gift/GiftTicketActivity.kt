/*
 * Runs the ticket gifting screen: it reads the ticket ids from the launching intent, passes them
 * to the view model, and draws a Compose form where the user types or picks a recipient email and
 * then presses the action button. User input goes one way into the view model through
 * onRecipientChanged and onGiftClicked. The view model's LiveData streams (errors, dialogEvents,
 * recipientError, contacts, actionEnabled, dialogVisible) flow back to drive dialogs and widget
 * state. Dialog button presses are routed by dialog id through the handlers registered in
 * onCreate, before any of those dialogs can be shown.
 */
package travel.ticketless.app.activities.gift

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import co.zenbevo.android.lib.analytics.logEvent
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import common.AppTextField
import common.BottomSheet
import common.ScreenTopBar
import extensions.lazyDialogManager
import app.alerts.ui.reportError
import app.ticket.display.buildSupportMessage
import app.dialog.DialogManager
import app.dialog.FragmentHost
import kotlin.jvm.optionals.getOrNull as orNull
import app.gift.ui.GiftTicketViewModel
import app.gift.ui.TicketErrorMapper
import java.util.Optional
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.theme3.AppThemeLocals.LocalColors as LocalTicketlessColors
import app.theme3.LocalTicketlessType as LocalTicketlessTypography
import app.theme3.AppThemeLocals.AppTheme as TicketlessTheme
import tracking.trackScreenView as logScreen
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity

class GiftTicketActivity : BaseTicketlessActivity(), FragmentHost {
    val viewModel: GiftTicketViewModel by viewModel()
    private val errorMapper: TicketErrorMapper by inject()

    /**
     * Created lazily for this activity; getFragmentHost returns this same instance, so dialogs
     * shown here and lookups through the host share one manager.
     */
    val dialogManager: DialogManager by lazyDialogManager(this)

    override fun getFragmentHost(): DialogManager = dialogManager

    override val isLocationSelection: Boolean = true

    /**
     * Passed to the screen-view tracking call in onResume.
     */
    private val screenName = "tickets_gift_ticket"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Maps each dialog id to its button responses. Button1 of the verify dialog confirms the
        // recipient and Cancel rejects it, while Button1 of the success dialog closes the screen.
        dialogManager.registerActions(
            this,
            mapOf(
                "dialog:verify_recipient" to mapOf(
                    DialogResponse.Button1 to { viewModel.onRecipientConfirmed() },
                    DialogResponse.Cancel to { viewModel.onRecipientRejected() },
                ),
                "dialog:success" to mapOf(
                    DialogResponse.Button1 to { finish() },
                ),
            ),
        )
        // The extra may be absent, which gives null; orEmpty then passes an empty list, so
        // initialize always receives a list.
        val requestTicketIds: List<String>? = intent.getStringArrayListExtra("GIFT_TICKET_IDS")?.toList()
        viewModel.initialize(requestTicketIds.orEmpty())
        // Tied to the activity lifecycle; each throwable the view model emits becomes an error
        // dialog.
        viewModel.errors.observe(this) {
            showError(it)
        }
        // The recipient to verify and the gift sent, answered through the actions registered above.
        viewModel.dialogEvents.observe(this) { showDialog(it) }

        // The whole screen is drawn inside the app theme on a Surface filled with the theme's
        // background colour.
        setContent { TicketlessTheme { Surface(color = LocalTicketlessColors.current.material.background) { Content() } } }
    }

    override fun onPause() {
        super.onPause()
        // Logged on every pause, so it also fires when the screen is only covered, not just when
        // it closes.
        analytics.logEvent("inbox_gift_closed")
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, including a return from the background.
        analytics.logScreen(this, screenName)
    }

    private fun showError(throwable: Throwable) {
        // The mapper's reportError result supplies a string resource id, which is resolved to the
        // dialog text.
        val message = getString(errorMapper.reportError(throwable).messageRes)
        dialogManager.showDialog(
            DialogKind.Error(
                "dialog:error",
                message,
                DialogAction(DialogResponse.Button1, getString(R.string.return_2_my_tickets)),
            )
        )
    }

    /** The dialog [id] the view model asks for: the recipient to verify before sending, or the gift sent. */
    private fun showDialog(id: String) {
        // Read at the moment the dialog is shown; if the view model holds no address yet, the text
        // uses an empty recipient.
        val recipient = viewModel.emailAddress.value.orEmpty()
        // Any id other than "dialog:success" builds the verification dialog. Its Button1 and
        // Cancel actions match the responses registered for "dialog:verify_recipient".
        dialogManager.showDialog(
            if (id == "dialog:success") DialogKind.Success(
                id,
                getString(R.string.gift_ticket_sent, recipient),
                DialogAction(DialogResponse.Button1, getString(R.string.return_2_my_tickets)),
                true,
            ) else DialogKind.Verification(
                id,
                getString(R.string.dialog_recipient_not_found_title),
                recipient.buildSupportMessage(this),
                getString(R.string.dialog_recipient_input_helper_text),
                DialogAction(DialogResponse.Button1, getString(R.string.dialog_verify_recipient_positive)),
                DialogAction(DialogResponse.Cancel, getString(R.string.global_cancel)),
                true,
            )
        )
    }

    @Composable
    fun Content() = Column(
        modifier = Modifier.statusBarsPadding().navigationBarsPadding()
    ) {
        TopBar()

        // weight(1f) lets this column fill whatever height the top bar leaves.
        Column(
            modifier = Modifier.weight(1f).fillMaxWidth().padding(horizontal = 32.dp, vertical = 24.dp)
        ) {
            Title()
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))

            GiftRecipient()
            Spacer(modifier = Modifier.fillMaxWidth().height(8.dp))

            // A bottom sheet whose visibility is owned by the view model.
            Dialog()
            Spacer(modifier = Modifier.fillMaxWidth().height(32.dp))

            ActionButton()
        }
    }

    @Composable
    fun TopBar() {
        val keyboardController = LocalSoftwareKeyboardController.current
        // The keyboard is hidden before finish so it does not stay up over the screen underneath.
        ScreenTopBar(null, stringResource(R.string.go_back), false, {
            keyboardController?.hide()
            finish()
        })
    }

    @Composable
    fun Title() {
        Text(
            text = stringResource(R.string.gift_ticket_title),
            color = colorResource(LocalTicketlessColors.current.palette.heading),
            style = LocalTicketlessTypography.current.styles.headline,
        )
    }

    @Composable
    fun Dialog() {
        // Reads false until the LiveData first emits.
        val showDialog by viewModel.dialogVisible.observeAsState(false)
        // Visibility changes are reported back, so the view model stays the single source of
        // whether the sheet is shown.
        BottomSheet(null, showDialog) { viewModel.onDialogVisibilityChanged(it) }
    }

    @Composable
    fun GiftRecipient() {
        // An empty Optional means no error; isPresent sets the field's error state and orNull
        // supplies the message.
        val recipientError by viewModel.recipientError.observeAsState(Optional.empty())
        val contacts by viewModel.contacts.observeAsState(emptyList())

        // Filled in pixels at each layout and used below to place the dropdown and set its width;
        // it is Size.Zero before the first layout.
        var textFieldSize by remember { mutableStateOf(Size.Zero) }
        // The saver keeps the text and selection across configuration changes; the view model only
        // ever receives the plain text.
        var user by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue()) }
        // The suggestions stay open while the input matches none of the contacts exactly.
        val showItems = contacts.none { it == user.text }
        val focusRequester = remember { FocusRequester() }

        Box {
            AppTextField(
                user,
                {
                    // Local field state and the view model are updated together on every edit, so
                    // they do not drift apart.
                    user = it
                    viewModel.onRecipientChanged(it.text)
                },
                Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        textFieldSize = coordinates.size.toSize()
                    }
                    .focusTarget()
                    .focusRequester(focusRequester),
                false,
                false,
                { Text(text = stringResource(R.string.gift_ticket_recipient_hint)) },
                null,
                null,
                {
                    // The clear icon appears only when there is text; tapping it resets both the
                    // field and the view model to "".
                    if (user.text.isNotEmpty()) {
                        Icon(
                            imageVector = Icons.Filled.Clear,
                            contentDescription = null,
                            modifier = Modifier.clickable {
                                user = TextFieldValue()
                                viewModel.onRecipientChanged("")
                            }
                        )
                    }
                },
                recipientError.isPresent,
                null,
                KeyboardOptions(
                    capitalization = KeyboardCapitalization.None,
                    autoCorrectEnabled = false,
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.None,
                ),
                null,
                null,
                recipientError.orNull(),
            )
            // The top padding equals the measured field height, so the menu opens directly under
            // the text field.
            Box(
                modifier = Modifier.padding(top = with(LocalDensity.current) { textFieldSize.height.toDp() })
            ) {
                // A local theme override gives the dropdown's medium shape corners rounded by 4
                // percent.
                TicketlessTheme(shapes = MaterialTheme.shapes.copy(medium = RoundedCornerShape(4))) {
                    // onDismissRequest does nothing, so the menu closes only when showItems turns
                    // false.
                    DropdownMenu(
                        expanded = showItems,
                        onDismissRequest = {},
                        modifier = Modifier
                            .width(with(LocalDensity.current) { textFieldSize.width.toDp() })
                    ) {
                        // Picking a contact sets the field to exactly that contact, which makes
                        // showItems false and closes the menu.
                        contacts.forEach { contact ->
                            DropdownMenuItem(onClick = {
                                user = TextFieldValue(contact)
                                viewModel.onRecipientChanged(contact)
                            }) {
                                Text(text = contact)
                            }
                        }
                    }
                }
            }
        }

        val keyboardController = LocalSoftwareKeyboardController.current
        // The Unit key makes this run once when the recipient field enters composition: it focuses
        // the field, then asks for the keyboard.
        LaunchedEffect(Unit) {
            focusRequester.requestFocus()
            keyboardController?.show()
        }
    }

    @Composable
    fun ActionButton() {
        // The button stays disabled until the view model emits true.
        val isEnabled: Boolean by viewModel.actionEnabled.observeAsState(false)
        // The click only notifies the view model; the result comes back later through the errors
        // or dialogEvents streams observed in onCreate.
        common.ActionButton(
            modifier = Modifier.fillMaxWidth(),
            textRes = 2132017766,
            enabled = isEnabled,
            onClick = { viewModel.onGiftClicked() },
        )
    }

    companion object
}
