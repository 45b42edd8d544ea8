// A stand-in for the OSS licences library's licence list (play-services-oss-licenses is not served):
// p0 holds the licence resources (Resources, package name), Y the list, Z its adapter. The list is
// shown empty, as the library does before its licence resources are loaded.
package com.google.android.gms.oss.licenses

import android.os.Bundle
import android.widget.ListAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity

open class OssLicensesMenuActivity : AppCompatActivity() {
    lateinit var p0: Pair<*, *>
    lateinit var Y: ListView
    var Z: ListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Y = ListView(this)
        setContentView(Y)
    }
}
