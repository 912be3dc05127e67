/*
 * Only a private constructor exists, so no instance can be built here; getCropHints always answers
 * null.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * SDK 36's class, which Robolectric's ShadowWallpaperManager names: without it any use of
 * WallpaperManager fails on SDK 35.
 */
public final class WallpaperDescription {
	private WallpaperDescription() {
	}

	public SparseArray<Rect> getCropHints() {
		return null;
	}
}
