// Stand-in for the mobile ads library's initialization-status callback (not served here).
package adsinit

class InitStatusCallback(val kind: Int, val initializer: AdsInitializer)
