/*
 * Lets a GIF decoder borrow and return bitmaps and working arrays from shared pools instead of
 * allocating them every time. Each obtain call pairs with a release call on the same pool. Bitmaps
 * always go through the BitmapPool. Byte and int arrays use the ArrayPool, which may be null.
 */
package app.glide.codec;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public final class BitmapPoolAdapter implements GifDecoder.BitmapProvider {
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;

    public BitmapPoolAdapter(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // getDirty can hand back a reused bitmap whose old pixels are not cleared.
        return bitmapPool.getDirty(width, height, config);
    }

    @Override
    public void release(Bitmap bitmap) {
        bitmapPool.put(bitmap);
    }

    @Override
    public byte[] obtainByteArray(int size) {
        // A null arrayPool is allowed: arrays are then newly allocated, and the matching release
        // does nothing, so the garbage collector reclaims them.
        if (arrayPool == null) {
            return new byte[size];
        }
        return arrayPool.get(size, byte[].class);
    }

    @Override
    public void release(byte[] bytes) {
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(bytes);
    }

    @Override
    public int[] obtainIntArray(int size) {
        if (arrayPool == null) {
            return new int[size];
        }
        return arrayPool.get(size, int[].class);
    }

    @Override
    public void release(int[] array) {
        if (arrayPool == null) {
            return;
        }
        arrayPool.put(array);
    }
}
