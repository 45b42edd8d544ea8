// Stand-in for the Mobile Ads wrapper that hands a full-screen content callback to the ad (play-services-ads is not
// served).
package Y9

class s_2(val callback: Any?)
