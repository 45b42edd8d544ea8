package extensions

import app.nav.destinations.OnboardingManager
import errors.ErrorMapperBase
import onboarding.OnboardingTip

/**
 * Shows [tip] once through [show] (with the tip's title and message), marking it shown; a tip
 * already shown is skipped.
 */
fun OnboardingManager.showTip(tip: OnboardingTip, show: (String, String) -> Unit): Boolean =
    showIfNeeded(tip.tracker, true) { title, message -> show(title as String, message as String) }

/**
 * The icon and message for [error]: the icon of the error view, and the message only when the
 * mapper knows the error (null otherwise, so the caller picks its own).
 */
fun ErrorMapperBase.toErrorMessage(error: Throwable?): Pair<Int, Int?> =
    reportError(error).iconId to mapError(error)?.bodyId
