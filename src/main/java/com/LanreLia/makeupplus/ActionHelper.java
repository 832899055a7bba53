/*
 * Loads, orients, downsamples and rescales bitmaps from files, and manages where app images live
 * on shared storage. loadBitmapFilled reads the EXIF angle through loadOrientedBitmap, which
 * passes it to decodeSampledBitmap; that method sizes the decode with computeSampleSize, and
 * scaleToFit then enlarges small results through scaleBitmapTo. The file helpers build timestamped
 * paths under an album folder in public Pictures, turn content URIs into file paths, save JPEGs,
 * and keep the media store current. Most failures are logged and come back as null.
 */
package com.LanreLia.makeupplus;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ActionHelper
{

	/**
	 * Created lazily by getInstance on first call and then shared by every caller.
	 */
	private static ActionHelper instance;

	/**
	 * Default extension for createImageFile and getPathFromIntent; saveBitmap always writes JPEG
	 * data whatever the name says.
	 */
	public final String imageExtension = ".jpg";
	public final String videoExtension = ".mp4";

	private ActionHelper()
	{

	}

	public static ActionHelper getInstance()
	{

		if (ActionHelper.instance == null)
		{
			ActionHelper.instance = new ActionHelper();
		}

		return ActionHelper.instance;
	}

	/**
	 * Draws bm into a new ARGB_8888 bitmap of exactly width by height, stretching each axis on its
	 * own. The source is centred before the matrix scales about the target centre, so it spans the
	 * whole target: 100x50 into 200x100 draws at (50,25), and scale 2 about (100,50) maps x
	 * 50..150 to 0..200 and y 25..75 to 0..100. bm is not recycled.
	 */
	private Bitmap scaleBitmapTo(Bitmap bm, int width, int height)
	{

		Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		float scaleWidth = ((float) width) / bm.getWidth();
		float scaleHeight = ((float) height) / bm.getHeight();

		float centerHorizontal = ((float) width) / 2;
		float centerVertical = ((float) height) / 2;

		Matrix scaleMatrix = new Matrix();
		scaleMatrix.setScale(scaleWidth, scaleHeight, centerHorizontal, centerVertical);

		Canvas canvas = new Canvas(newBitmap);
		canvas.setMatrix(scaleMatrix);
		canvas.drawBitmap(bm, centerHorizontal - bm.getWidth() / 2, centerVertical - bm.getHeight()/2, new Paint(Paint.FILTER_BITMAP_FLAG));

		return newBitmap;
	}

	/**
	 * Keeps the aspect ratio by fixing the image's longer side: portrait images take the full
	 * height, others, squares included, the full width. For 400x800 into 1080x1920, ratio 0.5
	 * gives 960x1920; for 800x400, ratio 2 gives 1080x540.
	 */
	public Bitmap scaleToFit(Bitmap bm, int width, int height)
	{

		int newWidth, newHeight;

		float aspectRatio = ((float) bm.getWidth()) / bm.getHeight();

		if (bm.getHeight() > bm.getWidth())
		{

			newWidth = (int) (height * aspectRatio);
			newHeight = height;
		}
		else
		{

			newHeight = (int) (width / aspectRatio);
			newWidth = width;
		}

		return this.scaleBitmapTo(bm, newWidth, newHeight);
	}

	/**
	 * Returns null when EXIF cannot be read, when decoding fails, or when the tag holds a value
	 * outside the listed cases, since rotationAngle then stays -1. A missing tag counts as normal,
	 * so no rotation. Only a rotation angle is chosen; no mirroring is applied.
	 */
	public Bitmap loadOrientedBitmap(String imagePath, int reqWidth, int reqHeight)
	{

		Bitmap bitmap = null;

		// Extract metadata
		ExifInterface exif = null;
		try
		{
			exif = new ExifInterface(imagePath);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			int rotationAngle = -1;

			switch (orientation)
			{
				case ExifInterface.ORIENTATION_ROTATE_90:
				case ExifInterface.ORIENTATION_TRANSVERSE:
				{
					rotationAngle = 90;
				}
				break;
				case ExifInterface.ORIENTATION_ROTATE_180:
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				{
					rotationAngle = 180;
				}
				break;
				case ExifInterface.ORIENTATION_ROTATE_270:
				case ExifInterface.ORIENTATION_TRANSPOSE:
				{
					rotationAngle = 270;
				}
				break;
				case ExifInterface.ORIENTATION_NORMAL:
				case ExifInterface.ORIENTATION_UNDEFINED:
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				{
					rotationAngle = 0;
				}
			}

			if (rotationAngle != -1)
			{
				bitmap = this.decodeSampledBitmap(imagePath, reqWidth, reqHeight, rotationAngle);
			}
		}
		catch (IOException exception)
		{
			exception.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Decodes in two passes: the first, with inJustDecodeBounds, fills only outWidth and outHeight
	 * so computeSampleSize can pick a power-of-two inSampleSize; the second opens a new stream,
	 * since the first is used up, and decodes a mutable, downsampled bitmap. Sampling uses the
	 * unrotated size. Returns null on an I/O error.
	 */
	public Bitmap decodeSampledBitmap(String filePath, int reqWidth, int reqHeight, int rotateAngle)
	{

		Bitmap bitmap = null;

		try
		{
			File imgFile = new File(filePath);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = false;
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			options.inJustDecodeBounds = true;

			FileInputStream stream = new FileInputStream(imgFile);
			BitmapFactory.decodeStream(stream, null, options);
			stream.close();

			int sampleSize = this.computeSampleSize(options, reqWidth, reqHeight);

			BitmapFactory.Options sampleOption = new BitmapFactory.Options();
			sampleOption.inSampleSize = sampleSize;
			sampleOption.inPurgeable = true;
			sampleOption.inJustDecodeBounds = false;
			sampleOption.inPreferredConfig = Bitmap.Config.ARGB_8888;
			sampleOption.inMutable = true;

			if (rotateAngle == 0)
			{
				stream = new FileInputStream(imgFile);
				bitmap = BitmapFactory.decodeStream(stream, null, sampleOption);
				stream.close();
			}
			else
			{
				stream = new FileInputStream(imgFile);
				Bitmap tempBitmap = BitmapFactory.decodeStream(stream, null, sampleOption);
				stream.close();

				Matrix orientationMatrix = new Matrix();
				orientationMatrix.preRotate(rotateAngle);

				// createBitmap may hand back its input when the matrix changes nothing, so the
				// source is recycled only if a new bitmap was made.
				bitmap = Bitmap.createBitmap(tempBitmap, 0, 0, tempBitmap.getWidth(), tempBitmap.getHeight(), orientationMatrix, /* filter */true);
				if (bitmap != tempBitmap)
				{
					tempBitmap.recycle();
				}
			}

		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		return bitmap;
	}

	public Bitmap decodeResource(Resources resources, int resId)
	{

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Keeps the resource at its stored pixel size instead of scaling it to screen density.
		opts.inScaled = false;

		return BitmapFactory.decodeResource(resources, resId, opts);
	}

	/**
	 * For 4000x3000 against 1000x1000 the halves are 2000 and 1500; with sample 1 they exceed the
	 * request, with sample 2 they become 1000 and 750, which do not, so 2 is returned and the
	 * decode yields 2000x1500. An image already within the request gets 1.
	 */
	public int computeSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight)
	{
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (width > reqWidth || height > reqHeight)
		{
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Double the sample size while the halved dimensions still exceed the requested size
			while (halfHeight / inSampleSize > reqHeight || halfWidth / inSampleSize > reqWidth)
			{
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Builds only the File object; nothing is created on disk. The timestamp has one-second
	 * resolution, so two calls in the same second give the same path.
	 */
	public File createImageFile(Context context)
	{

		// Store path
		String filePath = this.getAlbumDirectoryPath();

		File storageDir = new File(filePath);

		// Create an image file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());

		String imageFileName = "IMG_" + timeStamp + this.imageExtension;

		File image = new File(storageDir.getPath() + File.separator + imageFileName);

		return image;
	}

	/**
	 * Uses the album folder or its imageDir subfolder, creating folders as needed, and returns
	 * null if that fails. A null fileName falls back to an img_ timestamp name. The file itself is
	 * not created.
	 */
	public File createMediaFile(String fileName, String imageDir, String fileExtension)
	{
		File mediaStorageDir;

		if (imageDir != null)
		{
			mediaStorageDir = new File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Makeup Editor" + File.separator + imageDir);
		}
		else
		{
			mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Makeup Editor");
		}

		if (!mediaStorageDir.exists())
		{

			if (!mediaStorageDir.mkdirs())
			{
				Log.d("MyCameraApp", "failed to create directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String imageFileName;

		if (fileName != null)
		{

			imageFileName = fileName + fileExtension;
		}
		else
		{

			imageFileName = "img_" + timeStamp + fileExtension;
		}

		File mediaFile = new File(mediaStorageDir.getPath() + File.separator + imageFileName);

		return mediaFile;
	}

	/**
	 * Returns null when the intent or its data URI is missing.
	 */
	public String getPathFromIntent(Context context, Intent data)
	{

		if (data != null && data.getData() != null)
		{
			Uri uri = data.getData();

			return this.getPathFromUri(context, uri, this.imageExtension);
		}

		return null;
	}

	/**
	 * Reads the URI's file-path column. If that column is null, the image is decoded from the URI
	 * and re-saved as JPEG in the Images subfolder, and that new path is used. If path is still
	 * null afterwards, uri.getPath() is tried; a non-null path is returned only when a file exists
	 * there.
	 */
	public String getPathFromUri(Context context, Uri uri, String extension)
	{

		String path = null;
		Cursor cursor = null;

		try
		{

			String[] projection = {MediaStore.Images.Media.DATA};
			ContentResolver cr = context.getContentResolver();
			cursor = cr.query(uri, projection, null, null, null);
			cursor.moveToFirst();
			path = cursor.getString(cursor.getColumnIndex(projection[0]));

			if (path == null)
			{

				File file = this.createMediaFile(null, "Images", extension);

				if (file != null)
				{
					path = file.getAbsolutePath();
					// Decode URI to bitmap
					ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
					Bitmap bitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
					pfd.close();

					this.saveBitmap(bitmap, path);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}

		if (path == null)
		{
			path = uri.getPath();
		}

		if (path == null || (new File(path)).exists())
		{
			return path;
		}

		return null;
	}

	/**
	 * Writes JPEG at quality 100, replacing any existing file, and returns the path; the stream
	 * closes even if compression throws. Returns null on any failure.
	 */
	public String saveBitmap(Bitmap bitmap, String path)
	{

		try
		{
			File file = new File(path);
			FileOutputStream output = new FileOutputStream(file);

			try
			{
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);

				output.flush();
			}
			finally
			{
				output.close();
			}

			return file.toString();
		}
		catch (Exception e)
		{
			e.printStackTrace();

			return null;
		}
	}

	/**
	 * Deletes rows across the external files collection whose data column equals the file's path,
	 * so entries of any media type match.
	 */
	public void removeFromMediaStore(ContentResolver resolver, File file)
	{

		String path; // to match content

		// Try the canonical path first
		try
		{

			path = file.getCanonicalPath();
		}
		catch (IOException exception)
		{

			path = file.getAbsolutePath();
		}

		Uri uri = MediaStore.Files.getContentUri("external");
		int result = resolver.delete(uri, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{path});

		// Nothing removed: retry with the absolute path if it differs
		if (result == 0 && !file.getAbsolutePath().equals(path))
		{
			resolver.delete(uri, MediaStore.Video.VideoColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
		}
	}

	/**
	 * Broadcasts a scan request for the file URI so the media store picks up the new or changed
	 * file.
	 */
	public void notifyMediaScanner(Context context, String filePath)
	{

		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(filePath);
		Uri contentUri = Uri.fromFile(file);
		mediaScanIntent.setData(contentUri);
		context.sendBroadcast(mediaScanIntent);
	}

	/**
	 * Returns false for a null path, a missing file or a failed delete.
	 */
	public boolean deleteFile(String path)
	{
		if (path == null)
		{
			return false;
		}

		File temp = new File(path);

		if (temp.exists())
		{

			return temp.delete();
		}

		return false;
	}

	/**
	 * Upscales only when the loaded image is smaller than the box in both dimensions; otherwise
	 * returns it at decoded size, which can exceed the box, or null if loading failed. The smaller
	 * bitmap is recycled once replaced.
	 */
	public Bitmap loadBitmapFilled(String path, int width, int height)
	{

		Bitmap preload = this.loadOrientedBitmap(path, width, height);
		if (preload != null && preload.getHeight() < height && preload.getWidth() < width)
		{

			Bitmap fill = this.scaleToFit(preload, width, height);
			if (fill != preload)
			{
				preload.recycle();
			}

			return fill;
		}

		return preload;
	}

	public String getAlbumDirectoryPath()
	{
		File directory = this.getAlbumDirectory();
		if (directory != null)
		{
			return directory.getPath();
		}

		return null;
	}

	/**
	 * Creates the album folder under public Pictures on first use; returns null if it cannot be
	 * made.
	 */
	private File getAlbumDirectory()
	{

		File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Makeup Editor");

		if (!mediaStorageDir.exists())
		{

			if (!mediaStorageDir.mkdirs())
			{
				return null;
			}
		}

		return mediaStorageDir;
	}

	public String toUriString(String filePath)
	{
		Uri uri = this.toFileUri(filePath);

		if (uri != null)
		{
			return Uri.decode(uri.toString());
		}

		return null;
	}

	public Uri toFileUri(String filePath)
	{
		if (filePath != null)
		{
			return Uri.fromFile(new File(filePath));
		}

		return null;
	}

}
