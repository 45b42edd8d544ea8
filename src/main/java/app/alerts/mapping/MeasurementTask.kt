/*
 * Packs many unrelated small jobs into one Runnable: the integer kind picks a branch in run, and
 * the two untyped slots first and second carry that branch's inputs, which are cast back to the
 * needed types only when the task runs. The constructors fill kind and the slots, and run then
 * reads, mutates and calls into the objects found there rather than keeping state of its own. Kind
 * 17 delegates to initialize, which builds and wires the measurement components in a fixed order
 * on the scheduler thread. Kind 23 delegates to onServiceConnected. toString has a custom form
 * only for kind 0.
 */
package app.alerts.mapping

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.os.SystemClock
import android.security.NetworkSecurityPolicy
import android.text.TextUtils
import android.webkit.WebView
import co.zenbevo.android.lib.ui.datepicker.DatePickerFragment
import app.alerts.ui.buildBillingLogPayload
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.google.android.gms.internal.play_billing.zzco
import app.measurement.internal.AppMeasurementDynamiteService
import app.measurement.internal.zzae
import app.measurement.internal.zzje
import app.measurement.internal.zzjh
import app.measurement.internal.zzno
import java.lang.ref.ReferenceQueue
import java.security.SecureRandom
import java.util.Arrays
import java.util.EnumMap
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONException
import org.json.JSONObject
import J.g_2
import J0.G_2
import S3.o_2
import Ug.W_2
import Ug.l
import Wa.T5
import Xa.M2_2
import Y9.M0_2
import Y9.v0_2
import adsinit.AdsInitializer as y0_2
import ba.B_2
import ba.i_2
import ca.f_2
import com.google.android.gms.internal.ads.Ej
import com.google.android.gms.internal.ads.Eq
import com.google.android.gms.internal.ads.Wi
import com.google.android.gms.internal.ads.Yb_2
import com.google.android.gms.internal.ads.fc_2
import com.google.android.gms.internal.consent_sdk.zzg
import com.google.android.gms.internal.measurement.H_2
import com.google.android.gms.internal.measurement.I_2
import com.google.android.gms.internal.measurement.Q3_2
import d9.e_2
import app.measurement.internal.B0_2
import app.measurement.internal.D0
import app.measurement.internal.D_2
import app.measurement.internal.E0
import app.measurement.internal.J0_2
import app.measurement.internal.N_2
import app.measurement.internal.V_2
import app.measurement.internal.X_2
import app.measurement.internal.Y_2
import app.measurement.internal.e1_2
import app.measurement.internal.h0_2
import app.measurement.internal.i0_2
import app.measurement.internal.j_2
import app.measurement.internal.k
import app.measurement.internal.k0_2
import app.measurement.internal.m0_2
import app.measurement.internal.p0_2
import app.measurement.internal.p_2
import app.measurement.internal.q0_2
import app.measurement.internal.w_2
import app.measurement.internal.y_2
import app.measurement.internal.z_2
import app.alerts.mapping.d_2
import app.collections.t_2
import ya.s_2

/**
 * An instance keeps nothing between runs except the slots, and run reads first and second afresh
 * each time, so reassigning them between runs changes what the next run does.
 */
class MeasurementTask : Runnable {
    /**
     * Fixed at construction. Values 0 through 28 select their own branches in run, and any other
     * value, negative or above 28, falls into the else branch that answers a purchases query.
     */
    @JvmField
    val kind: Int

    /**
     * Mutable and untyped. Each branch casts it to the type that branch expects, so a wrong value
     * shows up as a ClassCastException only when run executes, never at construction.
     */
    @JvmField
    var first: Any?

    @JvmField
    var second: Any?

    // Each value of [kind] selects a different task to run.
    override fun run() {
        when (kind) {
            0 -> {
                // Waits on the d_2 through M2_2.j. An ExecutionException is unwrapped to its cause
                // before it reaches isSet.s, while other runtime exceptions and Errors are passed
                // as they are, and in all three cases the trigger bookkeeping below is skipped.
                val isSet = first as e_2
                val task = second as d_2
                try {
                    M2_2.j(task)
                } catch (e2: ExecutionException) {
                    isSet.s(e2.cause)
                    return
                } catch (e2: RuntimeException) {
                    isSet.s(e2)
                    return
                } catch (e2: Error) {
                    isSet.s(e2)
                    return
                }
                val frontend = isSet.Y as m0_2
                frontend.o0()
                // z0 with p_2.M0 decides the path. When it is true, the trigger's key Y and
                // timestamp X are added to the map loaded through m0().x0, the map is written
                // back, and a success is logged. Otherwise only the state fields are reset.
                val storeTriggers = (frontend.X as V_2).q0.z0(null, p_2.M0)
                val uri = (isSet.X as zzno).t
                if (storeTriggers) {
                    val registeredTriggers = frontend.m0().x0()
                    val timestamp = (isSet.X as zzno).X
                    registeredTriggers.put((isSet.X as zzno).Y, timestamp)
                    frontend.m0().s0(registeredTriggers)
                    // Both branches clear t0 and then call O0, but this one saves the updated map
                    // and sets u0 to 1 first, so O0 runs after the map is stored.
                    frontend.t0 = false
                    frontend.u0 = 1
                    frontend.j().x0.g(uri, "Successfully registered trigger URI")
                    frontend.O0()
                } else {
                    frontend.t0 = false
                    frontend.O0()
                    frontend.j().x0.g(uri, "registerTriggerAsync ran. uri")
                }
            }
            1 -> {
                // Completes the callback future's X with the value from g_2.c. A cancellation
                // cancels the future without interrupting it, and an ExecutionException forwards
                // its cause to X.d. The finally block clears q0 whether completion succeeded,
                // failed, or threw something uncaught.
                try {
                    val callbackFuture = first as J.b_2
                    val value = g_2.c(second as d_2)
                    callbackFuture.X?.b(value)
                } catch (e2: CancellationException) {
                    (first as J.b_2).cancel(false)
                } catch (e2: ExecutionException) {
                    (first as J.b_2).X?.d(e2.cause)
                } finally {
                    (first as J.b_2).q0 = null
                }
            }
            2 -> {
                val logger = J3.s_2.d()
                val tag = L3.a_2.e
                val workSpec = second as o_2
                // Logs the work id before handing the o_2 to a.e of the L3.a_2 in first.
                logger.a(tag, "Scheduling work " + workSpec.a)
                (first as L3.a_2).a.e(workSpec)
            }
            3 -> {
                val request = first as v0_2
                val adLoader = second as R9.c_2
                // Converts the request with M0_2.a using the loader's a, then calls G1 on b. A
                // RemoteException is logged through f_2.g and swallowed, so nothing reaches the
                // caller of run.
                try {
                    adLoader.b.G1(M0_2.a(adLoader.a, request))
                } catch (e2: RemoteException) {
                    f_2.g("Failed to load ad.", e2)
                }
            }
            4 -> {
                val future = second as Future<*>
                val cont = first as l
                // Bridges a finished Future into the continuation in first. A cancelled future
                // calls k(null). Otherwise the result from S1.f_2.g resumes the continuation, and
                // an ExecutionException resumes it with the exception's cause instead.
                if (future.isCancelled) {
                    cont.k(null)
                } else {
                    try {
                        cont.resumeWith(Result.success(S1.f_2.g(future)))
                    } catch (e2: ExecutionException) {
                        cont.resumeWith(Result.failure(e2.cause!!))
                    }
                }
            }
            5 -> {
                val view: WebView = second as Sa.o_2
                val str = first as String
                // Probes once whether evaluateJavascript is usable on this WebView.
                val supportsEvaluate = synchronized(Sa.w_2::class.java) {
                    // The probe result is cached in the static Sa.w_2.a, and the cache is guarded
                    // by a lock on the class object, so only the first WebView to reach this
                    // branch runs the probe. An IllegalStateException from the empty function
                    // marks the feature as unusable for every later call in the process.
                    if (Sa.w_2.a == null) {
                        try {
                            view.evaluateJavascript("(function(){})()", null)
                            Sa.w_2.a = true
                        } catch (e2: IllegalStateException) {
                            Sa.w_2.a = false
                        }
                    }
                    Sa.w_2.a
                }
                if (supportsEvaluate) {
                    view.evaluateJavascript(str, null)
                } else {
                    // Used when the probe threw. The script runs by being loaded as a javascript:
                    // URL, so a str of "f()" becomes "javascript:f()".
                    val stringBuilder = StringBuilder()
                    stringBuilder.append("javascript:")
                    stringBuilder.append(str)
                    view.loadUrl(stringBuilder.toString())
                }
            }
            6 -> {
                val consentTask = first as zzg
                // Calls a on the zzg in first, then passes the callback's X to t.a. t.a is reached
                // only if a returns without throwing.
                consentTask.a()
                val callback = second as k4.b_2
                callback.t.a(callback.X)
            }
            7 -> {
                val continuation = first as l
                val handle = second as W_2
                continuation.D(handle)
            }
            8 -> {
                val startTime = first as Long
                // first must hold a start time from SystemClock.elapsedRealtime, the same clock
                // read here, and the difference in milliseconds is recorded under "cld_r". For
                // example, a start of 10000 read at 10450 records 450. Using this clock on both
                // sides keeps the result unaffected by wall-clock changes.
                T5.l(second as Ej, "cld_r", SystemClock.elapsedRealtime() - startTime)
            }
            9 -> {
                val manager = second as y0_2
                val context = first as Context
                // startInitialization runs while this task holds manager.settingsLock, so it
                // cannot overlap any other code that locks the same object.
                synchronized(manager.settingsLock) { manager.startInitialization(context) }
            }
            10 -> {
                val referenceQueue = second as ReferenceQueue<*>
                // Loops while the set in first is non-empty, blocking in remove until a reference
                // is enqueued. Each dequeued Yd.j_2 is cleared only if it was still in its own
                // collection a. Interrupts are swallowed and the loop continues. Emptiness is
                // rechecked only after a reference arrives, so the thread stays blocked until one
                // more reference is enqueued.
                while (!(first as Set<*>).isEmpty()) {
                    try {
                        val reference = referenceQueue.remove() as Yd.j_2
                        if (reference.a.remove(reference)) {
                            reference.clear()
                        }
                    } catch (e2: InterruptedException) {
                    }
                }
            }
            11 -> {
                val runnable = first as Runnable
                val sequencer = second as G_2
                // Stores the current thread in the sequencer's AtomicReference d and passes to
                // s_2.m whether that slot was empty before. Then the task runs. Both the normal
                // path and the failure path clear d and call s afterwards.
                s_2.m((sequencer.d as AtomicReference<Any?>).getAndSet(Thread.currentThread()) == null)
                try {
                    runnable.run()
                } catch (e2: Throwable) {
                    // On any Throwable, d is cleared and s is called before the original is
                    // rethrown. If that cleanup also throws, the second failure is attached to the
                    // original through addSuppressed found by reflection, and if that lookup
                    // fails, the second failure is dropped.
                    try {
                        (sequencer.d as AtomicReference<Any?>).set(null)
                        sequencer.s()
                    } catch (e3: Throwable) {
                        try {
                            val addSuppressed = Throwable::class.java.getDeclaredMethod(
                                "addSuppressed",
                                Throwable::class.java
                            )
                            addSuppressed.invoke(e2, e3)
                        } catch (e4: Exception) {
                        }
                    }
                    throw e2
                }
                (sequencer.d as AtomicReference<Any?>).set(null)
                sequencer.s()
            }
            12 -> {
                val overlay = second as aa.d_2
                val drawable = first as BitmapDrawable
                (overlay.Z as com.google.android.gms.ads.internal.overlay.b_2).X.window
                    .setBackgroundDrawable(drawable)
            }
            13 -> {
                val signalTask = second as i_2
                val services = X9.j_2.A
                val context = signalTask.a
                // If services.m.i returns false for the context and the task's d and e, c is
                // called directly with the same three arguments. Otherwise a ba.b_2 built from the
                // task and 4 is handed to the executor in first.
                if (!services.m.i(context, signalTask.d, signalTask.e)) {
                    services.m.c(context, signalTask.d, signalTask.e)
                } else {
                    (first as fc_2).execute(ba.b_2(signalTask, 4))
                }
            }
            14 -> {
                val preferenceManager = second as ba.D_2
                val context = first as Context
                // Opens the "admob" preferences in private mode (0) and loads every cached field
                // while holding preferenceManager.a. Each getter passes the field's current value
                // as the default, so a missing key leaves that field unchanged.
                val sharedPreferences = context.getSharedPreferences("admob", 0)
                val editor = sharedPreferences.edit()
                try {
                    synchronized(preferenceManager.a) {
                        preferenceManager.f = sharedPreferences
                        preferenceManager.g = editor
                        NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted()
                        preferenceManager.h = preferenceManager.f.getBoolean("use_https", preferenceManager.h)
                        preferenceManager.w = preferenceManager.f.getBoolean("content_url_opted_out", preferenceManager.w)
                        preferenceManager.i = preferenceManager.f.getString("content_url_hashes", preferenceManager.i)
                        preferenceManager.k = preferenceManager.f.getBoolean("gad_idless", preferenceManager.k)
                        preferenceManager.x = preferenceManager.f.getBoolean("content_vertical_opted_out", preferenceManager.x)
                        preferenceManager.j = preferenceManager.f.getString("content_vertical_hashes", preferenceManager.j)
                        preferenceManager.t = preferenceManager.f.getInt("version_code", preferenceManager.t)
                        // The app settings pair is read from two keys and rebuilt as a new Yb_2.
                        // The defaults are the previous p's e and f.
                        val settingsJson = preferenceManager.f.getString("app_settings_json", preferenceManager.p.e)
                        val settingsUpdateMs = preferenceManager.f.getLong("app_settings_last_update_ms", preferenceManager.p.f)
                        preferenceManager.p = Yb_2(settingsJson, settingsUpdateMs)
                        preferenceManager.q = preferenceManager.f.getLong("app_last_background_time_ms", preferenceManager.q)
                        preferenceManager.s = preferenceManager.f.getInt("request_in_session_count", preferenceManager.s)
                        preferenceManager.r = preferenceManager.f.getLong("first_ad_req_time_ms", preferenceManager.r)
                        preferenceManager.u = preferenceManager.f.getStringSet("never_pool_slots", preferenceManager.u)
                        preferenceManager.y = preferenceManager.f.getString("display_cutout", preferenceManager.y)
                        preferenceManager.D = preferenceManager.f.getInt("app_measurement_npa", preferenceManager.D)
                        preferenceManager.E = preferenceManager.f.getInt("sd_app_measure_npa", preferenceManager.E)
                        preferenceManager.F = preferenceManager.f.getLong("sd_app_measure_npa_ts", preferenceManager.F)
                        preferenceManager.z = preferenceManager.f.getString("inspector_info", preferenceManager.z)
                        preferenceManager.A = preferenceManager.f.getBoolean("linked_device", preferenceManager.A)
                        preferenceManager.B = preferenceManager.f.getString("linked_ad_unit", preferenceManager.B)
                        preferenceManager.C = preferenceManager.f.getString("inspector_ui_storage", preferenceManager.C)
                        preferenceManager.l = preferenceManager.f.getString("IABTCF_gdprApplies", preferenceManager.l)
                        preferenceManager.n = preferenceManager.f.getString("IABTCF_PurposeConsents", preferenceManager.n)
                        preferenceManager.m = preferenceManager.f.getString("IABTCF_TCString", preferenceManager.m)
                        preferenceManager.o = preferenceManager.f.getInt("gad_has_consent_for_cookies", preferenceManager.o)
                        try {
                            // native_advanced_settings defaults to "{}", so a missing key gives an
                            // empty JSONObject. Malformed JSON is logged, and v keeps its earlier
                            // value.
                            preferenceManager.v = JSONObject(preferenceManager.f.getString("native_advanced_settings", "{}"))
                        } catch (e2: JSONException) {
                            f_2.j("Could not convert native advanced settings to json object", e2)
                        }
                        // n runs last, still inside the lock, after every field has been loaded.
                        preferenceManager.n()
                    }
                } catch (e2: Throwable) {
                    // Any failure, including one thrown inside the lock, is reported twice and
                    // swallowed. Fields read before the failure keep their new values, and the
                    // rest keep their defaults.
                    X9.j_2.A.g.g("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread", e2)
                    B_2.n("AdSharedPreferenceManagerImpl.initializeOnBackgroundThread, errorMessage = ", e2)
                }
            }
            15 -> {
                val loader = second as ia.b_2
                // first is an array whose slot 0 may be null. Only a non-null signal is wrapped by
                // Eq.G and pushed to the front of the loader's queue, and the push happens while
                // holding the lock on p0.
                val signal = (first as Array<Wi?>)[0]
                if (signal != null) {
                    val wrapped = Eq.G(signal)
                    val queue = loader.p0
                    synchronized(queue) {
                        queue.a.addFirst(wrapped)
                    }
                }
            }
            16 -> {
                val referrerClient = first as N_2
                val monitor = referrerClient.X
                val service = monitor.a
                val scheduler = service.t0
                V_2.e(scheduler)
                scheduler.o0()
                val binder = second as H_2
                val logger = service.s0
                // Sends a Bundle carrying the package name t over the binder through w3 with code
                // 1. It then reads back an optional Bundle and recycles the reply parcel. A null
                // response or any exception is only logged.
                val bundle = Bundle()
                bundle.putString("package_name", referrerClient.t)
                try {
                    val proxy = binder as I_2
                    val parcel = proxy.a0()
                    com.google.android.gms.internal.measurement.E_2.c(parcel, bundle)
                    val reply = proxy.w3(parcel, 1)
                    val response = com.google.android.gms.internal.measurement.E_2.a(reply, Bundle.CREATOR) as Bundle?
                    reply.recycle()
                    if (response == null) {
                        V_2.e(logger)
                        logger.q0.h("Install Referrer Service returned a null response")
                    }
                } catch (e2: Exception) {
                    V_2.e(logger)
                    logger.q0.g(
                        e2.message,
                        "Exception occurred while retrieving the Install Referrer"
                    )
                }
                // After the scheduler is checked again, this branch always ends by throwing
                // IllegalStateException. Run therefore never returns normally for kind 16, and
                // whatever executes the task receives that exception.
                val scheduler2 = monitor.a.t0
                V_2.e(scheduler2)
                scheduler2.o0()
                throw IllegalStateException("Unexpected call on client side")
            }
            17 -> {
                // Builds and wires the measurement components. See initialize for the order it
                // relies on.
                initialize()
            }
            18 -> {
                val serviceImpl = first as Y_2
                // After e0, the property's Y.a() decides the action: a null value goes to r, and a
                // non-null value goes to K. Both paths first pass the app id t through s_2.j, and
                // both skip silently when P returns no app info for that id.
                serviceImpl.t.e0()
                val conditionalProperty = second as zzae
                val value = conditionalProperty.Y.a()
                val service = serviceImpl.t
                if (value == null) {
                    val appId = conditionalProperty.t
                    s_2.j(appId)
                    val appInfo = service.P(appId)
                    if (appInfo != null) {
                        service.r(conditionalProperty, appInfo)
                    }
                } else {
                    val appId = conditionalProperty.t
                    s_2.j(appId)
                    val appInfo = service.P(appId)
                    if (appInfo != null) {
                        service.K(conditionalProperty, appInfo)
                    }
                }
            }
            19 -> {
                val scion = (second as m0_2).X as V_2
                val identity = scion.o()
                val previousId = identity.A0
                // Stores the new id in A0, and calls x0 on the identity only when an earlier id
                // existed and differs from the new one. For example, going from null to "a" calls
                // nothing, setting "a" again calls nothing, and going from "a" to "b" calls x0.
                val newId = first as String?
                val changed = previousId != null && previousId != newId
                identity.A0 = newId
                if (changed) {
                    scion.o().x0()
                }
            }
            20 -> {
                (first as m0_2).D0(second as Boolean?, true)
            }
            21 -> {
                val frontend = first as m0_2
                val prefs = frontend.m0()
                prefs.o0()
                prefs.o0()
                // Loads the stored DMA settings through j_2.b from a possibly missing key, and
                // compares sources with h0_2.h(proposed, stored). Only when that check passes is
                // the proposed string b saved and logged.
                val stored = j_2.b(prefs.w0().getString("dma_consent_settings", null))
                val proposed = second as j_2
                val storedSource = stored.a
                val proposedSource = proposed.a
                if (h0_2.h(proposedSource, storedSource)) {
                    val editor = prefs.w0().edit()
                    editor.putString("dma_consent_settings", proposed.b)
                    editor.apply()
                    frontend.j().y0.g(proposed, "Setting DMA consent(FE)")
                    val scion = frontend.X as V_2
                    val client = i0.w_2.g(scion)
                    // When E0.a() is false, or n0().s1() is at least 241200, a D0(1) task carrying
                    // the service client is queued through x0. Otherwise r().z0(false) is called
                    // instead.
                    if (!app.measurement.internal.E0.a() || client.n0().s1() >= 241200) {
                        val serviceClient = i0.w_2.g(scion)
                        val task = D0(1)
                        task.X = serviceClient
                        serviceClient.x0(task)
                    } else {
                        scion.r().z0(false)
                    }
                } else {
                    // A proposed source that fails the precedence check leaves the stored settings
                    // untouched, and the attempt is only logged.
                    frontend.j().w0.g(proposedSource, "Lower precedence consent source ignored, proposed source")
                }
            }
            22 -> {
                val serviceClient = first as E0
                val service = serviceClient.o0
                // o0 holds the bound service. When it is null, the screen is dropped with a log
                // line. A null B0_2 is sent as 0 with two nulls; otherwise its c, a and b are
                // sent. The package name is always included.
                if (service == null) {
                    serviceClient.j().q0.h("Failed to send current screen to service")
                } else {
                    try {
                        val screen = second as B0_2?
                        if (screen == null) {
                            service.I1(
                                0L,
                                null,
                                null,
                                (serviceClient.X as V_2).t.packageName
                            )
                        } else {
                            service.I1(
                                screen.c,
                                screen.a,
                                screen.b,
                                (serviceClient.X as V_2).t.packageName
                            )
                        }
                        // G0 runs only after I1 succeeds. A RemoteException skips it and is
                        // logged.
                        serviceClient.G0()
                    } catch (e2: RemoteException) {
                        serviceClient.j().q0.g(e2, "Failed to send current screen to the service")
                    }
                }
            }
            23 -> {
                onServiceConnected()
            }
            24 -> {
                val serviceClient = (first as J0_2).Y
                serviceClient.o0()
                // Acts only while a service is bound. It clears o0, logs the component, and then
                // calls o0() and A0(). A repeated disconnect finds o0 already null and does
                // nothing.
                if (serviceClient.o0 != null) {
                    serviceClient.o0 = null
                    serviceClient.j().y0.g(second as ComponentName?,
                        "Disconnected from device MeasurementService")
                    serviceClient.o0()
                    serviceClient.A0()
                }
            }
            25 -> {
                val appMeasurementDynamiteService = first as AppMeasurementDynamiteService
                val utils = appMeasurementDynamiteService.t.v0
                V_2.c(utils)
                val scion = appMeasurementDynamiteService.t
                // K0 is a nullable Boolean, so a null is treated as false before N0 receives the
                // S_2 from second.
                val enabled = scion.K0 != null && scion.K0
                utils.N0(second as com.google.android.gms.internal.measurement.S_2, enabled)
            }
            26 -> {
                val callbacks = first as recreation.RecreationCallbacks?
                val application = second as Application
                // The nullable cast lets a null first pass straight through to
                // unregisterActivityLifecycleCallbacks.
                application.unregisterActivityLifecycleCallbacks(callbacks)
            }
            27 -> {
                val datePickerFragment = first as DatePickerFragment<*>
                datePickerFragment.startPostponedEnterTransition()
            }
            28 -> {
                val payload = (second as k9.a_2).f
                val billingResult = k9.k.k
                // Reports through buildBillingLogPayload with codes 24 and 3 before the callback gets k9.k.k.
                payload.x(buildBillingLogPayload(24,
                    3,
                    billingResult))
                (first as AcknowledgePurchaseResponseListener).onAcknowledgePurchaseResponse(billingResult)
            }
            else -> {
                // Every kind not matched above lands here, including negative values. It logs
                // through buildBillingLogPayload with 24 and 9, then answers the
                // PurchasesResponseListener with k9.k.k and the empty list from zzco.zzl.
                val payload2 = (second as k9.a_2).f
                val billingResult = k9.k.k
                payload2.x(buildBillingLogPayload(24,
                    9,
                    billingResult))
                val emptyList = zzco.zzl()
                @Suppress("UNCHECKED_CAST")
                (first as PurchasesResponseListener).onQueryPurchasesResponse(billingResult, emptyList as List<Purchase>)
            }
        }
    }

    /**
     * Takes the arguments in the same order as the fields. It differs from the next constructor
     * only in argument order, where the value for second comes first.
     */
    constructor(kind: Int, first: Any?, second: Any?, flag: Boolean) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Order is second, then kind, then first. Swapping the two slot arguments still compiles
     * because both are Any?, so a mistake here appears only as a ClassCastException in run.
     */
    constructor(second: Any?, kind: Int, first: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    /**
     * Fixes kind at 16, so run takes the install-referrer branch with client in first and binder
     * in second.
     */
    constructor(client: N_2, binder: H_2, otherClient: N_2) {
        this.kind = 16
        first = client
        second = binder
    }

    /**
     * Fixes kind at 19 with both slots null. Branch 19 casts second to m0_2, so second must be
     * assigned before the task runs.
     */
    constructor() {
        this.kind = 19
        first = null
        second = null
    }

    /**
     * Only kind 0 gets a custom form. A k4.g_2 helper is built from the simple class name, and a
     * cm.w_2 holder carrying first is linked into its Z chain. Every other kind uses the default
     * Object form.
     */
    override fun toString(): String {
        when (kind) {
            0 -> {
                val helper = k4.g_2(MeasurementTask::class.java.simpleName, 2)
                val holder = cm.w_2(12, false)
                (helper.Z as cm.w_2).X = holder
                helper.Z = holder
                holder.Y = first as e_2?
                return helper.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Must run on scion.t0, which is why o0 is called first. The lifecycle tracker, identity,
     * reporter and service client are created and stored on the scion in that order. Later steps
     * read them back: scion.G0 is the identity built here, and E0 is used after a GMP app id
     * change.
     */
    private fun initialize() {
        val scion = first as V_2
        val scheduler = scion.t0
        V_2.e(scheduler)
        scheduler.o0()
        val lifecycleTracker = k(scion)
        lifecycleTracker.q0()
        scion.F0 = lifecycleTracker
        val initConfig = second as k0_2
        // z0 and A0 start at 0 and null, and s0 comes from initConfig.f. t0 is called only after
        // those fields are set.
        val identity = z_2(scion)
        identity.z0 = 0L
        identity.A0 = null
        identity.s0 = initConfig.f
        identity.t0()
        scion.G0 = identity
        val reporter = y_2(scion)
        reporter.t0()
        scion.D0 = reporter
        val serviceClient = E0(scion)
        serviceClient.t0()
        scion.E0 = serviceClient
        val utils = scion.v0
        // utils, prefs and appIdentity each check their Y flag and throw on a second
        // initialization. Y is set only at the end of each block, so a failure partway through
        // leaves it false.
        if (utils.Y) {
            throw IllegalStateException("Can't initialize twice")
        }
        utils.o0()
        val random: Random = SecureRandom()
        var randomId = random.nextLong()
        // A zero id gets exactly one retry. If the retry is also zero, only a log line is written,
        // and the zero is still stored in o0.
        if (randomId == 0L) {
            randomId = random.nextLong()
            if (randomId == 0L) {
                utils.j().t0.h("Utils falling back to Random for random id")
            }
        }
        utils.o0.set(randomId)
        (utils.X as V_2).Q0.incrementAndGet()
        utils.Y = true
        val prefs = scion.r0
        if (prefs.Y) {
            throw IllegalStateException("Can't initialize twice")
        }
        prefs.Z = (prefs.X as V_2).t.getSharedPreferences("com.google.android.gms.measurement.prefs",
            0)
        // has_been_opened is read before it is written, so D0 is false only on the first run after
        // the preferences file is created, and that run then stores true.
        prefs.D0 = prefs.Z.getBoolean("has_been_opened", false)
        if (!prefs.D0) {
            val editor = prefs.Z.edit()
            editor.putBoolean("has_been_opened", true)
            editor.apply()
        }
        // The interval comes from p_2.d and is clamped to at least 0, and s_2.b receives whether
        // it is positive. All three keys share the "health_monitor" prefix checked by s_2.f.
        val maxInterval = Math.max(0L, p_2.d.a(null) as Long)
        val healthMonitor = L3.d_2()
        healthMonitor.e = prefs
        s_2.f("health_monitor")
        s_2.b(maxInterval > 0L)
        healthMonitor.b = "health_monitor:start"
        healthMonitor.c = "health_monitor:count"
        healthMonitor.d = "health_monitor:value"
        healthMonitor.a = maxInterval
        prefs.q0 = healthMonitor
        (prefs.X as V_2).Q0.incrementAndGet()
        prefs.Y = true

        val appIdentity = scion.G0
        if (appIdentity.Y) {
            throw IllegalStateException("Can't initialize twice")
        }
        val identityScion = appIdentity.X as V_2
        val customPackage = identityScion.C0
        val packageName = identityScion.t.packageName
        val context = identityScion.t
        val packageManager = context.packageManager
        // These defaults remain when the PackageManager is null: installer "unknown", version name
        // "Unknown" and version code Int.MIN_VALUE.
        var installerName: String? = "unknown"
        var versionName: String? = "Unknown"
        var versionCode = Int.MIN_VALUE
        if (packageManager == null) {
            appIdentity.j().q0.g(D_2.s0(packageName), "PackageManager is null, app identity information might be inaccurate. appId")
        } else {
            try {
                installerName = packageManager.getInstallerPackageName(packageName)
            } catch (e2: IllegalArgumentException) {
                appIdentity.j().q0.g(D_2.s0(packageName), "Error retrieving app installer package name. appId")
            }
            // A null installer becomes "manual_install", and the Play Store package name becomes
            // an empty string. Any other installer name is kept as returned.
            if (installerName == null) {
                installerName = "manual_install"
            } else if ("com.android.vending" == installerName) {
                installerName = ""
            }
            var appName = "Unknown"
            try {
                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                if (packageInfo != null) {
                    val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                    appName = if (!TextUtils.isEmpty(applicationLabel)) {
                        applicationLabel.toString()
                    } else {
                        "Unknown"
                    }
                    versionName = packageInfo.versionName
                    versionCode = packageInfo.versionCode
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // appName appears only in this log line and is not stored on appIdentity.
                appIdentity.j().q0.f(D_2.s0(packageName), appName, "Error retrieving package info. appId, appName")
            }
        }
        appIdentity.Z = packageName
        appIdentity.q0 = installerName
        appIdentity.o0 = versionName
        appIdentity.p0 = versionCode
        appIdentity.r0 = 0L
        val adMobAppId = identityScion.X
        // X is used as the AdMob app id only when it is non-empty and Y is exactly "am".
        val useAdMobAppId = !TextUtils.isEmpty(adMobAppId) && "am" == identityScion.Y
        val collectionState = identityScion.k()
        // State 0 is the only value that sets collectionEnabled. States 1 through 8 each log their
        // matching reason, and any other value logs a generic disabled message plus an
        // invalid-state error.
        when (collectionState) {
            0 -> appIdentity.j().y0.h("App measurement collection enabled")
            1 -> appIdentity.j().w0.h("App measurement deactivated via the manifest")
            2 -> appIdentity.j().y0.h("App measurement deactivated via the init parameters")
            3 -> appIdentity.j().w0.h("App measurement disabled by setAnalyticsCollectionEnabled(false)")
            4 -> appIdentity.j().w0.h("App measurement disabled via the manifest")
            5 -> appIdentity.j().y0.h("App measurement disabled via the init parameters")
            6 -> appIdentity.j().v0.h("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
            7 -> appIdentity.j().w0.h("App measurement disabled via the global data collection setting")
            8 -> appIdentity.j().w0.h("App measurement disabled due to denied storage consent")
            else -> {
                appIdentity.j().w0.h("App measurement disabled")
                appIdentity.j().r0.h("Invalid scion state in identity")
            }
        }
        val collectionEnabled = collectionState == 0
        appIdentity.w0 = ""
        appIdentity.x0 = ""
        if (useAdMobAppId) {
            appIdentity.x0 = adMobAppId
        }
        try {
            val resources = context.resources
            // google_app_id is looked up in customPackage when that is non-empty, and otherwise in
            // the package from i0_2.b. An identifier of 0 and a missing resource both give null,
            // which is then stored as an empty string.
            val identifier = resources.getIdentifier("google_app_id", "string",
                if (!TextUtils.isEmpty(customPackage)) customPackage else i0_2.b(context))
            val googleAppId: String? = if (identifier != 0) {
                try {
                    resources.getString(identifier)
                } catch (e3: Resources.NotFoundException) {
                    null
                }
            } else {
                null
            }
            appIdentity.w0 = if (!TextUtils.isEmpty(googleAppId)) googleAppId else ""
            // When a google_app_id was found, x0 is overwritten with the admob_app_id resource,
            // which may be null. This replaces any value set from X above.
            if (!TextUtils.isEmpty(googleAppId)) {
                val resources2 = context.resources
                val identifier2 = resources2.getIdentifier("admob_app_id", "string",
                    if (TextUtils.isEmpty(customPackage)) i0_2.b(context) else customPackage)
                val adMobResourceId: String? = if (identifier2 != 0) {
                    try {
                        resources2.getString(identifier2)
                    } catch (e4: Resources.NotFoundException) {
                        null
                    }
                } else {
                    null
                }
                appIdentity.x0 = adMobResourceId
            }
            if (collectionEnabled) {
                // The enabled log shows w0, or x0 when w0 is empty.
                appIdentity.j().y0.f(appIdentity.Z,
                    if (TextUtils.isEmpty(appIdentity.w0)) appIdentity.x0 else appIdentity.w0,
                    "App measurement enabled for app package, google app id")
            }
        } catch (ex: IllegalStateException) {
            // Only IllegalStateException is caught. w0 and x0 keep whatever was assigned before
            // the failure.
            appIdentity.j().q0.f(D_2.s0(packageName), ex, "Fetching Google App Id failed with exception. appId")
        }
        appIdentity.t0 = null
        val identityConfig = identityScion.q0
        s_2.f("analytics.safelisted_events")
        val metadata = identityConfig.s0()
        // A missing metadata bundle or key leaves the safelist null. In that case applySafelist
        // stays true, and t0 is set to null.
        val safelistResource: Int? = if (metadata == null) {
            identityConfig.j().q0.h("Failed to load metadata: Metadata bundle is null")
            null
        } else if (metadata.containsKey("analytics.safelisted_events")) {
            metadata.getInt("analytics.safelisted_events")
        } else {
            null
        }
        val safelistedEvents: List<String>? = if (safelistResource != null) {
            try {
                val stringArray = (identityConfig.X as V_2).t.resources.getStringArray(safelistResource)
                if (stringArray != null) {
                    Arrays.asList(*stringArray)
                } else {
                    null
                }
            } catch (e5: Resources.NotFoundException) {
                identityConfig.j().q0.g(e5, "Failed to load string array from metadata: resource not found")
                null
            }
        } else {
            null
        }
        // The list is only kept when it is non-empty and every event name is valid.
        var applySafelist = true
        if (safelistedEvents != null) {
            if (safelistedEvents.isEmpty()) {
                appIdentity.j().v0.h("Safelisted event list is empty. Ignoring")
                applySafelist = false
            } else if (safelistedEvents.any { !appIdentity.n0().l1("safelisted event", it) }) {
                applySafelist = false
            }
        }
        if (applySafelist) {
            appIdentity.t0 = safelistedEvents
        }
        if (packageManager != null) {
            // v0 is 1 only when the PackageManager exists and t_2.b(context) returns true;
            // otherwise it is 0.
            appIdentity.v0 = if (t_2.b(context)) 1 else 0
        } else {
            appIdentity.v0 = 0
        }
        identityScion.Q0.incrementAndGet()
        appIdentity.Y = true

        val logger = scion.s0
        V_2.e(logger)
        val infoLog = logger.w0
        infoLog.g(106000L, "App measurement initialized, version")
        V_2.e(logger)
        infoLog.h("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
        val adbPackage = identity.v0()
        val config = scion.q0
        // The debug hints are logged only when scion.X is empty. utils.p1 compares the identity's
        // v0 with config.Z to choose between the two hints.
        if (TextUtils.isEmpty(scion.X)) {
            if (utils.p1(adbPackage, config.Z)) {
                V_2.e(logger)
                infoLog.h("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
            } else {
                V_2.e(logger)
                infoLog.h("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + adbPackage)
            }
        }
        V_2.e(logger)
        logger.x0.h("Debug-level message logging enabled")
        val componentsInitialized = scion.Q0
        // O0 is the expected component count. A mismatch is logged, but it does not stop
        // initialization, and H0 is still set to true.
        if (scion.O0 != componentsInitialized.get()) {
            V_2.e(logger)
            logger.q0.f(scion.O0, componentsInitialized.get(), "Not all components initialized")
        }
        scion.H0 = true
        val initParams = initConfig.g
        val scheduler2 = scion.t0
        V_2.e(scheduler2)
        scheduler2.o0()
        Q3_2.a()
        // With the p_2.H0 flag on and x1() equal to 1, a receiver for TRIGGERS_AVAILABLE is
        // registered. API 33 and later pass flag value 2, and older versions pass 0.
        if (config.z0(null, p_2.H0)) {
            V_2.c(utils)
            utils.o0()
            if (utils.x1() == 1L) {
                utils.o0()
                val filter = IntentFilter()
                filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
                val receiverScion = utils.X as V_2
                val receiver = Q3.d_2(receiverScion)
                val receiverContext = receiverScion.t
                if (Build.VERSION.SDK_INT >= 33) {
                    receiverContext.registerReceiver(receiver, filter, null, null, 2)
                } else {
                    receiverContext.registerReceiver(receiver, filter, null, null, 0)
                }
                utils.j().x0.h("Registered app receiver")
            }
        }

        V_2.c(prefs)
        var consent = prefs.y0()
        val adStorageDefault = config.v0("google_analytics_default_allow_ad_storage", false)
        val analyticsStorageDefault = config.v0("google_analytics_default_allow_analytics_storage", false)
        val uninitialized = zzjh.UNINITIALIZED
        val analyticsStorage = zzje.zza.ANALYTICS_STORAGE
        val firstOpenTime = scion.R0
        val frontend = scion.z0
        var defaultConsent: h0_2? = null
        // Manifest defaults are used when either storage default is set and h0_2.h(-10, stored
        // consent_source) passes, with 100 standing in when no source is stored. Both defaults
        // then go into one map under source -10.
        if ((adStorageDefault != uninitialized || analyticsStorageDefault != uninitialized)
            && h0_2.h(-10, prefs.w0().getInt("consent_source", 100))) {
            val map = EnumMap<zzje.zza, zzjh>(zzje.zza::class.java)
            map[zzje.zza.AD_STORAGE] = adStorageDefault
            map[analyticsStorage] = analyticsStorageDefault
            defaultConsent = h0_2(map, -10)
        } else {
            var resetApplied = false
            // Otherwise, when a GMP app id exists and the stored source is 0, 10, 30 or 40,
            // consent is reset to an h0_2 at -10 through A0, using the first-open time.
            if (!TextUtils.isEmpty(scion.o().w0())) {
                val source = consent.b
                if (source == 0 || source == 30 || source == 10 || source == 30 || source == 30 || source == 40) {
                    V_2.d(frontend)
                    frontend.A0(h0_2(-10), firstOpenTime, false)
                    resetApplied = true
                }
            }
            // Without an app id, the init bundle q0 supplies consent only when h0_2.h(30, stored
            // source) passes and at least one value is not UNINITIALIZED. A bundle that is
            // entirely UNINITIALIZED is ignored.
            if (!resetApplied && TextUtils.isEmpty(scion.o().w0()) && initParams != null) {
                val consentBundle = initParams.q0
                if (consentBundle != null && h0_2.h(30, prefs.w0().getInt("consent_source", 100))) {
                    val bundleConsent = h0_2.d(30, consentBundle)
                    if (bundleConsent.a.values.any { it != uninitialized }) {
                        defaultConsent = bundleConsent
                    }
                }
            }
        }
        // A chosen default is applied through A0 with the last argument true, and it also replaces
        // consent, so z0 receives the default rather than the stored value.
        if (defaultConsent != null) {
            V_2.d(frontend)
            frontend.A0(defaultConsent, firstOpenTime, true)
            consent = defaultConsent
        }
        V_2.d(frontend)
        frontend.z0(consent)
        prefs.o0()
        val dmaSource = j_2.b(prefs.w0().getString("dma_consent_settings", null)).a
        val adPersonalizationDefault = config.v0("google_analytics_default_allow_ad_personalization_signals", true)
        if (adPersonalizationDefault != uninitialized) {
            V_2.e(logger)
            logger.y0.g(adPersonalizationDefault, "Default ad personalization consent from Manifest")
        }
        val adUserDataDefault = config.v0("google_analytics_default_allow_ad_user_data", true)
        val frontendScion = frontend.X as V_2
        // DMA settings follow a similar precedence. The manifest ad_user_data default at -10 comes
        // first. Next is a -10 reset when an app id exists and the stored source is 0 or 30. Last
        // come the init bundle values, applied only when h0_2.h(30, stored source) passes.
        if (adUserDataDefault != uninitialized && h0_2.h(-10, dmaSource)) {
            V_2.d(frontend)
            val map = EnumMap<zzje.zza, zzjh>(zzje.zza::class.java)
            map[zzje.zza.AD_USER_DATA] = adUserDataDefault
            frontend.y0(j_2(map, -10, null, null), true)
        } else if (!TextUtils.isEmpty(scion.o().w0()) && (dmaSource == 0 || dmaSource == 30)) {
            V_2.d(frontend)
            frontend.y0(j_2(-10, null, null, null), true)
        } else {
            if (TextUtils.isEmpty(scion.o().w0()) && initParams != null) {
                val consentBundle = initParams.q0
                if (consentBundle != null && h0_2.h(30, dmaSource)) {
                    val bundleDma = j_2.a(30, consentBundle)
                    if (bundleDma.e.values.any { it != uninitialized }) {
                        V_2.d(frontend)
                        frontend.y0(bundleDma, true)
                    }
                }
            }
            if (TextUtils.isEmpty(scion.o().w0()) && initParams != null) {
                val consentBundle = initParams.q0
                // H0 receives allow_personalized_ads only when prefs.y0 has no stored value and
                // j_2.c finds a non-null answer in the bundle. The call uses o0 from the init
                // params and the current wall-clock time.
                if (consentBundle != null && prefs.y0.q() == null) {
                    val allowPersonalizedAds = j_2.c(consentBundle)
                    if (allowPersonalizedAds != null) {
                        V_2.d(frontend)
                        val value = allowPersonalizedAds.toString()
                        val currentTimeMillis = System.currentTimeMillis()
                        frontend.H0(initParams.o0,
                            "allow_personalized_ads",
                            value,
                            false,
                            currentTimeMillis)
                    }
                }
            }
        }
        val tcfEnabled = config.x0("google_analytics_tcf_data_enabled")
        // A missing tcf flag counts as enabled. The listener is created only once and kept in the
        // static m0_2.E0, but it is registered on v0() each time this code runs.
        if (tcfEnabled == null || tcfEnabled) {
            V_2.e(logger)
            logger.x0.h("TCF client enabled.")
            V_2.d(frontend)
            frontend.o0()
            frontend.j().x0.h("Register tcfPrefChangeListener.")
            if (m0_2.E0 == null) {
                frontend.F0 = q0_2(frontend, frontendScion, 1)
                val listener = p0_2()
                listener.a = frontend
                m0_2.E0 = listener
            }
            frontend.m0().v0().registerOnSharedPreferenceChangeListener(m0_2.E0)
            V_2.d(frontend)
            frontend.N0()
        }
        val firstOpenPref = prefs.r0
        // The first open time is persisted only when the stored value is 0.
        if (firstOpenPref.a() == 0L) {
            V_2.e(logger)
            logger.y0.g(firstOpenTime, "Persisting first open")
            firstOpenPref.b(firstOpenTime)
        }
        V_2.d(frontend)
        val monitor = frontend.B0
        // I0 in the monitor's preferences is cleared only when both c() and d() are true.
        if (monitor.c() && monitor.d()) {
            val monitorPrefs = monitor.a.r0
            V_2.c(monitorPrefs)
            monitorPrefs.I0.r(null)
        }

        // When h() is false, nothing is uploaded, and when f() is true, missing permissions,
        // missing components and the disabled state are logged as diagnostics.
        if (!scion.h()) {
            if (scion.f()) {
                V_2.c(utils)
                if (!utils.q1("android.permission.INTERNET")) {
                    V_2.e(logger)
                    logger.q0.h("App is missing INTERNET permission")
                }
                if (!utils.q1("android.permission.ACCESS_NETWORK_STATE")) {
                    V_2.e(logger)
                    logger.q0.h("App is missing ACCESS_NETWORK_STATE permission")
                }
                val appContext = scion.t
                if (!Ha.b_2.a(appContext).c() && !config.C0()) {
                    if (!e1_2.V0(appContext)) {
                        V_2.e(logger)
                        logger.q0.h("AppMeasurementReceiver not registered/enabled")
                    }
                    if (!e1_2.n1(appContext)) {
                        V_2.e(logger)
                        logger.q0.h("AppMeasurementService not registered/enabled")
                    }
                }
                V_2.e(logger)
                logger.q0.h("Uploading is not possible. App measurement disabled")
            }
        } else {
            val noGmpAppId = TextUtils.isEmpty(scion.o().w0())
            val appInstancePref = prefs.s0
            var checkAppIdChange = true
            if (noGmpAppId) {
                val currentIdentity = scion.o()
                currentIdentity.s0()
                if (TextUtils.isEmpty(currentIdentity.x0)) {
                    checkAppIdChange = false
                }
            }
            if (checkAppIdChange) {
                scion.s()
                val gmpAppId = scion.o().w0()
                prefs.o0()
                val storedGmpAppId = prefs.w0().getString("gmp_app_id", null)
                val currentIdentity = scion.o()
                currentIdentity.s0()
                val adMobId = currentIdentity.x0
                prefs.o0()
                // When e1_2.b1 reports a change in the GMP or AdMob id against the stored values,
                // all preferences are cleared. x0, B0 and A0 then reset the related state, the
                // first open time is rewritten, and the app instance preference is cleared.
                if (e1_2.b1(gmpAppId, storedGmpAppId, adMobId, prefs.w0().getString("admob_app_id", null))) {
                    V_2.e(logger)
                    logger.w0.h("Rechecking which service to use due to a GMP App Id change")
                    prefs.o0()
                    prefs.o0()
                    // measurement_enabled is read as a nullable Boolean so that its absence
                    // survives the clear. Only a value that was actually stored is written back.
                    val measurementEnabled: Boolean? = if (prefs.w0().contains("measurement_enabled")) {
                        prefs.w0().getBoolean("measurement_enabled", true)
                    } else {
                        null
                    }
                    val editor = prefs.w0().edit()
                    editor.clear()
                    editor.apply()
                    if (measurementEnabled != null) {
                        prefs.o0()
                        val editor2 = prefs.w0().edit()
                        editor2.putBoolean("measurement_enabled", measurementEnabled)
                        editor2.apply()
                    }
                    scion.p().x0()
                    scion.E0.B0()
                    scion.E0.A0()
                    firstOpenPref.b(firstOpenTime)
                    appInstancePref.r(null)
                }
                // The current ids are saved on every start, so the next start compares against
                // them.
                val newGmpAppId = scion.o().w0()
                prefs.o0()
                val editor = prefs.w0().edit()
                editor.putString("gmp_app_id", newGmpAppId)
                editor.apply()
                val updatedIdentity = scion.o()
                updatedIdentity.s0()
                val newAdMobId = updatedIdentity.x0
                prefs.o0()
                val editor2 = prefs.w0().edit()
                editor2.putString("admob_app_id", newAdMobId)
                editor2.apply()
            }
            // Without analytics storage consent, the app instance value is cleared before R0 reads
            // it, so R0 then receives null.
            if (!prefs.y0().i(analyticsStorage)) {
                appInstancePref.r(null)
            }
            V_2.d(frontend)
            frontend.R0(appInstancePref.q())
            V_2.c(utils)
            var hasRemoteConfig = false
            // The presence of FirebaseRemoteConfig is tested by loading the class. When it is
            // absent, stored rollouts in H0 are cleared with a warning.
            try {
                (utils.X as V_2).t.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                hasRemoteConfig = true
            } catch (e: ClassNotFoundException) {
            }
            if (!hasRemoteConfig) {
                val rolloutsPref = prefs.H0
                if (!TextUtils.isEmpty(rolloutsPref.q())) {
                    V_2.e(logger)
                    logger.t0.h("Remote config removed with active feature rollouts")
                    rolloutsPref.r(null)
                }
            }
            var hasAppId = !TextUtils.isEmpty(scion.o().w0())
            if (!hasAppId) {
                val currentIdentity = scion.o()
                currentIdentity.s0()
                hasAppId = !TextUtils.isEmpty(currentIdentity.x0)
            }
            if (hasAppId) {
                val enabled = scion.f()
                val preferences = prefs.Z
                // u0(!enabled) runs only when deferred_analytics_collection was never stored and
                // the config does not mark collection as deactivated.
                if (preferences == null || !preferences.contains("deferred_analytics_collection")) {
                    val deactivated = config.x0("firebase_analytics_collection_deactivated")
                    if (!(deactivated != null && deactivated)) {
                        prefs.u0(!enabled)
                    }
                }
                if (enabled) {
                    V_2.d(frontend)
                    frontend.K0()
                }
                val uploader = scion.u0
                V_2.d(uploader)
                uploader.p0.H()
                scion.r().y0(AtomicReference())
                val client = scion.r()
                val bundle = prefs.K0.X()
                client.o0()
                client.s0()
                val appInfo = client.H0(false)
                // r() first gets a fresh AtomicReference through y0. Then an M3.d_2 built from the
                // app info from H0(false), the K0 bundle and 15 is queued with x0.
                client.x0(M3.d_2(client, appInfo, bundle, 15, false))
            }
        }
        Q3_2.a()
        if (config.z0(null, p_2.H0)) {
            V_2.c(utils)
            utils.o0()
            if (utils.x1() == 1L) {
                V_2.d(frontend)
                val triggerTask = X_2(0)
                triggerTask.X = frontend
                // The trigger task runs on a new plain Thread rather than on the scheduler, so
                // initialize does not wait for it.
                Thread(triggerTask).start()
            }
        }
        // A0 is set to true last, after every step above has run without throwing.
        prefs.A0.b(true)
    }

    /**
     * Runs while holding the lock on the J0_2, and clears t first. Unless Y.C0() is true, it
     * stores the w_2 from second as the bound service and then calls G0 and F0 in that order.
     */
    private fun onServiceConnected() {
        val connection = first as J0_2
        synchronized(connection) {
            connection.t = false
            if (!connection.Y.C0()) {
                connection.Y.j().y0.h("Connected to service")
                val serviceClient = connection.Y
                val service = second as w_2
                serviceClient.o0()
                serviceClient.o0 = service
                serviceClient.G0()
                serviceClient.F0()
            }
        }
    }
}
