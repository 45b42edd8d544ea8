/*
 * Sets up notification channels and keeps a Firebase Messaging token for the signed-in account.
 * Construction creates the default channel. When the owner starts, two subscriptions to the
 * account stream run on io threads: one fetches the token into fcmToken on each emission, and the
 * other deletes and refetches it for each sliding pair of emissions. Both write the shared
 * volatile fcmToken. The remaining methods create channels and groups, build notifications with a
 * content PendingIntent and brand colour, and post them through one cached
 * NotificationManagerCompat.
 */
package co.zenbevo.android.lib.notifications.impl

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationChannelGroupCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleOwner
import app.account.AccountProvider
import app.config.ConfigHolder
import handlers.HandlerList
import app.logging.LogMessage
import app.logging.Logger2 as Logger
import app.notifications.NotificationChannels
import app.repository.AppRepository
import app.viewmodel2.AppConfig
import co.zenbevo.android.lib.lifecycle_utx.lifecycle.doOnStart
import co.zenbevo.android.lib.logging.LogLevel
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Date
import java.util.Optional
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ZenbeVoNotificationsManager(
  private val context: Context,
  private val accountApi: AccountProvider,
  uiConfig: ConfigHolder,
  owner: LifecycleOwner,
) : NotificationChannels,
  KoinComponent {
  
  /**
   * uiConfig must be an AppConfig, because any other ConfigHolder makes this cast throw
   * ClassCastException during construction.
   */
  @JvmField internal val repository: AppRepository = (uiConfig as AppConfig).repository
  
  /**
   * Volatile because both io subscriptions write it while other threads read it. It is null while
   * a fetch is in flight or after a failed fetch.
   */
  @Volatile internal var fcmToken: String? = null
  
  /**
   * Holds both account-stream subscriptions made in doOnStart.
   */
  private val compositeDisposable: CompositeDisposable = CompositeDisposable()
  
  private val notificationManager: NotificationManagerCompat by lazy { NotificationManagerCompat.from(context) }
  
  private val firebaseMessaging by lazy { FirebaseMessaging.getInstance() }
  
  /** Every bound NotificationHandler; the messaging service hands each remote payload to them. */
  internal val koin: Lazy<HandlerList> = inject()
  
  init {
    // The id comes from a localized string, so getDefaultChannelName returns this same id later.
    createChannel(
      id = getDefaultChannelName(),
      importance = NotificationManagerCompat.IMPORTANCE_DEFAULT,
      name = context.getString(R.string.sign_in_via_firebase_link__channel_other_description),
    )
    
    owner.lifecycle.doOnStart {
      accountApi
        .observeAccounts()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        .flatMapSingle {
          // Clearing first lets onNext tell whether a newer token was stored while this fetch ran.
          fcmToken = null
          // Tasks.await blocks the io thread until Firebase answers. The value is wrapped in
          // Optional because RxJava rejects null items.
          Single.fromCallable { Optional.ofNullable(Tasks.await(firebaseMessaging.token)) }
            .onErrorReturn { error ->
              log(LogLevel.WARNING) { "Caught $error while retrieving Firebase Messaging token" }
              // Mapping a failure to empty keeps the account stream alive for later emissions.
              Optional.empty<String>()
            }
        }
        .subscribeBy(
          onNext = {
            // A token the messaging service stored while this fetch ran is newer, so it is kept.
            if (fcmToken == null) fcmToken = it.orElse(null)
            log(LogLevel.DEBUG) { "Successfully retrieved Firebase Messaging token=${it.orElse(null)}" }
          },
          onError = { log(LogLevel.WARNING) { "Caught $it while retrieving Firebase Messaging token" } },
        )
        .addTo(compositeDisposable)
      
      accountApi
        .observeAccounts()
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.io())
        // sliding pairs of consecutive account emissions
        .buffer(2, 1)
        .filter { !it.isEmpty() }
        .flatMapCompletable {
          // The token is deleted before a new one is fetched, so the stored value is never the
          // revoked one. An exception here ends the whole stream, and later account changes then
          // reset nothing.
          Completable.fromAction {
            Tasks.await(firebaseMessaging.deleteToken())
            // The other stream may have fetched the deleted token meanwhile, so the new one replaces it.
            fcmToken = Tasks.await(firebaseMessaging.token)
          }
        }
        .subscribeBy(
          onComplete = {
            log(LogLevel.DEBUG) { "Successfully deleted Firebase Messaging token" }
          },
          onError = { log(LogLevel.WARNING) { "Caught $it while deleting Firebase Messaging token" } },
        )
        .addTo(compositeDisposable)
    }
  }
  
  @JvmOverloads
  fun createChannelGroup(
    id: String,
    name: String,
    description: String? = null,
  ) {
    val group = NotificationChannelGroupCompat.Builder(id)
      .setName(name)
      .setDescription(description)
      .build()
    // Recreating a group with an existing id updates its name and description.
    getNotificationManagerCompat().createNotificationChannelGroup(group)
  }
  
  fun buildNotification(
    channelId: String,
    siblingIntent: Intent,
    requestCode: Int,
    builder: NotificationCompat.Builder.() -> NotificationCompat.Builder,
  ): Notification = NotificationCompat.Builder(context, channelId)
    .setChannelId(channelId)
    .setContentIntent(
      PendingIntent.getActivity(
        context,
        requestCode,
        siblingIntent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
    )
    .setColor(context.resources.getColor(R.color.ut_primary_red, null))
    .builder()
    .build()
  
  @JvmOverloads
  fun createChannel(
    id: String,
    importance: Int,
    name: String,
    description: String? = null,
    group: String? = null,
  ) {
    val channel = NotificationChannelCompat.Builder(id, importance)
      .setName(name)
      .setDescription(description)
      .setGroup(group)
      .build()
    // Re-registering an existing id updates its name and description but keeps the importance the
    // user sees.
    getNotificationManagerCompat().createNotificationChannel(channel)
  }
  
  /** Subscribes this device to the Firebase Messaging [topic]; completes once Firebase confirms. */
  fun subscribeToTopic(topic: String): Completable =
    Completable.fromAction { Tasks.await(firebaseMessaging.subscribeToTopic(topic)) }
  
  fun getDefaultChannelName(): String = context.getString(R.string.generic_notification_channel_name)
  
  fun getNotificationManagerCompat(): NotificationManagerCompat = notificationManager
  
  fun showNotification(id: Int, notification: Notification) =
    getNotificationManagerCompat().notify(null, id, notification)
  
  private inline fun log(level: LogLevel, message: () -> Any?) {
    val loggingClass = javaClass
    // The message lambda is evaluated only when this level is enabled.
    if (Logger.isEnabled(level)) {
      val stackTrace = Thread.currentThread().stackTrace
      // the calling frame, or the deepest one when the trace is shorter
      val element = when {
        stackTrace.isEmpty() -> null
        // Index 4 is taken as the calling frame, and a 3-frame trace falls back to index 2.
        stackTrace.size <= 4 -> stackTrace[stackTrace.size - 1]
        else -> stackTrace[4]
      }
      Logger.log(
        LogMessage(
          message()?.toString() ?: "null",
          level,
          Date(),
          Thread.currentThread().id,
          Thread.currentThread().name,
          null,
          null,
          loggingClass,
          element?.methodName ?: "n/a",
          element?.lineNumber ?: -1,
        )
      )
    }
  }
}
