/*
 * Renders a card of upcoming arrivals with Compose. ArrivalsCard draws a header with an optional
 * icon, a title, an optional subtitle and a close button, then a schedule-time button, a progress
 * bar and a scrolling column, and passes each Arrival entry to ArrivalRow. ArrivalRow lays one
 * arrival out on two rows and merges its fields into one accessibility description. Both read
 * colours and text styles from AppThemeLocals, and the card holds no state of its own beyond its
 * remembered scroll state and height value. checkScrollConstraints stands apart: it rejects a
 * measurement that is unbounded in the scroll direction.
 */
package app.util2

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.agencyinfo.transforms.Arrival
import app.agencyinfo.transforms.ArrivalItem
import app.alerts.ui.RouteCard
import app.alerts.ui.rememberFromActivity
import app.painterstate.toPainter
import app.theme3.AppThemeLocals
import travel.ticketless.app.R
import travel.ticketless.app.ui.composable.ProgressBar

@Composable
fun ArrivalRow(
    routeName: String,
    routeColor: Int,
    textColor: Int,
    time: String?,
    timeFallback: String,
    destination: String,
    platform: String?,
) {
  val colors = AppThemeLocals.colors
  val typography = AppThemeLocals.typography

  // Fields are joined with ", " in a fixed order: description, route, destination, time and then
  // platform. For route "12", destination "Airport", a null time with fallback "Scheduled" and no
  // platform, the label is the description followed by ", 12, Airport, Scheduled, ".
  val talkbackLabel =
      buildString {
        append(StringResources.get(R.string.generic_arrival_description))
        append(", ")
        append(routeName)
        append(", ")
        append(destination)
        append(", ")
        append(time ?: timeFallback)
        append(", ")
        // The platform and its comma are added only when a platform is given.
        if (platform != null) {
          append(platform)
          append(",")
        }
      }

  // The whole row is announced as one description for accessibility services.
  Column(
      Modifier.semantics { contentDescription = talkbackLabel }
          .padding(vertical = 12.dp, horizontal = 16.dp)
  ) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
      RouteCard(
          routeName = routeName,
          routeColor = routeColor.toColor(),
          textColor = textColor.toColor(),
      )
      // The weighted spacer takes all free width, which pushes the clock icon and the time to the
      // end of the row.
      Spacer(Modifier.weight(1f))
      // The clock icon appears only beside a real time. When time is null, the fallback text is
      // shown without it.
      if (time != null) {
        Icon(
            painter = AlertPriorityIcons.get(R.drawable.ic_outline_access_time_24),
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = colors.current.material.i(),
        )
      }

      Text(
          text = time ?: timeFallback,
          modifier = Modifier.padding(start = 2.dp),
          color = colors.current.material.d(),
          style = typography.current.emphasized,
      )
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(
          text = destination,
          modifier = Modifier.padding(start = 2.dp),
          color = colors.current.material.d(),
          style = typography.current.material.e,
      )
      Spacer(Modifier.weight(1f))
      // A null platform becomes empty text, so the second row keeps the same children. The
      // platform sits at the row's end after the weighted spacer.
      Text(
          text = platform ?: "",
          modifier = Modifier.padding(start = 2.dp),
          style = typography.current.material.i,
          color = colors.current.material.d().muted(),
      )
    }
  }
}

@Composable
fun ArrivalsCard(
    icon: Drawable?,
    title: String?,
    subtitle: String,
    loading: Boolean,
    arrivals: List<ArrivalItem>,
    buttonText: String,
    onCloseClick: () -> Unit,
    onScheduleTimeClick: () -> Unit,
) {
  val colors = AppThemeLocals.colors
  val typography = AppThemeLocals.typography

  Column {
    val arrivalListMaxHeight = rememberFromActivity { 20 }
    val scrollState = rememberScrollState()
    // A blank subtitle gives null here, which hides both the info icon and the subtitle text.
    // Otherwise the subtitle is shown as it is, but it is announced with the formatted platform
    // string.
    val platformCardTitle =
        if (subtitle.isNotBlank()) StringResources.format(R.string.agency_platform_card_subtitle, subtitle)
        else null

    Row(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
      if (icon != null) {
        Image(
            painter = icon.toPainter(),
            contentDescription = null,
        )
      }

      Text(
          text = title ?: "",
          modifier = Modifier.padding(start = 8.dp),
          color = colors.current.material.d(),
          style = typography.current.emphasized,
      )
      Spacer(Modifier.weight(1f))

      if (platformCardTitle != null) {
        Icon(
            painter = AlertPriorityIcons.get(R.drawable.ic_outline_info_24),
            contentDescription = null,
            tint = colors.current.material.d().muted(),
        )

        Text(
            text = subtitle,
            modifier =
                Modifier.padding(start = 8.dp).semantics {
                  contentDescription = platformCardTitle
                },
            color = colors.current.material.d().muted(),
            style = typography.current.material.e,
        )
      }

      IconButton(onClick = onCloseClick) {
        Icon(imageVector = Icons.Default.Close, contentDescription = null)
      }
    }

    TextButton(
        onClick = onScheduleTimeClick,
        modifier = Modifier.padding(start = 16.dp, top = 32.dp, bottom = 8.dp),
    ) {
      Text(text = buttonText)
    }

    // The progress bar gets the loading flag and the remembered arrivalListMaxHeight. It sits
    // outside the scrolling column, so it stays put while the arrivals scroll.
    ProgressBar(Modifier.fillMaxWidth(), loading, arrivalListMaxHeight)

    // All items are composed at once inside one scrolling Column rather than a lazy list. Only
    // Arrival entries produce a row; any other ArrivalItem is skipped and draws nothing.
    Column(modifier = Modifier.fillMaxWidth().verticalScroll(scrollState)) {
      for (arrival in arrivals) {
        when (arrival) {
          is Arrival ->
              ArrivalRow(
                  routeName = arrival.routeName,
                  routeColor = arrival.routeColor,
                  textColor = arrival.textColor,
                  time = arrival.time,
                  timeFallback = arrival.timeFallback,
                  destination = arrival.destination,
                  platform = arrival.platform,
              )
          else -> {}
        }
      }
    }
  }
}

/**
 * Unpacks the packed Constraints value and checks only the bound in the scroll direction, where
 * Int.MAX_VALUE is how Compose marks an infinite maximum. check throws IllegalStateException with
 * the matching message, which it builds only on failure. For example, a Vertical call whose
 * maxHeight is Int.MAX_VALUE throws, while an infinite maxWidth on that same call passes.
 */
fun checkScrollConstraints(
    constraints: Long,
    orientation: Orientation,
) {
  if (orientation == Orientation.Vertical) {
    check(Constraints(constraints).maxHeight != Int.MAX_VALUE) { HeightError }
  } else {
    check(Constraints(constraints).maxWidth != Int.MAX_VALUE) { WidthError }
  }
}

/**
 * This message covers the vertical case. WidthError mirrors it for width, LazyRow and Row.
 */
private const val HeightError =
    "Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."

private const val WidthError =
    "Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There are could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container."
