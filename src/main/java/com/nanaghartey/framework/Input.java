package com.nanaghartey.framework;

import java.util.List;

public interface Input {
	public static class TouchEvent {
		public int type;
		public int x, y;
	}

	/**
	 * The touches since the last call, in frame buffer coordinates.
	 */
	public List<TouchEvent> getTouchEvents();
}
