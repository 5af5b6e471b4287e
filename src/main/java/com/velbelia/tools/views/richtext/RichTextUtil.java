/*
 * Renders an HTML string into a TextView in two passes: first at once with no image loading, then
 * on a background thread with an image getter that downloads each image, falls back to a resource
 * drawable and scales it to the view's width. A per-view token in a weak map makes only the latest
 * call for a view apply its second-pass text on the UI thread. loadImage does the blocking
 * download and returns null on any exception.
 */
package com.velbelia.tools.views.richtext;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.velbelia.tools.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class RichTextUtil {
	
	private static final String TAG = "RichTextUtil";

	/**
	 * Weak keys let a discarded TextView be collected; each value is the token of that view's
	 * latest request.
	 */
	private static final Map<TextView, Object> sLatestRequest = new WeakHashMap<TextView, Object>();

	public static void setRichText(final Activity context, final TextView tv, final String source, final int defaultRsid) {
		// A null context or view, or a null or empty source, leaves the view unchanged.
		if(context == null || tv == null || TextUtils.isEmpty(source)) {
			return;
		}
		
		synchronized (RichTextUtil.class) {
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setText(Html.fromHtml(source, null,new HtmlTagHandler(context, tv.getTextColors(), tv.getTextSize())));
			final Object token = new Object();
			// Replacing the token makes any earlier pending request for this view drop its result
			// at the check on the UI thread.
			sLatestRequest.put(tv, token);
			
			// Images are fetched off the UI thread; the text is set again once they are loaded.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Html.ImageGetter imageGetter = new Html.ImageGetter() {

						@Override
						public Drawable getDrawable(String source) {
							LogUtil.e(TAG, "source: " + source);
							Drawable drawable = loadImage(source);
							if(drawable == null) {
								try {
									drawable = context.getResources().getDrawable(defaultRsid);
								} catch (Resources.NotFoundException e) {
									e.printStackTrace();
								}
							}
							
							if(drawable != null) {
								int originalWidth = drawable.getIntrinsicWidth();
								int originalHeight = drawable.getIntrinsicHeight();
								// getWidth() is 0 before layout, so the intrinsic size is kept in
								// that case.
								int maxWidth = tv.getWidth();
								LogUtil.e(TAG, "drawable: " + originalWidth + "x" + originalHeight + ", " + maxWidth);
								
								int finalDrawableWidth = originalWidth;
								int finalDrawableHeight = originalHeight;
								if(originalWidth > 0 && originalHeight > 0 && maxWidth > 0) {
									// For example, a 200x100 image in a 400px-wide view gives
									// scale 2.0 and bounds 400x200; smaller images are scaled up
									// too.
									float scaleValue = (float)maxWidth*1.0f/(float)originalWidth;
									finalDrawableWidth = maxWidth;
									finalDrawableHeight = (int) (originalHeight * scaleValue);
									LogUtil.e(TAG, "drawable: " + finalDrawableWidth + "x" + finalDrawableHeight + ", " + scaleValue);
								}
								drawable.setBounds(0, 0, finalDrawableWidth, finalDrawableHeight);
								return drawable;
							} else {
								return null;
							}
						}
					};
					
					final CharSequence csq = Html.fromHtml(source, imageGetter, new HtmlTagHandler(context, tv.getTextColors(), tv.getTextSize()));
					context.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Identity comparison: a newer call for the same view has replaced the
							// token, so this stale text is discarded.
							if(sLatestRequest.get(tv) == token) {
								tv.setText(csq);
							}
						}
					});
				}
			}).start();
		}
	}

	public static Drawable loadImage(String urlString) {
		HttpURLConnection httpConn = null;
		InputStream input = null;
		try {
			URL url = new URL(urlString);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoInput(true);
			httpConn.connect();
			input = httpConn.getInputStream();
			// Yields null if decoding fails, which sends the caller to the default resource.
			Drawable d = Drawable.createFromStream(input, null);

			return d;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on success and failure alike, so the stream is closed and the connection
			// released either way.
			if(input != null) {
				try {
					input.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if(httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
}
