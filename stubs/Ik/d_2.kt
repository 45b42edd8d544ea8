// Stand-in for the Mobile Ads ad request builder (play-services-ads is not served); kind is the case number the
// merged class is built with (25 for a plain request builder).
package Ik

class d_2(val kind: Int)
