// Stand-in for ML Kit's Firelog logger (it sends each log event to Google's logging server, which can't be had
// here): the events are dropped.
package app.util2;

import android.content.Context;

public final class LoggingListener implements EventListener {

    public LoggingListener(Context context, MLKitLoggingOptions options) {
    }

    @Override
    public void handle(coordinator.Event event) {
    }
}
