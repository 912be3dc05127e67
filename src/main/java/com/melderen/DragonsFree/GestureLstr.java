/*
 * Turns horizontal scrolls into a camera offset sent to Unity's "Main Camera" while enabled. The
 * offset persists between swipes, and a scroll it rejects returns false so the detector treats it
 * as unhandled.
 */
package com.melderen.DragonsFree;

import android.content.res.Resources;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

/**
 * Swipe emulation for home screens that send the wallpaper no offsets. While enabled, a horizontal
 * swipe moves the camera as scrolling the home screen would: the offset runs from 0 to 1 like
 * onOffsetsChanged's xOffset, a swipe to the left moving it towards 1 by the swipe's share of the
 * screen's width.
 */
public class GestureLstr extends GestureDetector.SimpleOnGestureListener {
	private boolean enabled = false;
	// Starts on the middle page.
	private float offset = 0.5f;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!enabled || Math.abs(distanceX) < Math.abs(distanceY)) {
			return false;
		}
		int width = Resources.getSystem().getDisplayMetrics().widthPixels;
		// distanceX is the previous x minus the new x. With a 320-pixel width, a move from 300 to
		// 200 gives 0.5 + 100/320 = 0.8125, and a further 100 pixels clamps it to 1.
		offset = Math.max(0f, Math.min(1f, offset + distanceX / width));
		UnityPlayer.UnitySendMessage("Main Camera","SetCamOffset",String.valueOf(offset));
		return true;
	}
}
