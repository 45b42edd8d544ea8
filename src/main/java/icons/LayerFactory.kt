package icons

/**
 * Builds the stop icon drawables the map and the info panel show
 * (app.ui.icon.IconLayerFactory implements it; the info panel casts to that class).
 */
interface LayerFactory
