package iconresults

import android.graphics.Bitmap

/** An icon drawn by iconrequests.RoutePlanner, as a bitmap a RemoteViews can carry. */
class TravelTokenListProgressContent(val bitmap: Bitmap)
