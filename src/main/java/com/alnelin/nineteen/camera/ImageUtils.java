/*
 * Loads, scales, rotates and locates images. loadBitmapFromUri decodes a content image subsampled
 * toward 1024 pixels and turned upright from its EXIF orientation, loadBitmapFromUrl downloads and
 * resizes an image, and loadBitmapIfExists decodes a file subsampled and then widened to a target
 * width. pickImage opens the gallery picker, and getPathFromIntent or getRealPathFromUri maps the
 * returned URI to a file path through the media providers. A bitmap replaced by a rotated or
 * scaled copy is recycled.
 */
package com.alnelin.nineteen.camera;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

/**
 * 图片缩放、旋转、获取的工具类.
 */
public class ImageUtils {

	/**
	 * 使用{@link android.net.Uri }来获取图片数据.
	 * 
	 * @param cr
	 *            {@link ContentResolver }
	 * @param uri
	 *            {@link android.net.Uri }
	 * @return 小于1024*1024大小的图片
	 */
	public static Bitmap loadBitmapFromUri(ContentResolver cr, Uri uri) {

		InputStream is = null;
		try {
			is = cr.openInputStream(uri);
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels; each read consumes
			// the stream, so it is reopened for the decode and again for the EXIF data.
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(is, null, opts);
			is.close();
			int scale = 1;
			// scale is a power of two that brings the longer side near 1024: 3000x2000 gives
			// log(1024/3000)/log(0.5) = 1.55, which rounds to 2, so inSampleSize is 4 and the
			// decode is about 750x500. Rounding lets some results stay above 1024: a 1400-pixel
			// side gives 0.45, which rounds to 0, so the image decodes at full size.
			if ((opts.outHeight > 1024) || (opts.outWidth > 1024)) {
				scale = (int) Math.pow(
						2.0D,
						(int) Math.round(Math.log(1024.0D
								/ Math.max(opts.outHeight, opts.outWidth))
								/ Math.log(0.5D)));
			}

			opts = new BitmapFactory.Options();
			opts.inSampleSize = scale;
			is = cr.openInputStream(uri);
			Bitmap photo = BitmapFactory.decodeStream(is, null, opts);
			is.close();
			Bitmap rotatedBitmap = photo;
			// a content uri has no file path: from API 24 the EXIF is read from the stream
			is = cr.openInputStream(uri);
			ExifInterface exifInterface = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new ExifInterface(is)
					: new ExifInterface(uri.getPath());
			is.close();
			// A missing tag counts as normal; only 90, 180 and 270 rotations are applied, and any
			// other orientation returns the decode as it is.
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90: {
				rotatedBitmap = rotateBitmap(photo, 90);
				// The unrotated decode is recycled once its rotated copy exists.
				photo.recycle();
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_180: {
				rotatedBitmap = rotateBitmap(photo, 180);
				photo.recycle();
				break;
			}
			case ExifInterface.ORIENTATION_ROTATE_270: {
				rotatedBitmap = rotateBitmap(photo, 270);
				photo.recycle();
				break;
			}
			}
			return rotatedBitmap;
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
		return null;

	}

	/**
	 * 将图片旋转
	 * 
	 * @param original
	 *            原始图片
	 * @param angle
	 *            旋转角度
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmap(Bitmap original, float angle) {
		// Rotates about the origin, and createBitmap shifts the result back into view, so a
		// 90-degree turn makes 400x300 into 300x400. The original is not recycled here.
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(original, 0, 0, original.getWidth(),
				original.getHeight(), matrix, true);
	}

	/**
	 * 宽度小于指定宽度时，按比例放大到指定宽度
	 * 
	 * @param original
	 *            原图
	 * @param width
	 *            宽度
	 * @param height
	 *            高度
	 * @return 缩放后的图
	 */
	private static Bitmap scaleToWidth(Bitmap original, int width, int height) {
		Bitmap result = original;
		if (original != null) {
			int orignWidth = original.getWidth();
			// Only enlarges: with width 480, a 300-wide image is scaled by 1.6 on both axes, while
			// wider images come back unchanged.
			if (orignWidth < width) {
				Matrix matrix = new Matrix();
				float scale = (float) width / orignWidth;
				matrix.postScale(scale, scale);
				result = Bitmap.createBitmap(original, 0, 0,
						original.getWidth(), original.getHeight(), matrix, true);
				// The original is recycled, so callers must keep only the returned bitmap.
				original.recycle();
			}
		}
		return result;
	}

	/*
	 * 通过网络加载图片，并进行缩放
	 */
	public static Bitmap loadBitmapFromUrl(String url, int width, int height) {
		// Downloads with 10-second connect and read timeouts, decodes the whole image, and
		// stretches it to exactly width by height regardless of aspect ratio. It returns null for
		// a bad URL, an I/O failure or undecodable data.
		try {
			URL imageUrl = new URL(url);
			URLConnection con = imageUrl.openConnection();
			con.setConnectTimeout(10000);
			con.setReadTimeout(10000);
			con.setDoInput(true);
			InputStream is = con.getInputStream();
			Bitmap image = BitmapFactory.decodeStream(is);
			is.close();
			if (image == null) {
				return null;
			}
			Bitmap scaled = Bitmap
					.createScaledBitmap(image, width, height, true);
			// createScaledBitmap returns its source when the size already matches, so only a real
			// copy leads to recycling.
			if (image != scaled) {
				image.recycle();
			}
			return scaled;
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}
		return null;
	}

	/**
	 * 从路径获取图片的Uri
	 */
	public static Uri getUriFromPath(String path) {
		File imageFile = new File(path);
		return Uri.fromFile(imageFile);
	}

	/**
	 * 从uri获取真实路径
	 */
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getRealPathFromUri(Activity activity, Uri uri) {
		// Tries document URIs by provider from KitKat on, then other content URIs through the
		// _data column, then file URIs by their path. Any other scheme, or a document from an
		// unlisted provider, gives null.
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(activity, uri)) {
			String docId, type;
			String[] split;

			if (isExternalStorageDocument(uri)) {
				docId = DocumentsContract.getDocumentId(uri);
				// Ids have the form type:relative-path; only the primary volume maps to a path,
				// and other volumes fall through to null.
				split = docId.split(":");
				type = split[0];
				if ("primary".equalsIgnoreCase(type)) {
					return Environment.getExternalStorageDirectory() + "/"
							+ split[1];
				}
			} else if (isDownloadsDocument(uri)) {
				String downloadId = DocumentsContract.getDocumentId(uri);
				// newer providers give "raw:<path>" or "msf:<media id>" instead of a number
				if (downloadId.startsWith("raw:")) {
					return downloadId.substring("raw:".length());
				} else if (downloadId.startsWith("msf:")) {
					return getDataColumn(activity, MediaStore.Files.getContentUri("external"), "_id=?",
							new String[] { downloadId.substring("msf:".length()) });
				}
				// Any other id must be numeric, because Long.valueOf throws NumberFormatException
				// otherwise.
				Uri contentUri = ContentUris.withAppendedId(Uri
						.parse("content://downloads/public_downloads"),
						Long.valueOf(downloadId));
				return getDataColumn(activity, contentUri, null, null);
			} else if (isMediaDocument(uri)) {
				docId = DocumentsContract.getDocumentId(uri);
				split = docId.split(":");
				type = split[0];
				Uri contentUri = null;
				// Ids are type:row-id; the row id selects a row in the matching media table, and
				// an unknown type leaves contentUri null.
				if ("image".equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				String selection = "_id=?";
				String[] selectionArgs = new String[] { split[1] };
				return getDataColumn(activity, contentUri, selection,
						selectionArgs);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			String path;
			// For this photos authority, the last path segment is returned without a provider
			// query.
			if (isGooglePhotosUri(uri)) {
				path = uri.getLastPathSegment();
			}else{
				path = getDataColumn(activity, uri, null, null);	
			}
			return path;
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri
				.getAuthority());
	}

	/**
	 * @param uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri
				.getAuthority());
	}

	/**
	 * Reads the _data column of the first matching row. It returns null when the provider gives no
	 * cursor or no rows, and the cursor is closed on every path.
	 */
	public static String getDataColumn(Context context, Uri uri,
			String selection, String[] selectionArgs) {
		Cursor cursor = null;
		final String column = "_data";
		final String[] projection = { column };
		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor == null)
				return null;
			if (!cursor.moveToFirst())
				return null;
			return cursor.getString(cursor.getColumnIndexOrThrow(column));
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}

	public static void pickImage(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		int sdkVersion = Build.VERSION.SDK_INT;
		// The result arrives under request code 2 from KitKat on and under 1 before it, so the
		// receiving activity must handle both codes.
		if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
			activity.startActivityForResult(intent, 2);
		} else {
			activity.startActivityForResult(intent, 1);
		}
	}

	/**
	 * get the path of image from intent.data
	 */
	public static String getPathFromIntent(Context context, Intent intent) {
		String path = null;
		Uri uri = intent.getData();
		if (uri != null) {
			String str = uri.toString();
			if (str.substring(0 + "content://".length(), str.length())
					.startsWith("com.sec.android.gallery3d")) {
				return path;
			}
		}
		String[] filePathColumns = { MediaStore.Images.Media.DATA };
		Cursor c = context.getContentResolver().query(uri, filePathColumns,
				null, null, null);
		int columnIndex = c.getColumnIndex(filePathColumns[0]);
		if (c.moveToFirst() && columnIndex >= 0)
			path = c.getString(columnIndex);
		c.close();
		return path;
	}

	/**
	 * load bitmap from filepath, if the file does not exist, return null
	 */
	public static Bitmap loadBitmapIfExists(String path, int width, int height) {
		File file = new File(path);
		if (file.exists()) {
			return decodeFileScaled(path, width, height);
		}
		return null;
	}

	/**
	 * The sample size is outWidth divided by width, rounded: a 2000-wide file with width 480 gives
	 * 4.17, which rounds to 4, so the decode is about 500 wide and is kept. A 300-wide file gives
	 * 0.63, which rounds to 1, so it decodes at full size and is then enlarged to 480. The decoder
	 * treats values up to 1 as no subsampling and rounds other values down to a power of two.
	 */
	private static Bitmap decodeFileScaled(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		// decode only bounds
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// set the scale size of bitmap
		options.inSampleSize = Math.round(((float) options.outWidth)
				/ width);
		// decode all contents of bitmap into memory
		options.inJustDecodeBounds = false;
		// decode the bitmap again
		Bitmap oBitmap = BitmapFactory.decodeFile(path, options);
		oBitmap = scaleToWidth(oBitmap, width, height);
		return oBitmap;
	}

}
