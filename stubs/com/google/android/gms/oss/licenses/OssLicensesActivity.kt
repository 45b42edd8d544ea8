// A stand-in for the OSS licences library's licence page (play-services-oss-licenses is not served):
// p0 shows the licence text of the library the list's row named (extra "license"), q0 is the offset to scroll to,
// o0 the scroll view around the text.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import licenses.licenceTexts

open class OssLicensesActivity : AppCompatActivity() {
    lateinit var p0: TextView
    @JvmField
    var q0: Int = 0
    lateinit var o0: ScrollView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val name = intent.getStringExtra("license")
        val padding = (16 * resources.displayMetrics.density).toInt()
        p0 = TextView(this).apply { text = "$name\n\n${licenceTexts(resources, packageName)[name]}"; setPadding(padding, padding, padding, padding) }
        o0 = ScrollView(this).apply { addView(p0) }
        setContentView(o0)
    }
}
