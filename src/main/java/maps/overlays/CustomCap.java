/*
 * A Cap fixed to type CUSTOM that also holds a Bitmap, returned unchanged by getBitmap.
 */
package maps.overlays;

import android.graphics.Bitmap;

public class CustomCap extends Cap {
    private final Bitmap bitmap;

    public CustomCap(Bitmap bitmap){
        super(CapType.CUSTOM);
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
