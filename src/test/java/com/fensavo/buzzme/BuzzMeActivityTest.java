/*
 * Runs the buzz activity under Robolectric on the JVM and checks its launch state, touch handling,
 * nickname display and settings flow. Each test drives the shared controller through lifecycle
 * calls such as setup, pause and resume, then reads the nickname label through the helper. A new
 * nickname reaches the activity only through the default shared preferences key
 * "edittext_preference", so tests write that key before pausing and resuming.
 */
package com.fensavo.buzzme;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BuzzMeActivityTest
{
	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit creates a new test instance for each test method, so every test gets its own unstarted
	 * controller.
	 */
	private final ActivityController<BuzzMeActivity> main = Robolectric.buildActivity(BuzzMeActivity.class);

	private String nickname(Activity activity)
	{
		return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
	}

	@Test
	public void startsFromLaunchIntent() throws Exception
	{
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Builds whichever activity class the manifest names as launcher, using the launch intent,
		// so the test breaks if that entry moves elsewhere.
		Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		assertEquals("Nickname", nickname(activity));
		assertTrue(((ViewFlipper) activity.findViewById(R.id.flipper)).isFlipping());
	}

	@Test
	public void buzzesOnlyOnTouchDown()
	{
		View button = main.setup().get().findViewById(R.id.imageView1);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
			// The playback count stays at 1 on every pass, so only the down event plays the sound,
			// while move and up clear the selected state.
			button.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
			assertEquals(action == MotionEvent.ACTION_DOWN, button.isSelected());
			assertEquals(1, shadowOf(main.get().sp).getResourcePlaybacks(R.raw.buzz_sound).size());
		}
	}

	@Test
	public void savedNicknameShowsOnResumeCutTo18Characters()
	{
		main.setup();
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("edittext_preference", "ABCDEFGHIJKLMNOPQRS").commit();
		// The stored 19-letter value must come back as 18 letters, without the final S, once
		// resume reads it.
		main.pause().resume();
		assertEquals("ABCDEFGHIJKLMNOPQR", nickname(main.get()));
	}

	@Test
	public void settingsOpensPreferencesWhereNicknameIsEdited()
	{
		BuzzMeActivity activity = main.setup().get();
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.settings)));
		// An item id the activity does not handle returns false.
		assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(1)));

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Preferences.class.getName(), started.getComponent().getClassName());
		Preferences preferences = Robolectric.buildActivity(Preferences.class, started).setup().get();
		EditTextPreference nickname = (EditTextPreference) preferences.findPreference("edittext_preference");
		nickname.performClick(preferences.getPreferenceScreen());
		nickname.getEditText().setText("Judge Dredd");
		((AlertDialog) nickname.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs main-thread work queued by the dialog's OK click, so the new value is in place
		// before the activity resumes and reads it.
		shadowOf(Looper.getMainLooper()).idle();

		main.pause().resume();
		assertEquals("Judge Dredd", nickname(activity));
	}
}
