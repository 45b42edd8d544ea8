// Stand-in for the Mobile Ads overlay host (play-services-ads is not served): Z is the ad overlay it shows
// (MeasurementTask kind 12 sets a drawable as that overlay's window background).
package aa

class d_2(@JvmField val Z: Any?)
