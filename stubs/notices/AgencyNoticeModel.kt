// Stand-in for the mobile ads library's initialization status (not served here): no adapters.
package notices

class AgencyNoticeModel {
    val adapterStatusMap: Map<String, Any> = emptyMap()
}
