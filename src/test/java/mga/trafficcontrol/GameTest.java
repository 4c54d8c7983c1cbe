package mga.trafficcontrol;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.awt.geom.Path2D;
import java.awt.geom.PathIterator;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyPath;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPathMeasure;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import screen.Game_Screen1;

/**
 * Starts the game as the start harness does (the music registered, a landscape 1280x720 screen)
 * and drives it as a player would: frames drawn through GameCanvas.onDraw, touches through the
 * view, keys through the activity. The game keeps its state in static fields, which live on from
 * one test to the next, so the ones a new process would start with are set again first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = { GameTest.ShadowSelfSetPath.class,
		GameTest.ShadowWalkedPathMeasure.class })
public abstract class GameTest {

	/**
	 * Android's Path.set leaves a path set to itself as it is; Robolectric's legacy graphics empty
	 * it, which would wipe the level's shared paths in Vehicle and Track.
	 */
	@Implements(Path.class)
	public static class ShadowSelfSetPath extends ShadowLegacyPath {
		@RealObject
		Path self;

		@Implementation
		@Override
		protected void set(Path src) {
			if (src != self)
				super.set(src);
		}
	}

	/** Robolectric's legacy PathMeasure gives no real position: this one walks the path. */
	@Implements(PathMeasure.class)
	public static class ShadowWalkedPathMeasure extends ShadowPathMeasure {
		List<float[]> points = new ArrayList<float[]>();

		@Implementation
		@Override
		protected void __constructor__(Path path, boolean forceClosed) {
			super.__constructor__(path, forceClosed);
			Path2D shape = ReflectionHelpers.callInstanceMethod(Shadow.extract(path), "getJavaShape");
			for (PathIterator it = shape.getPathIterator(null, 0.1); !it.isDone(); it.next()) {
				float[] point = new float[6];
				it.currentSegment(point);
				points.add(point);
			}
		}

		@Implementation
		@Override
		protected boolean getPosTan(float distance, float[] pos, float[] tan) {
			for (int i = 1; i < points.size(); i++) {
				float[] a = points.get(i - 1), b = points.get(i);
				float length = (float) Math.hypot(b[0] - a[0], b[1] - a[1]);
				if (length > 0 && (distance <= length || i == points.size() - 1)) {
					float part = Math.min(distance / length, 1);
					pos[0] = a[0] + (b[0] - a[0]) * part;
					pos[1] = a[1] + (b[1] - a[1]) * part;
					tan[0] = (b[0] - a[0]) / length;
					tan[1] = (b[1] - a[1]) / length;
					return true;
				}
				distance -= length;
			}
			return false;
		}
	}

	protected ActivityController<MainActivity> controller;
	protected MainActivity activity;
	protected GameCanvas view;
	protected Canvas canvas = new Canvas();

	@Before
	public void launch() {
		GameCanvas.Splash_Screen = true;
		GameCanvas.menupage = GameCanvas.gamescreen1 = GameCanvas.levelpage = false;
		GameCanvas.aboutuspage = GameCanvas.helppage = GameCanvas.level_completed = false;
		MainActivity.currentLevel = 1;
		MainActivity.pause = false;
		Level_page.res = 1;
		Menu_page.play_sound = true;
		Menu_page.fire_total_frame = 0;
		Game_Screen1.win = Game_Screen1.iscollide = Game_Screen1.next_level = false;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://mga.trafficcontrol/" + R.raw.bg),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		view = Play.find((ViewGroup) activity.findViewById(android.R.id.content));
	}

	protected void frames(int n) {
		for (int i = 0; i < n; i++)
			view.onDraw(canvas);
	}

	/** Draws frames for about the given real time, as the game thread would. */
	protected void play(long millis) {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end;) {
			view.onDraw(canvas);
			SystemClock.sleep(15);
		}
	}

	protected void tap(float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	protected void key(int code) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	protected String opened() {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getAction() + " " + intent.getDataString();
	}

	/** Splash to menu, the fire played out, PLAY: the level page. */
	protected void toLevelPage() {
		frames(120);
		play(1600);
		tap(680, 500);
	}

	/** Starts the given level from the level page, paging to its stage first. */
	protected void startLevel(int level) {
		toLevelPage();
		for (int page = 0; page < (level - 1) / 10; page++) {
			tap(1100, 650);
			frames(30);
		}
		float[] x = GameCanvas.levelobj.button_x, y = GameCanvas.levelobj.button_y;
		int i = (level - 1) % 10;
		tap(x[i] + 20, y[i] + 20);
	}
}
