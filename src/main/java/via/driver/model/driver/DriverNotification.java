package via.driver.model.driver;

import via.driver.model.BaseModel;

/**
 * A message for the driver, from the heartbeat or the start-shift response, or built in the app.
 * The type (e.g. "driver_via_announcement", "purple_fraud_switch_to_flex") picks how it is shown.
 */
public class DriverNotification extends BaseModel
{
  private String title;
  private String body;
  private String type;

  public DriverNotification(String title, String body, String type) {
    this.title = title;
    this.body = body;
    this.type = type;
  }

  public String getTitle() {
    return title;
  }

  public String getBody() {
    return body;
  }

  public String getType() {
    return type;
  }
}
