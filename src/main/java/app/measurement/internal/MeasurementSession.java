/*
 * Immutable record of a named event stream's counters and times, with optional campaign, session
 * and consent values. Changes are made by copying: each with method builds a new instance that
 * differs only in the given fields. Every instance passes through the validating constructor.
 */
package app.measurement.internal;

import util.Validator;

public final class MeasurementSession
{
    public final String name;
    public final String origin;
    public final long eventCount;
    public final long lastTimestamp;
    public final long previousTimestamp;
    public final long sessionStart;
    public final long lastEventTime;
    public final Long campaignId;
    public final Long sessionId;
    public final Long campaignTimestamp;
    public final Boolean consent;

    public MeasurementSession(String name, String origin, long eventCount, long lastTimestamp, long previousTimestamp, long sessionStart, long lastEventTime, Long campaignId, Long sessionId, Long campaignTimestamp, Boolean consent)
    {
        // Name and origin must be non-empty, and the event count, both timestamps and
        // lastEventTime must be non-negative; sessionStart and the boxed fields are not checked.
        Validator.checkNotEmpty(name);
        Validator.checkNotEmpty(origin);
        boolean ok = true;
        Validator.checkArgument(eventCount >= 0L);
        Validator.checkArgument(lastTimestamp >= 0L);
        Validator.checkArgument(previousTimestamp >= 0L);
        Validator.checkArgument(lastEventTime >= 0l ? ok : false);
        this.name = name;
        this.origin = origin;
        this.eventCount = eventCount;
        this.lastTimestamp = lastTimestamp;
        this.previousTimestamp = previousTimestamp;
        this.sessionStart = sessionStart;
        this.lastEventTime = lastEventTime;
        this.campaignId = campaignId;
        this.sessionId = sessionId;
        this.campaignTimestamp = campaignTimestamp;
        this.consent = consent;
    }

    public MeasurementSession(long sessionStart, String name, String origin)
    {
        // Starts a fresh record: every counter and time except sessionStart is 0, and the optional
        // fields are null.
        this(name, origin, 0l, 0l, 0l, sessionStart, 0l, null, null, null, null);
    }

    public final MeasurementSession withSessionStart(long sessionStart) {
        // Copies every field except sessionStart unchanged.
        Long campaignTimestamp = this.campaignTimestamp;
        Boolean consent = this.consent;
        return new MeasurementSession(name, origin, eventCount, lastTimestamp, previousTimestamp, sessionStart, lastEventTime, campaignId, sessionId, campaignTimestamp, consent);
    }

    public final MeasurementSession withSessionAndConsent(Long sessionId, Long campaignTimestamp, Boolean consent) {
        // A withheld consent is stored as null.
        if(consent != null && !consent) consent = null;
        return new MeasurementSession(name, origin, eventCount, lastTimestamp, previousTimestamp, sessionStart, lastEventTime, campaignId, sessionId, campaignTimestamp, consent);
    }
}
