// Stand-in for the consent library's (User Messaging Platform, not served here) description of a consent form. Never built here,
// since no form is available.
package consentcore

class ConsentFormConfig
