package handlers

import notificationapi.NotificationHandler

/** Every NotificationHandler bound in Koin, in the order the messaging service calls them. */
class HandlerList(val handlers: List<NotificationHandler>)
