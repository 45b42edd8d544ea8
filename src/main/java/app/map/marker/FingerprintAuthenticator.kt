/*
 * Both entry points use only the stored context: authenticate looks up the fingerprint service
 * from it on every call, and apply hands it to crash reporting. The Service constructor stores the
 * service's application context. When the device lacks the fingerprint feature, authenticate
 * returns without doing anything.
 */
package app.map.marker

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.CancellationSignal
import androidx.annotation.RequiresPermission
import androidx.appcompat.widget.l1_2
import co.zenbevo.android.lib.firebase_utx.crashlytics.CrashReporting
import io.reactivex.rxjava3.functions.Function
import j0.a0_2
import java.security.Signature
import java.util.Optional
import javax.crypto.Cipher
import javax.crypto.Mac
import app.consent.g_2
import mapitems.MapItem
import r2.a_2

/**
 * Starts fingerprint authentication, and reports errors to crash reporting, giving an empty result instead.
 */
class FingerprintAuthenticator(
    private val context: Context
) : Function<Throwable, Optional<MapItem>> {

    @Suppress("DEPRECATION")
    constructor(service: Service) : this(
        service.also { ya.s_2.j(it) }.applicationContext.also { ya.s_2.j(it) }
    )

    @SuppressLint("MissingPermission")
    @RequiresPermission(Manifest.permission.USE_FINGERPRINT)
    fun authenticate(params: g_2?, cancelSignal: l1_2?, callback: a0_2?) {
        // Reuses the platform signal of the holder, creating it on first use and cancelling it if already requested
        val signal = if (cancelSignal != null) {
            // Holding the holder's lock while reading and setting d stops two concurrent calls
            // from each creating their own signal.
            synchronized(cancelSignal) {
                cancelSignal.d as CancellationSignal? ?: CancellationSignal().also {
                    cancelSignal.d = it
                    if (cancelSignal.a) {
                        it.cancel()
                    }
                }
            }
        } else {
            null
        }

        getFingerprintManager(context)?.let {
            val cryptoObject = params?.let {
                val cipher = it.Y as Cipher?
                val signature = it.X as Signature?
                val mac = it.Z as Mac?
                when {
                    cipher != null -> FingerprintManager.CryptoObject(cipher)
                    signature != null -> FingerprintManager.CryptoObject(signature)
                    mac != null -> FingerprintManager.CryptoObject(mac)
                    else -> null
                }
            }
            // Flags are 0 and no Handler is passed; the callback is wrapped in a_2 before it is
            // handed to the platform.
            it.authenticate(cryptoObject, signal, 0, a_2(callback), null)
        }
    }

    override fun apply(t: Throwable): Optional<MapItem> {
        // The throwable is not rethrown, so callers get an empty Optional instead of an error.
        CrashReporting.reportError(context, t, false)
        return Optional.empty()
    }

    companion object {
        @JvmStatic
        fun getFingerprintManager(context: Context): FingerprintManager? =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
                context.getSystemService(FingerprintManager::class.java)
            } else {
                null
            }
    }
}
