// Stand-in for a Mobile Ads internal marker type that app/environment/EnvironmentSetting takes (the served
// play-services-ads keeps its internals minified under other names); no members are used.
package com.google.android.gms.internal.ads

interface On_2
