/*
 * Extends Makeup to layer face effects onto a bitmap. applySkinSmoothing stores a smoothed base in
 * u, built from either a cached curve-adjusted copy or a fresh copy of s, and drawMakeup paints u
 * onto t and then applies a feature overlay, blush, lipstick, brows, lashes, iris and eye layers
 * in that order, each gated by its public fields. getResultBitmap returns t.
 */
package com.LanreLia.makeupplus;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import com.amnix.skinsmoothness.AmniXSkinSmooth;
import com.cloudream.ishow.algorithm.Effect;
import com.cloudream.ishow.algorithm.Feature;
import com.cloudream.ishow.algorithm.Makeup;
import com.hito.face.stretch.JNILibCurve;

public class MakeupEngine extends Makeup
{
	private Context context;

	private AmniXSkinSmooth skinSmoother;

	private float skinStrength;
	private float smoothRadius = 3.0f;
	public boolean useCurve = true;

	public float effectAlpha;
	public float blushIntensity;
	public float browAlpha;
	public float eyeLashAlpha;
	public float eyeAlpha;

	public int featureType;
	public int blushColor;
	public int browColor;
	public int eyeLashColor;
	public int lipstickColor;
	public int lipstickStrength;
	public int irisColor;
	public int eyeBrowBaseColor;
	public int eyeLashBaseColor;

	public boolean eyesFound;

	public Makeup.a_2 blushStyle;

	private BitmapFactory.Options options;

	public boolean makeupEnabled;

	public int browResId;
	public int eyeLashResId;
	public int irisResId;

	public int[] eyeEffectIds;
	public int[] eyeResIds;

	private Bitmap curvedBitmap;

	/**
	 * Sets default brow, lash and iris masks, so iris drawing runs on every drawMakeup unless
	 * irisResId is set to zero. eyesFound requires point 38 to have positive coordinates and point
	 * 48 to lie below the width and height of t.
	 */
	public MakeupEngine(Context context, Bitmap fileBitmap, PointF[] points)
	{
		super(fileBitmap, points);

		this.context = context;
		this.makeupEnabled = true;
		this.skinSmoother = AmniXSkinSmooth.a();

		this.browResId = R.drawable.mask_brow;
		this.eyeLashResId = R.drawable.mask_eyelash;
		this.irisResId = R.drawable.mask_iris;

		PointF[] eyePoints = this.v.a();
		this.eyesFound = eyePoints[38].x > 0 && eyePoints[38].y > 0 && eyePoints[48].x < this.t.getWidth() && eyePoints[48].y < this.t.getHeight();
	}

	public Bitmap getResultBitmap()
	{
		return this.t;
	}

	/**
	 * Runs the skin smoother with the fixed smoothRadius in place of a strength; the result is
	 * read with f before c is called.
	 */
	private Bitmap smoothSkin(Bitmap bitmap)
	{
		this.skinSmoother.a(bitmap, false);
		this.skinSmoother.b();
		this.skinSmoother.b(this.smoothRadius);

		Bitmap result = this.skinSmoother.f();
		this.skinSmoother.c();

		return result;
	}

	/**
	 * Computed once and cached, so later calls reuse it even if s changes. When the curve setup on
	 * a copy of s fails, u itself is smoothed, uncopied.
	 */
	private Bitmap getCurvedBitmap()
	{
		if (this.curvedBitmap == null)
		{
			Bitmap transBitmap = this.s.copy(this.s.getConfig(), true);

			JNILibCurve curve = JNILibCurve.a();
			if (curve.a(this.context, transBitmap))
			{
				Bitmap auto = curve.a(this.context, this.u.copy(this.u.getConfig(), true), 6, false);
				Bitmap redEye = curve.b(this.context, auto, 7, false);
				this.curvedBitmap = curve.c(this.context, redEye, 4, false);
			}
			else
			{
				this.curvedBitmap = this.u;
			}

			this.curvedBitmap = this.smoothSkin(this.curvedBitmap);
		}

		return this.curvedBitmap;
	}

	/**
	 * Rebuilding u from the same base each call keeps repeated calls with different strengths from
	 * compounding.
	 */
	public Bitmap applySkinSmoothing(float strength)
	{

		this.u = (this.useCurve) ? this.getCurvedBitmap() : this.s.copy(this.s.getConfig(), true);

		this.skinStrength = strength;
		this.skinSmoother.a(this.u, false);
		this.skinSmoother.b();
		this.skinSmoother.a(strength);

		this.u = this.skinSmoother.f();
		this.skinSmoother.c();

		return this.u;
	}

	/**
	 * Each call repaints t from u first, so earlier makeup is overwritten rather than stacked.
	 */
	public void drawMakeup()
	{

		Canvas canvas = new Canvas(this.t);
		canvas.drawBitmap(this.u, 0, 0, null);

		if (this.featureType != 0)
		{
			PointF center = new PointF();

			Path eyePath = this.v.b();
			RectF bound = new RectF();

			eyePath.computeBounds(bound, true);

			// Scales with the eye-path width: a 250-pixel-wide bound gives 2.5; Feature.a writes
			// the draw position into center.
			float scale = (bound.right - bound.left) * 0.01F;
			Bitmap feature = Feature.a(eyePath, this.featureType, scale, center);

			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// effectAlpha is cast straight to a paint alpha, so it is expected in 0..255.
			paint.setAlpha((int) this.effectAlpha);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.OVERLAY));
			canvas.drawBitmap(feature, center.x, center.y, paint);
		}

		if (this.blushStyle != null && this.blushColor != 0)
		{
			PointF[] blush = this.v.a();
			Makeup.nativeApplyBlush(this.t, this.t, blush, this.blushStyle.ordinal(), this.blushColor, this.blushIntensity);
		}

		if (this.lipstickColor != 0)
		{
			// Strength is mapped from 0..255 to 0..1; 128 gives about 0.5.
			Makeup.nativeApplyLip(this.t, this.t, this.v.a(), this.lipstickColor, this.lipstickStrength / 255.0F);
		}

		if (this.browResId != 0 && this.browColor != 0 && this.makeupEnabled)
		{
			PointF[] browPoints = this.v.a();

			if (browPoints[22].x > 0 && browPoints[22].y > 0 && browPoints[29].x < this.t.getWidth() && browPoints[29].y < this.t.getHeight())
			{
				BitmapFactory.Options browOptions = new BitmapFactory.Options();
				browOptions.inScaled = false;
				browOptions.inPreferredConfig = Bitmap.Config.ALPHA_8;
				browOptions.inMutable = true;

				Bitmap bmp_Brow = BitmapFactory.decodeResource(this.context.getResources(), this.browResId, browOptions);

				// A non-zero top-left mask pixel clears makeupEnabled, which also skips lashes and
				// eye layers in this and later calls until a caller sets it again; iris is not
				// gated by it.
				if (bmp_Brow.getPixel(0, 0) != 0)
				{
					this.makeupEnabled = false;
				}
				else
				{
					Makeup.nativeApplyBrow(this.t, this.t, browPoints, bmp_Brow, this.browColor, this.browAlpha);
				}
			}
		}

		if (this.eyeLashResId != 0 && this.eyeLashColor != 0 && this.makeupEnabled)
		{
			// Only apply when the eye points lie inside the image
			PointF[] EyeLashPoints = this.v.a();

			if (EyeLashPoints[38].x > 0 && EyeLashPoints[38].y > 0 && EyeLashPoints[48].x < this.t.getWidth() && EyeLashPoints[48].y < this.t.getHeight())
			{
				this.options = new BitmapFactory.Options();
				this.options.inScaled = false;
				this.options.inPreferredConfig = Bitmap.Config.ALPHA_8;
				this.options.inMutable = true;

				Bitmap bmp_EyeLash = BitmapFactory.decodeResource(this.context.getResources(), this.eyeLashResId, this.options);

				if (bmp_EyeLash.getPixel(0, 0) != 0)
				{
					this.makeupEnabled = false;
				}
				else
				{
					Makeup.nativeApplyEyeLash(this.t, this.t, EyeLashPoints, bmp_EyeLash, this.eyeLashColor, this.eyeLashAlpha);
				}
			}
		}

		if (this.irisResId != 0)
		{
			PointF[] eyePoints = this.v.a();

			if (eyePoints[38].x > 0 && eyePoints[38].y > 0 && eyePoints[48].x < this.t.getWidth() && eyePoints[48].y < this.t.getHeight())
			{
				this.options = new BitmapFactory.Options();
				this.options.inScaled = false;
				this.options.inMutable = true;

				Bitmap irisBitmap = BitmapFactory.decodeResource(this.context.getResources(), this.irisResId, this.options);
				Makeup.nativeApplyIris(this.t, this.t, eyePoints, irisBitmap, this.irisColor);

			}
		}

		// eyeEffectIds must be at least as long as eyeResIds, and eyeResIds must be non-empty,
		// since index 0 is read.
		if (this.eyeEffectIds != null && this.eyeResIds != null && this.makeupEnabled)
		{
			PointF[] eyePoints = this.v.a();
			if (eyePoints[38].x > 0 && eyePoints[38].y > 0 && eyePoints[48].x < this.t.getWidth() && eyePoints[48].y < this.t.getHeight())
			{
				Bitmap eyeMakeupSample;
				Bitmap[] eyeMakeupSamples = new Bitmap[this.eyeResIds.length];

				for (int resIndex = 0; resIndex < this.eyeResIds.length; resIndex++)
				{
					this.options = new BitmapFactory.Options();
					this.options.inScaled = false;
					this.options.inPreferredConfig = Bitmap.Config.ALPHA_8;
					this.options.inMutable = true;

					eyeMakeupSamples[resIndex] = BitmapFactory.decodeResource(this.context.getResources(), this.eyeResIds[resIndex], this.options);
				}

				Bitmap[] effectSamples = new Bitmap[eyeMakeupSamples.length];
				for (int effectIndex = 0; effectIndex < effectSamples.length; effectIndex++)
				{
					effectSamples[effectIndex] = Effect.a(eyeMakeupSamples[effectIndex], this.eyeEffectIds[effectIndex]);
				}

				// Only the first mask's corner pixel is checked, after all effect samples are
				// already built.
				if (eyeMakeupSamples[0].getPixel(0, 0) != 0)
				{
					this.makeupEnabled = false;
				}
				else
				{
					eyeMakeupSample = Makeup.a(effectSamples);
					Makeup.nativeApplyEye(this.t, this.t, eyePoints, eyeMakeupSample, this.eyeAlpha);
				}
			}
		}
	}

}
