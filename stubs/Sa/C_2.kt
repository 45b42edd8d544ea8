// Stand-in for the consent library's (User Messaging Platform, not served here) provider interface that its
// delegate factory implements (app.dispatch6.MultiFunction kind 3, which ConsentManager binds to the form provider).
package Sa

interface C_2 {
    fun a_4(): Any?
}
