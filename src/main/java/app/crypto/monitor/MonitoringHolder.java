/*
 * Stores the given BreakTask2 and a PendingTaskInfo obtained from LoggingInterceptor under the
 * name "common", both fixed at construction.
 */
package app.crypto.monitor;

import monitoring.LoggingInterceptor;
import monitoring.PendingTaskInfo;

import config.BreakTask2;

public final class MonitoringHolder {
  private final BreakTask2 config;
  private final PendingTaskInfo logger;

  public MonitoringHolder(BreakTask2 config) {
    PendingTaskInfo logger = LoggingInterceptor.forName("common");
    this.config = config;
    this.logger = logger;
  }
}
