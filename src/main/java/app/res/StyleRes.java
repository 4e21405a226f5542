/*
 * Holds R.style ids under R's own names, and each field copies one id when the class is
 * initialised.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the style resource ids that callers read through this class, one
 * field per name.
 */
public final class StyleRes {

    /**
     * Private, so no instances are made.
     */
    private StyleRes() {
    }

    /**
     * BottomSheetDialogTheme, bottomSheetDialog and bottomSheetDialogStyle are three distinct
     * styles that differ by more than case, so picking one because its name looks close can apply
     * the wrong style.
     */
    public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    public static final int alertDialog = R.style.alertDialog;
    public static final int alertDialogTheme = R.style.alertDialogTheme;
    public static final int animateInterstitialView = R.style.animateInterstitialView;
    public static final int bottomSheetDialog = R.style.bottomSheetDialog;
    public static final int bottomSheetDialogStyle = R.style.bottomSheetDialogStyle;
    /**
     * dialogFullStyle, dialogListStyle and dialogTheme are likewise separate ids.
     */
    public static final int dialogFullStyle = R.style.dialogFullStyle;
    public static final int dialogListStyle = R.style.dialogListStyle;
    public static final int dialogTheme = R.style.dialogTheme;
    public static final int e = R.style.e;
    public static final int h = R.style.h;
    public static final int negative_rating_text = R.style.negative_rating_text;
    public static final int rating_text = R.style.rating_text;
}
