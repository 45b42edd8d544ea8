package coordinator;

/**
 * One ML Kit log event: what app.util2.InfoProvider makes and each app.util2.EventListener is handed.
 */
public interface Event {
}
