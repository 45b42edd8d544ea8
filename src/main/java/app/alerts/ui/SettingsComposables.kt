/*
 * Draws the settings screen with Compose. SettingsScreen observes the view model's state and hands
 * it to a list inside a Scaffold. Each Section renders its entries through SettingSection, which
 * picks a toggle row or an action row by setting type. User actions go up through the callbacks
 * unchanged, so these composables keep no settings state of their own beyond remembered lambdas. A
 * comma-separated "?" builder and an object of static forwarders give Java callers one entry
 * point.
 */
package app.alerts.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.toggleableState
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.theme3.AppThemeLocals
import app.util2.highEmphasis
import app.util2.mediumEmphasis
import settings.ActionSetting
import settings.BooleanSetting
import settings.BaseSettingsViewModel
import settings.Section
import settings.SettingsScopedService
import settings.SettingsViewModel
import settings.ViewState
import travel.ticketless.app.activities.settings.composable.SettingsListComposable
import travel.ticketless.app.activities.settings.composable.SettingsTopBarContent

@Composable
fun ActionSettingItem(
    setting: ActionSetting,
    onActionSettingClick: (ActionSetting) -> Unit
) {
    // The interaction source is remembered so that press and ripple state survive recomposition
    // rather than being recreated on every frame.
    val interactionSource = remember { MutableInteractionSource() }
    // Keyed on the callback and the setting, so the same click lambda instance is passed to
    // clickable until either changes, which lets Compose skip rebuilding the modifier.
    val onClick = remember(onActionSettingClick, setting) {
        { onActionSettingClick.invoke(setting) }
    }
    Row(
        modifier = Modifier
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(top = 8.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = setting.title,
                color = AppThemeLocals.LocalColors.current.material.onBackground.highEmphasis(),
                style = AppThemeLocals.LocalTypography.current.material.h5
            )
            setting.description?.let {
                Text(
                    text = it,
                    color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
                    style = AppThemeLocals.LocalTypography.current.material.body1
                )
            }
            // The detail gets 12dp of top padding only when a description is shown above it; with
            // no description it sits directly under the title.
            if (setting.description == null) {
                setting.detail?.let {
                    Text(
                        text = it,
                        modifier = Modifier,
                        color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
                        style = AppThemeLocals.LocalTypography.current.material.caption
                    )
                }
            } else {
                setting.detail?.let {
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 12.dp),
                        color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
                        style = AppThemeLocals.LocalTypography.current.material.caption
                    )
                }
            }
        }
        // Purely decorative; the null content description keeps screen readers on the title and
        // description text.
        Icon(
            painter = painterResource(2131231027),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppThemeLocals.LocalColors.current.material.secondary
        )
    }
}

@Composable
fun SettingItem(
    setting: BooleanSetting,
    onSettingChanged: (setting: BooleanSetting, value: Boolean) -> Unit,
    onSettingDescriptionClick: (String) -> Unit
) {
    Column(
        modifier = Modifier.padding(bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Exposes the row as a single toggle to accessibility services
        val rowSemantics = remember<SemanticsPropertyReceiver.() -> Unit>(setting, onSettingChanged) {
            {
                // Mirrors the switch's checked state, since clearAndSetSemantics below removes the
                // Switch's own semantics from the tree.
                toggleableState = ToggleableState(setting.value)
                // Returning true reports the click as handled; the new value is always the inverse
                // of the current one, so a true setting is requested as false.
                onClick {
                    onSettingChanged.invoke(setting, !setting.value)
                    true
                }
            }
        }
        // Only the row's semantics are replaced, so the description link below stays a separate
        // accessible element.
        Row(
            modifier = Modifier.clearAndSetSemantics(rowSemantics),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = setting.title,
                modifier = Modifier.weight(1f),
                color = AppThemeLocals.LocalColors.current.material.onBackground.highEmphasis(),
                style = AppThemeLocals.LocalTypography.current.material.h5
            )
            // Touching the switch directly passes the switch's new value rather than inverting
            // setting.value, so both paths report the same target value.
            Switch(
                checked = setting.value,
                onCheckedChange = remember(onSettingChanged, setting) {
                    { onSettingChanged.invoke(setting, it) }
                },
                colors = settingsSwitchColors()
            )
        }
        setting.description?.let { description ->
            val linkColor = AppThemeLocals.LocalColors.current.material.secondary.highEmphasis()
            // Rebuilt only when the description text changes, so the parsing below runs once per
            // distinct description.
            val text = remember(description) {
                buildAnnotatedString {
                    // The clickable part of the description is enclosed in a pair of '|' characters
                    val firstBar = description.indexOf('|')
                    // When there is no first bar, firstBar is -1 and the search starts at 0, which
                    // also yields -1, so the styling branch is skipped.
                    val secondBar = description.indexOf('|', firstBar + 1)
                    // Every bar is removed, not just the first pair, so the displayed text never
                    // contains '|'.
                    append(description.replace("|", ""))
                    if (firstBar >= 0 && secondBar >= 0) {
                        val start = firstBar
                        // Removing the first bar shifts later characters left by one, and the end
                        // index is exclusive. For "Tap |here| now", the bars are at 4 and 9, the
                        // text becomes "Tap here now", and the range 4 to 8 covers exactly "here".
                        val end = secondBar - 1
                        addStyle(SpanStyle(color = linkColor), start, end)
                        // The link reports the setting's id rather than the link text, so the
                        // caller decides what tapping it does.
                        addLink(
                            LinkAnnotation.Clickable("action") { onSettingDescriptionClick.invoke(setting.id) },
                            start,
                            end
                        )
                    }
                }
            }
            Text(
                text = text,
                color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
                style = AppThemeLocals.LocalTypography.current.material.body1
            )
        }
        setting.detail?.let {
            Text(
                text = it,
                modifier = if (setting.description == null) Modifier else Modifier.padding(top = 12.dp),
                color = AppThemeLocals.LocalColors.current.material.onBackground.mediumEmphasis(),
                style = AppThemeLocals.LocalTypography.current.material.caption
            )
        }
    }
}

@Composable
fun SettingSection(
    section: Section,
    onSettingChanged: (setting: BooleanSetting, value: Boolean) -> Unit,
    onSettingDescriptionClick: (String) -> Unit,
    onActionSettingClick: (ActionSetting) -> Unit
) {
    Column(
        modifier = Modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null title draws nothing, so the settings start right under the section's top padding.
        section.title?.let {
            Text(
                text = it,
                color = AppThemeLocals.LocalColors.current.material.onBackground.highEmphasis(),
                style = AppThemeLocals.LocalTypography.current.sectionTitle
            )
        }
        // Settings that are neither BooleanSetting nor ActionSetting draw nothing, yet they still
        // get the divider below.
        section.settings.forEach { setting ->
            when (setting) {
                is BooleanSetting -> {
                    SettingItem(setting, onSettingChanged, onSettingDescriptionClick)
                }
                is ActionSetting -> {
                    ActionSettingItem(setting, onActionSettingClick)
                }
            }
            // Drawn after every setting, including the last one in the section.
            SpacerComposable(thickness = 1.dp)
        }
    }
}

@Composable
fun SettingsScreen(
    viewModel: BaseSettingsViewModel,
    coordinator: SettingsScopedService
) {
    // The cast throws ClassCastException unless the view model is a SettingsViewModel. Until the
    // LiveData emits, an empty ViewState is shown.
    val state = (viewModel as SettingsViewModel).state.observeAsState(ViewState(emptyList()))
    Scaffold(
        backgroundColor = MaterialTheme.colors.background,
        topBar = {
            SettingsTopBarContent(coordinator).invoke(currentComposer, 0)
        },
        content = {
            SettingsListComposable(state, viewModel, coordinator)(it)
        }
    )
}

/** Appends [count] comma-separated "?" placeholders to [builder]. */
fun appendPlaceholders(count: Int, builder: StringBuilder) {
    // A count of zero or less appends nothing; for 3 the builder gets "?,?,?".
    for (i in 0 until count) {
        builder.append("?")
        // Skips the comma after the last placeholder, so no trailing separator is added.
        if (i < count - 1) {
            builder.append(",")
        }
    }
}

/** The settings composables and helpers above, for callers that reach them through one name. */
object SettingsComposables {
    /**
     * Each forwarder names the top-level function by its full package path; an unqualified call
     * would resolve to the object's own member and recurse forever.
     */
    @JvmStatic
    fun appendPlaceholders(count: Int, builder: StringBuilder) =
        app.alerts.ui.appendPlaceholders(count, builder)

    @JvmStatic
    @Composable
    fun SettingItem(
        setting: BooleanSetting,
        onSettingChanged: (setting: BooleanSetting, value: Boolean) -> Unit,
        onSettingDescriptionClick: (String) -> Unit
    ) = app.alerts.ui.SettingItem(setting, onSettingChanged, onSettingDescriptionClick)

    /**
     * Forwards to the top-level SettingSection with its four arguments in the same order.
     */
    @JvmStatic
    @Composable
    fun SettingSection(
        section: Section,
        onSettingChanged: (setting: BooleanSetting, value: Boolean) -> Unit,
        onSettingDescriptionClick: (String) -> Unit,
        onActionSettingClick: (ActionSetting) -> Unit
    ) = app.alerts.ui.SettingSection(section, onSettingChanged, onSettingDescriptionClick, onActionSettingClick)

    /**
     * Forwards to the top-level SettingsScreen, so the SettingsViewModel cast rule there applies
     * here too.
     */
    @JvmStatic
    @Composable
    fun SettingsScreen(viewModel: BaseSettingsViewModel, coordinator: SettingsScopedService) =
        app.alerts.ui.SettingsScreen(viewModel, coordinator)
}
