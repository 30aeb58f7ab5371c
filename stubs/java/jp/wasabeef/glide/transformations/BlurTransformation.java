// Stand-in for glide-transformations' BlurTransformation for Glide 3, which no registry serves for Glide 3. A Glide BitmapTransformation that shrinks the bitmap by the
// sampling factor and blurs it with a box blur of the given radius (one pass along rows, one along columns).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {

    private final int radius;
    private final int sampling;

    public BlurTransformation(Context context, int radius) {
        this(context, radius, 1);
    }

    public BlurTransformation(Context context, int radius, int sampling) {
        super(context);
        this.radius = radius;
        this.sampling = sampling;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = Math.max(1, source.getWidth() / sampling), height = Math.max(1, source.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(source, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[width * height], turned = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        blurRows(pixels, turned, width, height);
        blurRows(turned, pixels, height, width);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Averages each pixel with the radius pixels either side in its row, writing the result turned (x, y -> y, x). */
    private void blurRows(int[] in, int[] out, int width, int height) {
        int span = 2 * radius + 1;
        int[] sum = new int[4];
        for (int y = 0; y < height; y++) {
            int row = y * width;
            java.util.Arrays.fill(sum, 0);
            for (int i = -radius; i <= radius; i++) {
                add(sum, in[row + Math.max(0, Math.min(width - 1, i))], 1);
            }
            for (int x = 0; x < width; x++) {
                out[x * height + y] = (sum[0] / span) << 24 | (sum[1] / span) << 16 | (sum[2] / span) << 8 | sum[3] / span;
                add(sum, in[row + Math.max(0, x - radius)], -1);
                add(sum, in[row + Math.min(width - 1, x + radius + 1)], 1);
            }
        }
    }

    private static void add(int[] sum, int pixel, int sign) {
        for (int c = 0; c < 4; c++) {
            sum[c] += sign * (pixel >>> (24 - 8 * c) & 0xff);
        }
    }

    @Override
    public String getId() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
