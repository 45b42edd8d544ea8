package app.emailverification

import app.di3.EmailVerificationSource

/**
 * The forced sign-in scope's e-mail verification tracker: one per scope, built with no
 * dependencies (EmailVerificationTrackerFactory). No caller reads anything from it.
 */
class EmailVerificationTracker : EmailVerificationSource
