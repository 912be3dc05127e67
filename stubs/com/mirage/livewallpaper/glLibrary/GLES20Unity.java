/*
 * Both arguments are stored and never used.
 */
package com.mirage.livewallpaper.glLibrary;

import com.unity3d.player.UnityPlayer;

/** Stand-in for the GL wallpaper library's Unity renderer: it draws nothing and keeps its player. */
public class GLES20Unity {
	public final UnityPlayer player;
	public final int glesVersion;

	public GLES20Unity(UnityPlayer player, int glesVersion) {
		this.player = player;
		this.glesVersion = glesVersion;
	}
}
