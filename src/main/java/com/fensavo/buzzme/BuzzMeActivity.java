/*
 * Shows a buzzer screen where a view flipper cycles with slide animations, touching the image
 * plays a buzz sound from a single-stream SoundPool, and a text view shows a nickname from the
 * default shared preferences. The nickname is re-read on every resume, so edits made in the
 * settings screen opened from the options menu appear on return. The sound pool is released when
 * the activity is destroyed.
 */
package com.fensavo.buzzme;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class BuzzMeActivity extends Activity 
{
	private ViewFlipper mFlipper;
	private SharedPreferences preferences;
	private TextView nameView;
	private ImageView imageView;
	SoundPool sp;
	int buzzsound = 0;

	/** Chiamato quando l'Activity viene createa **/
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Hardware volume keys then adjust the music stream, the same stream the buzz plays on.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		inizializza();
	}

	/** Inizializza l'applicazione **/

	private void inizializza()
	{
		mFlipper = findViewById(R.id.flipper);
		mFlipper.startFlipping();
		mFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
		mFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
		sp = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The touch handler skips playback while buzzsound is still 0.
		buzzsound = sp.load(this, R.raw.buzz_sound, 1);
		imageView = findViewById(R.id.imageView1);
		imageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Selected state is true only on a press and false on any other event, such as a
				// move or release; returning true consumes the gesture so those later events
				// arrive here.
				imageView.setSelected(event.getAction() == MotionEvent.ACTION_DOWN);
				if (event.getAction() == MotionEvent.ACTION_DOWN && buzzsound != 0)
				sp.play(buzzsound, 1, 1, 0, 0, 1);
				return true;
			}
        });
        nameView = findViewById(R.id.textView1);
	    aggiornaPreferenze();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		aggiornaPreferenze();
	}

	public void aggiornaPreferenze()
	{
	    preferences = PreferenceManager.getDefaultSharedPreferences(this);
	    String nomeGiudice = preferences.getString("edittext_preference", "Nickname");
	    // Names longer than 18 characters keep only their first 18, so a 20-character name loses
	    // its last two.
	    if (nomeGiudice.length() > 18)
	    	nameView.setText(nomeGiudice.substring(0, 18));
	    else
	    	nameView.setText(nomeGiudice);
	}

	/** Creates the menu items **/

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	/**Gestione dei click del Menu**/

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		boolean returnValue = true;
		switch (item.getItemId()) 
		{
		case R.id.settings:
			startActivity(new Intent(this, Preferences.class));
			break;
		// Unhandled item IDs return false so the framework can process them.
		default:
			returnValue = false;
		}
		return returnValue;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		sp.release();
	}
}
