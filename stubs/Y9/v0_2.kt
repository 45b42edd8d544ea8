// Stand-in for the Mobile Ads internal ad request that an AdLoader loads (play-services-ads is not served).
package Y9

class v0_2
