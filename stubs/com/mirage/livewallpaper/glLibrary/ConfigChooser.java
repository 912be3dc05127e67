/*
 * Public final fields let tests read each size back.
 */
package com.mirage.livewallpaper.glLibrary;

/** Stand-in for the GL wallpaper library's EGL config chooser: it keeps the sizes asked for. */
public class ConfigChooser {
	public final int red, green, blue, alpha, depth, stencil;

	public ConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
		this.depth = depth;
		this.stencil = stencil;
	}
}
