// Not a stand-in: an access bridge. zat, zav, zzj (the connection info) and GetServiceRequest keep
// their parcel constructors, fields and default arrays package-private; the app's merged parcel
// creator (app.parcel3.IndexedParcelCreator) reads and writes them through these.
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;

/**
 * Lets code outside this package build and read parcel types whose constructors and fields it
 * cannot reach directly: each static method forwards straight to one constructor or one field.
 * Building goes through the zat and zav constructors, the no-arg zzj plus four field writes, and
 * the full GetServiceRequest constructor. Reading a GetServiceRequest goes through one getter per
 * field, plus the two static default arrays; no state is kept here.
 */
public final class InternalParcels {
    /**
     * With a private constructor and only static members, the class is never instantiated.
     */
    private InternalParcels() {
    }

    public static zat zat(int versionCode, Account account, int sessionId,
            GoogleSignInAccount signInAccount) {
        return new zat(versionCode, account, sessionId, signInAccount);
    }

    public static zav zav(int versionCode, IBinder accountAccessor, ConnectionResult result,
            boolean saveDefaultAccount, boolean fromCrossClientAuth) {
        return new zav(versionCode, accountAccessor, result, saveDefaultAccount, fromCrossClientAuth);
    }

    /** A connection info built with its no-arg constructor, then given the four values. */
    public static zzj connectionInfo(Bundle bundle, Feature[] features, int count,
            ConnectionTelemetryConfiguration configuration) {
        // The four values are stored as given; nothing here checks them for null or range.
        zzj info = new zzj();
        info.zza = bundle;
        info.zzb = features;
        info.zzc = count;
        info.zzd = configuration;
        return info;
    }

    @SuppressWarnings("deprecation")
    public static GetServiceRequest getServiceRequest(int version, int serviceId,
            int clientLibraryVersion, String callingPackage, IBinder accountAccessor, Scope[] scopes,
            Bundle extraArgs, Account account, Feature[] defaultFeatures, Feature[] apiFeatures,
            boolean requestingTelemetry, int gmsCoreVersion, boolean requestingConnectionInfo,
            String attributionTag) {
        // Arguments go in the constructor's own order; the four ints (version, serviceId,
        // clientLibraryVersion, gmsCoreVersion) would still compile if two were swapped, silently
        // mixing their values.
        return new GetServiceRequest(version, serviceId, clientLibraryVersion, callingPackage,
                accountAccessor, scopes, extraArgs, account, defaultFeatures, apiFeatures,
                requestingTelemetry, gmsCoreVersion, requestingConnectionInfo, attributionTag);
    }

    /**
     * The shared static array itself is returned, not a copy, so writing into it changes it for
     * every caller.
     */
    public static Scope[] defaultScopes() {
        return GetServiceRequest.zza;
    }

    public static Feature[] defaultFeatures() {
        return GetServiceRequest.zzb;
    }

    /**
     * Each getter reads one field directly: zzc through zzo follow the constructor's parameters
     * from version to requestingConnectionInfo.
     */
    public static int version(GetServiceRequest request) {
        return request.zzc;
    }

    public static int serviceId(GetServiceRequest request) {
        return request.zzd;
    }

    public static int clientLibraryVersion(GetServiceRequest request) {
        return request.zze;
    }

    public static String callingPackage(GetServiceRequest request) {
        return request.zzf;
    }

    public static IBinder accountAccessor(GetServiceRequest request) {
        return request.zzg;
    }

    /**
     * The request's own array comes back, so changes to it show in the request.
     */
    public static Scope[] scopes(GetServiceRequest request) {
        return request.zzh;
    }

    public static Bundle extraArgs(GetServiceRequest request) {
        return request.zzi;
    }

    public static Account account(GetServiceRequest request) {
        return request.zzj;
    }

    /**
     * Unlike the no-argument defaultFeatures, which gives the static zzb, this overload gives one
     * request's zzk.
     */
    public static Feature[] defaultFeatures(GetServiceRequest request) {
        return request.zzk;
    }

    public static Feature[] apiFeatures(GetServiceRequest request) {
        return request.zzl;
    }

    public static boolean requestingTelemetry(GetServiceRequest request) {
        return request.zzm;
    }

    public static int gmsCoreVersion(GetServiceRequest request) {
        return request.zzn;
    }

    public static boolean requestingConnectionInfo(GetServiceRequest request) {
        return request.zzo;
    }
}
