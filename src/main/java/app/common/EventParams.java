/*
 * ParamsBuilder collects string key/value pairs in insertion order; keys and values can come from
 * string resources through AppContext. build wraps the builder's map in an EventParams that
 * callers read with getParams.
 */
package app.common;

import java.util.LinkedHashMap;

import via.driver.general.AppContext;

public class EventParams {

  private final LinkedHashMap<String, String> params;

  public LinkedHashMap<String, String> getParams() {
    return this.params;
  }

  private EventParams(ParamsBuilder builder) {
    params = builder.extractParams(builder);
  }

  public static class ParamsBuilder {

    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    /**
     * Returns the builder's own map rather than a copy, so an EventParams shares it, and later
     * puts on the same builder show up in params that were already built.
     */
    static LinkedHashMap extractParams(ParamsBuilder eventParams) {
      return eventParams.params;
    }

    /**
     * Both key and value are string resource ids, and each is resolved through the app context.
     */
    public ParamsBuilder putResourceValue(int key, int value) {
      String keyDeveloperName = AppContext.getApp().getString(key);

      String valueDeveloperName = "";

      // -1 stands for an empty value
      if (value != -1) {
        valueDeveloperName = AppContext.getApp().getString(value);
      }

      params.put(keyDeveloperName, valueDeveloperName);

      return this;
    }

    public ParamsBuilder putResource(int key, String value) {
      params.put(AppContext.getApp().getString(key), value);

      return this;
    }

    public ParamsBuilder putValue(String key, String value) {
      params.put(key, value);

      return this;
    }

    public EventParams build() {
      return new EventParams(this);
    }
  }
}
