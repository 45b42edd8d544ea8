/*
 * Snapshots six fields of a Request as typed Long values, fixed at construction.
 */
package app.util2;

import app.requests.Request;

public final class LongValueHolder {
    public final Long firstValue;
    public final Long secondValue;
    public final Long thirdValue;
    public final Long fourthValue;
    public final Long fifthValue;
    public final Long sixthValue;

    public LongValueHolder(Request request) {
        // Each cast throws ClassCastException for a non-Long value; null values stay null.
        this.firstValue = (Long) request.first;
        this.secondValue = (Long) request.second;
        this.thirdValue = (Long) request.third;
        this.fourthValue = (Long) request.fourth;
        this.fifthValue = (Long) request.fifth;
        this.sixthValue = (Long) request.sixth;
    }
}
