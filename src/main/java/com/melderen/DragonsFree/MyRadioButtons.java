/*
 * A preference whose view is an inflated two-button radio layout, with the button matching the
 * stored "radioButtonOption" value checked each time the view is built.
 */
package com.melderen.DragonsFree;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

public class MyRadioButtons extends Preference {

	public MyRadioButtons(Context context) {
		super(context, null);
	}

	public MyRadioButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	
	 // Called when a view needs to be created.
	@Override
	protected View onCreateView(ViewGroup parent) {
        final LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.mradiobuttons, null);
		
		//show the previously selected radio button
		SharedPreferences pPrefs = getPreferenceManager().getSharedPreferences();
		// A missing key falls back to "sndTrack", so the first showing checks that button.
		String radioButtonOption = pPrefs.getString("radioButtonOption", "sndTrack");
		if ( radioButtonOption.equalsIgnoreCase("sndTrack") ) {
			RadioButton sndTrack = v.findViewById(R.id.sndTrack);
			sndTrack.setChecked(true);
		}
		else {
			RadioButton envAmbient = v.findViewById(R.id.envAmbient);
			envAmbient.setChecked(true);
		}
		
		return v;
	}
}
