/*
 * Runs the game the way a host would and follows a script file, one step per line. The file is
 * named by the play system property and defaults to play.txt. The game's own GameThread draws into
 * the shared frame bitmap through the shadowed holder. Each post copies that bitmap into latest
 * under the Play class lock, and shot writes latest under the same lock, so it saves the last
 * posted frame rather than one still being drawn. After each step, the main looper is idled and a
 * report line gives the screen, the level played, the levels unlocked and any link opened.
 */
package mga.trafficcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import screen.Game_Screen1;

/**
 * The start harness: runs the game under Robolectric and plays the script named by -Dplay. It
 * does only the host's part: it registers the music, gives the GameCanvas a surface drawn on a
 * bitmap and tells it the surface was created, so the game's own GameThread draws the frames.
 * Steps, one a line: wait SECONDS, tap X Y, key back|volup|voldown, pause, resume,
 * button positive|neutral|negative, shot NAME (writes target/play/NAME.png).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = Play.ShadowBitmapSurfaceView.class)
public class Play {

	/**
	 * frame is the single bitmap that every locked canvas draws on; latest is the copy of the last
	 * frame posted.
	 */
	static Bitmap frame, latest;

	/** The surface Android would give the view: a canvas on a bitmap, copied out when posted. */
	@Implements(SurfaceView.class)
	public static class ShadowBitmapSurfaceView extends ShadowSurfaceView {
		/**
		 * Every lockCanvas wraps the same frame bitmap, so each frame is drawn over the one
		 * before.
		 */
		final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Canvas lockCanvas() {
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
				synchronized (Play.class) {
					latest = frame.copy(Bitmap.Config.ARGB_8888, false);
				}
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	@Test
	public void play() throws Exception {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://mga.trafficcontrol/" + R.raw.bg),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Sized to the configured 1280x720 screen. latest starts as a blank copy, so a shot taken
		// before the first post still has an image to write.
		frame = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
		latest = frame.copy(Bitmap.Config.ARGB_8888, false);
		GameCanvas view = find((ViewGroup) activity.findViewById(android.R.id.content));
		// Reporting the surface as created starts the view's GameThread, which keeps drawing on
		// its own from here on.
		view.surfaceCreated(view.getHolder());
		new File("target/play").mkdirs();

		// A blank line splits into one empty word and falls to default, like any unknown step,
		// which skips the looper idle and the report line.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "play.txt")))) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "wait":
				// Idles the main looper every 20 ms so posted work runs while the game thread
				// draws; for example, "wait 1.5" lasts 1500 ms.
				for (long end = System.currentTimeMillis() + (long) (Double.parseDouble(w[1]) * 1000); System.currentTimeMillis() < end;) {
					Thread.sleep(20);
					shadowOf(Looper.getMainLooper()).idle();
				}
				break;
			case "tap":
				touch(view, MotionEvent.ACTION_DOWN, w);
				touch(view, MotionEvent.ACTION_UP, w);
				break;
			case "key":
				int code = w[1].equals("back") ? KeyEvent.KEYCODE_BACK
						: w[1].equals("volup") ? KeyEvent.KEYCODE_VOLUME_UP : KeyEvent.KEYCODE_VOLUME_DOWN;
				activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
				break;
			case "pause":
				controller.pause();
				break;
			case "resume":
				controller.resume();
				break;
			case "button":
				int which = w[1].equals("positive") ? AlertDialog.BUTTON_POSITIVE
						: w[1].equals("neutral") ? AlertDialog.BUTTON_NEUTRAL : AlertDialog.BUTTON_NEGATIVE;
				// Positive and neutral make the app exit, which ends this run too, so the note is
				// printed before the click.
				if (which != AlertDialog.BUTTON_NEGATIVE)
					System.out.println(line + " -> the app exits, and with it this run");
				((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
				break;
			case "shot":
				synchronized (Play.class) {
					try (FileOutputStream out = new FileOutputStream("target/play/" + w[1] + ".png")) {
						latest.compress(Bitmap.CompressFormat.PNG, 100, out);
					}
				}
				break;
			default:
				continue;
			}
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			System.out.println(line + " -> " + screen() + " level " + Level_page.res + " of " + Level_page.level_no
					+ (started != null ? ", opened " + started.getData() : ""));
		}
		// Lets the game thread leave its loop once it finishes the frame it is drawing.
		view.thread.setRunning(false);
	}

	/**
	 * Depth-first search for the first GameCanvas; a subtree that holds one is searched once to
	 * test and again to return it.
	 */
	static GameCanvas find(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof GameCanvas)
				return (GameCanvas) child;
			if (child instanceof ViewGroup && find((ViewGroup) child) != null)
				return find((ViewGroup) child);
		}
		return null;
	}

	static void touch(View view, int action, String[] w) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, Float.parseFloat(w[1]), Float.parseFloat(w[2]), 0));
	}

	static String screen() {
		// The flags are tested in a fixed order, so the first one that is true names the screen.
		String s = GameCanvas.Splash_Screen ? "splash" : GameCanvas.gamescreen1 ? "game" : GameCanvas.levelpage ? "level page"
				: GameCanvas.aboutuspage ? "about" : GameCanvas.helppage ? "help" : GameCanvas.menupage ? "menu" : "none";
		if (GameCanvas.gamescreen1 && Game_Screen1.win)
			s += ", won";
		return GameCanvas.level_completed ? s + ", level completed" : s;
	}
}
