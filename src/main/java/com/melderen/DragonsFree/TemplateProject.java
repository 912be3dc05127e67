/*
 * Runs a Unity player as a GL live wallpaper and passes touches, the home-screen scroll offset and
 * the stored settings to Unity as messages to its "Main Camera" object. onCreate builds the
 * player, the renderer, the gesture listener and the preferences handle, and then registers for
 * preference changes. Each engine wires the GL context, config and renderer, builds a gesture
 * detector and pushes every setting once. Any later preference change pushes them all again
 * through getInitPref. A double tap, when enabled, opens the settings activity of the active
 * wallpaper.
 */
package com.melderen.DragonsFree;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLSurfaceView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.mirage.livewallpaper.glLibrary.ConfigChooser;
import com.mirage.livewallpaper.glLibrary.ContextFactory;
import com.mirage.livewallpaper.glLibrary.GLES20Unity;
import com.mirage.livewallpaper.glLibrary.GLWallpaperService;
import com.unity3d.player.UnityPlayer;

public class TemplateProject extends GLWallpaperService implements SharedPreferences.OnSharedPreferenceChangeListener {
	private UnityPlayer player;
	private GLES20Unity renderer;
	private int glesVersion = 2;
	/**
	 * Refreshed by getInitPref from the "doubleTap" key and checked on every double tap.
	 */
	private boolean enableDoubleTap = true;
	/**
	 * Refreshed from "swipeEmul". While it is true, scroll offsets are not forwarded to Unity.
	 */
	private boolean swipeEmul = false;
	private GestureLstr simulateSwipe;
	public static final String SHARED_PREFS_NAME = "TemplateProjectLWSettings";
	private SharedPreferences pPrefs;
	/**
	 * Shared by every engine, and each new WallpaperEngine replaces it, so touches are fed to the
	 * most recently built detector.
	 */
	private GestureDetector gd;

	@Override
	public void onCreate() {
		super.onCreate();

		player = new UnityPlayer(this);
		// The GLES version comes from the player's "gles_mode" setting, with 2 as the default. The
		// same value feeds both the renderer and each engine's ContextFactory.
		glesVersion = player.getSettings().getInt("gles_mode", 2);
		renderer = new GLES20Unity(player, glesVersion);
		simulateSwipe = new GestureLstr();
		pPrefs = getSharedPreferences(SHARED_PREFS_NAME, MODE_PRIVATE);
		// getInitPref reads pPrefs and simulateSwipe, and engine construction calls it, so both
		// fields must be set here before any engine is created.
		pPrefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		pPrefs.unregisterOnSharedPreferenceChangeListener(this);

		if (player != null)
			player.quit();
	}

	@Override
	public Engine onCreateEngine() {
		// Touch events must be enabled, or the framework never calls this engine's onTouchEvent.
		Engine myEngine = new WallpaperEngine(this);
		myEngine.setTouchEventsEnabled(true);
		return myEngine;
	}
	
	class WallpaperEngine extends GLEngine {
		public WallpaperEngine(GLWallpaperService wallpaperService) {
			super(wallpaperService);

			setEGLContextFactory(new ContextFactory(glesVersion));
			setEGLConfigChooser(new ConfigChooser(5, 6, 5, 0, 16, 0));
			setRenderer(renderer);
			setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);
			// The detector reports gestures to simulateSwipe, while the listener below handles
			// double taps only.
			gd = new GestureDetector(wallpaperService, simulateSwipe);
			gd.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					return false;
				}
				
				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					return false;
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					if (enableDoubleTap){
						StartActivity();
					}
					// Returning false leaves the double tap unconsumed.
					return false;
				}
			});
			
			// Sends every stored setting to Unity as soon as the engine is built.
			getInitPref();
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// The change is handled only when hiding, or when isVisible() already reports the
			// engine as visible. A visible=true call while isVisible() is false is dropped, so the
			// player stays as it was.
			if (isVisible() || !visible) {
				super.onVisibilityChanged(visible);

				if (player != null) {
					if (visible)
						player.resume();
					else
						player.pause();
				}
			}
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			// Matches the player's run state to the engine's current visibility before super sets
			// up the GL surface.
			if (player != null) {
				if (isVisible())
					player.resume();
				else
					player.pause();
			}
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);

			// Offsets are skipped in the preview and while swipe emulation is on. xOffset is sent
			// as decimal text, for example "0.5" when the home screen rests on its middle page.
			if (player != null && !isPreview() &&  !swipeEmul){
				UnityPlayer.UnitySendMessage("Main Camera","SetCamOffset",String.valueOf(xOffset));
			}
		}
		
		@Override
		public void onTouchEvent(MotionEvent event) {
			if(player != null) {
				// Coordinates go out as one "x,y" string, for example "120.0,340.5", before the
				// detector sees the event.
				UnityPlayer.UnitySendMessage("Main Camera","SendTouchXY",String.valueOf(event.getX())+","+String.valueOf(event.getY()));
			}
			gd.onTouchEvent(event);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any key change re-sends every setting, not only the one that changed.
		getInitPref();
	}
	
	private void getInitPref (){
		enableDoubleTap = pPrefs.getBoolean("doubleTap", true);
		swipeEmul = pPrefs.getBoolean("swipeEmul", false);
		// Turns the gesture listener's swipe handling on or off to match the "swipeEmul"
		// preference.
		simulateSwipe.setEnabled(swipeEmul);
		
		boolean sfxEffects = pPrefs.getBoolean("sfxEffects", true);
		if ( sfxEffects ) {
			// Sound effects and music flags are sent as upper-case "TRUE"/"FALSE", while the group
			// and particle flags below use lower-case "true"/"false".
			UnityPlayer.UnitySendMessage("Main Camera","SfxListener","TRUE");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","SfxListener","FALSE");
		}
		
		// Instruct Unity what file to play
		String radioButtonOption = pPrefs.getString("radioButtonOption", "sndTrack");
		// Any value other than "sndTrack" selects "envAmbient", in step with MyRadioButtons.
		if ( radioButtonOption.equalsIgnoreCase("sndTrack") ) {
			UnityPlayer.UnitySendMessage("Main Camera","ChooseMusicToPlay","sndTrack");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","ChooseMusicToPlay","envAmbient");
		}
		
		boolean music = pPrefs.getBoolean("music", true);
		if ( music ) {
			UnityPlayer.UnitySendMessage("Main Camera","MusicListener","TRUE");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","MusicListener","FALSE");
		}
		
		// The group keys default in turn to false and true (One false, Two true, and so on). A
		// true value sends "true" to the matching Hide message.
		boolean groupOne = pPrefs.getBoolean("groupOneKey", false);
		if ( groupOne ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupOne","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupOne","false");
		}
		
		boolean groupTwo = pPrefs.getBoolean("groupTwoKey", true);
		if ( groupTwo ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupTwo","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupTwo","false");
		}
		
		boolean groupThree = pPrefs.getBoolean("groupThreeKey", false);
		if ( groupThree ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupThree","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupThree","false");
		}
		
		boolean groupFour = pPrefs.getBoolean("groupFourKey", true);
		if ( groupFour ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupFour","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupFour","false");
		}
		
		boolean groupFive = pPrefs.getBoolean("groupFiveKey", false);
		if ( groupFive ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupFive","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupFive","false");
		}
		
		boolean groupSix = pPrefs.getBoolean("groupSixKey", true);
		if ( groupSix ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupSix","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideGroupSix","false");
		}
		
		// The particle system flag defaults to true, so "HideParticleSystem" gets "true" when the
		// key has never been written.
		boolean particleSystem = pPrefs.getBoolean("particleSystemKey", true);
		if ( particleSystem ) {
			UnityPlayer.UnitySendMessage("Main Camera","HideParticleSystem","true");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","HideParticleSystem","false");
		}
		
	}
	
/**
 * Opens the settings activity declared by the currently active live wallpaper. Nothing happens
 * when there is no live wallpaper info or no settings activity.
 */
public void StartActivity() {
		
		// Get wallpaper info
		WallpaperManager wm = (WallpaperManager)getSystemService(Context.WALLPAPER_SERVICE);
		WallpaperInfo wi = wm.getWallpaperInfo();
		
		if (wi != null) {
			
			// Get the settings activity of the active wallpaper, if it exists
			String settingsActivity = wi.getSettingsActivity();
			
			if  (settingsActivity != null) {
				
				// Get the wallpaper package
				String packageName = wi.getPackageName();
				
				// Create intent
				Intent intent = new Intent();
				ComponentName cn = new ComponentName(packageName, settingsActivity);
				intent.setComponent(cn);
				// A new-task flag is needed because the activity is started from the service, not
				// from another activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		}
	}
}
