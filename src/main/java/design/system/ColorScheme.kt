/*
 * Keeps a fixed set of named Compose colors, each in its own snapshot MutableState, so a
 * composable that reads a color through its getter is recomposed when that color changes. Colors
 * come in through the constructor and are read through public getters. The setters are private, so
 * updateFrom is the only way to change an existing instance: it copies another scheme's colors
 * into this object's state holders and keeps the object itself. copy builds a separate instance
 * with its own state holders, seeding each color from the current value unless an argument
 * overrides it. A scheme can be handed out once and later repainted in place by calling updateFrom
 * with a scheme built by the constructor or by copy.
 */
package design.system

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color

/**
 * The order of the constructor parameters is a positional contract, because copy passes its values
 * to this constructor by position. Every parameter has the type Color, so if two parameters are
 * swapped here and not in copy, the code still compiles and the two colors are silently exchanged.
 * The feedback parameters are ordered differently from the fields below:
 * feedbackInformationSecondary comes right after feedbackPositiveSecondary.
 */
class ColorScheme(
    baseWhite: Color,
    baseBlack: Color,
    miscRed1: Color,
    miscRed3: Color,
    miscRed4: Color,
    miscOrange1: Color,
    miscOrange4: Color,
    miscGreen1: Color,
    miscGreen3: Color,
    miscGreen4: Color,
    miscPink1: Color,
    miscPink4: Color,
    miscPurple4: Color,
    miscBlue1: Color,
    miscBlue4: Color,
    miscYellow1: Color,
    miscYellow4: Color,
    feedbackPositivePrimary: Color,
    feedbackPositiveSecondary: Color,
    feedbackInformationSecondary: Color,
    feedbackNegativePrimary: Color,
    feedbackNegativeSecondary: Color,
    feedbackInformationPrimary: Color,
    feedbackWarningsPrimary: Color,
    feedbackWarningsSecondary: Color,
    viaBrandBase: Color,
    viaPrimaryColor1: Color,
    viaPrimaryColor2: Color,
    viaPrimaryColor3: Color,
    viaPrimaryColor4: Color,
    viaPrimaryColor5: Color,
    labelButton: Color,
    labelButtonInvert: Color,
    labelPrimary: Color,
    labelSecondary: Color,
    labelDisabled: Color,
    labelTertiary: Color,
    labelQuaternary: Color,
    backgroundPrimary: Color,
    backgroundSecondary: Color,
    backgroundTertiary: Color,
    backgroundQuaternary: Color,
    backgroundPressed: Color,
    backgroundSelection: Color,
    separatorPrimary: Color,
    separatorSecondary: Color,
    separatorFocused: Color
) {
    /**
     * Inside these initializers each name refers to the constructor parameter, not to the
     * property, so every field starts as a fresh state holder holding the argument of the same
     * name. The fields are private, so no MutableState object leaves the class and callers only
     * ever see plain Color values.
     */
    private val baseWhite: MutableState<Color> = mutableStateOf(baseWhite)
    private val baseBlack: MutableState<Color> = mutableStateOf(baseBlack)
    private val miscRed1: MutableState<Color> = mutableStateOf(miscRed1)
    private val miscRed3: MutableState<Color> = mutableStateOf(miscRed3)
    private val miscRed4: MutableState<Color> = mutableStateOf(miscRed4)
    private val miscOrange1: MutableState<Color> = mutableStateOf(miscOrange1)
    private val miscOrange4: MutableState<Color> = mutableStateOf(miscOrange4)
    private val miscGreen1: MutableState<Color> = mutableStateOf(miscGreen1)
    private val miscGreen3: MutableState<Color> = mutableStateOf(miscGreen3)
    private val miscGreen4: MutableState<Color> = mutableStateOf(miscGreen4)
    private val miscPink1: MutableState<Color> = mutableStateOf(miscPink1)
    private val miscPink4: MutableState<Color> = mutableStateOf(miscPink4)
    private val miscPurple4: MutableState<Color> = mutableStateOf(miscPurple4)
    private val miscBlue1: MutableState<Color> = mutableStateOf(miscBlue1)
    private val miscBlue4: MutableState<Color> = mutableStateOf(miscBlue4)
    private val miscYellow1: MutableState<Color> = mutableStateOf(miscYellow1)
    private val miscYellow4: MutableState<Color> = mutableStateOf(miscYellow4)
    private val feedbackPositivePrimary: MutableState<Color> = mutableStateOf(feedbackPositivePrimary)
    private val feedbackPositiveSecondary: MutableState<Color> = mutableStateOf(feedbackPositiveSecondary)
    private val feedbackNegativePrimary: MutableState<Color> = mutableStateOf(feedbackNegativePrimary)
    private val feedbackNegativeSecondary: MutableState<Color> = mutableStateOf(feedbackNegativeSecondary)
    private val feedbackInformationPrimary: MutableState<Color> = mutableStateOf(feedbackInformationPrimary)
    private val feedbackInformationSecondary: MutableState<Color> = mutableStateOf(feedbackInformationSecondary)
    private val feedbackWarningsPrimary: MutableState<Color> = mutableStateOf(feedbackWarningsPrimary)
    private val feedbackWarningsSecondary: MutableState<Color> = mutableStateOf(feedbackWarningsSecondary)
    private val viaBrandBase: MutableState<Color> = mutableStateOf(viaBrandBase)
    private val viaPrimaryColor1: MutableState<Color> = mutableStateOf(viaPrimaryColor1)
    private val viaPrimaryColor2: MutableState<Color> = mutableStateOf(viaPrimaryColor2)
    private val viaPrimaryColor3: MutableState<Color> = mutableStateOf(viaPrimaryColor3)
    private val viaPrimaryColor4: MutableState<Color> = mutableStateOf(viaPrimaryColor4)
    private val viaPrimaryColor5: MutableState<Color> = mutableStateOf(viaPrimaryColor5)
    private val backgroundSelection: MutableState<Color> = mutableStateOf(backgroundSelection)
    private val backgroundTertiary: MutableState<Color> = mutableStateOf(backgroundTertiary)
    private val backgroundQuaternary: MutableState<Color> = mutableStateOf(backgroundQuaternary)
    private val backgroundPressed: MutableState<Color> = mutableStateOf(backgroundPressed)
    private val labelButton: MutableState<Color> = mutableStateOf(labelButton)
    private val labelButtonInvert: MutableState<Color> = mutableStateOf(labelButtonInvert)
    private val labelPrimary: MutableState<Color> = mutableStateOf(labelPrimary)
    private val labelSecondary: MutableState<Color> = mutableStateOf(labelSecondary)
    private val labelDisabled: MutableState<Color> = mutableStateOf(labelDisabled)
    private val labelTertiary: MutableState<Color> = mutableStateOf(labelTertiary)
    private val labelQuaternary: MutableState<Color> = mutableStateOf(labelQuaternary)
    private val backgroundPrimary: MutableState<Color> = mutableStateOf(backgroundPrimary)
    private val backgroundSecondary: MutableState<Color> = mutableStateOf(backgroundSecondary)
    private val separatorPrimary: MutableState<Color> = mutableStateOf(separatorPrimary)
    private val separatorSecondary: MutableState<Color> = mutableStateOf(separatorSecondary)
    private val separatorFocused: MutableState<Color> = mutableStateOf(separatorFocused)

    /**
     * Each getter reads the state's value. A read made during composition is recorded by Compose,
     * so only the composables that read a given color are invalidated when that color is written.
     * A read made outside composition just returns the current color.
     */
    fun getBaseWhite(): Color = baseWhite.value

    fun getBaseBlack(): Color = baseBlack.value

    fun getMiscRed1(): Color = miscRed1.value

    fun getMiscRed3(): Color = miscRed3.value

    fun getMiscRed4(): Color = miscRed4.value

    fun getMiscOrange1(): Color = miscOrange1.value

    fun getMiscOrange4(): Color = miscOrange4.value

    fun getMiscGreen1(): Color = miscGreen1.value

    fun getMiscGreen3(): Color = miscGreen3.value

    fun getMiscGreen4(): Color = miscGreen4.value

    fun getMiscPink1(): Color = miscPink1.value

    /**
     * miscPink4 and miscPurple4 have no setter and updateFrom does not touch them, so for a given
     * instance these getters always return the color passed to the constructor. The only way to
     * get a different value is a new instance, for example from copy.
     */
    fun getMiscPink4(): Color = miscPink4.value

    fun getMiscPurple4(): Color = miscPurple4.value

    fun getMiscBlue1(): Color = miscBlue1.value

    fun getMiscBlue4(): Color = miscBlue4.value

    fun getMiscYellow1(): Color = miscYellow1.value

    fun getMiscYellow4(): Color = miscYellow4.value

    fun getFeedbackPositivePrimary(): Color = feedbackPositivePrimary.value

    /**
     * feedbackPositiveSecondary has no setter either, so this value is fixed when the instance is
     * built.
     */
    fun getFeedbackPositiveSecondary(): Color = feedbackPositiveSecondary.value

    fun getFeedbackNegativePrimary(): Color = feedbackNegativePrimary.value

    fun getFeedbackNegativeSecondary(): Color = feedbackNegativeSecondary.value

    fun getFeedbackInformationPrimary(): Color = feedbackInformationPrimary.value

    fun getFeedbackInformationSecondary(): Color = feedbackInformationSecondary.value

    fun getFeedbackWarningsPrimary(): Color = feedbackWarningsPrimary.value

    fun getFeedbackWarningsSecondary(): Color = feedbackWarningsSecondary.value

    fun getViaBrandBase(): Color = viaBrandBase.value

    fun getViaPrimaryColor1(): Color = viaPrimaryColor1.value

    fun getViaPrimaryColor2(): Color = viaPrimaryColor2.value

    fun getViaPrimaryColor3(): Color = viaPrimaryColor3.value

    fun getViaPrimaryColor4(): Color = viaPrimaryColor4.value

    fun getViaPrimaryColor5(): Color = viaPrimaryColor5.value

    fun getBackgroundSelection(): Color = backgroundSelection.value

    fun getBackgroundTertiary(): Color = backgroundTertiary.value

    fun getBackgroundQuaternary(): Color = backgroundQuaternary.value

    /**
     * backgroundPressed is also set only by the constructor, so updateFrom never changes what this
     * getter returns.
     */
    fun getBackgroundPressed(): Color = backgroundPressed.value

    fun getLabelButton(): Color = labelButton.value

    fun getLabelButtonInvert(): Color = labelButtonInvert.value

    fun getLabelPrimary(): Color = labelPrimary.value

    fun getLabelSecondary(): Color = labelSecondary.value

    fun getLabelDisabled(): Color = labelDisabled.value

    fun getLabelTertiary(): Color = labelTertiary.value

    fun getLabelQuaternary(): Color = labelQuaternary.value

    fun getBackgroundPrimary(): Color = backgroundPrimary.value

    fun getBackgroundSecondary(): Color = backgroundSecondary.value

    fun getSeparatorPrimary(): Color = separatorPrimary.value

    fun getSeparatorSecondary(): Color = separatorSecondary.value

    fun getSeparatorFocused(): Color = separatorFocused.value

    /**
     * Only updateFrom calls the setters. Assigning to value writes the snapshot state, which
     * invalidates every composable that has read that color. If the new color equals the current
     * one under structural equality, which is what mutableStateOf uses by default, the readers are
     * not invalidated.
     */
    private fun setBaseWhite(value: Color) {
        baseWhite.value = value
    }

    private fun setBaseBlack(value: Color) {
        baseBlack.value = value
    }

    private fun setMiscRed1(value: Color) {
        miscRed1.value = value
    }

    private fun setMiscRed3(value: Color) {
        miscRed3.value = value
    }

    private fun setMiscRed4(value: Color) {
        miscRed4.value = value
    }

    private fun setMiscOrange1(value: Color) {
        miscOrange1.value = value
    }

    private fun setMiscOrange4(value: Color) {
        miscOrange4.value = value
    }

    private fun setMiscGreen1(value: Color) {
        miscGreen1.value = value
    }

    private fun setMiscGreen3(value: Color) {
        miscGreen3.value = value
    }

    private fun setMiscGreen4(value: Color) {
        miscGreen4.value = value
    }

    private fun setMiscPink1(value: Color) {
        miscPink1.value = value
    }

    private fun setMiscBlue1(value: Color) {
        miscBlue1.value = value
    }

    private fun setMiscBlue4(value: Color) {
        miscBlue4.value = value
    }

    private fun setMiscYellow1(value: Color) {
        miscYellow1.value = value
    }

    private fun setMiscYellow4(value: Color) {
        miscYellow4.value = value
    }

    private fun setFeedbackPositivePrimary(value: Color) {
        feedbackPositivePrimary.value = value
    }

    private fun setFeedbackNegativePrimary(value: Color) {
        feedbackNegativePrimary.value = value
    }

    private fun setFeedbackNegativeSecondary(value: Color) {
        feedbackNegativeSecondary.value = value
    }

    private fun setFeedbackInformationPrimary(value: Color) {
        feedbackInformationPrimary.value = value
    }

    private fun setFeedbackInformationSecondary(value: Color) {
        feedbackInformationSecondary.value = value
    }

    private fun setFeedbackWarningsPrimary(value: Color) {
        feedbackWarningsPrimary.value = value
    }

    private fun setFeedbackWarningsSecondary(value: Color) {
        feedbackWarningsSecondary.value = value
    }

    private fun setViaBrandBase(value: Color) {
        viaBrandBase.value = value
    }

    private fun setViaPrimaryColor1(value: Color) {
        viaPrimaryColor1.value = value
    }

    private fun setViaPrimaryColor2(value: Color) {
        viaPrimaryColor2.value = value
    }

    private fun setViaPrimaryColor3(value: Color) {
        viaPrimaryColor3.value = value
    }

    private fun setViaPrimaryColor4(value: Color) {
        viaPrimaryColor4.value = value
    }

    private fun setViaPrimaryColor5(value: Color) {
        viaPrimaryColor5.value = value
    }

    private fun setBackgroundSelection(value: Color) {
        backgroundSelection.value = value
    }

    private fun setBackgroundTertiary(value: Color) {
        backgroundTertiary.value = value
    }

    private fun setBackgroundQuaternary(value: Color) {
        backgroundQuaternary.value = value
    }

    private fun setLabelButton(value: Color) {
        labelButton.value = value
    }

    private fun setLabelButtonInvert(value: Color) {
        labelButtonInvert.value = value
    }

    private fun setLabelPrimary(value: Color) {
        labelPrimary.value = value
    }

    private fun setLabelSecondary(value: Color) {
        labelSecondary.value = value
    }

    private fun setLabelDisabled(value: Color) {
        labelDisabled.value = value
    }

    private fun setLabelTertiary(value: Color) {
        labelTertiary.value = value
    }

    private fun setLabelQuaternary(value: Color) {
        labelQuaternary.value = value
    }

    private fun setBackgroundPrimary(value: Color) {
        backgroundPrimary.value = value
    }

    private fun setBackgroundSecondary(value: Color) {
        backgroundSecondary.value = value
    }

    private fun setSeparatorPrimary(value: Color) {
        separatorPrimary.value = value
    }

    private fun setSeparatorSecondary(value: Color) {
        separatorSecondary.value = value
    }

    private fun setSeparatorFocused(value: Color) {
        separatorFocused.value = value
    }

    /**
     * Each default is evaluated when copy is called, so the returned scheme captures the colors as
     * they are at that moment. For example, copy(labelPrimary = Color.Red) returns a scheme whose
     * labelPrimary is red and whose other colors equal this scheme's current ones. The result
     * holds its own MutableState objects, so a later updateFrom on this instance does not reach
     * the copy, and the reverse holds too. The values are passed to the constructor by position,
     * so this argument list must follow the constructor's parameter order exactly.
     */
    fun copy(
        baseWhite: Color = getBaseWhite(),
        baseBlack: Color = getBaseBlack(),
        miscRed1: Color = getMiscRed1(),
        miscRed3: Color = getMiscRed3(),
        miscRed4: Color = getMiscRed4(),
        miscOrange1: Color = getMiscOrange1(),
        miscOrange4: Color = getMiscOrange4(),
        miscGreen1: Color = getMiscGreen1(),
        miscGreen3: Color = getMiscGreen3(),
        miscGreen4: Color = getMiscGreen4(),
        miscPink1: Color = getMiscPink1(),
        miscPink4: Color = getMiscPink4(),
        miscPurple4: Color = getMiscPurple4(),
        miscBlue1: Color = getMiscBlue1(),
        miscBlue4: Color = getMiscBlue4(),
        miscYellow1: Color = getMiscYellow1(),
        miscYellow4: Color = getMiscYellow4(),
        feedbackPositivePrimary: Color = getFeedbackPositivePrimary(),
        feedbackPositiveSecondary: Color = getFeedbackPositiveSecondary(),
        feedbackInformationSecondary: Color = getFeedbackInformationSecondary(),
        feedbackNegativePrimary: Color = getFeedbackNegativePrimary(),
        feedbackNegativeSecondary: Color = getFeedbackNegativeSecondary(),
        feedbackInformationPrimary: Color = getFeedbackInformationPrimary(),
        feedbackWarningsPrimary: Color = getFeedbackWarningsPrimary(),
        feedbackWarningsSecondary: Color = getFeedbackWarningsSecondary(),
        viaBrandBase: Color = getViaBrandBase(),
        viaPrimaryColor1: Color = getViaPrimaryColor1(),
        viaPrimaryColor2: Color = getViaPrimaryColor2(),
        viaPrimaryColor3: Color = getViaPrimaryColor3(),
        viaPrimaryColor4: Color = getViaPrimaryColor4(),
        viaPrimaryColor5: Color = getViaPrimaryColor5(),
        labelButton: Color = getLabelButton(),
        labelButtonInvert: Color = getLabelButtonInvert(),
        labelPrimary: Color = getLabelPrimary(),
        labelSecondary: Color = getLabelSecondary(),
        labelDisabled: Color = getLabelDisabled(),
        labelTertiary: Color = getLabelTertiary(),
        labelQuaternary: Color = getLabelQuaternary(),
        backgroundPrimary: Color = getBackgroundPrimary(),
        backgroundSecondary: Color = getBackgroundSecondary(),
        backgroundTertiary: Color = getBackgroundTertiary(),
        backgroundQuaternary: Color = getBackgroundQuaternary(),
        backgroundPressed: Color = getBackgroundPressed(),
        backgroundSelection: Color = getBackgroundSelection(),
        separatorPrimary: Color = getSeparatorPrimary(),
        separatorSecondary: Color = getSeparatorSecondary(),
        separatorFocused: Color = getSeparatorFocused()
    ): ColorScheme = ColorScheme(
        baseWhite, baseBlack, miscRed1, miscRed3, miscRed4, miscOrange1, miscOrange4, miscGreen1,
        miscGreen3, miscGreen4, miscPink1, miscPink4, miscPurple4, miscBlue1, miscBlue4, miscYellow1,
        miscYellow4, feedbackPositivePrimary, feedbackPositiveSecondary, feedbackInformationSecondary,
        feedbackNegativePrimary, feedbackNegativeSecondary, feedbackInformationPrimary, feedbackWarningsPrimary,
        feedbackWarningsSecondary, viaBrandBase, viaPrimaryColor1, viaPrimaryColor2, viaPrimaryColor3,
        viaPrimaryColor4, viaPrimaryColor5, labelButton, labelButtonInvert, labelPrimary, labelSecondary,
        labelDisabled, labelTertiary, labelQuaternary, backgroundPrimary, backgroundSecondary,
        backgroundTertiary, backgroundQuaternary, backgroundPressed, backgroundSelection, separatorPrimary,
        separatorSecondary, separatorFocused
    )

    // Takes over the colors of [other]; miscPink4, miscPurple4, feedbackPositiveSecondary
    // and backgroundPressed keep their current values.
    fun updateFrom(other: ColorScheme) {
        // Each pair reads one color from other and writes it into this instance's matching state,
        // and no write depends on another, so the order of these lines does not change the result.
        // Passing this instance as other writes every color back onto itself, which leaves the
        // readers valid because the values are structurally equal. Colors that differ invalidate
        // only the composables that read them.
        setBaseWhite(other.getBaseWhite())
        setBaseBlack(other.getBaseBlack())
        setMiscRed1(other.getMiscRed1())
        setMiscRed3(other.getMiscRed3())
        setMiscRed4(other.getMiscRed4())
        setMiscOrange1(other.getMiscOrange1())
        setMiscOrange4(other.getMiscOrange4())
        setMiscGreen1(other.getMiscGreen1())
        setMiscGreen3(other.getMiscGreen3())
        setMiscGreen4(other.getMiscGreen4())
        setMiscPink1(other.getMiscPink1())
        setMiscBlue1(other.getMiscBlue1())
        setMiscBlue4(other.getMiscBlue4())
        setMiscYellow1(other.getMiscYellow1())
        setMiscYellow4(other.getMiscYellow4())
        setFeedbackPositivePrimary(other.getFeedbackPositivePrimary())
        setFeedbackInformationSecondary(other.getFeedbackInformationSecondary())
        setFeedbackNegativePrimary(other.getFeedbackNegativePrimary())
        setFeedbackInformationPrimary(other.getFeedbackInformationPrimary())
        setFeedbackNegativeSecondary(other.getFeedbackNegativeSecondary())
        setFeedbackWarningsPrimary(other.getFeedbackWarningsPrimary())
        setFeedbackWarningsSecondary(other.getFeedbackWarningsSecondary())
        setViaBrandBase(other.getViaBrandBase())
        setViaPrimaryColor1(other.getViaPrimaryColor1())
        setViaPrimaryColor2(other.getViaPrimaryColor2())
        setViaPrimaryColor3(other.getViaPrimaryColor3())
        setViaPrimaryColor4(other.getViaPrimaryColor4())
        setViaPrimaryColor5(other.getViaPrimaryColor5())
        setLabelButton(other.getLabelButton())
        setLabelButtonInvert(other.getLabelButtonInvert())
        setLabelPrimary(other.getLabelPrimary())
        setLabelSecondary(other.getLabelSecondary())
        setLabelDisabled(other.getLabelDisabled())
        setLabelTertiary(other.getLabelTertiary())
        setLabelQuaternary(other.getLabelQuaternary())
        setBackgroundPrimary(other.getBackgroundPrimary())
        setBackgroundSecondary(other.getBackgroundSecondary())
        setBackgroundTertiary(other.getBackgroundTertiary())
        setBackgroundQuaternary(other.getBackgroundQuaternary())
        setBackgroundSelection(other.getBackgroundSelection())
        setSeparatorPrimary(other.getSeparatorPrimary())
        setSeparatorSecondary(other.getSeparatorSecondary())
        setSeparatorFocused(other.getSeparatorFocused())
    }
}
