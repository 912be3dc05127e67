/*
 * Each test opens TemplateProjectSettings through Robolectric, then finds, inflates or clicks
 * preference rows by locating them in its ListView. Assertions read both the preferences file the
 * activity writes and, through WallpaperHost.unity(), what the player logged.
 */
package com.melderen.DragonsFree;

import static com.melderen.DragonsFree.WallpaperHost.unity;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TemplateProjectSettingsTest {
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
			.getSharedPreferences(TemplateProject.SHARED_PREFS_NAME, Context.MODE_PRIVATE);
	private TemplateProjectSettings activity;

	/**
	 * Must run first: position, row and click all read the activity field it sets.
	 */
	private TemplateProjectSettings open() {
		activity = Robolectric.buildActivity(TemplateProjectSettings.class).setup().get();
		return activity;
	}

	private int position(String key) {
		ListView list = activity.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			// Matches by identity against findPreference, so only a row showing that exact
			// preference counts.
			if (list.getItemAtPosition(i) == activity.findPreference(key)) {
				return i;
			}
		}
		// A key that is not listed fails the test with the key as its message.
		throw new AssertionError(key);
	}

	private View row(String key) {
		ListView list = activity.getListView();
		// A null convertView makes the adapter build a new row, so each call reflects the stored
		// values at that moment, as musicChoiceRowShowsTheStoredChoice relies on.
		return list.getAdapter().getView(position(key), null, list);
	}

	private void click(String key) {
		ListView list = activity.getListView();
		int at = position(key);
		// Goes through the list's item click handling as a tap would, passing the position also as
		// the id.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
	}

	@Test
	public void opensOnItsEntriesAndTiesTheMusicChoiceToTheMusicCheckbox() {
		open();
		for (String key : new String[] {"doubleTap", "sfxEffects", "music", "mRadioButtons", "groupOneKey",
				"groupTwoKey", "socialKey", "aboutImageKey"}) {
			// The result is unused; the call fails the test if the key has no row.
			position(key);
		}
		assertTrue(activity.findPreference("mRadioButtons").isEnabled());
		click("music");
		assertFalse(((CheckBoxPreference) activity.findPreference("music")).isChecked());
		// The default true means a missing key also fails, so the click must have stored false.
		assertFalse(prefs.getBoolean("music", true));
		// Unchecking music disables the music choice; the second click re-enables it.
		assertFalse(activity.findPreference("mRadioButtons").isEnabled());
		click("music");
		assertTrue(activity.findPreference("mRadioButtons").isEnabled());
	}

	@Test
	public void musicChoiceRowShowsTheStoredChoice() {
		open();
		// With no choice stored, the soundtrack button starts checked.
		assertTrue(((RadioButton) row("mRadioButtons").findViewById(R.id.sndTrack)).isChecked());
		// commit writes synchronously, so the freshly inflated row below reads the new choice.
		prefs.edit().putString("radioButtonOption", "envAmbient").commit();
		View row = row("mRadioButtons");
		assertTrue(((RadioButton) row.findViewById(R.id.envAmbient)).isChecked());
		assertFalse(((RadioButton) row.findViewById(R.id.sndTrack)).isChecked());
	}

	@Test
	public void clickingAMusicChoiceSendsAndStoresIt() {
		open();
		// Clearing the log leaves only the messages the click sends.
		ShadowLog.clear();
		row("mRadioButtons").findViewById(R.id.envAmbient).performClick();
		// The choice is sent first, followed by MusicListener TRUE.
		assertEquals(List.of("Main Camera ChooseMusicToPlay envAmbient", "Main Camera MusicListener TRUE"), unity());
		assertEquals("envAmbient", prefs.getString("radioButtonOption", null));
	}

	@Test
	public void shareOffersTheLinkToTheApp() {
		open();
		click("socialKey");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertEquals(activity.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.linkToApp), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutOpensTheStudiosAddress() {
		open();
		click("aboutImageKey");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertNotNull(view);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://www.studio.example", view.getDataString());
	}
}
