/*
 * Hosts a navigation graph in R.id.susiNavHost and wires the single action button to the login
 * destination. Once the layout exists, onPostCreate attaches a destination listener and turns
 * clicks into a debounced stream that hides the keyboard and calls navigateToLogin. SusiNavigation
 * and the dialog manager are both resolved lazily.
 */
package travel.ticketless.app.activities.susi.common

import android.os.Bundle
import androidx.navigation.Navigation
import app.auth2.DestinationChangedListener
import app.auth2.SusiNavigation
import co.zenbevo.android.lib.lifecycle_utx.viewbinding.activityViewBinding
import app.config2.ClientConfigSource
import app.dialog.DialogManager
import app.dialog.FragmentHost
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import org.koin.android.ext.android.inject
import travel.ticketless.app.R
import travel.ticketless.app.activities.BaseTicketlessActivity
import travel.ticketless.app.databinding.ActivitySusiBinding
import extensions.lazyDialogManager
import app.util2.ViewUtils
import extensions.viewClicks

class SusiActivity :
  BaseTicketlessActivity(R.layout.activity_susi), FragmentHost {

  val binding by activityViewBinding(ActivitySusiBinding::bind)
  /**
   * Koin Lazy: SusiNavigation is resolved only when the first debounced click reads value.
   */
  internal val lazyRepository = inject<SusiNavigation>()
  /**
   * Lazily built DialogManager, created on the first getFragmentHost call.
   */
  private val stateHolder = lazyDialogManager()

  override val isLocationSelection: Boolean = true
  override val shouldCheckSignIn: Boolean
    get() = false

  override fun onPostCreate(savedInstanceState: Bundle?) {
    super.onPostCreate(savedInstanceState)

    // Runs in onPostCreate, once the layout holding R.id.susiNavHost exists; findNavController
    // throws if no NavController is attached.
    Navigation.findNavController(this, R.id.susiNavHost).addOnDestinationChangedListener(
      DestinationChangedListener(0, this)
    )

    // A burst of taps closer together than debounceMillis yields one navigation, fired after the
    // last tap. debounce emits on the computation scheduler, so the stream moves to the main
    // thread before touching the keyboard or navigation. The cast throws unless settings is a
    // ClientConfigSource.
    binding.actionButton.viewClicks()
      .debounce(
        (settings as ClientConfigSource).client.debounceMillis,
        TimeUnit.MILLISECONDS,
        Schedulers.computation()
      )
      .observeOn(AndroidSchedulers.mainThread())
      .doOnNext { ViewUtils.hideKeyboard(this) }
      .subscribeBy { lazyRepository.value.navigateToLogin() }
      .also(disposables::add)
  }

  override fun getFragmentHost(): DialogManager = stateHolder.value
}
