/*
 * Robolectric tests that play levels 1 to 3 through the GameTest helpers (startLevel, frames, tap,
 * play, key, controller, canvas) and then check the static state the game keeps in Game_Screen1,
 * Level_Matrix1, Level_page and GameCanvas. Each test first calls start, which fixes the current
 * Game_Screen1 in game. Vehicles then appear only through spawn, which forces a spawn round by
 * writing time_counter. Taps use screen coordinates, and expected positions are fractions of 1280
 * by 720.
 */
package screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.SoundPool;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowCanvas;

import mga.trafficcontrol.GameCanvas;
import mga.trafficcontrol.GameTest;
import mga.trafficcontrol.Level_Matrix1;
import mga.trafficcontrol.Level_page;
import mga.trafficcontrol.MainActivity;
import mga.trafficcontrol.R;
import mga.trafficcontrol.SoundManager;

/**
 * Playing the three kinds of level, and the rules the game rests on: queues at red, release on
 * green, barriers, crashes, a backed-up road, the clock, pause and retry.
 */
public class GameRulesTest extends GameTest {

	/**
	 * The screen being played; a retry replaces GameCanvas.game_screen1, so tests must read it
	 * again afterwards.
	 */
	Game_Screen1 game;

	/**
	 * Starts a level (unlocking it first) and draws its first frame. Vehicles then come only when
	 * a test calls spawn, not with the clock.
	 */
	void start(int level) {
		Level_page.level_no = level;
		startLevel(level);
		// Read only after startLevel has built the screen; the first frame then lays out its
		// tracks.
		game = GameCanvas.game_screen1;
		frames(1);
		// Set after that first frame so the large counter holds spawning off from then on.
		game.time_counter = 1000;
	}

	/** One spawn round now, then the given number of frames in all. */
	void spawn(int frames) {
		// -1 makes the next frame run a spawn round; 1000 then holds further rounds off, so
		// spawn(150) is one spawn frame plus 149 plain frames.
		game.time_counter = -1;
		frames(1);
		game.time_counter = 1000;
		frames(frames - 1);
	}

	/**
	 * Collects every string drawn on the shadowed canvas, in order, so tests can look for score
	 * and clock texts.
	 */
	List<String> texts() {
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < shadow.getTextHistoryCount(); i++)
			texts.add(shadow.getDrawnTextEvent(i).text);
		return texts;
	}

	/**
	 * soundPool is a private static of SoundManager, so reflection fetches it and its shadow
	 * reports whether the crash clip played.
	 */
	boolean crashSoundPlayed() throws Exception {
		Field pool = SoundManager.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		return shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.crash);
	}

	@Test
	public void straightRoadCarsStopAtRedClearOfTheCrossingAndPassOnGreen() {
		start(1);
		assertEquals(0, Level_Matrix1.track_type1[1]);
		Level_Matrix1.no_of_vehicle = 1;
		spawn(150);
		Vehicle car = Game_Screen1.zero.get(0);
		// The front car halts at 27% of the 1280-pixel width, 345.6 px, within 10 px.
		assertEquals(0.27f * 1280, car.x, 10);
		assertTrue(car.x + car.v_width < Level_Matrix1.collison_x[0]);
		Vehicle down = Game_Screen1.two.get(0);
		assertTrue(down.y + down.v_height < Level_Matrix1.collison_y[2]);
		assertTrue(texts().contains("Cars 0/1"));
		assertTrue(texts().contains("Time 55"));

		// Tapping the track-0 light turns its status on (green).
		tap(420, 530);
		assertTrue(Level_Matrix1.al_lights_for_track0.get(0).status);
		frames(1);
		assertTrue(game.yellow_light_start_time_flag[0]);
		// The yellow phase ends at most 200 ms from now.
		long yellow = game.yellow_light__start_time[0] - System.currentTimeMillis();
		assertTrue(yellow > 0 && yellow <= 200);
		frames(150);
		assertTrue(car.x > Level_Matrix1.ar_result_point[0]);
		assertEquals(1, game.total_v);
		assertTrue(Game_Screen1.win);
		assertTrue(GameCanvas.level_completed);
	}

	@Test
	public void aQueueFormsBehindTheFrontCarAndGreenEmptiesIt() {
		start(1);
		spawn(40);
		spawn(150);
		Vehicle front = Game_Screen1.zero.get(0), next = Game_Screen1.zero.get(1);
		float stop = front.dst;
		// Each queued car stops its own width plus 0.06 × 720 = 43.2 px short of the car ahead; a
		// front stop of 345.6 and a width of 80 put the next stop at 222.4.
		assertEquals(stop - (next.v_width + 0.06f * 720), next.dst, 0.01);
		assertTrue(next.x + next.v_width < front.x);
		assertEquals(2, game.al_t0_position.size());
		tap(420, 530);
		frames(60);
		assertTrue(game.al_t0_position.isEmpty());
		assertTrue(next.x > stop);
	}

	@Test
	public void curvedRoadCarsFollowTheirPathStopAtRedAndCount() {
		start(2);
		assertEquals(1, Level_Matrix1.track_type1[2]);
		// Spawn rounds may fill other tracks, so up to 50 rounds run until track 0 has a car.
		for (int round = 0; round < 50 && Game_Screen1.zero.isEmpty(); round++)
			spawn(1);
		frames(150);
		Vehicle car = Game_Screen1.zero.get(0);
		// The tolerance is 0.01 × 1280 + 1 = 13.8 px of path length.
		assertEquals(Level_Matrix1.path_distance[0], car.distance, 0.01f * 1280 + 1);
		assertEquals(0.58f * 720, car.y, 2);
		assertTrue(car.rect.right < Level_Matrix1.collison_x[0]);
		tap(420, 540);
		frames(100);
		assertTrue(car.distance > Level_Matrix1.ar_result_point[0] || !Game_Screen1.zero.contains(car));
		assertTrue(game.total_v >= 1);
		assertFalse(Game_Screen1.iscollide);
	}

	@Test
	public void railwayBarrierHoldsCarsOpensOnTapAndATrainHitsACar() throws Exception {
		start(3);
		assertEquals(2, Level_Matrix1.track_type1[3]);
		spawn(60);
		Vehicle car = Game_Screen1.zero.get(0);
		assertEquals(Level_Matrix1.path_distance[0], car.distance, 0.01f * 1280 + 1);
		// The held car stays above the barrier line at 0.42 × 720 − 36 = 266.4 px.
		assertTrue(car.rect.bottom < 0.42f * 720 - 36);
		assertFalse(Game_Screen1.two.isEmpty() && Game_Screen1.three.isEmpty());

		// Tapping the barrier sets its status at once, but cars move only once the swing has
		// finished.
		tap(270, 140);
		assertTrue(Level_Matrix1.al_lights_for_track0.get(0).status);
		frames(5);
		assertEquals(Level_Matrix1.path_distance[0], car.distance, 0.01f * 1280 + 1);
		play(1500);
		assertTrue(game.opening_barrier.barrier_opened);
		assertTrue(car.distance > Level_Matrix1.path_distance[0] || !Game_Screen1.zero.contains(car));

		// Up to 300 rounds of 10 frames run until a train meets a car.
		for (int round = 0; round < 300 && !Game_Screen1.iscollide; round++)
			spawn(10);
		assertTrue(Game_Screen1.iscollide);
		assertEquals("inc_ver", game.l_collapse.get(1).track_type);
		assertTrue(crashSoundPlayed());
		play(2500);
		assertTrue(game.smoke.show_collide_page);
	}

	@Test
	public void aBarrierTogglesOnlyOnceItsSwingHasFinished() {
		// A tap during a swing is ignored; the status flips only after play lets the swing finish.
		start(3);
		tap(270, 140);
		frames(1);
		tap(270, 140);
		assertTrue(Level_Matrix1.al_lights_for_track0.get(0).status);
		play(1500);
		tap(270, 140);
		assertFalse(Level_Matrix1.al_lights_for_track0.get(0).status);
		frames(1);
		tap(270, 140);
		assertFalse(Level_Matrix1.al_lights_for_track0.get(0).status);
		play(1500);
		tap(270, 140);
		assertTrue(Level_Matrix1.al_lights_for_track0.get(0).status);
	}

	@Test
	public void crossingCarsCrashAndTheFailurePanelLeadsToLevelPageOrRetry() throws Exception {
		start(1);
		// Both crossing roads are released by turning both lights on, so the cars meet in the
		// crossing.
		spawn(150);
		tap(420, 530);
		tap(460, 140);
		frames(60);
		assertTrue(Game_Screen1.iscollide);
		assertEquals("inc_hor", game.l_collapse.get(0).track_type);
		assertEquals("inc_ver", game.l_collapse.get(1).track_type);
		assertFalse(Game_Screen1.zero.contains(game.l_collapse.get(0)));
		assertTrue(crashSoundPlayed());
		play(2500);
		assertTrue(game.smoke.show_collide_page);
		frames(30);
		assertFalse(game.image_slide);
		// The retry button on the failure panel builds a fresh screen for the same level.
		tap(850, 400);
		frames(1);
		assertNotSame(game, GameCanvas.game_screen1);
		assertFalse(Game_Screen1.iscollide);
		assertEquals(1, Level_page.res);
		game = GameCanvas.game_screen1;
		frames(1);
		// Moving start_time back by the whole limit makes the next frame run out the clock.
		game.start_time -= Level_Matrix1.time_to_complete;
		frames(1);
		assertTrue(game.timeup);
		frames(30);
		// This tap on the time-up panel returns to the level page.
		tap(500, 400);
		assertTrue(GameCanvas.levelpage);
		assertFalse(GameCanvas.gamescreen1);
	}

	@Test
	public void aBackedUpRoadFillsAndEndsTheGame() {
		start(1);
		Track full = null;
		// An idle_count of 2 marks the first road to back up; up to 10 rounds run until one does.
		for (int round = 0; round < 10 && full == null; round++) {
			spawn(40);
			for (Track road : Game_Screen1.al_track)
				if (road.idle_count == 2)
					full = road;
		}
		assertTrue(full.tpaint.getAlpha() > 0);
		assertFalse(game.trackfull);
		// The full road ends the game only after its warning has run for some frames.
		frames(250);
		assertTrue(game.trackfull);
		assertTrue(game.stop_vehicle);
		assertFalse(Game_Screen1.win);
	}

	@Test
	public void theClockCountsDownAndRunsOut() {
		start(1);
		// A limit of a minute or more counts down past the minute too.
		int limit = Level_Matrix1.time_to_complete;
		Level_Matrix1.time_to_complete = 90;
		// start_time counts seconds; 65 s gone of 90 leaves 25, or 24 if a second ticks over.
		game.start_time -= 65;
		frames(1);
		assertTrue(texts().contains("Time 25") || texts().contains("Time 24"));
		Level_Matrix1.time_to_complete = limit;
		game.start_time += 65;
		// The net shift is 5 s, so 55 − 5 = 50 remain.
		game.start_time -= 5;
		frames(1);
		assertTrue(texts().contains("Time 50") || texts().contains("Time 49"));
		// The total shift now equals the limit, so the clock reaches zero.
		game.start_time -= Level_Matrix1.time_to_complete - 5;
		frames(1);
		assertTrue(game.timeup);
		assertFalse(Game_Screen1.win);
	}

	@Test
	public void pauseHoldsTheGameResumeAndRetryGoOn() {
		start(1);
		spawn(20);
		Vehicle car = Game_Screen1.zero.get(0);
		float x = car.x;
		// The pause button sits in the bottom-right corner.
		tap(1190, 650);
		frames(5);
		assertTrue(game.pause_dialog_box);
		assertEquals(x, car.x, 0);
		assertFalse(GameCanvas.mp.isPlaying());
		// The score board leaves the resume button in sight.
		assertTrue(Level_Matrix1.score_board_ypos > 0.01f * 720 + GameCanvas.play_resume.getHeight());
		// Resume sits at the top left.
		tap(50, 40);
		frames(5);
		assertFalse(game.pause_dialog_box);
		assertTrue(car.x > x);

		// Pausing the activity also brings up the pause dialog.
		controller.pause();
		frames(1);
		assertTrue(game.pause_dialog_box);
		controller.resume();
		tap(50, 40);
		assertFalse(game.pause_dialog_box);

		// Retry in the pause dialog restarts level 1 on a fresh screen with empty tracks.
		tap(1080, 650);
		frames(1);
		assertNotSame(game, GameCanvas.game_screen1);
		assertTrue(Game_Screen1.zero.isEmpty());
		assertEquals(1, Level_page.res);
		assertTrue(GameCanvas.gamescreen1);
	}

	@Test
	public void anotherLevelStartsClean() {
		start(1);
		spawn(40);
		assertFalse(Game_Screen1.zero.isEmpty());
		// Back leaves the game for the level page.
		key(android.view.KeyEvent.KEYCODE_BACK);
		Level_page.level_no = 3;
		// The third level button is tapped 20 px inside its corner.
		tap(GameCanvas.levelobj.button_x[2] + 20, GameCanvas.levelobj.button_y[2] + 20);
		assertEquals(3, Level_page.res);
		assertTrue(Game_Screen1.zero.isEmpty() && Game_Screen1.al_track.isEmpty());
		frames(1);
		// Level 3 builds its four tracks on its first frame, starting from the cleared lists.
		assertEquals(4, Game_Screen1.al_track.size());
		assertTrue(Level_Matrix1.al_lights_for_track2.isEmpty());
		assertEquals("inc_ver", Game_Screen1.al_track.get(0).type);
		assertEquals(1, MainActivity.currentLevel);
	}
}
