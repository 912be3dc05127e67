/*
 * Ignores its context; logs messages as object, method and message joined by spaces.
 */
package com.unity3d.player;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for Unity's player: the engine is not rebuilt here. It logs, under the tag "Unity",
 * each thing the wallpaper asks of it, so a run shows what Unity was told.
 */
public class UnityPlayer {
	public static final String TAG = "Unity";

	// Unity's own settings are not here, so every read takes its default.
	private final Bundle settings = new Bundle();

	public UnityPlayer(Context context) {
		Log.i(TAG, "created");
	}

	public Bundle getSettings() {
		return settings;
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i(TAG, gameObject + " " + method + " " + message);
	}
}
