// Stand-in for the mobile ads library's remote settings service (not served here): it takes the
// callbacks and does nothing with them.
package adsinit

import com.google.android.gms.internal.ads.o9_2

interface AdsService {
    fun registerInitCallback(callback: InitStatusCallback)
    fun registerAdapterSource(source: o9_2)

    object None : AdsService {
        override fun registerInitCallback(callback: InitStatusCallback) {}
        override fun registerAdapterSource(source: o9_2) {}
    }
}
