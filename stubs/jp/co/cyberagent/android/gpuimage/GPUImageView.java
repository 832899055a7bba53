/*
 * Stand-in for GPUImage's GPUImageView (jp.co.cyberagent.android.gpuimage), which draws
 * through OpenGL, missing here: it shows its picture through the filter's colour matrix
 * with android.graphics, and capture() draws the same into a new bitmap.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GPUImageView extends ImageView {

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
        setImageBitmap(bitmap);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        setColorFilter(new ColorMatrixColorFilter(filter.matrix));
    }

    /** The picture through the filter, at width x height. */
    public Bitmap capture(int width, int height) throws InterruptedException {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(filter.matrix));
        new Canvas(result).drawBitmap(image, null, new Rect(0, 0, width, height), paint);
        return result;
    }
}
