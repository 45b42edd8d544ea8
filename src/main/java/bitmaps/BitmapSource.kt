package bitmaps

/** Where the marker bitmap factory (app.map.marker2.MarkerBitmapFactory) loads its layer bitmaps from. */
interface BitmapSource
