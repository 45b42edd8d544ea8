package feedback

/**
 * The alert feedback the alerts module (app.di.modules2.FeatureModuleFactory) registers; nothing
 * calls a member.
 */
interface AlertFeedback
