/*
 * Stand-in for the makeup native of com.cloudream.ishow.algorithm (not served): it keeps the
 * source s, the result t, the working picture u and the face's landmarks v. Each native call
 * draws src into dst and blends the colour or picture it is given, at the strength given,
 * over the region the landmarks mark (see Feature for the points), with android.graphics.
 * The masks the real natives warp onto a feature are not read for their shape here: the
 * landmark region stands for it.
 */
package com.cloudream.ishow.algorithm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

public class Makeup {

    protected Bitmap s;
    protected Bitmap t;
    protected Bitmap u;
    protected Feature v;

    public Makeup(Bitmap bitmap, PointF[] points) {
        s = bitmap;
        t = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        u = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        v = new Feature(points);
    }

    /** Blush shapes. */
    public enum a_2 {
        DISK
    }

    /** The layers drawn one over the other. */
    public static Bitmap a(Bitmap[] layers) {
        Bitmap merged = layers[0].copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(merged);
        for (int i = 1; i < layers.length; i++)
            canvas.drawBitmap(layers[i], null, new RectF(0, 0, merged.getWidth(), merged.getHeight()), null);
        return merged;
    }

    /** A soft disc of colour on each cheek. */
    public static void nativeApplyBlush(Bitmap src, Bitmap dst, PointF[] points, int shape, int color, float amount) {
        Canvas canvas = canvas(src, dst);
        float radius = eyeBounds(points, 38).width() * 0.8f;
        for (int eye = 36; eye <= 37; eye++) {
            float x = points[eye].x + (eye == 36 ? -radius : radius) * 0.25f;
            float y = (points[eye].y + points[58].y) / 2;
            Paint paint = paint(amount);
            paint.setShader(new RadialGradient(x, y, radius, color, color & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawCircle(x, y, radius, paint);
        }
    }

    /** The colour along each brow. */
    public static void nativeApplyBrow(Bitmap src, Bitmap dst, PointF[] points, Bitmap mask, int color, float amount) {
        stroke(canvas(src, dst), points, new int[]{22, 29}, 7, eyeBounds(points, 38).width() * 0.15f, color, amount);
    }

    /** The colour along each upper lid. */
    public static void nativeApplyEyeLash(Bitmap src, Bitmap dst, PointF[] points, Bitmap mask, int color, float amount) {
        stroke(canvas(src, dst), points, new int[]{38, 48}, 6, eyeBounds(points, 38).width() * 0.06f, color, amount);
    }

    /** The iris picture and colour in a disc round each pupil, inside the eye. */
    public static void nativeApplyIris(Bitmap src, Bitmap dst, PointF[] points, Bitmap iris, int color) {
        Canvas canvas = canvas(src, dst);
        for (int eye = 0; eye < 2; eye++) {
            RectF bounds = eyeBounds(points, 38 + eye * 10);
            float r = bounds.height() / 2;
            RectF disc = new RectF(points[36 + eye].x - r, points[36 + eye].y - r, points[36 + eye].x + r, points[36 + eye].y + r);
            canvas.save();
            canvas.clipPath(Feature.outline(points, 38 + eye * 10, 10));
            Paint paint = paint(1);
            paint.setColor(color);
            canvas.drawOval(disc, paint);
            canvas.drawBitmap(iris, null, disc, paint(1));
            canvas.restore();
        }
    }

    /** The eye picture over each upper lid, up to the brow. */
    public static void nativeApplyEye(Bitmap src, Bitmap dst, PointF[] points, Bitmap eye, float amount) {
        Canvas canvas = canvas(src, dst);
        for (int i = 0; i < 2; i++) {
            RectF bounds = eyeBounds(points, 38 + i * 10);
            RectF lid = new RectF(bounds.left, bounds.top - bounds.height() * 1.5f, bounds.right, bounds.centerY());
            Path path = new Path();
            path.addOval(lid, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(eye, null, lid, paint(amount));
            canvas.restore();
        }
    }

    /** The colour over the lips. */
    public static void nativeApplyLip(Bitmap src, Bitmap dst, PointF[] points, int color, float amount) {
        Paint paint = paint(1);
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * Math.max(0, Math.min(1, amount))));
        canvas(src, dst).drawPath(Feature.outline(points, 58, 12), paint);
    }

    private static Canvas canvas(Bitmap src, Bitmap dst) {
        Canvas canvas = new Canvas(dst);
        if (src != dst)
            canvas.drawBitmap(src, 0, 0, null);
        return canvas;
    }

    private static Paint paint(float amount) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setAlpha(Math.round(255 * Math.max(0, Math.min(1, amount))));
        return paint;
    }

    private static RectF eyeBounds(PointF[] points, int from) {
        RectF bounds = new RectF();
        Feature.outline(points, from, 10).computeBounds(bounds, true);
        return bounds;
    }

    private static void stroke(Canvas canvas, PointF[] points, int[] starts, int count, float width, int color, float amount) {
        Paint paint = paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(width);
        paint.setColor(color);
        paint.setAlpha(Math.round(Color.alpha(color) * Math.max(0, Math.min(1, amount))));
        for (int from : starts) {
            Path path = new Path();
            path.moveTo(points[from].x, points[from].y);
            for (int i = from + 1; i < from + count; i++)
                path.lineTo(points[i].x, points[i].y);
            canvas.drawPath(path, paint);
        }
    }
}
