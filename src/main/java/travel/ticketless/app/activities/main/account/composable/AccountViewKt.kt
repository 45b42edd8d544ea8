/*
 * Builds the account screen as one vertically scrolling Compose column on the primary theme
 * colour. It observes the view model's uiState LiveData and uses the ViewState flags to choose
 * which rows appear. Most rows are IconTextButtons whose click calls one method on
 * AccountCallbacks. Two rows instead use remembered action objects built from the coordinator,
 * state holder and dialog manager. The column ends with an optional badge block and a caption
 * showing the app's version label.
 */
package travel.ticketless.app.activities.main.account.composable

import app.account.ui.AccountCallbacks
import app.account.ui.AccountViewModel
import app.account.ui.AccountViewModelBase
import app.account.ui.ViewState
import app.composables.SwitchAction
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.DialogManager
import app.config2.ActionDispatcher
import app.compose.ui.ProviderHolders
import app.theme3.AppThemeLocals
import app.util2.AlertPriorityIcons
import app.util2.getVersionLabel
import app.util2.IconTextButton
import app.util2.StringResources
import app.util2.AccountTextStyle

@Composable
public fun AccountView(coordinator: AccountCallbacks, viewModel: AccountViewModelBase) {
    // Callers must pass an AccountViewModel: any other AccountViewModelBase subtype makes this
    // cast throw ClassCastException before anything is drawn.
    val vm = viewModel as AccountViewModel
    // Until the LiveData emits, every flag is false and there is no user info, so the signed-out
    // layout shows first: sign-in button, no badge, no remove-ads entry.
    val uiStateHolder = vm.uiState.observeAsState(
        ViewState(false, false, false, false, false, false, false, false, { null }))
    // Reading value here subscribes this composition to the holder, so every emission of uiState
    // recomposes the whole column and re-evaluates all the row conditions below.
    val uiState = uiStateHolder.value
    // Read from a composition local, so a DialogManager must be provided above this composable in
    // the tree.
    val dialogManager: DialogManager = ProviderHolders.providerC.current
    val colors = AppThemeLocals.LocalColors.current
    val typography = AppThemeLocals.LocalTypography.current
    Column(modifier = Modifier.fillMaxWidth().background(colors.material.primary, RectangleShape)
        .verticalScroll(rememberScrollState()),
        content = {
            Spacer(modifier = Modifier.height(16.dp))
            Row(modifier = Modifier.fillMaxWidth(1.0f),
                horizontalArrangement = Arrangement.Center,
                content = {
                    Image(painter = AlertPriorityIcons.painter(
                        if (uiState.xmasEnabled) 2131231251 else 2131231250),
                        contentDescription = null)
                })
            Spacer(modifier = Modifier.height(16.dp))
            if (uiState.signedIn) {
                // Signed-in rows come in a fixed order: optional journey history, optional
                // external cards, optional smartcard ordering, then manage account.
                if (uiState.showJourneyHistory) {
                    IconTextButton(2131231121, null,
                        StringResources.get(2132018311),
                        { coordinator.onJourneyHistory() })
                }
                if (uiState.showExternalCards) {
                    IconTextButton(2131231124, null,
                        StringResources.get(2132018306),
                        { coordinator.onExternalCards() })
                }
                // Smartcard ordering is checked in both branches, so it appears whenever its flag
                // is set, whether or not the user is signed in; only its position changes.
                if (uiState.smartcardOrderingEnabled) {
                    IconTextButton(2131231124, null,
                        StringResources.get(2132018755),
                        { coordinator.onOrderSmartcard() })
                }
                // Manage account has no flag of its own and shows for every signed-in state.
                IconTextButton(2131231122, null,
                    StringResources.get(2132018312),
                    { coordinator.onManageAccount() })
            }
            else {
                // Signed out, sign-in always comes first, so the smartcard row, if shown, sits
                // below it.
                IconTextButton(2131231098, null,
                    StringResources.get(2132018319),
                    { coordinator.onSignIn() })
                if (uiState.smartcardOrderingEnabled) {
                    IconTextButton(2131231124, null,
                        StringResources.get(2132018755),
                        { coordinator.onOrderSmartcard() })
                }
            }
            IconTextButton(2131231167, null,
                StringResources.get(2132018704),
                { coordinator.onSettings() })
            if (uiState.showRemoveAds) {
                // This flag is independent of signedIn, so the row can show in either layout.
                IconTextButton(2131231149, null,
                    StringResources.get(2132017197),
                    { coordinator.onRemoveAds() })
            }
            IconTextButton(2131231076, null,
                StringResources.get(2132017776),
                remember(coordinator, uiStateHolder, dialogManager) {
                    // The State holder itself is passed, not its current value. The remember keys
                    // therefore do not change on each emission, and a new SwitchAction is built
                    // only when the coordinator, holder or dialog manager instance changes. The
                    // trailing ::invoke hands its invoke function to the button as the click
                    // handler.
                    SwitchAction(coordinator, uiStateHolder, dialogManager, 6)
                }::invoke)
            IconTextButton(2131231120, null,
                StringResources.get(2132018304),
                { coordinator.onAcknowledgements() })
            if (uiState.signedIn) {
                // Read inside the signed-in branch, so this row's context lookup only happens
                // while it is displayed.
                val context = LocalContext.current
                // The dispatcher is remembered per context and dialog manager, so recompositions
                // reuse one instance instead of building a new one each time.
                IconTextButton(2131231099, null,
                    StringResources.get(2132018320),
                    remember(context, dialogManager) { ActionDispatcher(context, 19, dialogManager) }::invoke)
            }
            if (uiState.showBranding) {
                // clearAndSetSemantics discards the child Text and Image semantics, so
                // accessibility services read this single description for the whole badge.
                val badgeDescription = StringResources.get(2132017273)
                Column(modifier = Modifier.wrapContentWidth().padding(top = 36.dp)
                    .align(Alignment.CenterHorizontally)
                    .clearAndSetSemantics { contentDescription = badgeDescription },
                    content = {
                        Text(text = StringResources.get(2132017306),
                            color = AccountTextStyle.mutedContentColor(colors.material.onPrimary),
                            fontSize = 9.sp,
                            style = typography.material.caption)
                        Image(painter = AlertPriorityIcons.painter(2131231263),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(colors.iconTint))
                    })
                // With the badge shown, its 36 dp top padding plus this 8 dp spacer separate it
                // from the rows and the version caption.
                Spacer(modifier = Modifier.height(8.dp))
            }
            else {
                // Without the badge, a plain 12 dp gap keeps the version caption away from the
                // last button.
                Spacer(modifier = Modifier.height(12.dp))
            }
            val context = LocalContext.current
            // Computed once and kept across recompositions
            val versionLabel = remember { context.getVersionLabel() }
            Text(text = StringResources.format(2132019376, versionLabel),
                modifier = Modifier.wrapContentWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp)
                    .align(Alignment.CenterHorizontally),
                color = AccountTextStyle.mutedContentColor(colors.material.onPrimary),
                style = typography.material.caption)
            Spacer(modifier = Modifier.fillMaxSize(1.0f))
        })
}
