/*
 * Hosts the game in a full-screen activity that keeps the screen on. It passes the browser user
 * agent, device ID and advertising ID to the Ads helper, and keeps the player's highest unlocked
 * level in private preferences. The Back key steps between screens by flipping static screen flags
 * in GameCanvas, and from the menu it opens an exit dialog. Progress is read in onCreate and
 * onResume and written in onPause and before exit; saveState always writes the larger of the
 * stored and current level.
 */
package mga.trafficcontrol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import screen.Game_Screen1;

import utility.Ads;
import utility.Defaultdata;

public class MainActivity extends Activity
{

	WebView mwebView;
	public static boolean pause, sound_play;
	private String UserAgent;
	/**
	 * Level last read from preferences by getState. saveState never writes less than this.
	 */
	int MainLevel = 0;

	AudioManager audio;
	/**
	 * Progress shared with the rest of the game; Level_page copies it into level_no when built.
	 */
	public static int currentLevel = 1;
	Ads objAds = Ads.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		getState();
		setContentView(R.layout.activity_main);

		mwebView = findViewById(R.id.webView1);
		UserAgent = mwebView.getSettings().getUserAgentString();
		Ads.AppUserAgent = UserAgent;
		audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		Ads.IMEI = tm.getDeviceId();

		try
		{
			// The advertising ID is fetched on a separate thread, because the Play services lookup
			// blocks and may not run on the main thread.
			getIdThread();
		}
		catch (IllegalStateException e)
		{
			e.printStackTrace();
		}

		Defaultdata.store(getApplicationContext());
	}

	public void getIdThread()
	{
		try
		{
			Thread t = new Thread(new Runnable()
			{
				public void run()
				{
					synchronized (this)
					{
						AdvertisingIdClient.Info adInfo = null;

						try
						{
							adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getBaseContext());
						}
						catch (IllegalStateException e)
						{
							e.printStackTrace();
						}
						catch (GooglePlayServicesRepairableException e)
						{
							e.printStackTrace();
						}
						catch (IOException e)
						{
						}
						catch (GooglePlayServicesNotAvailableException e)
						{
						}
						// If the lookup failed, adInfo is still null and the getId call throws
						// into the empty catch, leaving Ads.gaid as it was.
						try
						{
							Ads.gaid = adInfo.getId();
						}
						catch (Exception e)
						{
						}
					}

				}
			});
			t.start();
		}
		catch (Exception e)
		{
		}
	}

	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle action bar item clicks here.
		int id = item.getItemId();
		if (id == R.id.action_settings)
		{
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Repeats of a held Back key are ignored. Each press moves one screen back, chosen by the
		// first set flag in this order.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			if (GameCanvas.gamescreen1)
			{
				// After a win, Back does nothing on the game screen.
				if (Game_Screen1.win == false)
				{
					// Stage images are reloaded before the level page shows, because it draws from
					// them.
					GameCanvas.levelobj.load_img();
					GameCanvas.gamescreen1 = false;
					GameCanvas.levelpage = true;
				}
			}
			else if (GameCanvas.levelpage)
			{

				GameCanvas.menupage = true;
				GameCanvas.levelpage = false;
				// Stage images are freed on leaving the level page, but only when loaded, because
				// recycle_img needs all five.
				if (GameCanvas.stage1 != null)
					GameCanvas.levelobj.recycle_img();

			}
			else if (GameCanvas.aboutuspage)
			{
				if (GameCanvas.about_us_page != null)
				{
					GameCanvas.about_us_page.recycle();
					GameCanvas.about_us_page = null;
				}

				GameCanvas.menupage = true;
				GameCanvas.aboutuspage = false;
			}
			else if (GameCanvas.helppage)
			{
				GameCanvas.menupage = true;
				GameCanvas.helppage = false;
			}
			else if (GameCanvas.menupage)
			{
				GameCanvas.menupage = true;
				GameCanvas.levelpage = false;
				// The dialog cannot be dismissed by touching outside it. Each exit path saves
				// progress before System.exit ends the process, because lifecycle callbacks such
				// as onPause do not run after that call.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setCancelable(false);
				builder.setIcon(R.drawable.icon1);
				builder.setTitle("Do you want to Exit?");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						saveState();
						System.exit(0);
					}
				});

				builder.setNeutralButton(R.string.RateIt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Defaultdata.RateUrl));
						startActivity(intent);

						saveState();
						System.exit(0);
					}
				});

				builder.setNegativeButton("No", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int id)
					{
						dialog.cancel();
					}
				});

				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
			// Volume keys adjust the music stream and show the system volume bar.
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
		}
		else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
		}
		// Returning true consumes every key, so Back never closes the activity on its own and the
		// volume keys rely on the calls above.
		return true;
	}

	public void getState()
	{
		SharedPreferences objSetting = getPreferences(Context.MODE_PRIVATE);

		if (objSetting.contains("currentLevel"))
		{

			// The level is stored as a string and parsed here. On first run the key is absent, so
			// MainLevel stays 0 and currentLevel stays 1.
			MainLevel = Integer.parseInt(objSetting.getString("currentLevel", null));
			currentLevel = Integer.parseInt(objSetting.getString("currentLevel", null));
		}

	}

	public void saveState()
	{
		SharedPreferences objSetting = getPreferences(Context.MODE_PRIVATE);

		SharedPreferences.Editor objEditor = objSetting.edit();
		// Writes the larger of currentLevel and MainLevel. With 12 saved and currentLevel 9, 12 is
		// written again.
		if (currentLevel > MainLevel)
		{
			objEditor.putString("currentLevel", String.valueOf(currentLevel));
			objEditor.commit(); // Commit changes
		}
		else
		{

			objEditor.putString("currentLevel", String.valueOf(MainLevel));
			objEditor.commit(); // Commit changes
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The ad timer runs only while the activity is in front. State is read again so
		// currentLevel matches what was saved.
		objAds.startTimer();
		pause = false;

		getState();
	}

	@Override
	protected void onPause()
	{
		super.onPause();

		objAds.stopTimer();
		pause = true;
		// Saving on pause keeps progress if the process is later ended in the background.
		saveState();
	}

}
