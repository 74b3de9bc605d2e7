/*
 * Loads a playable sound by file name.
 */
package com.nanaghartey.framework;

public interface Audio {
	public Sound newSound(String fileName);
}
