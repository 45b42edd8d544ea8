package map.state

/**
 * A view model behind the map layers and filters panel.
 */
interface MapLayersViewModel
