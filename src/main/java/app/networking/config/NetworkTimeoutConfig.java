/*
 * Immutable value object holding four timeouts in milliseconds, compared, hashed and printed by
 * all four fields.
 */
package app.networking.config;

import textutil.ToStringHelper;

public final class NetworkTimeoutConfig {

    public final long callTimeoutMillis;
    public final long connectTimeoutMillis;
    public final long writeTimeoutMillis;
    public final long readTimeoutMillis;

    /**
     * Only the call timeout comes from the argument; connect, write and read are always 0 from
     * this constructor.
     */
    public NetworkTimeoutConfig(long callTimeout) {
        callTimeoutMillis = callTimeout;
        connectTimeoutMillis = 0L;
        writeTimeoutMillis = 0L;
        readTimeoutMillis = 0L;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NetworkTimeoutConfig)) {
            return false;
        }

        var that = (NetworkTimeoutConfig) other;
        if (callTimeoutMillis != that.callTimeoutMillis) {
            return false;
        }
        if (connectTimeoutMillis != that.connectTimeoutMillis) {
            return false;
        }
        if (writeTimeoutMillis != that.writeTimeoutMillis) {
            return false;
        }
        return readTimeoutMillis == that.readTimeoutMillis;
    }

    /**
     * Folds the four field hashes with multiplier 31 in field order, ((call*31 + connect)*31 +
     * write)*31 + read, so call 1000 with the rest 0 gives 1000*31*31*31 = 29,791,000.
     */
    @Override
    public final int hashCode() {
        int i = Long.hashCode(callTimeoutMillis);
        i = (i * 31 + Long.hashCode(connectTimeoutMillis)) * 31;
        i = (i + Long.hashCode(writeTimeoutMillis)) * 31;
        return i + Long.hashCode(readTimeoutMillis);
    }

    /**
     * Lists all four fields in declaration order, e.g.
     * NetworkTimeoutConfig(callTimeoutMillis=1000, connectTimeoutMillis=0, writeTimeoutMillis=0,
     * readTimeoutMillis=0).
     */
    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder("NetworkTimeoutConfig(callTimeoutMillis=")
            .append(callTimeoutMillis)
            .append(", connectTimeoutMillis=")
            .append(connectTimeoutMillis)
            .append(", writeTimeoutMillis=")
            .append(writeTimeoutMillis)
            .append(", readTimeoutMillis=");
        return ToStringHelper.appendAndBuild(readTimeoutMillis, ")", s);
    }

    public static final NetworkTimeoutConfigCompanion Companion = new NetworkTimeoutConfigCompanion();
}
