// Stand-in for the Mobile Ads background executor type (play-services-ads is not served).
package com.google.android.gms.internal.ads

import java.util.concurrent.Executor

fun interface fc_2 : Executor
