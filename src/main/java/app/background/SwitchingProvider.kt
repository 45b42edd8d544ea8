/*
 * Builds or runs one of many unrelated objects and actions, chosen by the integer id and taken
 * from the owner passed in, so one callable type can stand in for many providers. Each branch
 * casts owner to the type that branch expects, so an id must always be paired with a matching
 * owner or the cast throws ClassCastException. Most branches return a new object: a formatter, an
 * Rx subject of connectivity states, a barcode scanner client, a sensor reader, a JSON string, or
 * a Coil DecodeResult for bitmap, GIF and SVG data. The others act on the owner for their side
 * effect and return Unit.
 */
package app.background

import android.app.Activity
import android.app.job.JobScheduler
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Movie
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.hardware.SensorManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import callbacks.StateConsumer
import email.SignInCallback as ProviderClickListener
import co.zenbevo.android.lib.travel_tokens.contactless.ContactlessTravelTokenRegistrationActivity
import coil.size.Scale
import com.stripe.android.GooglePayJsonFactory
import com.stripe.hcaptcha.config.HCaptchaConfig
import component.AppComponent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import config.ConfigHolder
import connectivity.ConnectivityStateHolder
import values.CachedValueStore
import connectivity.ConnectivityStateMapper
import createpassword.CreatePasswordCoordinator
import coil.decode.DecodeResult
import decoding.DecodeUtils
import decoding.DelayAdjustingSource
import decoding.ExifInfo
import decoding.ExifInputStream
import decoding.ExifSupport
import decoding.ImageDecoderJob
import coil.decode.ResourceMetadata
import defaults.EmptyConfig
import di.ComponentHolder
import dimensions.IntDimensions
import exif.ExifReader
import app.auth.signin.SignInLauncher as FederatedProviderAction
import app.forgotpassword.ForwardingHandler as ForgotPasswordCoordinator
import app.operatorlist.SwipeDragCallback
import coil.drawable.MovieDrawable
import app.error.mapping.FederatedProviderImpl as GoogleProvider
import groups.PluginGroup
import idle.IdleModeReceiver
import coil.request.ImageRequest
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.Subject
import java.time.format.DateTimeFormatter
import java.util.Stack
import java.util.concurrent.Executor
import jobs.JobSchedulers
import jobs.SystemJobs
import kotlin.math.roundToInt
import app.favourites.manage.ManageFavouritesAdapter
import locator.ServiceLocator
import mapping.StateMapper
import monitoring.UnregisterCallbacksAction
import motion.SensorReader
import network.NetworkStateCallback
import plugins.Plugin
import regions.ProviderSelector
import com.google.mlkit.common.sdkinternal.MlKitContext
import com.google.mlkit.vision.barcode.internal.zzg as ScannerFactory
import sensors.SensorModule
import serialization.JsonFormat
import signin.CloseEvent
import app.auth2.GoogleSignInViewModel as SignInViewModel
import coil.size.Size
import sources.ErrorCapturingSource
import state.ConnectivityState
import okio.BufferedSource
import streams.InputAdapter
import streams.PeekInput
import support.Buffers
import support.FloatDimensions
import com.caverock.androidsvg.SVG
import travel.ticketless.app.R
import travel.ticketless.app.activities.disruptions.DisruptionsFragment
import travel.ticketless.app.activities.main.travel.lanveNo.panel.results.JourneyResultsFragment
import travel.ticketless.app.activities.main.travel.map.infoPanel.arrivals.ArrivalsFragment
import travel.ticketless.app.activities.stopCalls.StopCallsFragment
import travel.ticketless.app.activities.susi.common.createPassword.CreatePasswordFragment
import travel.ticketless.app.activities.susi.common.forgotPassword.ForgotPasswordFragment
import travel.ticketless.app.activities.susi.common.signIn.SignInFragment
import androidx.work.impl.WorkContinuationImpl
import work.WorkSchedulers
import worktasks.WorkTasks

/**
 * Creates or runs the work selected by [id] for the given [owner].
 */
@OptIn(ExperimentalPermissionsApi::class)
public class SwitchingProvider(
  public val id: Int,
  public val owner: Any?
) : () -> Any? {

  /**
   * Each call runs the chosen branch again, so branches that build objects return a fresh instance
   * every time rather than a cached one.
   */
  public override fun invoke(): Any? {
    when (id) {
      0 -> {
        val context = (owner as AgencyDaoHolder).context
        return GooglePayJsonFactory(context)
      }
      1 -> {
        // The pattern comes from the fragment's string resources, so the fragment must be attached
        // to a context when this runs.
        return DateTimeFormatter.ofPattern((owner as JourneyResultsFragment).getString(R.string.time_format))
      }
      2 -> {
        // A BehaviorSubject replays its latest connectivity state to each new subscriber, so late
        // callers get the current value at once.
        val subject = BehaviorSubject.create<Any>()
        val context = (owner as CachedValueStore).context
        val stateHolder = ConnectivityStateHolder(18)
        val connectivityManager = context.getSystemService("connectivity") as ConnectivityManager
        // The callback is stored on the holder before registerNetworkCallback because that call
        // reads it back from Z; the idle-mode receiver is registered on the same context.
        stateHolder.Z = NetworkStateCallback(stateHolder, context)
        val filter = IntentFilter("android.os.action.DEVICE_IDLE_MODE_CHANGED")
        context.registerReceiver(stateHolder.Y as IdleModeReceiver, filter)
        // Only networks that offer internet and are not restricted are reported to the callback.
        val networkRequest = NetworkRequest.Builder()
          .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
          .addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED)
          .build()
        connectivityManager.registerNetworkCallback(networkRequest, stateHolder.Z as NetworkStateCallback)

        // LATEST keeps only the newest pending state when downstream is slow; cancelling the
        // Flowable runs UnregisterCallbacksAction, which is given everything needed to undo both
        // registrations.
        val updates = (stateHolder.X as Subject<Any>)
          .toFlowable(BackpressureStrategy.LATEST)
          .doOnCancel(UnregisterCallbacksAction(stateHolder, connectivityManager, context))
          .doAfterNext(StateConsumer(1, stateHolder))
          .flatMap(StateMapper(12, stateHolder))
        // The current state is emitted first, followed by the live updates.
        Flowable.concatArray(Flowable.just(ConnectivityState.current(context)), updates)
          .distinctUntilChanged()
          .toObservable()
          .subscribeOn(Schedulers.io())
          .map(ConnectivityStateMapper.INSTANCE)
          .distinctUntilChanged()
          .subscribe(subject)
        // The upstream chain is subscribed before returning, so the callbacks stay registered for
        // as long as that subscription lives.
        return subject
      }
      // Cases 3, 9 and 10 name classes and members that exist nowhere in this tree (nothing builds
      // these ids); they stand in SwitchingProviderCases.kt, out of the build.
      3, 9, 10 -> throw IllegalArgumentException("No case $id")
      4 -> {
        // first() throws NoSuchElementException on an empty set, so at least one format must be
        // given.
        val modes = owner as Set<Int>
        // Combine the first format with the remaining ones into one bit mask
        var result = modes.first()
        // ORing the formats merges their bits, so formats 1 and 4 give the mask 5; repeated values
        // leave the mask unchanged.
        val moreFormats = modes.drop(1).toIntArray()
        val formats = moreFormats.copyOf()
        for (mode in formats) {
          result = result or mode
        }
        val barcodeOptions = BarcodeScannerOptions.Builder().setBarcodeFormats(result).build()
        // The factory comes from ML Kit's shared context, which must be initialised before this
        // branch runs.
        val factory = MlKitContext.getInstance().get(ScannerFactory::class.java) as ScannerFactory
        // The factory builds the client from its detector for these options and the executor they
        // select; the logger's library name depends on whether the bundled scanner is present.
        return factory.zzb(barcodeOptions)
      }
      5 -> {
        val context = (owner as SensorModule).context
        val reader = SensorReader()
        // The reader is returned with its sensor manager already set.
        reader.sensorManager = context.getSystemService("sensor") as SensorManager
        return reader
      }
      6 -> {
        // Runs the continuation's work on the calling thread and returns Unit.
        WorkTasks.execute(owner as WorkContinuationImpl)
        return Unit
      }
      7 -> {
        val workManager = owner as androidx.work.impl.WorkManagerImpl
        val context = workManager.applicationContext

        // On API 34 and above, every job of the scheduler from JobSchedulers.forContext is
        // cancelled before the pending system jobs are handled.
        if (Build.VERSION.SDK_INT >= 34) {
          JobSchedulers.forContext(context).cancelAll()
        }

        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        // A null or empty list of pending jobs skips cancellation; otherwise every listed job is
        // cancelled by its id.
        val jobs = SystemJobs.pendingJobs(context, jobScheduler)
        if (jobs != null && jobs.isNotEmpty()) {
          for (job in jobs) {
            SystemJobs.cancelJob(jobScheduler, job.id)
          }
        }

        val internalWorkDatabase = workManager.workDatabase
        // Clearing the scheduled state in the database lets the following schedule call submit all
        // eligible work again, so this must run after the cancellations and before scheduling.
        internalWorkDatabase.workSpecDao().resetScheduledState()

        WorkSchedulers.schedule(
          workManager.configuration,
          internalWorkDatabase,
          workManager.schedulers
        )
        return Unit
      }
      // Asks the platform for the permission held by this state and returns Unit.
      8 -> {
        (owner as com.google.accompanist.permissions.PermissionState).launchPermissionRequest()
        return Unit
      }
      11 -> {
        // The component must be an AppComponent, or the cast throws.
        return ((owner as ComponentHolder).component() as AppComponent).client().provide()
      }
      12 -> {
        val context = (owner as ArrivalsFragment).requireContext()
        // Reads the system animator duration scale and falls back to 1 when the setting is absent;
        // 0 means animations are off.
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
      }
      13 -> {
        return (owner as ServiceLocator).graph().resolve()
      }
      14 -> {
        val plugins = arrayListOf(owner as Plugin)
        // Wraps the single plugin in a new list so that the group holds exactly one member.
        return PluginGroup(2, plugins)
      }
      15 -> {
        val callback = SwipeDragCallback(owner as ManageFavouritesAdapter)
        // The helper built here still has to be attached to a RecyclerView before it reacts to
        // swipes or drags.
        return ItemTouchHelper(callback)
      }
      16 -> {
        val serializer = HCaptchaConfig.serializer()
        val config = owner as HCaptchaConfig
        // Serialises the config with the shared JSON format and returns the result as a String.
        return JsonFormat.json.encodeToString(serializer, config)
      }
      17 -> {
        val context = (owner as StopCallsFragment).requireContext()
        return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
      }
      // The result is set before finish so that the calling activity receives RESULT_CANCELED.
      18 -> {
        (owner as ContactlessTravelTokenRegistrationActivity).setResult(Activity.RESULT_CANCELED)
        (owner as ContactlessTravelTokenRegistrationActivity).finish()
        return Unit
      }
      19 -> {
        val binding = (owner as DisruptionsFragment).binding
        val recyclerView = binding.content.disruptionsList.recyclerView as RecyclerView
        // Forces the list to lay out its item decorations again on the next layout pass.
        recyclerView.invalidateItemDecorations()
        return Unit
      }
      // postValue hands the close event to the main thread, so it may be called from any thread.
      20 -> {
        (owner as SignInViewModel).messageEvents.postValue(CloseEvent.INSTANCE)
        return Unit
      }
      21 -> {
        return (owner as coil.compose.AsyncImagePainter).request as ImageRequest
      }
      22 -> {
        val options = BitmapFactory.Options()
        val sourceResult = owner as ImageDecoderJob
        val source = sourceResult.source
        // The wrapper records any read error instead of letting BitmapFactory absorb it; the error
        // is checked and rethrown after each BitmapFactory pass.
        val safeSource = ErrorCapturingSource(source.source())
        val bufferedSource = Buffers.buffer(safeSource)
        // With inJustDecodeBounds set, this pass fills only outWidth, outHeight, outMimeType and
        // outConfig and returns no bitmap.
        options.inJustDecodeBounds = true
        // Bounds are read from a peeked copy so the source itself stays unread.
        val boundsSource = Buffers.buffer(PeekInput(bufferedSource))
        BitmapFactory.decodeStream(InputAdapter(boundsSource, 1), null, options)
        val boundsError = safeSource.exception
        if (boundsError != null) {
          throw boundsError
        }
        // Must be cleared before the real decode, or that decode would again return no pixels.
        options.inJustDecodeBounds = false
        val mimeType = options.outMimeType
        val policy = sourceResult.exifOrientationPolicy.ordinal
        val exifInfo: ExifInfo
        // Policy 0 ignores EXIF; policy 1 reads it only for MIME types in
        // ExifSupport.supportedMimeTypes; policy 2 always reads it; any other ordinal throws
        // NoWhenBranchMatchedException.
        if (policy == 0) {
          exifInfo = ExifInfo.NONE
        } else if (policy == 1 && (mimeType == null || !ExifSupport.supportedMimeTypes.contains(mimeType))) {
          exifInfo = ExifInfo.NONE
        } else if (policy == 1 || policy == 2) {
          // EXIF is read from another peek, so the main source still begins at the first byte for
          // the real decode.
          val exifSource = Buffers.buffer(PeekInput(bufferedSource))
          val exifReader = ExifReader(ExifInputStream(InputAdapter(exifSource, 1)))
          val orientation = exifReader.readInt(1, "Orientation")
          // These EXIF orientation values include a horizontal mirror; for example, 7 means
          // mirrored and rotated 90 degrees.
          val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
          // Unknown or absent orientation values fall through to 0, so the image is left
          // unrotated.
          val rotationDegrees = when (exifReader.readInt(1, "Orientation")) {
            3, 4 -> 180
            5, 8 -> 270
            6, 7 -> 90
            else -> 0
          }
          exifInfo = ExifInfo(isFlipped, rotationDegrees)
        } else {
          throw NoWhenBranchMatchedException()
        }
        val exifError = safeSource.exception
        if (exifError != null) {
          throw exifError
        }
        options.inMutable = false
        val decodeOptions = sourceResult.options
        val colorSpace = decodeOptions.colorSpace
        if (colorSpace != null) {
          options.inPreferredColorSpace = colorSpace
        }
        options.inPremultiplied = decodeOptions.premultipliedAlpha
        val rotationDegrees = exifInfo.rotationDegrees
        var config = decodeOptions.config
        val isFlipped = exifInfo.isFlipped
        // A flip or rotation is drawn onto a software Canvas later, so a null or HARDWARE config
        // becomes ARGB_8888.
        if ((isFlipped || rotationDegrees > 0) && (config == null || config == Bitmap.Config.HARDWARE)) {
          config = Bitmap.Config.ARGB_8888
        }
        // RGB_565 is used only for JPEG because JPEG data has no alpha channel to lose.
        if (decodeOptions.allowRgb565 && config == Bitmap.Config.ARGB_8888 && options.outMimeType == "image/jpeg") {
          config = Bitmap.Config.RGB_565
        }
        val outConfig = options.outConfig
        // Wide-gamut F16 sources keep F16 unless a hardware bitmap was requested.
        options.inPreferredConfig =
          if (outConfig == Bitmap.Config.RGBA_F16 && config != Bitmap.Config.HARDWARE) Bitmap.Config.RGBA_F16 else config
        val metadata = source.metadata
        val context = decodeOptions.context
        val size = decodeOptions.size
        // A resource decoded at its original size is scaled from the resource density to the
        // screen density, as BitmapFactory does for resources.
        if (metadata is ResourceMetadata && size == Size.ORIGINAL) {
          options.inSampleSize = 1
          options.inScaled = true
          options.inDensity = metadata.density
          options.inTargetDensity = context.resources.displayMetrics.densityDpi
        } else {
          val outWidth = options.outWidth
          if (outWidth > 0) {
            val outHeight = options.outHeight
            if (outHeight > 0) {
              // Width and height swap for 90 and 270 degree rotations because the target size
              // refers to the image after rotation.
              val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
              val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
              val scale = decodeOptions.scale
              val dstWidth = if (size == Size.ORIGINAL) srcWidth else IntDimensions.toPx(size.width, scale)
              val dstHeight = if (size == Size.ORIGINAL) srcHeight else IntDimensions.toPx(size.height, scale)
              // highestOneBit rounds each ratio down to a power of two; a source smaller than its
              // target gives 0, which is raised to 1 below.
              val widthSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
              val heightSampleSize = Integer.highestOneBit(srcHeight / dstHeight)
              // For 4000x3000 into 1000x1000, the ratios give 4 and 2, so FIT picks 4 (whole image
              // fits) and FILL picks 2 (target fully covered).
              var sampleSize = when (scale) {
                Scale.FILL -> Math.min(widthSampleSize, heightSampleSize)
                Scale.FIT -> Math.max(widthSampleSize, heightSampleSize)
              }
              if (sampleSize < 1) {
                sampleSize = 1
              }
              options.inSampleSize = sampleSize
              val sampled = sampleSize.toDouble()
              // Continuing that example with FIT and sample 4, the scales are 1.0 and 1.333; their
              // minimum, 1.0, means no further scaling.
              val widthScale = dstWidth / (srcWidth / sampled)
              val heightScale = dstHeight / (srcHeight / sampled)
              var scaleFactor = when (scale) {
                Scale.FILL -> Math.max(widthScale, heightScale)
                Scale.FIT -> Math.min(widthScale, heightScale)
              }
              // When an inexact size is allowed, images are never enlarged beyond their sampled
              // size.
              if (decodeOptions.allowInexactSize && scaleFactor > 1.0) {
                scaleFactor = 1.0
              }
              // An exact factor leaves inScaled off, so the decode skips the density scaling.
              val isExactScale = scaleFactor == 1.0
              options.inScaled = !isExactScale
              if (!isExactScale) {
                // The ratio of the two densities gives the wanted scale.
                if (scaleFactor > 1.0) {
                  // BitmapFactory scales by inTargetDensity/inDensity; using Int.MAX_VALUE on one
                  // side keeps the other side large enough for an accurate ratio, so a factor of 2
                  // gives a density of half of MAX_VALUE.
                  options.inDensity = (Int.MAX_VALUE / scaleFactor).roundToInt()
                  options.inTargetDensity = Int.MAX_VALUE
                } else {
                  options.inDensity = Int.MAX_VALUE
                  options.inTargetDensity = (Int.MAX_VALUE * scaleFactor).roundToInt()
                }
              }
            } else {
              // When the bounds pass could not read a positive size, the image is decoded as it
              // is, without sampling or scaling.
              options.inSampleSize = 1
              options.inScaled = false
            }
          } else {
            options.inSampleSize = 1
            options.inScaled = false
          }
        }
        // use closes the source even when decoding throws.
        val decoded: Bitmap? = bufferedSource.use {
          BitmapFactory.decodeStream(InputAdapter(it, 1), null, options)
        }
        val decodeError = safeSource.exception
        if (decodeError != null) {
          throw decodeError
        }
        // BitmapFactory returns null on undecodable data instead of throwing, so null is turned
        // into an exception here.
        if (decoded == null) {
          throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
        }
        var bitmap: Bitmap = decoded
        // The bitmap's density is set to the screen density so that drawing it does not scale it
        // again.
        bitmap.density = context.resources.displayMetrics.densityDpi
        if (isFlipped || rotationDegrees > 0) {
          // The flip is applied first and the rotation second, both about the centre, which
          // matches the EXIF order of mirroring followed by rotation.
          val matrix = Matrix()
          val centerX = bitmap.width / 2.0f
          val centerY = bitmap.height / 2.0f
          if (isFlipped) {
            matrix.postScale(-1.0f, 1.0f, centerX, centerY)
          }
          if (rotationDegrees > 0) {
            matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
          }
          val rect = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
          // After the rotation the bounds can reach negative coordinates; translating by the
          // mapped top-left corner moves the image back to the origin of the output.
          matrix.mapRect(rect)
          val left = rect.left
          if (left != 0.0f || rect.top != 0.0f) {
            matrix.postTranslate(-left, -rect.top)
          }
          val output: Bitmap
          // A 90 or 270 degree turn swaps the output width and height; for example, a 400x300
          // bitmap becomes 300x400.
          if (rotationDegrees != 90 && rotationDegrees != 270) {
            output = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
          } else {
            output = Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
          }
          // The source bitmap is recycled only after it has been drawn, and the rotated copy
          // replaces it.
          Canvas(output).drawBitmap(bitmap, matrix, DecodeUtils.paint)
          bitmap.recycle()
          bitmap = output
        }
        val resources = context.resources
        val drawable = BitmapDrawable(resources, bitmap)
        // The result counts as sampled when the image was subsampled or density-scaled, so the
        // caller knows it is below full resolution.
        val isSampled = options.inSampleSize > 1 || options.inScaled
        return DecodeResult(drawable, isSampled)
      }
      23 -> {
        val sourceResult = owner as ImageDecoderJob
        val decoderSource = sourceResult.source
        val source: BufferedSource
        if (sourceResult.enabled) {
          // When enabled, the stream is passed through DelayAdjustingSource before Movie reads it.
          source = Buffers.buffer(DelayAdjustingSource(decoderSource.source()))
        } else {
          source = decoderSource.source()
        }
        // A null movie, or one with a zero or negative width or height, is rejected as a failed
        // decode.
        val movie: Movie? = source.use { Movie.decodeStream(it.inputStream()) }
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
          throw IllegalStateException("Failed to decode GIF.")
        }
        val opaque = movie.isOpaque
        val options = sourceResult.options
        // An opaque GIF with RGB_565 allowed uses that format; otherwise the requested config is
        // used, with HARDWARE replaced by ARGB_8888.
        var config: Bitmap.Config?
        if (opaque && options.allowRgb565) {
          config = Bitmap.Config.RGB_565
        } else {
          config = options.config
          if (config == Bitmap.Config.HARDWARE) {
            config = Bitmap.Config.ARGB_8888
          }
        }
        val drawable = MovieDrawable(movie, config, options.scale)
        val parameters = options.parameters
        // Any value stored under these keys is rejected.
        if (parameters.values()["coil#repeat_count"] != null) {
          throw ClassCastException()
        }
        // A repeat count of -1 makes the animation repeat without end.
        drawable.setRepeatCount(-1)
        val entries = parameters.values()
        if (entries["coil#animation_start_callback"] != null) {
          throw ClassCastException()
        }
        if (entries["coil#animation_end_callback"] != null) {
          throw ClassCastException()
        }
        if (entries["coil#animated_transformation"] != null) {
          throw ClassCastException()
        }
        // The drawable is invalidated after its transformation is set, so the next frame is drawn
        // with the new settings.
        drawable.setAnimatedTransformation(null)
        drawable.invalidateSelf()
        return DecodeResult(drawable, false)
      }
      24 -> {
        val sourceResult = owner as ImageDecoderJob
        val source = sourceResult.source.source()
        // The stream is closed once parsing finishes; all sizing below works on the parsed
        // document.
        val svg = source.use { SVG.getFromInputStream(it.inputStream()) }
        // The document's reads and writes throw IllegalArgumentException("SVG document is empty")
        // when it has no root element.
        val viewBoxRect: RectF? = svg.documentViewBox
        val width: Float
        val height: Float
        // The viewBox gives the intrinsic size only when enabled; otherwise the document's width
        // and height are used, and they may be zero or negative when not set.
        if (sourceResult.enabled && viewBoxRect != null) {
          width = viewBoxRect.width()
          height = viewBoxRect.height()
        } else {
          width = svg.documentWidth
          height = svg.documentHeight
        }
        val options = sourceResult.options
        val scale = options.scale
        val size = options.size
        val (dstWidth, dstHeight) = if (size == Size.ORIGINAL) {
          // At original size a missing dimension falls back to 512 pixels.
          Pair(if (width > 0.0f) width else 512.0f, if (height > 0.0f) height else 512.0f)
        } else {
          Pair(FloatDimensions.toPx(size.width, scale), FloatDimensions.toPx(size.height, scale))
        }
        val bitmapWidth: Int
        val bitmapHeight: Int
        // The SVG is scaled uniformly: a 100x50 document into 300x300 gets multiplier 3 under FIT
        // (300x150) and 6 under FILL (600x300).
        if (width > 0.0f && height > 0.0f) {
          val widthRatio = dstWidth / width
          val heightRatio = dstHeight / height
          val multiplier = when (options.scale) {
            Scale.FILL -> Math.max(widthRatio, heightRatio)
            Scale.FIT -> Math.min(widthRatio, heightRatio)
          }
          bitmapWidth = (multiplier * width).toInt()
          bitmapHeight = (multiplier * height).toInt()
        } else {
          // Without a usable intrinsic size, the target size is used directly after rounding.
          bitmapWidth = dstWidth.roundToInt()
          bitmapHeight = dstHeight.roundToInt()
        }
        // A viewBox is added when missing so that the 100% width and height set next stretch the
        // content to fill the bitmap.
        if (viewBoxRect == null && width > 0.0f && height > 0.0f) {
          svg.setDocumentViewBox(0.0f, 0.0f, width, height)
        }
        svg.setDocumentWidth("100%")
        svg.setDocumentHeight("100%")
        val config = options.config
        // HARDWARE cannot back a Canvas, so it and null both become ARGB_8888.
        val bitmap = Bitmap.createBitmap(
          bitmapWidth,
          bitmapHeight,
          if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
        )
        if (options.parameters.values()["coil#css"] != null) {
          throw ClassCastException()
        }
        val canvas = Canvas(bitmap)
        // The renderer starts from a fresh state on every draw and fills the canvas; an empty
        // document draws nothing ("Nothing to render. Document is empty.").
        svg.renderToCanvas(canvas)
        val resources = options.context.resources
        val drawable = BitmapDrawable(resources, bitmap)
        // SVG results are always marked as sampled because they are rasterised to a chosen size.
        return DecodeResult(drawable, true)
      }
      // Closes the create-password flow through the coordinator's router, passing false.
      25 -> {
        ((owner as CreatePasswordFragment).coordinator as CreatePasswordCoordinator).router.close(false)
        return Unit
      }
      26 -> {
        val schemesAndAuthorityProcessorBase = owner as ProviderSelector
        // Picks the registry entry whose id matches the client's selected id, or else the entry
        // with id "null"; first throws NoSuchElementException when neither exists.
        val publicIdentifier = schemesAndAuthorityProcessorBase.registry.entries
        var orgPartner = publicIdentifier.firstOrNull {
          it.id == (schemesAndAuthorityProcessorBase.component as AppComponent).client().selectedId()
        }
        if (orgPartner == null) {
          orgPartner = publicIdentifier.first { it.id == "null" }
        }
        return orgPartner
      }
      // Pops the back stack down to the given destination, keeping that destination on the stack,
      // since inclusive is false.
      27 -> {
        ((owner as ForgotPasswordFragment).coordinator as ForgotPasswordCoordinator).delegate.navController
          .popBackStack(2131363059, false)
        return Unit
      }
      28 -> {
        val fragment = owner as SignInFragment
        // Each federated provider must be a GoogleProvider, or the cast in the mapping throws.
        val providers = (fragment.viewModel as SignInViewModel).authConfig.federatedProviders
        val clickListener = ProviderClickListener(fragment, 1)
        val names = providers.map { provider ->
          provider as GoogleProvider
          "google"
        }
        // Names are compared as a set, so any repeated name fails before the map is built.
        if (names.toSet().size != providers.size) {
          throw IllegalStateException("Federated provider names should be unique")
        }
        // associate keeps the last value for a repeated key; the uniqueness check above stops that
        // from hiding a provider.
        return providers.associate { provider ->
          val googleProvider = provider as GoogleProvider
          "google" to FederatedProviderAction(googleProvider, fragment) { result -> clickListener(result) }
        }
      }
      else -> {
        (owner as ConfigHolder).settings
        // Any id without its own branch, including negative ones, returns EmptyConfig.INSTANCE.
        return EmptyConfig.INSTANCE
      }
    }
  }
}
