package com.google.firebase.sessions;

import java.nio.charset.StandardCharsets;

/**
 * Reaches the session-event class and its JSON encoder, which Kotlin keeps internal to
 * firebase-sessions, for the app's own session-event logger (app.tickets4.TypedWrapper).
 */
public final class SessionEventsAccess {
    private SessionEventsAccess() {
    }

    @SuppressWarnings("unchecked")
    public static Class<Object> eventClass() {
        return (Class<Object>) (Class<?>) SessionEvent.class;
    }

    public static byte[] encode(Object event) {
        return SessionEvents.INSTANCE.getSESSION_EVENT_ENCODER$com_google_firebase_firebase_sessions()
                .encode((SessionEvent) event).getBytes(StandardCharsets.UTF_8);
    }
}
