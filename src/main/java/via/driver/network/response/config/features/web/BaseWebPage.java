/*
 * Describes one web page by its top bar color string and a navigation flag.
 */
package via.driver.network.response.config.features.web;

import android.graphics.Color;

import via.driver.model.BaseModel;

public class BaseWebPage extends BaseModel {
    public String topBarColor = "";
    public boolean navigation;

    /**
     * Converts topBarColor with Color.parseColor, which accepts forms such as "#RRGGBB" or
     * "#AARRGGBB" and throws IllegalArgumentException for any string it cannot parse; for example,
     * "#FF0000" gives 0xFFFF0000.
     */
    public int getTopBarColor() {
        return Color.parseColor(topBarColor);
    }
}
