/*
 * Loads images in one of two pixel formats and draws them.
 */
package com.nanaghartey.framework;

public interface Graphics {
	public static enum PixmapFormat {
		ARGB4444, RGB565
	}

	public Pixmap newPixmap(String fileName, PixmapFormat format);

	public void drawPixmap(Pixmap pixmap, int x, int y);
}
