/*
 * Turns untyped events from the main activity's streams into actions on that activity. The mode
 * fixed at construction picks one branch, which casts the event to the type that branch expects.
 * The actions are update resumption, error and tamper handling, bottom-navigation badges, tab
 * switching, location and history forwarding, an analytics property, back handling and commands.
 * The Navigation branch builds a second instance in Feedback mode as the subscriber to the
 * feedback state.
 */
package app.main

import tracking.AnalyticsContext as AnalyticsTrackerImpl
import app.commands.ActivityCommand
import common.describeError
import app.dialog.DialogManagerImpl
import analytics.events.HowsItGoing
import analytics.events.PointsPromptController as FeedbackManagerImpl
import app.search.SearchResult
import app.util2.NavigationMapper
import app.util2.DialogFragmentLauncher
import app.util2.zonedDateTimeNow
import co.zenbevo.android.lib.dialog_manager.DialogAction
import co.zenbevo.android.lib.dialog_manager.DialogKind
import co.zenbevo.android.lib.dialog_manager.DialogResponse
import co.zenbevo.android.lib.location.GPSLocationModel
import co.zenbevo.android.lib.search_api.impl.model.SearchHistoryItemModel
import co.zenbevo.android.lib.search_api.impl.model.SearchItemModel
import co.zenbevo.android.lib.security.model.TamperStateModel
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import java.util.Optional
import travel.ticketless.app.R
import travel.ticketless.app.activities.main.MainActivity
import travel.ticketless.app.activities.main.MainContract.NavigationItem
import travel.ticketless.app.activities.main.feedback.FeedbackPromptDialogFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.selectNode.SelectNodeContract.NodeModel
import util.drawableOf

@Suppress("MagicNumber")
public class MainActivityCallbacks(
  private val activity: MainActivity,
  private val mode: Mode
) : (Any?) -> Unit {

  /**
   * The event's runtime type must match the cast in the chosen branch; a mismatched event makes
   * the cast throw.
   */
  override fun invoke(event: Any?) {
    when (mode) {
      Mode.ForceUpdateCompletionInfo -> {
        with(activity) {
          val info = event as AppUpdateInfo
          // Only an update that was already started and is still in progress is resumed here; any
          // other availability is ignored.
          if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
            appUpdateManager.value.startUpdateFlow(
              info,
              activity,
              AppUpdateOptions
                .defaultOptions(AppUpdateType.IMMEDIATE),
            )
          }
        }
      }
      Mode.ClockDrift -> {
        with(activity) {
          // describeError maps the throwable to a message resource through errorResources, so the
          // dialog shows that string rather than the throwable's own text.
          val body = getString(describeError(errorResources.value, event as Throwable).messageRes)

          (dialogManager as DialogManagerImpl).showDialog(
            DialogKind.Error(
              id = "dialog:clock_drift_error",
              message = body,
              primaryAction = DialogAction(DialogResponse.Button1, getString(R.string.BUTTON_OK)),
              isModal = false,
            ),
          )
        }
      }
      Mode.Tamper -> {
        with(activity) {
          handleTamperState(event as TamperStateModel)
        }
      }
      Mode.Counts -> {
        val values = event as Map<*, *>
        with(activity.binding) {
          val menu = bottomNavigation.menu
          for (index in 0 until menu.size()) {
            val menuItem = menu.getItem(index)
            // A menu item with no entry in the map reads as null and falls to the else branch,
            // which clears both the badge and the indicator.
            val count = values[MainActivity.navigationItemForId(menuItem.itemId)] as NavCount?

            when (count) {
              is NavCount.Some -> {
                // A numbered badge takes the place of the indicator drawable, so the indicator is
                // cleared first.
                bottomNavIndicator.setBadge(MainActivity.indexOfMenuItem(bottomNavigation, menuItem), null, null)
                val badge = bottomNavigation.getOrCreateBadge(menuItem.itemId)
                badge.setContentDescriptionQuantityStringsResource(R.plurals.badge_content_description)
                badge.backgroundColor = activity.getColor(R.color.badge_background)
                badge.badgeTextColor = activity.getColor(R.color.badge_text)
                badge.maxCharacterCount = 2
                badge.number = count.count
              }
              is NavCount.Unread -> {
                bottomNavIndicator.setBadge(
                  MainActivity.indexOfMenuItem(bottomNavigation, menuItem),
                  drawableOf(R.drawable.ic_badge_alert, activity),
                  activity.getColor(R.color.badge_alert),
                )
                // Unread and Notice show only the indicator drawable, so any numbered badge left
                // on the item is removed.
                bottomNavigation.removeBadge(menuItem.itemId)
              }
              is NavCount.Notice -> {
                bottomNavIndicator.setBadge(
                  MainActivity.indexOfMenuItem(bottomNavigation, menuItem),
                  drawableOf(R.drawable.ic_badge_notice, activity),
                  activity.getColor(R.color.badge_background),
                )
                bottomNavigation.removeBadge(menuItem.itemId)
              }
              else -> {
                bottomNavigation.removeBadge(menuItem.itemId)
                bottomNavIndicator.setBadge(MainActivity.indexOfMenuItem(bottomNavigation, menuItem), null, null)
              }
            }
          }
        }
      }
      Mode.Navigation -> {
        with(activity) {
          val navigationItem = event as NavigationItem

          binding.bottomNavigation.selectedItemId = navigationItem.menuItemId
          // indexOf gives -1 for an item not in enabledItems; takeIf drops it, so the pager page
          // stays unchanged.
          mainViewModel
            .enabledItems
            .indexOf(navigationItem)
            .takeIf { it >= 0 }
            ?.let { index -> binding.viewPager.setCurrentItem(index, false) }

          // Only the Travel tab checks feedback. firstOrError takes the current state once and
          // hands it to a new callback in Feedback mode, and the subscription joins the activity's
          // disposables.
          if (navigationItem === NavigationItem.Travel) {
            (feedbackManager.value as FeedbackManagerImpl).stateSubject
              .firstOrError()
              .subscribeBy(onSuccess = MainActivityCallbacks(activity, Mode.Feedback))
              .addTo(disposables)
          }
        }
      }
      Mode.Location -> {
        with(activity) {
          // An empty Optional becomes null, so the search model is told there is no location.
          searchViewModel.setLocation((event as Optional<*>).orElse(null) as GPSLocationModel?)
        }
      }
      Mode.Sid -> {
        with(activity) {
          // The boolean is turned into the text "true" or "false" for the signed_in user property.
          val signedIn = when (event as Boolean) {
            true -> "true"
            false -> "false"
          }
          (analytics as AnalyticsTrackerImpl).setUserProperty("signed_in", signedIn)
        }
      }
      Mode.HistoryItem -> {
        with(activity) {
          // Places, stops and custom locations are recorded, each stamped with the clock's current
          // time. Any other result maps to null, so nothing is recorded.
          when (val item = event as SearchResult) {
            is SearchResult.Place -> SearchItemModel.Place(item.place)
            is SearchResult.Stop -> SearchItemModel.TransitStop(item.stop)
            is SearchResult.CustomLocation -> SearchItemModel.CustomLocation(item.location)
            else -> null
          }?.let { searchItemModel ->
            searchViewModel.recordHistoryItem(
              SearchHistoryItemModel(searchItemModel, clock.zonedDateTimeNow()),
            )
          }
        }
      }
      Mode.DirectionsRequest -> {
        with(activity) {
          // Online is true only when there is no destination and the source is null or
          // CurrentLocation. For example, source CurrentLocation with no destination gives true,
          // any destination gives false, and a null pair gives true.
          val pair = event as Pair<*, *>?

          val source = pair?.first as NodeModel?
          val destination = pair?.second as NodeModel?

          appViewModel.value.setOnline(
            !((source !is NodeModel.CurrentLocation && source != null) || (destination != null)),
          )
        }
      }
      Mode.BackPress -> {
        with(activity) {
          when {
            // An open search fragment takes back first and is closed. Otherwise, back on the
            // configured home tab finishes the activity, and back on any other tab selects the
            // home tab.
            findSearchFragment() != null -> {
              closeSearch(false)
            }
            else -> {
              val navigationMenu = binding.bottomNavigation
              val menuItem = navigationMenu.menu.findItem(navigationMenu.selectedItemId)
              if (menuItem != null &&
                menuItem.itemId == NavigationMapper.parseNavigationItem(appConfig).menuItemId
              ) {
                finish()
              } else {
                binding.bottomNavigation.selectedItemId =
                  NavigationMapper.parseNavigationItem(appConfig).menuItemId
              }
            }
          }
        }
      }
      // RunCommand and RunPendingCommand run the command against the activity in the same way.
      Mode.RunCommand -> {
        (event as ActivityCommand).execute(activity)
      }
      // Only HowsItGoing (the prompt showing) opens the dialog; any other state does nothing.
      Mode.Feedback -> {
        with(activity) {
          if (event is HowsItGoing) {
            DialogFragmentLauncher.show(supportFragmentManager, FeedbackPromptDialogFragment::class.java, null, null)
          }
        }
      }
      Mode.RunPendingCommand -> {
        (event as ActivityCommand).execute(activity)
      }
    }
  }

  /**
   * Each constant selects one branch of invoke and fixes the event type that branch casts to.
   */
  enum class Mode {
    ForceUpdateCompletionInfo, ClockDrift, Tamper, Counts, Navigation, Location, Sid, HistoryItem,
    DirectionsRequest, BackPress, RunCommand, Feedback, RunPendingCommand,
  }
}
