// A stand-in for the OSS licences library's licence list (play-services-oss-licenses is not served):
// p0 holds the licence resources (Resources, package name), Y the list, Z its adapter. Its task names the app's
// package; once it completes, the app's SwitchDelegate loads that package's licence list into the screen.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import app.billing.SwitchDelegate
import com.google.android.gms.tasks.Tasks

open class OssLicensesMenuActivity : AppCompatActivity() {
    lateinit var p0: Pair<*, *>
    lateinit var Y: ListView
    var Z: ListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Tasks.forResult<Any?>(packageName).addOnCompleteListener(this, SwitchDelegate(28, this))
    }
}
