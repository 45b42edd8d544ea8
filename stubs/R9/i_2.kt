// Stand-in for the Mobile Ads load error (play-services-ads is not served): a code and a message.
package R9

class i_2(val code: Int, val message: String)
