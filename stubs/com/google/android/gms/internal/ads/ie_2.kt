// Stand-in for a Mobile Ads internal value app/environment/EnvironmentSetting is built with (the served
// play-services-ads keeps its internals minified under other names); nothing reads it.
package com.google.android.gms.internal.ads

class ie_2
