/*
 * Builds the texts shown for one shift mode, chosen by an int type compared with RideSupplier
 * server codes. The constructor fills title, description and button text from app resources,
 * inserting the blue or flex brand name from the current city config into the title. Getters turn
 * any text starting with <html>, in any case, into formatted text through StringHelper.fromHtml
 * and return other text unchanged.
 */
package via.driver.model.driver;

import app.res.ResourceIds2;

import via.driver.general.ViaDriverApp;
import via.driver.general.AppContext;
import via.driver.model.BaseModel;
import via.driver.model.flex.RideSupplier;

import app.common.StringHelper;

/**
 * Description: Supporting class to generate driver shift (blue, flex) data
 */
public class ShiftMode extends BaseModel {

    private static final String HTML_INDICATOR = "<html>";

    private ShiftModeIcon icon;
    private String title;
    private String description;
    private String buttonText;
    private String otherOptionText;
    private String separatorText;
    private int type;

    /**
     * type must be assigned before the default getters run, because they branch on isBlue.
     */
    public ShiftMode(int type) {
        this.type = type;

        title = getDefaultTitleText();
        description = getDefaultDescriptionText();
        buttonText = getDefaultButtonText();
    }

    private String getBlueBrand() {
        return ViaDriverApp.getConfigStore().getCityConfig().strings.templates.blueBrand;
    }

    private String getDefaultButtonText() {
        return getString(ResourceIds2.shift_mode_button);
    }

    private String getDefaultDescriptionText() {
        return AppContext.getResources().getString(isBlue() ? ResourceIds2.shift_mode_blue_description : ResourceIds2.shift_mode_flex_description);
    }

    /**
     * Any type other than the VIA code, including unknown ones, takes the flex brand.
     */
    private String getDefaultTitleText() {
        return isBlue()
                ? AppContext.getResources().getString(ResourceIds2.shift_mode_title, getBlueBrand())
                : AppContext.getResources().getString(ResourceIds2.shift_mode_title, getFlexBrand());
    }

    private String getFlexBrand() {
        return ViaDriverApp.getConfigStore().getCityConfig().strings.templates.flexBrand;
    }

    private String getString(int stringId) {
        return AppContext.getResources().getString(stringId);
    }

    /**
     * Blank text is never treated as HTML; e.g. "<HTML><b>On</b>" matches after lowercasing, while
     * " <html>" with a leading space does not.
     */
    private boolean isHtmlText(String text) {
        return !StringHelper.isBlank(text) && text.toLowerCase().startsWith(HTML_INDICATOR);
    }

    public String getButtonText() {
        return buttonText;
    }

    public CharSequence getDescription() {
        return isHtmlText(description) ? StringHelper.fromHtml(description) : description;
    }

    public ShiftModeIcon getIcon() {
        return icon;
    }

    public CharSequence getOtherOptionText() {
        return isHtmlText(otherOptionText)  ? StringHelper.fromHtml(otherOptionText) : otherOptionText;
    }

    public CharSequence getSeparatorText() {
        return isHtmlText(separatorText) ? StringHelper.fromHtml(separatorText) : separatorText;
    }

    public CharSequence getTitle() {
        return isHtmlText(title) ? StringHelper.fromHtml(title) : title;
    }

    public int getType() {
        return type;
    }

    /**
     * isBlue and isFlex can both be false when type matches neither code.
     */
    public boolean isBlue() {
        return type == RideSupplier.VIA.getServerCode();
    }

    public boolean isFlex() {
        return type == RideSupplier.FLEX.getServerCode();
    }
}
