/*
 * Wraps a GifDrawable as a drawable resource for the image loading pipeline. It reports the
 * drawable's byte size, warms up the first frame when the resource is initialized, and stops and
 * recycles the drawable when the resource is freed.
 */
package app.glide.codec;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.resource.drawable.DrawableResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GifDrawableResource extends DrawableResource<GifDrawable> implements Initializable {

    public GifDrawableResource(GifDrawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize() {
        return drawable.getSize();
    }

    @Override
    public void initialize() {
        // prepareToDraw asks Android to prepare the first-frame bitmap ahead of its first draw.
        drawable.getFirstFrame().prepareToDraw();
    }

    @Override
    public void recycle() {
        // Playback is stopped before recycling so the animation does not go on drawing frames
        // whose bitmaps are being released.
        drawable.stop();
        drawable.recycle();
    }

    @Override
    public Class<GifDrawable> getResourceClass() {
        return GifDrawable.class;
    }
}
