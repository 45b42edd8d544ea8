// A stand-in for the OSS licences library's licence page (play-services-oss-licenses is not served):
// p0 shows the licence text, q0 is the offset to scroll to, o0 the scroll view around the text.
package com.google.android.gms.oss.licenses

import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

open class OssLicensesActivity : AppCompatActivity() {
    lateinit var p0: TextView
    @JvmField
    var q0: Int = 0
    lateinit var o0: ScrollView
}
