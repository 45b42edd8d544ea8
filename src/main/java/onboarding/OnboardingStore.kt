package onboarding

/** Handles the link in the onboarding welcome message (the text between its two bars). */
interface OnboardingStore {
    fun onLinkClicked(linkText: String)
}
