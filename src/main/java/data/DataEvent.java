package data;

/**
 * An event sent to analytics as a data report (AnalyticsTracker.logDataEvent); its toString() is
 * sent as the report's type, for example an authentication error reason.
 */
public interface DataEvent {
}
