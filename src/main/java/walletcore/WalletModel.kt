package walletcore

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** The wallet screen's view-model base: an application-scoped view model. */
abstract class WalletModel(application: Application) : AndroidViewModel(application)
