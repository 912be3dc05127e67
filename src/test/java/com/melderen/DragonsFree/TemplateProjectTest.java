/*
 * Drives the wallpaper service through engines attached by WallpaperHost. Touches and swipes go in
 * as pointer events, offsets go through the window's callback, and settings go through the shared
 * preferences file. Each test checks what the player logged and which activities were started.
 * attach and touch idle the main looper after each step, so posted work has run before an
 * assertion.
 */
package com.melderen.DragonsFree;

import static com.melderen.DragonsFree.WallpaperHost.attach;
import static com.melderen.DragonsFree.WallpaperHost.idle;
import static com.melderen.DragonsFree.WallpaperHost.unity;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.ClassParameter.from;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.service.wallpaper.IWallpaperEngine;
import android.view.MotionEvent;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService.GLEngine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TemplateProjectTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences(TemplateProject.SHARED_PREFS_NAME, Context.MODE_PRIVATE);

	private IWallpaperEngine start(boolean preview) throws Exception {
		IWallpaperEngine engine = attach(Robolectric.setupService(TemplateProject.class), preview);
		// Drops the messages the attach sent, so unity() holds only what the test causes.
		ShadowLog.clear();
		return engine;
	}

	private void touch(IWallpaperEngine engine, int action, long time, float x) throws Exception {
		// Every event has down time 0 and y 300.5, so only the time and x vary.
		engine.dispatchPointer(MotionEvent.obtain(0, time, action, x, 300.5f, 0));
		idle();
	}

	private void swipe(IWallpaperEngine engine, long time, float from, float to) throws Exception {
		touch(engine, MotionEvent.ACTION_DOWN, time, from);
		// This gives two moves of half the distance each. From 300 to 100 that is two 100-pixel
		// scrolls, which GestureLstr turns into the offsets 0.8125 and 1.
		touch(engine, MotionEvent.ACTION_MOVE, time + 20, (from + to) / 2);
		touch(engine, MotionEvent.ACTION_MOVE, time + 40, to);
		touch(engine, MotionEvent.ACTION_UP, time + 60, to);
	}

	private List<Float> camOffsets() {
		List<Float> offsets = new ArrayList<>();
		for (String sent : unity()) {
			if (sent.startsWith("Main Camera SetCamOffset ")) {
				// 25 is the length of the "Main Camera SetCamOffset " prefix, leaving just the
				// number.
				offsets.add(Float.valueOf(sent.substring(25)));
			}
		}
		return offsets;
	}

	@Test
	public void startSetsUpTheEngineAndSendsStoredSettingsWithDefaults() throws Exception {
		// Only these three keys are stored; every other setting takes its default in the messages
		// below.
		prefs.edit().putBoolean("sfxEffects", false).putString("radioButtonOption", "envAmbient")
				.putBoolean("groupOneKey", true).commit();
		TemplateProject service = Robolectric.setupService(TemplateProject.class);
		ShadowLog.clear();
		GLEngine engine = ReflectionHelpers.getField(attach(service, false), "mEngine");

		// Only the first ten messages are compared, in order; any sent later are not checked.
		assertEquals(Arrays.asList("Main Camera SfxListener FALSE", "Main Camera ChooseMusicToPlay envAmbient",
				"Main Camera MusicListener TRUE", "Main Camera HideGroupOne true", "Main Camera HideGroupTwo true",
				"Main Camera HideGroupThree false", "Main Camera HideGroupFour true", "Main Camera HideGroupFive false",
				"Main Camera HideGroupSix true", "Main Camera HideParticleSystem true"), unity().subList(0, 10));
		assertEquals(2, engine.mRenderer.glesVersion);
		assertEquals(2, engine.mContextFactory.glesVersion);
		ConfigChooser c = engine.mConfigChooser;
		// Five, six and five colour bits, no alpha, 16 depth bits and no stencil.
		assertArrayEquals(new int[] {5, 6, 5, 0, 16, 0}, new int[] {c.red, c.green, c.blue, c.alpha, c.depth, c.stencil});
		assertEquals(1, engine.mRenderMode);
	}

	@Test
	public void visibilityAndNewSurfacesResumeOrPauseThePlayer() throws Exception {
		IWallpaperEngine engine = attach(Robolectric.setupService(TemplateProject.class), false);
		// Attaching alone pauses the player before it is ever shown.
		assertTrue(unity().contains("pause"));
		ShadowLog.clear();
		engine.setVisibility(true);
		idle();
		GLEngine glEngine = ReflectionHelpers.getField(engine, "mEngine");
		// A new surface resumes the player again although it is already visible. This gives the
		// second "resume" before the pause from hiding.
		glEngine.onSurfaceCreated(glEngine.getSurfaceHolder());
		engine.setVisibility(false);
		idle();
		assertEquals(Arrays.asList("resume", "resume", "pause"), unity());
	}

	@Test
	public void scrollingSendsTheOffsetButNotInPreviewOrWithSwipeEmulation() throws Exception {
		// Run 0 is a plain engine, run 1 a preview, and run 2 has swipe emulation; only run 0 may
		// pass the home screen's offset on.
		for (int run = 0; run < 3; run++) {
			prefs.edit().putBoolean("swipeEmul", run == 2).commit();
			IWallpaperEngine engine = start(run == 1);
			engine.setVisibility(true);
			Object window = ReflectionHelpers.getField(ReflectionHelpers.getField(engine, "mEngine"), "mWindow");
			// Calls the engine window's offset callback as a home screen would, with an x offset
			// of 0.5.
			ReflectionHelpers.callInstanceMethod(window, "dispatchWallpaperOffsets",
					from(float.class, 0.5f), from(float.class, 0f), from(float.class, 0.25f),
					from(float.class, 0f), from(float.class, 1f), from(boolean.class, false));
			idle();
			assertEquals(run == 0 ? List.of(0.5f) : List.of(), camOffsets());
		}
	}

	@Test
	public void touchSendsItsPosition() throws Exception {
		IWallpaperEngine engine = start(false);
		touch(engine, MotionEvent.ACTION_DOWN, SystemClock.uptimeMillis(), 120f);
		assertEquals(List.of("Main Camera SendTouchXY 120.0,300.5"), unity());
	}

	@Test
	public void doubleTapOpensTheActiveWallpapersSettingsOnlyWhileEnabled() throws Exception {
		// The permission lets the test make this service the active wallpaper, whose settings a
		// double tap is expected to open.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, TemplateProject.class));
		for (boolean enabled : new boolean[] {true, false}) {
			prefs.edit().putBoolean("doubleTap", enabled).commit();
			IWallpaperEngine engine = start(false);
			long now = SystemClock.uptimeMillis();
			// Two 50 ms taps starting 150 ms apart, close enough for the detector to see a double
			// tap.
			for (long t : new long[] {now, now + 150}) {
				touch(engine, MotionEvent.ACTION_DOWN, t, 120f);
				touch(engine, MotionEvent.ACTION_UP, t + 50, 120f);
			}
			// Taking the intent also removes it, so the second run sees only what it starts and
			// gets null if nothing was started.
			Intent started = shadowOf(app).getNextStartedActivity();
			if (enabled) {
				assertEquals(TemplateProjectSettings.class.getName(), started.getComponent().getClassName());
				// Starting an activity from a non-activity context requires this flag.
				assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
			} else {
				assertNull(started);
			}
		}
	}

	@Test
	public void swipeEmulationMovesTheCameraBetweenZeroAndOne() throws Exception {
		IWallpaperEngine engine = start(false);
		swipe(engine, SystemClock.uptimeMillis(), 300f, 100f);
		// Emulation is off by default, so a swipe moves nothing.
		assertEquals(List.of(), camOffsets());

		prefs.edit().putBoolean("swipeEmul", true).commit();
		engine = start(false);
		long now = SystemClock.uptimeMillis();
		swipe(engine, now, 300f, 100f);
		List<Float> left = camOffsets();
		ShadowLog.clear();
		// Starts 500 ms later so it is a separate gesture. Two 50-pixel moves to the right bring
		// the offset back from 1, to 0.84375 and then 0.6875 with a 320-pixel width, which the
		// loose bounds below accept.
		swipe(engine, now + 500, 100f, 200f);
		List<Float> right = camOffsets();
		assertEquals(List.of(0.8125f, 1f), left);
		assertTrue(right.get(0) < 1f && right.get(1) < right.get(0) && right.get(1) >= 0f);
	}

	@Test
	public void aChangedSettingResendsEverySetting() throws Exception {
		start(false);
		// Changing a stored setting while an engine runs resends all ten settings, with music's as
		// the third.
		prefs.edit().putBoolean("music", false).commit();
		List<String> sent = unity();
		assertEquals(10, sent.size());
		assertEquals("Main Camera MusicListener FALSE", sent.get(2));
	}

	@Test
	public void destroyingTheServiceQuitsThePlayer() {
		// Created but never attached, so no engine is involved.
		ServiceController<TemplateProject> service = Robolectric.buildService(TemplateProject.class).create();
		service.destroy();
		assertEquals("quit", unity().get(unity().size() - 1));
		ShadowLog.clear();
		// After destroy a changed setting sends nothing, so the service no longer reacts to the
		// preferences.
		prefs.edit().putBoolean("music", false).commit();
		assertEquals(List.of(), unity());
	}
}
