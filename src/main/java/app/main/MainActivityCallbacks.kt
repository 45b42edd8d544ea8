package app.main

import app.analytics.impl.AnalyticsTrackerImpl
import app.commands.ActivityCommand
import app.common.describeError
import app.dialog.DialogManagerImpl
import app.feedback.FeedbackManagerImpl
import app.feedback.FeedbackState
import app.search.SearchResult
import app.util2.NavigationMapper
import app.util2.asDrawable
import app.util2.showDialogFragment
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

@Suppress("MagicNumber")
public class MainActivityCallbacks(
  private val activity: MainActivity,
  private val mode: Mode
) : (Any?) -> Unit {

  /**
   * Each mode expects its own event type; a mismatched event throws ClassCastException.
   */
  override fun invoke(event: Any?) {
    when (mode) {
      Mode.ForceUpdateCompletionInfo -> {
        with(activity) {
          val info = event as AppUpdateInfo
          // Resumes an immediate update that is already in progress, rather than starting a new
          // check.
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
          val body = getString(describeError(errorResources.value, event as Throwable).messageResId)

          (dialogManager as DialogManagerImpl).showDialog(
            DialogKind.Error(
              tag = "dialog:clock_drift_error",
              body = body,
              action = DialogAction(DialogResponse.Button1, getString(R.string.BUTTON_OK)),
              cancelable = true,
              fullScreen = false,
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
          val menu = navigationMenu.menu
          for (index in 0 until menu.size()) {
            val menuItem = menu.getItem(index)
            // Counts are keyed by NavigationItem. A menu item with no entry gets null and falls to
            // the else branch, which clears both badges.
            val count = values[MainActivity.navigationItemForId(menuItem.itemId)] as NavCount?

            when (count) {
              is NavCount.Some -> {
                // The overlay icon is cleared first, so only the numeric badge shows.
                badgeOverlay.setBadge(MainActivity.menuItemPosition(navigationMenu, menuItem), null, null)
                val badge = navigationMenu.getOrCreateBadge(menuItem.itemId)
                badge.setContentDescriptionQuantityStringsResource(R.plurals.badge_content_description)
                badge.backgroundColor = activity.getColor(R.color.badge_background)
                badge.badgeTextColor = activity.getColor(R.color.badge_text)
                // With two characters, numbers above 9 show as "9+", e.g. 12 shows "9+".
                badge.maxCharacterCount = 2
                badge.number = count.count
              }
              is NavCount.Unread -> {
                badgeOverlay.setBadge(
                  MainActivity.menuItemPosition(navigationMenu, menuItem),
                  R.drawable.ic_badge_alert.asDrawable(activity),
                  activity.getColor(R.color.badge_alert),
                )
                navigationMenu.removeBadge(menuItem.itemId)
              }
              is NavCount.Notice -> {
                badgeOverlay.setBadge(
                  MainActivity.menuItemPosition(navigationMenu, menuItem),
                  R.drawable.ic_badge_notice.asDrawable(activity),
                  activity.getColor(R.color.badge_background),
                )
                navigationMenu.removeBadge(menuItem.itemId)
              }
              else -> {
                navigationMenu.removeBadge(menuItem.itemId)
                badgeOverlay.setBadge(MainActivity.menuItemPosition(navigationMenu, menuItem), null, null)
              }
            }
          }
        }
      }
      Mode.Navigation -> {
        with(activity) {
          val navigationItem = event as NavigationItem

          binding.navigationMenu.selectedItemId = navigationItem.menuItemId
          // indexOf returns -1 for an item that is not enabled, and then the pager is left
          // unchanged. false switches pages without a smooth scroll.
          mainViewModel
            .enabledItems
            .indexOf(navigationItem)
            .takeIf { it >= 0 }
            ?.let { index -> binding.viewPager.setCurrentItem(index, false) }

          // Only the current feedback state is read, once, each time Travel is selected.
          if (navigationItem === NavigationItem.Travel) {
            (feedbackManager.value as FeedbackManagerImpl).stateSubject
              .firstOrError()
              .subscribeBy(onSuccess = MainActivityCallbacks(activity, Mode.Feedback))
              .addTo(compositeDisposable)
          }
        }
      }
      Mode.Location -> {
        with(activity) {
          // An empty Optional clears the location by passing null.
          searchViewModel.value.setLocation((event as Optional<*>).orElse(null) as GPSLocationModel?)
        }
      }
      Mode.Sid -> {
        with(activity) {
          val signedIn = when (event as Boolean) {
            true -> "true"
            false -> "false"
          }
          (analytics as AnalyticsTrackerImpl).setUserProperty("signed_in", signedIn)
        }
      }
      // Only place, stop and custom-location results are recorded; other results are dropped.
      Mode.HistoryItem -> {
        with(activity) {
          when (val item = event as SearchResult) {
            is SearchResult.Place -> SearchItemModel.Place(item.place)
            is SearchResult.Stop -> SearchItemModel.TransitStop(item.stop)
            is SearchResult.CustomLocation -> SearchItemModel.CustomLocation(item.location)
            else -> null
          }?.let { searchItemModel ->
            searchViewModel.value.recordHistoryItem(
              SearchHistoryItemModel(searchItemModel, clock.value.zonedDateTimeNow()),
            )
          }
        }
      }
      Mode.DirectionsRequest -> {
        with(activity) {
          val pair = event as Pair<*, *>?

          val source = pair?.first as NodeModel?
          val destination = pair?.second as NodeModel?

          favouritesViewModel.value.setOnline(
            !((source !is NodeModel.CurrentLocation && source != null) || (destination != null)),
          )
        }
      }
      Mode.BackPress -> {
        with(activity) {
          when {
            // An open travel view is dismissed first. Otherwise back finishes the activity on the
            // default item, or returns to the default item.
            getTravelViewModel() != null -> {
              dismissSearch(false)
            }
            else -> {
              val navigationMenu = binding.navigationMenu
              val menuItem = navigationMenu.menu.findItem(navigationMenu.selectedItemId)
              if (menuItem != null &&
                menuItem.itemId == NavigationMapper.parseNavigationItem(clientConfig).menuItemId
              ) {
                finish()
              } else {
                binding.navigationMenu.selectedItemId =
                  NavigationMapper.parseNavigationItem(clientConfig).menuItemId
              }
            }
          }
        }
      }
      Mode.RunCommand -> {
        (event as ActivityCommand).execute(activity)
      }
      // Only ShowPrompt opens the dialog; any other state does nothing.
      Mode.Feedback -> {
        with(activity) {
          if (event is FeedbackState.ShowPrompt) {
            supportFragmentManager.showDialogFragment(FeedbackPromptDialogFragment::class.java, null, null)
          }
        }
      }
      Mode.RunPendingCommand -> {
        (event as ActivityCommand).execute(activity)
      }
    }
  }

  enum class Mode {
    ForceUpdateCompletionInfo, ClockDrift, Tamper, Counts, Navigation, Location, Sid, HistoryItem,
    DirectionsRequest, BackPress, RunCommand, Feedback, RunPendingCommand,
  }
}
