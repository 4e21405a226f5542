/*
 * Adapts a bitmap transformation so it applies to animated GIF drawables. transform runs the
 * wrapped transformation once on the first frame, which checks the output and produces a
 * transformed first-frame bitmap. It then installs the same transformation on the drawable for its
 * other frames and returns the original resource, now changed in place. The disk cache key, equals
 * and hashCode all delegate to the wrapped transformation. Two instances wrapping equal
 * transformations are therefore interchangeable for caching.
 */
package app.glide.codec;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import android.content.Context;
import android.graphics.Bitmap;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public class GifDrawableTransformation implements Transformation<GifDrawable> {
    private final Transformation<Bitmap> bitmapTransformation;

    public GifDrawableTransformation(Transformation<Bitmap> transformation) {
        // The wrapped transformation is required; a null argument fails at construction rather
        // than during a later transform.
        bitmapTransformation = Preconditions.checkNotNull(transformation);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        bitmapTransformation.updateDiskCacheKey(messageDigest);
    }

    @Override
    public Resource<GifDrawable> transform(Context context, Resource<GifDrawable> resource, int outWidth, int outHeight) {
        GifDrawable drawable = resource.get();
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap firstBitmap = drawable.getFirstFrame();
        // Wraps the first frame with the shared pool so the transformation can use pooled bitmaps.
        Resource<Bitmap> bitmapResource = new BitmapResource(firstBitmap, bitmapPool);
        Resource<Bitmap> transformed = bitmapTransformation.transform(context, bitmapResource, outWidth, outHeight);

        // Recycles the temporary wrapper only when the transformation produced a new resource. If
        // the transformation returned its input unchanged, recycling it would release the frame
        // that is still in use.
        if (!bitmapResource.equals(transformed)) {
            bitmapResource.recycle();
        }

        Bitmap transformedBitmap = transformed.get();
        // Stores the transformation and the transformed first frame on the drawable, so later
        // frames are transformed the same way.
        drawable.setFrameTransformation(bitmapTransformation, transformedBitmap);
        return resource;
    }

    @Override
    public boolean equals(Object o) {
        // Equality ignores the drawable and compares only the wrapped transformations.
        if (o instanceof GifDrawableTransformation) {
            GifDrawableTransformation other = (GifDrawableTransformation) o;
            return bitmapTransformation.equals(other.bitmapTransformation);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return bitmapTransformation.hashCode();
    }
}
