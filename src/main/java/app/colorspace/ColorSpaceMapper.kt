/*
 * Converts between the app's ColorSpaceSpec model and Android's ColorSpace in both directions.
 * Each of the sixteen StandardColorSpaces constants maps to the matching ColorSpace.Named entry,
 * matched by identity going one way and by id going back. Custom RGB spaces are rebuilt from their
 * primaries, their white point and either parametric transfer values or oetf/eotf functions.
 * Anything that fits none of these cases becomes sRGB, so a round trip of such a space loses its
 * identity.
 */
package app.colorspace

import android.graphics.ColorSpace
import java.util.function.DoubleUnaryOperator
import app.colormodel.ColorSpaceSpec
import app.colormodel.RgbColorSpaceSpec
import app.colormodel.StandardColorSpaces
import app.colormodel.TransferParametersSpec
import app.colormodel.WhitePointSpec

object ColorSpaceMapper {

    /**
     * Builds the platform ColorSpace that this spec describes, or returns shared named instances
     * from ColorSpace.get for the standard specs.
     */
    @JvmStatic
    fun ColorSpaceSpec.toColorSpace(): ColorSpace {
        // Branches are tried in order, so a standard constant matches its named case before the
        // RgbColorSpaceSpec case could rebuild it as a custom space.
        return when (this) {
            StandardColorSpaces.SRGB -> ColorSpace.get(ColorSpace.Named.SRGB)
            StandardColorSpaces.ACES -> ColorSpace.get(ColorSpace.Named.ACES)
            StandardColorSpaces.ACESCG -> ColorSpace.get(ColorSpace.Named.ACESCG)
            StandardColorSpaces.ADOBE_RGB -> ColorSpace.get(ColorSpace.Named.ADOBE_RGB)
            StandardColorSpaces.BT2020 -> ColorSpace.get(ColorSpace.Named.BT2020)
            StandardColorSpaces.BT709 -> ColorSpace.get(ColorSpace.Named.BT709)
            StandardColorSpaces.CIE_LAB -> ColorSpace.get(ColorSpace.Named.CIE_LAB)
            StandardColorSpaces.CIE_XYZ -> ColorSpace.get(ColorSpace.Named.CIE_XYZ)
            StandardColorSpaces.DCI_P3 -> ColorSpace.get(ColorSpace.Named.DCI_P3)
            StandardColorSpaces.DISPLAY_P3 -> ColorSpace.get(ColorSpace.Named.DISPLAY_P3)
            StandardColorSpaces.EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB)
            StandardColorSpaces.LINEAR_EXTENDED_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB)
            StandardColorSpaces.LINEAR_SRGB -> ColorSpace.get(ColorSpace.Named.LINEAR_SRGB)
            StandardColorSpaces.NTSC_1953 -> ColorSpace.get(ColorSpace.Named.NTSC_1953)
            StandardColorSpaces.PRO_PHOTO_RGB -> ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB)
            StandardColorSpaces.SMPTE_C -> ColorSpace.get(ColorSpace.Named.SMPTE_C)
            is RgbColorSpaceSpec -> {
                // Copies the seven parametric curve values one by one into the platform
                // TransferParameters; this stays null when the spec has no parametric curve.
                val transferParams = transferParameters?.let { params ->
                    ColorSpace.Rgb.TransferParameters(
                        params.a,
                        params.b,
                        params.c,
                        params.d,
                        params.e,
                        params.f,
                        params.g,
                    )
                }
                // A parametric curve takes precedence, so oetf, eotf and the min/max values are
                // ignored whenever transferParameters is set.
                if (transferParams != null) {
                    ColorSpace.Rgb(
                        name,
                        primaries,
                        whitePoint.values,
                        transferParams,
                    )
                } else {
                    // Falls back to function-based transfer: each call converts the input through
                    // the spec's oetf or eotf and widens the result to Double, and channel 0's min
                    // and max set the range of every component.
                    ColorSpace.Rgb(
                        name,
                        primaries,
                        whitePoint.values,
                        DoubleUnaryOperator { x -> oetf(x).toDouble() },
                        DoubleUnaryOperator { y -> eotf(y).toDouble() },
                        getMinValue(0),
                        getMaxValue(0),
                    )
                }
            }
            else -> ColorSpace.get(ColorSpace.Named.SRGB)
        }
    }

    /**
     * Maps a platform ColorSpace back to a spec; named spaces return the shared
     * StandardColorSpaces constants rather than new objects.
     */
    @JvmStatic
    fun ColorSpace.toColorSpaceSpec(): ColorSpaceSpec {
        // Named spaces are recognised by comparing id against each Named entry's ordinal, so a
        // custom space with an unmatched id falls through to the RGB or sRGB branch.
        return when (id) {
            ColorSpace.Named.SRGB.ordinal -> StandardColorSpaces.SRGB
            ColorSpace.Named.ACES.ordinal -> StandardColorSpaces.ACES
            ColorSpace.Named.ACESCG.ordinal -> StandardColorSpaces.ACESCG
            ColorSpace.Named.ADOBE_RGB.ordinal -> StandardColorSpaces.ADOBE_RGB
            ColorSpace.Named.BT2020.ordinal -> StandardColorSpaces.BT2020
            ColorSpace.Named.BT709.ordinal -> StandardColorSpaces.BT709
            ColorSpace.Named.CIE_LAB.ordinal -> StandardColorSpaces.CIE_LAB
            ColorSpace.Named.CIE_XYZ.ordinal -> StandardColorSpaces.CIE_XYZ
            ColorSpace.Named.DCI_P3.ordinal -> StandardColorSpaces.DCI_P3
            ColorSpace.Named.DISPLAY_P3.ordinal -> StandardColorSpaces.DISPLAY_P3
            ColorSpace.Named.EXTENDED_SRGB.ordinal -> StandardColorSpaces.EXTENDED_SRGB
            ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal -> StandardColorSpaces.LINEAR_EXTENDED_SRGB
            ColorSpace.Named.LINEAR_SRGB.ordinal -> StandardColorSpaces.LINEAR_SRGB
            ColorSpace.Named.NTSC_1953.ordinal -> StandardColorSpaces.NTSC_1953
            ColorSpace.Named.PRO_PHOTO_RGB.ordinal -> StandardColorSpaces.PRO_PHOTO_RGB
            ColorSpace.Named.SMPTE_C.ordinal -> StandardColorSpaces.SMPTE_C
            else -> if (this is ColorSpace.Rgb) {
                // Read once so it can be converted after the null check inside the let block
                // below.
                val transferParams = transferParameters
                // A three-value white point is passed on as three values and any other length as
                // its first two, so an array shorter than two would throw here.
                val wp = if (whitePoint.size == 3) {
                    WhitePointSpec(whitePoint[0], whitePoint[1], whitePoint[2])
                } else {
                    WhitePointSpec(whitePoint[0], whitePoint[1])
                }
                // The oetf and eotf lambdas call back into this platform space each time, so the
                // spec keeps a reference to it; the id is stored as deviceClass.
                RgbColorSpaceSpec(
                    name = name,
                    primaries = primaries,
                    whitePoint = wp,
                    transform = transform,
                    oetf = { x -> (this as ColorSpace.Rgb).oetf.applyAsDouble(x.toDouble()) },
                    eotf = { x -> (this as ColorSpace.Rgb).eotf.applyAsDouble(x.toDouble()) },
                    minVal = getMinValue(0),
                    maxVal = getMaxValue(0),
                    transferParameters = transferParams?.let {
                        // Arguments are named, so g comes first here while the platform
                        // constructor above takes a to f first and g last.
                        TransferParametersSpec(
                            g = it.g,
                            a = it.a,
                            b = it.b,
                            c = it.c,
                            d = it.d,
                            e = it.e,
                            f = it.f,
                        )
                    },
                    deviceClass = id,
                )
            } else {
                // Non-RGB spaces that are not named, such as other Lab or XYZ spaces, all collapse
                // to sRGB.
                StandardColorSpaces.SRGB
            }
        }
    }
}
