/*
 * Span that draws text in a font loaded from the app's assets/fonts folder and in a color from
 * AppController. Both constructors check a shared LRU cache first and read the asset only on a
 * miss, then cache the result, so spans with the same font share one Typeface. updateMeasureState
 * sets only the typeface, while updateDrawState also applies the color.
 */
package com.cydario.app.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import com.cydario.app.AppController;
import com.cydario.app.ContentType;

/**
 * Alters text attributes to use a non-system font.
 */
public final class FontSpan extends MetricAffectingSpan {

	/**
	 * Keyed by font file name and shared by all instances; it holds 12 typefaces and evicts the
	 * least recently used one past that.
	 */
	private static android.support.v4.util.LruCache typefaceCache = new android.support.v4.util.LruCache(
			12);

	private Typeface typeface;

	int color;

	/** Creates FontSpan with the specified file. File must exist in assets/fonts directory. */
	public FontSpan(String fontName) {
		super();

		typeface = (Typeface) typefaceCache.get(fontName);

		if (typeface == null) {

			typeface = Typeface.createFromAsset(
					AppController.getInstance().getApplicationContext()
							.getAssets(),
					String.format("fonts/%s", fontName));

			typefaceCache.put(fontName, typeface);

		}

		// Without a content index, the release color is used.
		this.color = AppController.getInstance().getColorByIndex(
				ContentType.RELEASE);
	}

	/** Creates FontSpan with the specified file. File must exist in assets/fonts directory. */
	public FontSpan(String fontName, int contentIndex) {
		super();

		typeface = (Typeface) typefaceCache.get(fontName);

		if (typeface == null) {

			typeface = Typeface.createFromAsset(
					AppController.getInstance().getApplicationContext()
							.getAssets(),
					String.format("fonts/%s", fontName));

			typefaceCache.put(fontName, typeface);

		}

		this.color = AppController.getInstance().getColorByIndex(contentIndex);
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		ds.setTypeface(typeface);

		ds.setFlags(ds.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);

		ds.setColor(color);
	}

	@Override
	public final void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);

		paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
