/*
 * Holds one van entry for a carousel: image, title, sort order and a price that prefers the
 * printable form when one is set.
 */
package via.driver.model.van;

import via.driver.model.BaseModel;

import app.common.StringHelper;

public class CarouselVanInfo extends BaseModel {
    private String price;
    private String pricePrintable;
    private String title;
    private String image;
    private Integer order;

    public String getImage() {
        return image;
    }

    public Integer getOrder() {
        return order;
    }

    public String getOriginalPrice() {
        return price;
    }

    /**
     * Falls back to the raw price when pricePrintable is blank, so callers always get some price
     * text whenever either field is filled.
     */
    public String getPrice() {
        return StringHelper.isBlank(getPricePrintable()) ? getOriginalPrice() : getPricePrintable();
    }

    public String getPricePrintable() {
        return pricePrintable;
    }

    public String getTitle() {
        return title;
    }

    public void setOriginalPrice(String price) {
        this.price = price;
    }
}
