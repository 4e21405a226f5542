/*
 * Abstract binding for a settings layout loaded by inflate. It exposes every referenced view as a
 * public final field: buttons, labels, dividers, switches, button toggle groups, ConstraintLayout
 * groups and containers. It also holds two protected variables, a SettingsV2ViewModel and a
 * PlateInputViewModel named presenter. A concrete subclass implements both setters; this class
 * only stores constructor arguments and returns the variables through getters.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ui.plateinput.PlateInputViewModel;
import app.res.LayoutRes;
import via.driver.ui.view.Space;
import via.driver.v2.settings.SettingsV2ViewModel;

public abstract class SettingsV2Binding extends ViewDataBinding {

    public final TextView titleText;

    /**
     * Dividers are plain View fields; they have no behaviour beyond layout and visibility.
     */
    public final View titleDivider;

    public final TextView subtitleText;

    public final View subtitleDivider;

    /**
     * MaterialButton fields are handed out as is; a click listener, if any, is attached outside
     * this class.
     */
    public final MaterialButton saveButton;

    public final MaterialButton cancelButton;

    public final MaterialButton resetButton;

    public final MaterialButton applyButton;

    public final MaterialButton enableButton;

    public final MaterialButton disableButton;

    public final MaterialButton retryButton;

    public final MaterialButton closeButton;

    public final MaterialButton helpButton;

    public final MaterialButton confirmButton;

    public final MaterialButton skipButton;

    public final MaterialButton doneButton;

    /**
     * Each Group applies its visibility to all the views it references, so a whole section is
     * shown or hidden by changing the group rather than each view.
     */
    public final Group firstGroup;

    public final Group secondGroup;

    public final Group thirdGroup;

    public final Group fourthGroup;

    public final Group fifthGroup;

    public final Group sixthGroup;

    /**
     * Typed as via.driver.ui.view.Space from the app's own package, not android.widget.Space.
     */
    public final Space spacer;

    public final ImageView iconView;

    public final TextView headerText;

    public final View headerDivider;

    public final View footerDivider;

    public final Group extraGroup;

    public final ConstraintLayout rootLayout;

    /**
     * A ScrollView accepts exactly one direct child, so anything scrolled sits under a single
     * container.
     */
    public final ScrollView scrollContainer;

    /**
     * SwitchMaterial fields expose checked state and listeners through the standard CompoundButton
     * methods.
     */
    public final SwitchMaterial notificationsSwitch;

    public final SwitchMaterial locationSwitch;

    public final SwitchMaterial darkModeSwitch;

    public final TextView versionText;

    public final View versionDivider;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    public final TextView sixthLabel;

    public final TextView seventhLabel;

    public final TextView eighthLabel;

    public final TextView ninthLabel;

    public final TextView tenthLabel;

    public final TextView eleventhLabel;

    public final TextView twelfthLabel;

    public final TextView thirteenthLabel;

    public final TextView fourteenthLabel;

    public final TextView fifteenthLabel;

    public final TextView sixteenthLabel;

    public final TextView seventeenthLabel;

    public final TextView eighteenthLabel;

    public final TextView nineteenthLabel;

    public final TextView twentiethLabel;

    public final TextView twentyFirstLabel;

    public final TextView twentySecondLabel;

    /**
     * A MaterialButtonToggleGroup tracks which of its buttons are checked, so the selection is
     * read from the group, for example with getCheckedButtonId, rather than from each button.
     */
    public final MaterialButtonToggleGroup firstToggleGroup;

    public final MaterialButtonToggleGroup secondToggleGroup;

    public final MaterialButtonToggleGroup thirdToggleGroup;

    public final MaterialButtonToggleGroup fourthToggleGroup;

    public final MaterialButtonToggleGroup fifthToggleGroup;

    public final TextView footnoteText;

    public final View footnoteDivider;

    public final TextView legalText;

    public final View legalDivider;

    public final ConstraintLayout topContainer;

    public final ConstraintLayout bottomContainer;

    /**
     * Not assigned in this class, so getViewModel returns null until something sets it.
     */
    protected SettingsV2ViewModel viewModel;

    /**
     * Holds a PlateInputViewModel under the name presenter, and getPresenter returns that same
     * object.
     */
    protected PlateInputViewModel presenter;

    /**
     * Every view is passed by position. Long runs of TextView, MaterialButton, Group and View
     * parameters mean two swapped arguments still compile but bind the wrong view, so a caller
     * must follow this exact order.
     */
    protected SettingsV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
                                TextView titleText, View titleDivider, TextView subtitleText,
                                View subtitleDivider, MaterialButton saveButton,
                                MaterialButton cancelButton, MaterialButton resetButton,
                                MaterialButton applyButton, MaterialButton enableButton,
                                MaterialButton disableButton, MaterialButton retryButton,
                                MaterialButton closeButton, MaterialButton helpButton,
                                MaterialButton confirmButton, MaterialButton skipButton,
                                MaterialButton doneButton, Group firstGroup, Group secondGroup,
                                Group thirdGroup, Group fourthGroup, Group fifthGroup,
                                Group sixthGroup, Space spacer, ImageView iconView, TextView headerText,
                                View headerDivider, View footerDivider, Group extraGroup,
                                ConstraintLayout rootLayout, ScrollView scrollContainer,
                                SwitchMaterial notificationsSwitch, SwitchMaterial locationSwitch,
                                SwitchMaterial darkModeSwitch, TextView versionText,
                                View versionDivider, TextView firstLabel, TextView secondLabel,
                                TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
                                TextView sixthLabel, TextView seventhLabel, TextView eighthLabel,
                                TextView ninthLabel, TextView tenthLabel, TextView eleventhLabel,
                                TextView twelfthLabel, TextView thirteenthLabel, TextView fourteenthLabel,
                                TextView fifteenthLabel, TextView sixteenthLabel,
                                TextView seventeenthLabel, TextView eighteenthLabel,
                                TextView nineteenthLabel, TextView twentiethLabel,
                                TextView twentyFirstLabel, TextView twentySecondLabel,
                                MaterialButtonToggleGroup firstToggleGroup,
                                MaterialButtonToggleGroup secondToggleGroup,
                                MaterialButtonToggleGroup thirdToggleGroup,
                                MaterialButtonToggleGroup fourthToggleGroup,
                                MaterialButtonToggleGroup fifthToggleGroup, TextView footnoteText,
                                View footnoteDivider, TextView legalText, View legalDivider,
                                ConstraintLayout topContainer, ConstraintLayout bottomContainer) {
        // The base class receives the root and the observed-field count before any view field is
        // stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.titleDivider = titleDivider;
        this.subtitleText = subtitleText;
        this.subtitleDivider = subtitleDivider;
        this.saveButton = saveButton;
        this.cancelButton = cancelButton;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.enableButton = enableButton;
        this.disableButton = disableButton;
        this.retryButton = retryButton;
        this.closeButton = closeButton;
        this.helpButton = helpButton;
        this.confirmButton = confirmButton;
        this.skipButton = skipButton;
        this.doneButton = doneButton;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.thirdGroup = thirdGroup;
        this.fourthGroup = fourthGroup;
        this.fifthGroup = fifthGroup;
        this.sixthGroup = sixthGroup;
        this.spacer = spacer;
        this.iconView = iconView;
        this.headerText = headerText;
        this.headerDivider = headerDivider;
        this.footerDivider = footerDivider;
        this.extraGroup = extraGroup;
        this.rootLayout = rootLayout;
        this.scrollContainer = scrollContainer;
        this.notificationsSwitch = notificationsSwitch;
        this.locationSwitch = locationSwitch;
        this.darkModeSwitch = darkModeSwitch;
        this.versionText = versionText;
        this.versionDivider = versionDivider;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
        this.eighthLabel = eighthLabel;
        this.ninthLabel = ninthLabel;
        this.tenthLabel = tenthLabel;
        this.eleventhLabel = eleventhLabel;
        this.twelfthLabel = twelfthLabel;
        this.thirteenthLabel = thirteenthLabel;
        this.fourteenthLabel = fourteenthLabel;
        this.fifteenthLabel = fifteenthLabel;
        this.sixteenthLabel = sixteenthLabel;
        this.seventeenthLabel = seventeenthLabel;
        this.eighteenthLabel = eighteenthLabel;
        this.nineteenthLabel = nineteenthLabel;
        this.twentiethLabel = twentiethLabel;
        this.twentyFirstLabel = twentyFirstLabel;
        this.twentySecondLabel = twentySecondLabel;
        this.firstToggleGroup = firstToggleGroup;
        this.secondToggleGroup = secondToggleGroup;
        this.thirdToggleGroup = thirdToggleGroup;
        this.fourthToggleGroup = fourthToggleGroup;
        this.fifthToggleGroup = fifthToggleGroup;
        this.footnoteText = footnoteText;
        this.footnoteDivider = footnoteDivider;
        this.legalText = legalText;
        this.legalDivider = legalDivider;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
    }

    /**
     * Both setters are abstract; storing the value and scheduling a rebind is up to the subclass.
     */
    public abstract void setViewModel(SettingsV2ViewModel viewModel);

    public abstract void setPresenter(PlateInputViewModel presenter);

    /**
     * Uses the app-wide default DataBindingComponent and forwards root and attachToRoot unchanged.
     */
    public static SettingsV2Binding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsV2Binding inflate(LayoutInflater inflater,
                                            ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates the settings layout under root, attaching it only when attachToRoot is true.
        return inflateInternal(inflater, LayoutRes.settings_v2, root, attachToRoot, component);
    }

    /**
     * Both getters return the protected fields directly, with no copy or null check.
     */
    public PlateInputViewModel getPresenter() {
        return presenter;
    }

    public SettingsV2ViewModel getViewModel() {
        return viewModel;
    }
}
