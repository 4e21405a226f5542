/*
 * Holds R.styleable entries. The int[] fields are attribute sets for obtainStyledAttributes, and
 * the int fields are indexes into the TypedArray that call returns.
 */
package app.res;

import via.driver.R;

/**
 * Resource ids taken from R: the styleable resource ids that callers read through this class, one
 * field per name.
 */
public final class StyleableRes {

    private StyleableRes() {
    }

    /**
     * Shares the array object that R holds, so writing its elements changes it for every reader.
     */
    public static final int[] ViaSurfaceView = R.styleable.ViaSurfaceView;
    public static final int ViaSurfaceView_bottomRatio = R.styleable.ViaSurfaceView_bottomRatio;
    public static final int ViaSurfaceView_cornerRadius = R.styleable.ViaSurfaceView_cornerRadius;
    public static final int ViaSurfaceView_leftRatio = R.styleable.ViaSurfaceView_leftRatio;
    public static final int ViaSurfaceView_rightRatio = R.styleable.ViaSurfaceView_rightRatio;
    public static final int ViaSurfaceView_topRatio = R.styleable.ViaSurfaceView_topRatio;
    public static final int[] menuBottomBehaviour = R.styleable.menuBottomBehaviour;
    /**
     * Unlike the ViaSurfaceView fields, these two drop the underscore that R has in the name.
     */
    public static final int menuBottomBehaviourMaxPeekHeight = R.styleable.menuBottomBehaviour_maxPeekHeight;
    public static final int menuBottomBehaviourPeekHeight = R.styleable.menuBottomBehaviour_peekHeight;
}
