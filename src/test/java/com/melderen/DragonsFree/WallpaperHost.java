/*
 * Doubles as a runnable test and a set of helpers. start() plays the picker's sequence with the
 * log printed, while attach(), idle() and unity() are what the other tests use to attach an
 * engine, run posted work and read the player's messages.
 */
package com.melderen.DragonsFree;

import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.display.DisplayManagerGlobal;
import android.os.Binder;
import android.os.Looper;
import android.service.wallpaper.IWallpaperConnection;
import android.service.wallpaper.IWallpaperEngine;
import android.service.wallpaper.IWallpaperService;
import android.service.wallpaper.WallpaperService;
import android.view.Display;
import android.view.DisplayInfo;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Android's part in the start, run by the README's start command: the wallpaper picker starts the
 * service and attaches an engine through its binder, shows it, and its Settings button opens
 * TemplateProjectSettings. Tests drive the engine through attach().
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperHost {

	@Test
	public void start() throws Exception {
		// Prints every log line to standard output, so a run shows what Unity was told.
		ShadowLog.stream = System.out;
		IWallpaperEngine engine = attach(Robolectric.setupService(TemplateProject.class), false);
		engine.setVisibility(true);
		idle();
		Robolectric.buildActivity(TemplateProjectSettings.class).setup();
	}

	/** Attaches an engine to the service as the wallpaper manager does and hands it back. */
	static IWallpaperEngine attach(TemplateProject service, boolean preview) throws Exception {
		// Robolectric leaves the display's committed state unknown, which keeps engines invisible.
		DisplayManagerGlobal displays = DisplayManagerGlobal.getInstance();
		DisplayInfo info = displays.getDisplayInfo(Display.DEFAULT_DISPLAY);
		info.committedState = Display.STATE_ON;
		// The edited info takes effect only once changeDisplay hands it to the shadow.
		ReflectionHelpers.callInstanceMethod(Shadow.extract(displays), "changeDisplay",
				ClassParameter.from(int.class, Display.DEFAULT_DISPLAY), ClassParameter.from(DisplayInfo.class, info));

		// A one-element array, because the anonymous connection below can only capture effectively
		// final locals; attachEngine fills it.
		IWallpaperEngine[] engine = new IWallpaperEngine[1];
		IWallpaperService binder = IWallpaperService.Stub.asInterface(
				service.onBind(new Intent(WallpaperService.SERVICE_INTERFACE)));
		// preview is passed straight through, so one helper gives both normal and preview engines.
		binder.attach(new IWallpaperConnection.Default() {
			@Override
			public void attachEngine(IWallpaperEngine attached, int displayId) {
				engine[0] = attached;
			}
		}, new Binder(), WindowManager.LayoutParams.TYPE_WALLPAPER, preview, 320, 480, new Rect(),
				Display.DEFAULT_DISPLAY, WallpaperManager.FLAG_SYSTEM, null);
		// The engine is made by work posted to the main looper; until idle runs it, engine[0]
		// would still be null.
		idle();
		return engine[0];
	}

	static void idle() {
		// Runs the main looper's queued tasks that are due now, without advancing the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What Unity's stand-in has been told so far. */
	static List<String> unity() {
		// Messages come in log order since the last ShadowLog.clear, each just the text that was
		// logged.
		List<String> sent = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
			sent.add(item.msg);
		}
		return sent;
	}
}
