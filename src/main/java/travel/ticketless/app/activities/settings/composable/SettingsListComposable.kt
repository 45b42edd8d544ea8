/*
 * Renders the settings sections as a vertically scrolling column and passes each section to
 * SettingSection with three callbacks. Toggle changes go to SettingChangedReference, built with
 * the view model. Action taps go to ActionSettingClickReference and description taps to
 * SettingDescriptionClickReference, both built with the action handler. The wrapping lambdas
 * reduce a setting to its key. Reading settingsState.value during composition makes the list
 * recompose whenever the view state changes.
 */
package travel.ticketless.app.activities.settings.composable

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import settings.BaseSettingsViewModel
import settings.SettingsScopedService
import settings.ViewState
import app.alerts.ui.SettingSection
import ui.BottomSpacer
import ui.TopSpacer

class SettingsListComposable(
    private val settingsState: State<ViewState>,
    private val viewModel: BaseSettingsViewModel,
    private val actionHandler: SettingsScopedService,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val scroll = rememberScrollState()
        // The scaffold padding and the 16 dp side padding come before verticalScroll, so they stay
        // outside the scrolling area.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 16.dp)
                .verticalScroll(scroll),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            TopSpacer(8.dp)
            settingsState.value.sections.forEach { section ->
                val onSettingChanged = remember(viewModel) {
                    SettingChangedReference(viewModel)
                }
                val onActionSettingClick = remember(actionHandler) {
                    ActionSettingClickReference(actionHandler)
                }
                val onSettingDescriptionClick = remember(actionHandler) {
                    SettingDescriptionClickReference(actionHandler)
                }
                SettingSection(
                    section = section,
                    onSettingChanged = { setting, value -> onSettingChanged(setting.key, value) },
                    onSettingDescriptionClick = onSettingDescriptionClick,
                    onActionSettingClick = { setting -> onActionSettingClick(setting.key) },
                )
            }
            BottomSpacer(8.dp)

        }
    }
}
