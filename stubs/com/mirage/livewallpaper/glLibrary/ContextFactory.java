/*
 * Tests read glesVersion back directly.
 */
package com.mirage.livewallpaper.glLibrary;

/** Stand-in for the GL wallpaper library's EGL context factory: it keeps the GLES version. */
public class ContextFactory {
	public final int glesVersion;

	public ContextFactory(int glesVersion) {
		this.glesVersion = glesVersion;
	}
}
