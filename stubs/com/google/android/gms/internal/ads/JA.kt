// Stand-in for a Mobile Ads internal object that owns the settings app/environment/EnvironmentSetting holds (the
// served play-services-ads keeps its internals minified under other names); nothing reads it.
package com.google.android.gms.internal.ads

class JA
