/*
 * Value object pairing a LogOutput with a fixed minimum level of ERROR; equality, hashing and the
 * string form vary only with the output.
 */
package app.logging;

import app.network.report.LogOutput;

import co.zenbevo.android.lib.logging.LogLevel;

public final class LoggingReceiver {
    public final LogOutput output;

    public LoggingReceiver(LogOutput logOutput) {
        this.output = logOutput;
    }

    /** A receiver writing to the crash reporter's log. */
    public LoggingReceiver() {
        this(LogOutput.CrashReport.INSTANCE);
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoggingReceiver) {
                // Only output is compared, because the level is the same constant for every
                // instance.
                if (!this.output.equals(((LoggingReceiver) obj).output)) {
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // The output's hash times 31, plus the hash of the ERROR constant, so equal outputs always
        // hash alike within one process.
        int hash = this.output.hashCode() * 31;
        return LogLevel.ERROR.hashCode() + hash;
    }

    public String toString() {
        // The minimum level printed here is always ERROR, whichever constructor was used.
        return "LoggingReceiver(output=" + this.output + ", minimumLevel=" + LogLevel.ERROR + ")";
    }
}
