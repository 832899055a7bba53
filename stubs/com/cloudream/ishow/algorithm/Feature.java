/*
 * Stand-in for the face landmark native of com.cloudream.ishow.algorithm (not served):
 * there is no detector here. a(Context, Bitmap, String) gives a fixed face outline scaled
 * to the picture (the face spans the picture's width, centred on its height), or no points
 * when the picture is too small to hold a face. Points (in a face box 3 wide, 4 high):
 * 0-15 jaw, 16-21 nose, 22-28 left brow, 29-35 right brow, 36-37 pupils,
 * 38-47 left eye and 48-57 right eye (each from its outer corner, 38-43 and 48-53 the upper
 * lid), 58-69 lips (from the left corner).
 */
package com.cloudream.ishow.algorithm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class Feature {

    private static final int MIN_FACE_SIZE = 100;

    private final PointF[] points;

    Feature(PointF[] points) {
        this.points = points;
    }

    /** The landmark points. */
    public PointF[] a() {
        return points;
    }

    /** The outline of both eyes. */
    public Path b() {
        Path path = outline(points, 38, 10);
        path.addPath(outline(points, 48, 10));
        return path;
    }

    static Path outline(PointF[] points, int from, int count) {
        Path path = new Path();
        path.moveTo(points[from].x, points[from].y);
        for (int i = from + 1; i < from + count; i++)
            path.lineTo(points[i].x, points[i].y);
        path.close();
        return path;
    }

    /** The face's landmarks in the picture, or none when it is too small for a face. */
    public static PointF[] a(Context context, Bitmap bitmap, String imagePath) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (Math.min(width, height) < MIN_FACE_SIZE)
            return new PointF[0];
        List<PointF> face = new ArrayList<>();
        arc(face, 0.5f, 0.5f, 0.42f, 0.46f, 180, -192, 16);
        float[] nose = {0.5f, 0.45f, 0.5f, 0.52f, 0.5f, 0.59f, 0.44f, 0.63f, 0.5f, 0.65f, 0.56f, 0.63f};
        for (int i = 0; i < nose.length; i += 2)
            face.add(new PointF(nose[i], nose[i + 1]));
        arc(face, 0.32f, 0.37f, 0.13f, 0.05f, 190, 187, 7);
        arc(face, 0.68f, 0.37f, 0.13f, 0.05f, 350, -187, 7);
        face.add(new PointF(0.32f, 0.42f));
        face.add(new PointF(0.68f, 0.42f));
        arc(face, 0.32f, 0.42f, 0.1f, 0.035f, 180, 360, 10);
        arc(face, 0.68f, 0.42f, 0.1f, 0.035f, 0, -360, 10);
        arc(face, 0.5f, 0.78f, 0.14f, 0.055f, 180, 360, 12);
        float faceHeight = width * 4f / 3f;
        float top = (height - faceHeight) / 2f;
        PointF[] points = new PointF[face.size()];
        for (int i = 0; i < points.length; i++)
            points[i] = new PointF(face.get(i).x * width, top + face.get(i).y * faceHeight);
        return points;
    }

    private static void arc(List<PointF> out, float cx, float cy, float rx, float ry, float from, float sweep, int count) {
        for (int i = 0; i < count; i++) {
            double angle = Math.toRadians(from + sweep * i / count);
            out.add(new PointF(cx + rx * (float) Math.cos(angle), cy + ry * (float) Math.sin(angle)));
        }
    }

    /** A feature drawn along the path (its outline, scale thick); center gets its top-left. */
    public static Bitmap a(Path path, int featureType, float scale, PointF center) {
        RectF bound = new RectF();
        path.computeBounds(bound, true);
        int pad = (int) Math.ceil(scale);
        Bitmap feature = Bitmap.createBitmap((int) bound.width() + 2 * pad + 1, (int) bound.height() + 2 * pad + 1, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(scale);
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(feature);
        canvas.translate(pad - bound.left, pad - bound.top);
        canvas.drawPath(path, paint);
        center.set(bound.left - pad, bound.top - pad);
        return feature;
    }
}
