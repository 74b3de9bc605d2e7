/*
 * Implements Graphics with one Canvas over the frame buffer. newPixmap decodes an asset into a
 * Bitmap wrapped in AndroidPixmap, and drawPixmap paints it onto the frame buffer in its 480x800
 * coordinates.
 */
package com.nanaghartey.framework.impl;

import java.io.IOException;
import java.io.InputStream;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.nanaghartey.framework.Graphics;
import com.nanaghartey.framework.Pixmap;

/**
 * Decodes pixmaps from assets/ and draws them onto the frame buffer.
 */
public class AndroidGraphics implements Graphics {
	static class AndroidPixmap implements Pixmap {
		final Bitmap bitmap;

		AndroidPixmap(Bitmap bitmap) {
			this.bitmap = bitmap;
		}
	}

	AssetManager assets;
	Canvas canvas;

	public AndroidGraphics(AssetManager assets, Bitmap frameBuffer) {
		this.assets = assets;
		this.canvas = new Canvas(frameBuffer);
	}

	@Override
	public Pixmap newPixmap(String fileName, PixmapFormat format) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// ARGB4444 maps to ARGB_4444, and the decoder treats this config as a preference rather
		// than a guarantee.
		options.inPreferredConfig = format == PixmapFormat.RGB565 ? Config.RGB_565 : Config.ARGB_4444;
		try (InputStream in = assets.open(fileName)) {
			return new AndroidPixmap(BitmapFactory.decodeStream(in, null, options));
		} catch (IOException e) {
			throw new RuntimeException("Couldn't load pixmap '" + fileName + "'", e);
		}
	}

	@Override
	public void drawPixmap(Pixmap pixmap, int x, int y) {
		// Works only on pixmaps made by newPixmap, since it casts to AndroidPixmap; the null Paint
		// draws with defaults.
		canvas.drawBitmap(((AndroidPixmap) pixmap).bitmap, x, y, null);
	}
}
