/*
 * Each test starts from a fresh launch, drives the game through GameTest's helpers, and then
 * checks what the game leaves behind: the static screen flags, the Level_page and Level_Matrix1
 * fields, the saved preferences and the started Intents. Taps use the 1280x720 landscape
 * coordinates that GameTest sets up. A count of frames advances animations that move per frame,
 * and play() advances animations timed by the real clock. opened() consumes the next started
 * Intent, so a following null proves a tap opened exactly one link.
 */
package mga.trafficcontrol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.PopupMenu;

import java.security.Permission;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;

import screen.Game_Screen1;
import utility.AddDisplay;
import utility.Ads;
import utility.Defaultdata;

/**
 * The jobs around the game itself: start, menu, help, links, level page, results, progress and
 * keys.
 */
public class AppTest extends GameTest {

	/** The store link as an opened Intent; Defaultdata fills it in only once the activity starts. */
	String store() {
		// Built in the same "action data" form that opened() returns, so the two compare as plain
		// strings.
		return Intent.ACTION_VIEW + " " + Defaultdata.defaultUrl;
	}

	/**
	 * Returns the text of the latest drawText call on the shared canvas, taken from ShadowCanvas's
	 * text history.
	 */
	String lastText() {
		ShadowCanvas shadow = shadowOf(canvas);
		return shadow.getDrawnTextEvent(shadow.getTextHistoryCount() - 1).text;
	}

	/**
	 * Progress is saved here as a string under "currentLevel".
	 */
	SharedPreferences prefs() {
		return activity.getPreferences(Context.MODE_PRIVATE);
	}

	@Test
	public void startShowsTheSplashGrowingThenTheMenuWithMusic() {
		// The splash shows "L" on frame 1 and "Lo" by frame 16. It is still up after 119 frames
		// with the music silent, and on frame 120 it gives way to the menu, which starts the
		// music.
		frames(1);
		assertEquals("L", lastText());
		frames(15);
		assertEquals("Lo", lastText());
		frames(103);
		assertTrue(GameCanvas.Splash_Screen);
		assertFalse(GameCanvas.mp.isPlaying());
		frames(1);
		assertFalse(GameCanvas.Splash_Screen);
		assertTrue(GameCanvas.menupage);
		assertTrue(GameCanvas.mp.isPlaying());

		// Leaving the app destroys the surface and coming back creates it: one thread draws.
		view.surfaceCreated(view.getHolder());
		GameThread first = view.thread;
		view.surfaceDestroyed(view.getHolder());
		// The first thread has already ended when surfaceDestroyed returns, and a second
		// surfaceCreated starts a new, live one.
		assertFalse(first.isAlive());
		view.surfaceCreated(view.getHolder());
		assertTrue(view.thread.isAlive());
		// Destroys the surface again so no drawing thread outlives the test.
		view.surfaceDestroyed(view.getHolder());
	}

	@Test
	public void menuScrollsAndPlayOpensTheLevelPageOnceTheFireHasPlayed() {
		frames(121);
		// After 121 frames the menu background has scrolled to -0.035 of the width: -44.8 px at
		// 1280.
		assertEquals(-0.035f * 1280, view.menuobj.bg_position[0], 0.01);
		// A PLAY tap before the fire has played out only starts the fire, so the menu stays up.
		// After about 1.6 s of frames the fire sprite is null, and a second tap opens the level
		// page.
		tap(680, 500);
		assertTrue(GameCanvas.menupage);
		assertTrue(Menu_page.fire_total_frame > 0);
		play(1600);
		assertNull(GameCanvas.game_fire);
		tap(680, 500);
		assertTrue(GameCanvas.levelpage);
		assertFalse(GameCanvas.menupage);
	}

	@Test
	public void soundButtonMutesAndUnmutesTheMusic() {
		frames(121);
		// (990, 60) toggles play_sound and stops or restarts the background music with it.
		tap(990, 60);
		assertFalse(Menu_page.play_sound);
		assertFalse(GameCanvas.mp.isPlaying());
		tap(990, 60);
		assertTrue(Menu_page.play_sound);
		assertTrue(GameCanvas.mp.isPlaying());
	}

	@Test
	public void helpLeadsToAboutAndBackToHelpAndTheMenu() {
		frames(121);
		// (1200, 60) opens help. From help, (200, 60) leads to the about page and (1180, 100)
		// leads back to help.
		tap(1200, 60);
		assertTrue(GameCanvas.helppage);
		frames(1);
		tap(200, 60);
		assertTrue(GameCanvas.aboutuspage);
		assertFalse(GameCanvas.helppage);
		frames(1);
		tap(1180, 100);
		assertTrue(GameCanvas.helppage);
		assertFalse(GameCanvas.aboutuspage);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameCanvas.menupage);
		assertFalse(GameCanvas.helppage);

		// Pressing back directly on the about page also returns to the menu and leaves
		// about_us_page null.
		tap(1200, 60);
		tap(200, 60);
		frames(1);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameCanvas.menupage);
		assertFalse(GameCanvas.aboutuspage);
		assertNull(GameCanvas.about_us_page);
	}

	@Test
	public void moreGamesOpensTheStoreLink() {
		frames(121);
		// (1200, 200) on the menu opens the default store link, which Defaultdata has filled in by
		// now.
		tap(1200, 200);
		assertEquals("http://slideme.org/user/SampleStudio", Defaultdata.defaultUrl);
		assertEquals(store(), opened());
	}

	@Test
	public void aBannerTapOpensItsLinkOnEveryScreen() {
		// The banner sits at the bottom (y 690) on the menu and help pages, and at the top (y 30)
		// on the level page and inside a level.
		frames(121);
		tap(640, 690);
		assertEquals(store(), opened());
		tap(1200, 60);
		frames(1);
		tap(640, 690);
		assertEquals(store(), opened());
		key(KeyEvent.KEYCODE_BACK);
		play(1600);
		tap(680, 500);
		frames(1);
		tap(640, 30);
		assertEquals(store(), opened());
		tap(520, 120);
		frames(1);
		tap(640, 30);
		assertEquals(store(), opened());

		// With both banners on show, a tap opens the link of the one it hits, once.
		AddDisplay.Draw_Add(canvas, 1, 1, 1280, 720);
		for (float y : new float[] { 30, 690 }) {
			// Called directly with unit scales on a 1280x720 screen. Each hit opens one link, and
			// the following null shows no second Intent was started.
			AddDisplay.Add_Click(640, y, 1, 1, 1280, 720);
			assertEquals(store(), opened());
			assertNull(opened());
		}
		// A down touch at x 100 on the bottom row opens nothing.
		AddDisplay.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 690, 0), 1, 1, 1280, 720, 1280, 720);
		assertNull(opened());
		AddDisplay.Landscape_Add(canvas, 1, 1, 0, 600, 1280, 720);
		AddDisplay.Lanscape_Add_Click(1, 1, 0, 600, 1280, 720);
		assertEquals(store(), opened());
		assertNull(opened());
	}

	@Test
	public void levelPagePagesStartsUnlockedLevelsOnlyAndGoesBack() {
		toLevelPage();
		frames(1);
		// (350, 300) hits no button. (100, 650) does nothing on the first page, so clicked_value
		// stays 0.
		tap(350, 300);
		assertTrue(GameCanvas.levelpage);
		tap(100, 650);
		assertEquals(0, GameCanvas.levelobj.clicked_value);

		// (1100, 650) slides one page. After 30 frames the stage row has moved one screen width
		// left and clicked_value has gone from 0 to 10; sliding back reverses both.
		tap(1100, 650);
		assertTrue(GameCanvas.levelobj.is_slide);
		frames(30);
		assertFalse(GameCanvas.levelobj.is_slide);
		assertEquals(-1280, GameCanvas.levelobj.ar_stage[0], 0.01);
		assertEquals(10, GameCanvas.levelobj.clicked_value);
		tap(100, 650);
		frames(30);
		assertEquals(0, GameCanvas.levelobj.ar_stage[0], 0.01);
		assertEquals(0, GameCanvas.levelobj.clicked_value);

		// (520, 120) is level 1's button, which starts the game with res 1. The first back returns
		// to the level page, and the second reaches the menu with stage1 null.
		tap(520, 120);
		assertTrue(GameCanvas.gamescreen1);
		assertEquals(1, Level_page.res);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameCanvas.levelpage);
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameCanvas.menupage);
		assertNull(GameCanvas.stage1);
	}

	@Test
	public void aWinShowsTheResultWhoseTapStartsAndUnlocksTheNextLevel() {
		startLevel(1);
		// With no vehicles left to send, the next frame counts as a win, and the win unlocks level
		// 2.
		Level_Matrix1.no_of_vehicle = 0;
		frames(1);
		assertTrue(Game_Screen1.win);
		assertTrue(GameCanvas.level_completed);
		assertEquals(2, MainActivity.currentLevel);
		// Back is ignored while the result is on screen, and so is a tap this early. After 63 more
		// frames and 1.5 s of play, a tap starts level 2, whose track type is 1.
		key(KeyEvent.KEYCODE_BACK);
		assertTrue(GameCanvas.gamescreen1);
		tap(640, 500);
		assertTrue(GameCanvas.level_completed);
		frames(63);
		play(1500);
		tap(640, 500);
		frames(1);
		assertFalse(GameCanvas.level_completed);
		assertFalse(Game_Screen1.win);
		assertEquals(2, Level_page.res);
		assertEquals(2, Level_page.level_no);
		assertEquals(1, Level_Matrix1.track_type1[Level_page.res]);
	}

	@Test
	public void replayingAnOlderLevelUnlocksNothing() {
		// With five levels unlocked, winning level 2 moves on to level 3 but leaves level_no and
		// currentLevel at 5.
		MainActivity.currentLevel = Level_page.level_no = 5;
		startLevel(2);
		Level_Matrix1.no_of_vehicle = 0;
		frames(64);
		play(1500);
		tap(640, 500);
		frames(1);
		assertEquals(3, Level_page.res);
		assertEquals(5, Level_page.level_no);
		assertEquals(5, MainActivity.currentLevel);
	}

	@Test
	public void stageAndAllStagesCompletedScreensTakeATap() {
		// With all 50 levels open, winning level 10 gives a result that accepts a tap after 30
		// frames, and that tap goes straight into level 11.
		Level_page.level_no = 50;
		startLevel(10);
		Level_Matrix1.no_of_vehicle = 0;
		frames(30);
		tap(640, 500);
		frames(1);
		assertEquals(11, Level_page.res);
		assertTrue(GameCanvas.gamescreen1);
		assertFalse(GameCanvas.level_completed);

		// Back leaves level 11 for the level page on its second page (clicked_value 10). Three
		// more slides reach the last page, where (1000, 150) starts level 50.
		key(KeyEvent.KEYCODE_BACK);
		frames(30);
		assertEquals(10, GameCanvas.levelobj.clicked_value);
		for (int page = 0; page < 3; page++) {
			tap(1100, 650);
			frames(30);
		}
		tap(1000, 150);
		assertEquals(50, Level_page.res);
		Level_Matrix1.no_of_vehicle = 0;
		// Winning level 50 leads to a screen whose tap returns to the level page's first page,
		// with its lights equal to those of a new Level_page.
		frames(2);
		tap(640, 500);
		assertTrue(GameCanvas.levelpage);
		assertFalse(GameCanvas.gamescreen1);
		assertEquals(0, GameCanvas.levelobj.clicked_value);
		assertEquals(0, GameCanvas.levelobj.ar_stage[0], 0.01);
		Level_page fresh = new Level_page(1280, 720);
		for (int i = 0; i < 5; i++)
			assertArrayEquals(fresh.level_light.get(i), GameCanvas.levelobj.level_light.get(i), 0.01f);
	}

	@Test
	public void progressIsRestoredSavedAndNeverGoesDown() {
		// A saved "7" is read into level_no at launch, and the level page then draws one 28x36
		// bitmap at (742,561).
		prefs().edit().putString("currentLevel", "7").commit();
		launch();
		assertEquals(7, Level_page.level_no);
		toLevelPage();
		frames(1);
		assertTrue(shadowOf(canvas).getDescription().contains("28 x 36 with filter true at (742,561)"));
		MainActivity.currentLevel = 9;
		// pause saves currentLevel as a string. resume reads it back, replacing the in-memory 1
		// with 9.
		controller.pause();
		assertEquals("9", prefs().getString("currentLevel", null));
		MainActivity.currentLevel = 1;
		controller.resume();
		assertEquals(9, MainActivity.currentLevel);

		// After a relaunch, a pause with the lower value 4 still leaves "9" saved.
		launch();
		MainActivity.currentLevel = 4;
		controller.pause();
		assertEquals("9", prefs().getString("currentLevel", null));
	}

	/** Clicks a button of the exit dialog, which ends the app: the exit is caught here. */
	void exitBy(int button) {
		// Allows every permission but turns System.exit into a SecurityException carrying the
		// status, so the exit ends the click here instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
			// Idling runs whatever the click posted; reaching fail means no exit happened.
			shadowOf(Looper.getMainLooper()).idle();
			fail("the app did not exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Cleared in finally so the manager never reaches later tests.
			System.setSecurityManager(null);
		}
	}

	@Test
	public void backOnTheMenuAsksToExitAndYesSavesFirst() {
		// Back on the menu opens the exit dialog, and its negative button only closes it.
		frames(121);
		key(KeyEvent.KEYCODE_BACK);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(GameCanvas.menupage);

		MainActivity.currentLevel = 3;
		key(KeyEvent.KEYCODE_BACK);
		// Neutral opens the rating link, saves currentLevel and exits. Positive saves and exits.
		exitBy(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(Intent.ACTION_VIEW + " " + Defaultdata.RateUrl, opened());
		assertEquals("3", prefs().getString("currentLevel", null));

		MainActivity.currentLevel = 6;
		key(KeyEvent.KEYCODE_BACK);
		exitBy(AlertDialog.BUTTON_POSITIVE);
		assertEquals("6", prefs().getString("currentLevel", null));
	}

	@Test
	public void volumeKeysChangeTheMusicVolume() {
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// Starting from 5, one volume-up gives 6 and two volume-downs give 4, so each key moves
		// the music stream by one step.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		key(KeyEvent.KEYCODE_VOLUME_UP);
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		key(KeyEvent.KEYCODE_VOLUME_DOWN);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void optionsMenuHasTheSettingsItemWhichIsConsumed() {
		// A PopupMenu supplies an empty Menu for the activity to fill.
		Menu menu = new PopupMenu(activity, view).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle());
		assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.action_settings)));
	}

	@Test
	public void advertisingIdLookupRunsAndItsFailureIsCaught() throws InterruptedException {
		Set<Throwable> uncaught = new HashSet<Throwable>();
		// An exception that escapes any lookup thread is collected through the default handler
		// instead of being lost.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		// Threads running before the call are noted, so only the ones started by getIdThread are
		// joined, for up to 5 s each.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		Ads.gaid = "kept";
		activity.getIdThread();
		for (Thread thread : Thread.getAllStackTraces().keySet())
			if (!before.contains(thread))
				thread.join(5000);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertTrue(uncaught.toString(), uncaught.isEmpty());
		// The failed lookup leaves the earlier gaid in place, and the user agent is still set.
		assertEquals("kept", Ads.gaid);
		assertNotNull(Ads.AppUserAgent);
	}
}
