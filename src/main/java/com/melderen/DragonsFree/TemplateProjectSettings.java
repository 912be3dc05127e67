/*
 * A preference screen bound to the same preferences file that the wallpaper service reads, so both
 * see the same values. It enables the music-choice preference only while the "music" checkbox is
 * checked and checks this again on every preference change. Taps on the share and about entries
 * launch outside activities. onRadioButtonClicked sends the chosen track to Unity, stores it, and
 * then re-sends the music flag.
 */
package com.melderen.DragonsFree;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.RadioButton;

import com.unity3d.player.UnityPlayer;

@SuppressWarnings("deprecation")
public class TemplateProjectSettings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Enter the name of the shared preferences you are using 
        getPreferenceManager().setSharedPreferencesName(TemplateProject.SHARED_PREFS_NAME);
        addPreferencesFromResource(R.xml.wallpaper_settings);
        // Any change, including the radio choice saved below, re-runs disableRadioButtons.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        //Disable radio buttons
        disableRadioButtons();
    }

    @Override
    protected void onDestroy() {
    	getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

	@Override
	public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
		
		// Shares the app name as the subject and the app link as the text through a chooser. Any
		// exception from starting it is caught and ignored, so the screen stays open.
		if ( preference.getKey().equalsIgnoreCase("socialKey")) {
			try	{
				Intent sharingIntent = new Intent(Intent.ACTION_SEND);
				sharingIntent.setType("text/plain");
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.linkToApp));
				startActivity(Intent.createChooser(sharingIntent, "Share"));
			} catch (Exception e) {
			}
		}
		
		// Opens a fixed web page with ACTION_VIEW, and exceptions are ignored in the same way.
		if ( preference.getKey().equalsIgnoreCase("aboutImageKey")) {
			try	{
				Intent goToUrl = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.studio.example"));
				startActivity(goToUrl);
			} catch (Exception e) {
			}
		}
				
		// Returning false leaves the click to the default preference handling.
		return false;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	    disableRadioButtons();
	}
	
	/**
	 * Enables "mRadioButtons" only while the "music" checkbox is checked. The cast requires
	 * "music" to be a CheckBoxPreference in the settings XML.
	 */
	private void disableRadioButtons() {
		CheckBoxPreference musicCheckbox = (CheckBoxPreference) findPreference("music");
		Preference myRadio = findPreference("mRadioButtons");
	    if ( musicCheckbox.isChecked() ) {
	    	myRadio.setEnabled(true);
	    }
	    else {
	    	myRadio.setEnabled(false);
	    }
	}
	
	/**
	 * The public (View) signature fits the android:onClick layout attribute. Only a click that
	 * leaves a button checked sends and saves a choice.
	 */
	public void onRadioButtonClicked(View view) {
	    // Is the button now checked?
	    boolean checked = ((RadioButton) view).isChecked();
	    // Check which radio button was clicked
	    switch(view.getId()) {
	        case R.id.sndTrack:
	            if (checked) {
	            	UnityPlayer.UnitySendMessage("Main Camera","ChooseMusicToPlay","sndTrack");
	            	saveRadioPreference("sndTrack");
	            }
	            break;
	        case R.id.envAmbient:
	            if (checked) {
	            	UnityPlayer.UnitySendMessage("Main Camera","ChooseMusicToPlay","envAmbient");
	            	saveRadioPreference("envAmbient");
	            }
	            break;
	    }
	    
	    // The music flag is read with a default of true and re-sent after every radio click, even
	    // when no choice was saved.
	    boolean music = getPreferenceManager().getSharedPreferences().getBoolean("music", true);
		if ( music ) {
			UnityPlayer.UnitySendMessage("Main Camera","MusicListener","TRUE");
		}
		else {
			UnityPlayer.UnitySendMessage("Main Camera","MusicListener","FALSE");
		}
	}
	
	/**
	 * commit writes the value synchronously under the key that MyRadioButtons and getInitPref
	 * read. The change also reaches the listeners registered on this file.
	 */
	private void saveRadioPreference(String option) {
	      SharedPreferences settings = getSharedPreferences(TemplateProject.SHARED_PREFS_NAME, MODE_PRIVATE);
	      SharedPreferences.Editor editor = settings.edit();
	      editor.putString("radioButtonOption", option);
	      editor.commit();
	}
	
}
