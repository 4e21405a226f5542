/*
 * Read-only holder of four break message strings, each exposed by a getter with no setter; a
 * getter returns null for a field never assigned.
 */
package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * Description: Break messages
 */
public class BreakMessage extends BaseModel
{
  private String breakBeginsAfterRideMessage;
  private String breakEndedAfterMaxTimeMessage;
  private String endBreakMessage;
  private String inAppMessage;

  public String getBreakBeginsAfterRideMessage() {
    return breakBeginsAfterRideMessage;
  }

  public String getBreakEndedAfterMaxTimeMessage() {
    return breakEndedAfterMaxTimeMessage;
  }

  public String getEndBreakMessage() {
    return endBreakMessage;
  }

  public String getInAppMessage() {
    return inAppMessage;
  }
}
