// Stand-in for the Mobile Ads ad request (play-services-ads is not served), built from its builder.
package R9

class d_2(val builder: Ik.d_2)
