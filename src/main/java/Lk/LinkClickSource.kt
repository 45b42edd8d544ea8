package Lk

/**
 * Where a custom link was tapped, handed on with the link (InfoPanelContentFragment reports its
 * panel's custom links list as OTHER).
 */
enum class LinkClickSource {
    OTHER,
}
