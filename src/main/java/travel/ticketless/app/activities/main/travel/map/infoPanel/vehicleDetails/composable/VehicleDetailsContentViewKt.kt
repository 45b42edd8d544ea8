/*
 * Renders the vehicle details panel in Compose from a presenter's LiveData state.
 * VehicleDetailsContentView observes the state and stacks, top to bottom, a header, an SVG vehicle
 * image, a registration pill, occupancy, detail sections and a loading or error block, each only
 * when its piece of state exists. While the state is busy, shimmer boxes stand in for the image,
 * the registration and the sections. The close button and the error retry call back into the
 * presenter's close and refresh. The smaller composables below build those rows from string,
 * plural and drawable resources.
 */
@file:JvmName("VehicleDetailsContentViewKt")

package travel.ticketless.app.activities.main.travel.map.infoPanel.vehicleDetails.composable

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.zenbevo.android.lib.dvd.model.VehicleDetailsAccessibilityModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsFeaturesModel
import co.zenbevo.android.lib.dvd.model.VehicleDetailsPaymentMethodsModel
import coil.compose.AsyncImage
import coil.decode.SvgDecoder
import coil.request.ImageRequest
import com.valentinilk.shimmer.shimmer
import components.ErrorView
import app.alerts.ui.RouteCard
import components.rememberActivityValue
import components.roundedBackground
import app.contracts.errorState
import app.compose.ui.LargeIconSize
import app.theme3.AppThemeLocals.LocalColors
import app.theme3.AppThemeLocals.LocalTypography
import travel.ticketless.app.R
import travel.ticketless.app.ui.icons.TicketlessOccupancyLevel
import uikit.adaptiveColor
import uikit.resolveRouteColor
import app.vehicle.details.VehicleDetails
import app.vehicle.details.VehicleDetailsPresenter
import app.vehicle.details.VehicleDetailsScreen
import app.vehicle.details.VehicleRealTime
import app.vehicle.details.ViewState
import androidx.lifecycle.LiveData
import java.nio.ByteBuffer

@Suppress("UNCHECKED_CAST")
@Composable
fun VehicleDetailsContentView(viewModel: VehicleDetailsPresenter, errorMapper: VehicleDetailsScreen) {
    // The cast gives observeAsState a typed LiveData. Until the LiveData first emits, the
    // placeholder ViewState built here is the state the panel renders.
    val state by (viewModel.state as LiveData<ViewState>).observeAsState(ViewState(false, null, null, null))
    Column(
        modifier = Modifier
            .nestedScroll(rememberNestedScrollInteropConnection())
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A zero-height spacer still gets the column's 8dp spacing after it, so it puts an 8dp gap
        // above the first visible child.
        Spacer(Modifier.height(0.dp))
        // The header, with its route and close button, appears only once real-time data exists.
        // Closing goes straight to the presenter's close.
        state.vehicleRealTime?.let { realTime ->
            VehicleHeader(vehicle = realTime, onClosePanel = viewModel::close)
        }
        // The let returns Unit, which is non-null, so the run branch after the elvis runs only
        // when there is no image.
        state.vehicleDetails?.vehicleSubTypeImage?.let { image ->
            val context = LocalContext.current
            // Layout direction is read from the hosting activity's configuration rather than from
            // the composition.
            val isRtl: Boolean = rememberActivityValue { activity ->
                activity.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
            }
            // Flip the vehicle image horizontally when mirrored
            val scaleX = when (isRtl) {
                true -> -1f
                false -> 1f
            }
            val imageModifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .aspectRatio(2.4f)
                .scale(scaleX = scaleX, scaleY = 1f)
            // Keyed on the ByteArray, which compares by reference. A new array with the same bytes
            // still builds a new request.
            val request = remember(image) {
                ImageRequest.Builder(context)
                    .data(ByteBuffer.wrap(image))
                    .decoderFactory(SvgDecoder.Factory())
                    .build()
            }
            AsyncImage(
                model = request,
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.FillHeight
            )
        } ?: run {
            // Without an image and not busy, nothing takes this slot.
            if (state.busy) {
                Box(
                    Modifier
                        .shimmer()
                        .roundedBackground()
                        .fillMaxWidth()
                        .aspectRatio(2.4f)
                )
            }
        }
        // The registration is drawn as a centred rounded pill at least 48dp tall.
        state.vehicleDetails?.vehicleReg?.let { title ->
            Box(
                Modifier
                    .roundedBackground()
                    .heightIn(min = 48.dp)
                    .padding(horizontal = 16.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                Text(
                    text = title,
                    modifier = Modifier.align(Alignment.Center),
                    style = LocalTypography.current.body1Bold,
                    color = adaptiveColor(LocalColors.current.palette.textPrimary)
                )
            }
        } ?: run {
            // The 128x48dp shimmer roughly matches the registration pill's minimum height.
            if (state.busy) {
                Box(
                    Modifier
                        .shimmer()
                        .roundedBackground()
                        .size(128.dp, 48.dp)
                        .align(Alignment.CenterHorizontally)
                )
            }
        }
        // Occupancy appears only when real-time data carries a level.
        state.vehicleRealTime?.occupancy?.let { occupancyLevel ->
            Spacer(Modifier.height(12.dp))
            OccupancyLevel(
                occupancyLevel = occupancyLevel,
                isStale = state.vehicleRealTime?.isStale ?: false
            )
        }
        state.vehicleDetails?.let { details ->
            Spacer(Modifier.height(12.dp))
            VehicleDetailSections(vehicle = details)
        }
        // The skeleton shows only while nothing has loaded. Once details exist, a later busy state
        // leaves them on screen.
        if (state.vehicleDetails == null && state.busy) {
            Spacer(Modifier.height(12.dp))
            VehicleDetailsLoading()
        }
        // An error replaces the sections only when there are no details. If busy and error are
        // both set, the skeleton and the error view show together.
        if (state.vehicleDetails == null && state.error != null) {
            Spacer(Modifier.height(12.dp))
            // The error is mapped to a view state with a retry button, and retry calls the
            // presenter's refresh.
            val errorInfo = errorMapper.errorState(state.error, showRetry = true)
            ErrorView(state = errorInfo, onRetry = viewModel::refresh)
        }
        // Leaves bottom space so the last item is not flush with the panel edge when scrolled to
        // the end.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Skeleton for the detail sections. The passed modifier is applied to the column and to every
 * child box.
 */
@Composable
fun VehicleDetailsLoading(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each pass stands for one section: a 160x28dp title bar, two 120x24dp line bars and a
        // 24dp gap. Two passes give eight children.
        repeat(2) {
            Box(modifier.size(160.dp, 28.dp).shimmer().roundedBackground())
            Box(modifier.size(120.dp, 24.dp).shimmer().roundedBackground())
            Box(modifier.size(120.dp, 24.dp).shimmer().roundedBackground())
            Spacer(modifier.height(24.dp))
        }
    }
}

/**
 * Renders up to four sections in a fixed order: ticket types, payment methods, accessibility and
 * features. A section appears whenever its group is non-null, even when none of its flags are set,
 * in which case only its title shows.
 */
@Composable
fun VehicleDetailSections(modifier: Modifier = Modifier, vehicle: VehicleDetails) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp), modifier = modifier) {
        vehicle.ticketTypes?.let { ticketTypes ->
            FeatureSection(
                title = stringResource(R.string.map_vehicle_details_ticket_types),
                features = buildList {
                    // Each true flag adds one localized line, in the order checked here.
                    if (ticketTypes.eContactless) {
                        add(stringResource(R.string.map_vehicle_details_ticket_type_contactless))
                    }
                    if (ticketTypes.eOnboardPurchase) {
                        add(stringResource(R.string.map_vehicle_details_ticket_type_onboard))
                    }
                    if (ticketTypes.ePreBoardPurchase) {
                        add(stringResource(R.string.map_vehicle_details_ticket_type_preboard))
                    }
                }
            )
        }
        vehicle.paymentMethods?.let { paymentMethods ->
            FeatureSection(
                title = stringResource(R.string.map_vehicle_details_payment_methods),
                features = buildList {
                    if (paymentMethods.eCash) {
                        add(stringResource(R.string.map_vehicle_details_payment_method_cash))
                    }
                    if (paymentMethods.eCreditCard) {
                        add(stringResource(R.string.map_vehicle_details_payment_method_credit))
                    }

                    // Every TicketMachine value adds a line, so a payment section always has at
                    // least one row.
                    when (paymentMethods.eTicketMachine) {
                        VehicleDetailsPaymentMethodsModel.TicketMachine.eOn -> add(stringResource(R.string.map_vehicle_details_payment_method_machine_on))
                        VehicleDetailsPaymentMethodsModel.TicketMachine.eOff -> add(stringResource(R.string.map_vehicle_details_payment_method_machine_off))
                        VehicleDetailsPaymentMethodsModel.TicketMachine.eCheck -> add(stringResource(R.string.map_vehicle_details_payment_method_machine_check))
                        VehicleDetailsPaymentMethodsModel.TicketMachine.eUnknown -> add(stringResource(R.string.map_vehicle_details_payment_method_machine_unknown))
                    }
                }
            )
        }
        vehicle.accessibility?.let { acc ->
            FeatureSection(
                title = stringResource(R.string.map_vehicle_details_accessibility),
                features = buildList {
                    if (acc.eWheelchairs) {
                        add(stringResource(R.string.map_vehicle_details_wheelchair))
                    }
                    if (acc.eStepFree) {
                        add(stringResource(R.string.map_vehicle_details_step_free))
                    }
                    if (acc.eAudibleAnnouncements) {
                        add(stringResource(R.string.map_vehicle_details_audible_announcements))
                    }
                    if (acc.eRealTimeInfo) {
                        add(stringResource(R.string.map_vehicle_details_real_time_info))
                    }
                    if (acc.eVisualAnnouncements) {
                        add(stringResource(R.string.map_vehicle_details_visual_announcements))
                    }
                    // Zero spaces adds nothing. For 3 spaces, the count both picks the plural form
                    // and fills the number into the text.
                    if (acc.eWheelchairSpaces > 0) {
                        add(
                            pluralStringResource(
                                R.plurals.map_vehicle_details_wheelchair_spaces,
                                acc.eWheelchairSpaces,
                                acc.eWheelchairSpaces
                            )
                        )
                    }

                    // Step-free access adds at most one line, and eUnknown adds none.
                    when (acc.eStepFreeAccess) {
                        VehicleDetailsAccessibilityModel.StepFreeAccess.eOutwardsLoadingPoint -> add(stringResource(R.string.map_vehicle_details_step_free_access_outwards_loading_point))
                        VehicleDetailsAccessibilityModel.StepFreeAccess.eReturnLoadingPoint -> add(stringResource(R.string.map_vehicle_details_step_free_access_return_loading_point))
                        VehicleDetailsAccessibilityModel.StepFreeAccess.eNearestServicePointFirstClass -> add(stringResource(R.string.map_vehicle_details_step_free_access_nearest_sevice_point_first_class))
                        VehicleDetailsAccessibilityModel.StepFreeAccess.eNearestServicePointStandardClass -> add(stringResource(R.string.map_vehicle_details_step_free_access_nearest_standard_point_first_class))
                        VehicleDetailsAccessibilityModel.StepFreeAccess.eUnknown -> { }
                    }
                }
            )
        }
        vehicle.features?.let { features ->
            FeatureSection(
                title = stringResource(R.string.map_vehicle_details_features),
                features = buildList {
                    if (features.eWifi) {
                        add(stringResource(R.string.map_vehicle_details_wifi))
                    }
                    if (features.ePower) {
                        add(stringResource(R.string.map_vehicle_details_power))
                    }
                    // The tree line is nullable. Null adds no line, and each enum value adds its
                    // own label.
                    when (features.eTreeLine) {
                        VehicleDetailsFeaturesModel.TreeLine.eBlueRed -> add(stringResource(R.string.map_vehicle_details_tree_line_blue_red))
                        VehicleDetailsFeaturesModel.TreeLine.eGoldLight -> add(stringResource(R.string.map_vehicle_details_tree_line_gold_light))
                        VehicleDetailsFeaturesModel.TreeLine.eGoldDark -> add(stringResource(R.string.map_vehicle_details_tree_line_gold_dark))
                        null -> { }
                    }
                }
            )
        }
    }
}

/**
 * A bold title followed by one FeatureRow per string, 8dp apart. An empty list renders the title
 * alone.
 */
@Composable
fun FeatureSection(
    modifier: Modifier = Modifier,
    title: String,
    features: List<String>
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            style = LocalTypography.current.body1Bold,
            color = adaptiveColor(LocalColors.current.palette.textPrimary)
        )
        for (feature in features) {
            FeatureRow(body = feature)
        }
    }
}

/**
 * One bullet line: a 24dp icon tinted with the accent colour, then body text. The modifier
 * parameter sizes the icon and is not applied to the row.
 */
@Composable
fun FeatureRow(modifier: Modifier = Modifier, body: String) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The icon is fixed and does not depend on body.
        Icon(
            modifier = modifier.size(24.dp),
            painter = painterResource(id = 2131231028),
            contentDescription = null,
            tint = LocalColors.current.palette.accent
        )
        Text(
            text = body,
            style = LocalTypography.current.material.body1,
            color = adaptiveColor(LocalColors.current.palette.textPrimary)
        )
    }
}

/**
 * Occupancy heading plus a rounded row with an icon and a label. The icon drawable, the icon tint
 * and the label string are all resource ids read from occupancyLevel.
 */
@Composable
fun OccupancyLevel(
    modifier: Modifier = Modifier,
    occupancyLevel: TicketlessOccupancyLevel,
    isStale: Boolean
) {
    // Stale data dims the heading and the row together to half opacity, so the panel still shows
    // the last level without presenting it as current.
    val modifierToUse = if (isStale) {
        modifier.alpha(0.5f)
    } else {
        modifier
    }
    Column(
        modifier = modifierToUse,
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            stringResource(R.string.map_occupancy_heading),
            style = LocalTypography.current.body1Bold,
            color = adaptiveColor(LocalColors.current.palette.textPrimary)
        )
        Row(
            modifier = Modifier
                .roundedBackground()
                .heightIn(min = 48.dp)
                .padding(horizontal = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            Icon(
                painter = painterResource(id = occupancyLevel.icon),
                contentDescription = null,
                tint = colorResource(id = occupancyLevel.color)
            )
            Text(
                text = stringResource(id = occupancyLevel.label),
                style = LocalTypography.current.body1Bold,
                color = adaptiveColor(LocalColors.current.palette.textPrimary)
            )
        }
        // With the column's 12dp spacing, this trailing spacer leaves 24dp below the occupancy row
        // inside this block.
        Spacer(Modifier.height(12.dp))
    }
}

/**
 * Header with the route badge centred, a close button at the end, and the destination below it
 * when present.
 */
@Composable
fun VehicleHeader(
    modifier: Modifier = Modifier,
    vehicle: VehicleRealTime,
    onClosePanel: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        modifier = modifier.fillMaxWidth()
    ) {
        Row(
            modifier = Modifier
                .roundedBackground()
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This 48dp start spacer mirrors the 48dp close button, so the weighted box between
            // them is centred and the route badge sits in the middle of the row.
            Spacer(Modifier.width(48.dp))
            Box(Modifier.weight(1f, fill = true)) {
                // With no route, the weighted box stays empty but still holds the space, so the
                // close button keeps its place.
                vehicle.route?.let { route ->
                    RouteCard(
                        modifier = Modifier.align(Alignment.Center),
                        routeName = route,
                        color = resolveRouteColor(vehicle.routeColor),
                        contentColor = resolveRouteColor(vehicle.routeTextColor),
                        iconSize = LargeIconSize.INSTANCE
                    )
                }
            }
            IconButton(
                onClick = onClosePanel,
                modifier = Modifier
                    .size(48.dp)
                    .padding(horizontal = 12.dp)
            ) {
                Icon(imageVector = Icons.Filled.Close, contentDescription = null)
            }
        }
        // The destination line is drawn only when the vehicle has one.
        vehicle.destination?.also { destination ->
            Box(
                Modifier
                    .roundedBackground()
                    .fillMaxWidth()
                    .heightIn(min = 48.dp)
            ) {
                Text(
                    text = destination,
                    modifier = Modifier.align(Alignment.Center),
                    color = adaptiveColor(LocalColors.current.palette.textPrimary),
                    style = LocalTypography.current.body1Bold
                )
            }
        }
    }
}
