/*
 * Picks by index either the literal "operator", a fixed code, or one of two support URLs built
 * from appConfig.supportSlug; every other index gives the contact URL.
 */
package app.config2

import app.viewmodel2.AppConfig

class SupportLinkProvider(val appConfig: AppConfig, val index: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? =
        when (index) {
            0 -> "operator"
            1 -> "https://jump.transit.example/id/app-support-${appConfig.supportSlug}"
            2 -> "TCKTLSS_OP_BCHX"
            else -> "https://jump.transit.example/id/app-support-contact-${appConfig.supportSlug}"
        }
}
