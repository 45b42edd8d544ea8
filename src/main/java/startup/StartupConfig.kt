package startup

/** What the client settings ask of the home screen when it starts: the onboarding and the rating prompt. */
data class StartupConfig(
    val showOnboarding: Boolean,
    val isRatingPromptEnabled: Boolean,
)
