package ticketlessfeedback

/**
 * The feedback tracker the feedback module (app.di.modules2.FeatureModuleFactory) builds as a
 * singleton; nothing calls a member.
 */
class TicketlessFeedbackTracker
