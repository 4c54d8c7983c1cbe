package mga.trafficcontrol;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;
import java.util.Vector;

import screen.Game_Screen1;
import screen.Lights;
import screen.Vehicle;

/**
 * Layout of the level being played, set up by Level. Every layout has four tracks, and tracks 0
 * and 1 each cross tracks 2 and 3. Positions are fractions of GameCanvas.sw and GameCanvas.sh,
 * laid out for a landscape screen.
 */
@SuppressWarnings("unchecked")
public class Level_Matrix1 {

	/**
	 * Track type of levels 1 to 50 (index 0 is not a level): 0 straight roads with traffic
	 * lights, 1 curved roads with traffic lights, 2 roads crossing railway tracks at barriers.
	 */
	public static int[] track_type1 = { 0,
			0, 1, 2, 0, 1, 2, 0, 1, 2, 0,
			1, 2, 0, 1, 2, 0, 1, 2, 0, 1,
			2, 0, 1, 2, 0, 1, 2, 0, 1, 2,
			0, 1, 2, 0, 1, 2, 0, 1, 2, 0,
			1, 2, 0, 1, 2, 0, 1, 2, 0, 1 };
	public static int total_track, no_of_vechicle_track, collision_no, result_point, no_of_vehicle,
			time_to_complete;
	public static String[] ar_track_type;
	public static float[] ar_total_track_x, ar_total_track_y, ar_zebra_crossing_x,
			ar_zebra_crossing_y, collison_x, collison_y, ar_result_point, path_distance,
			full_path_distance;
	public static Path[] vehicle_path, vehicle_path_till_light;
	/**
	 * Game_Screen1's own track lists, not copies: a crash takes its two vehicles out of them.
	 */
	public static Vector<Vehicle>[] collision_track1 = new Vector[] { Game_Screen1.zero,
			Game_Screen1.zero, Game_Screen1.one, Game_Screen1.one },
			collision_track2 = new Vector[] { Game_Screen1.two, Game_Screen1.three,
					Game_Screen1.two, Game_Screen1.three },
			ar_result_track = new Vector[] { Game_Screen1.zero, Game_Screen1.one,
					Game_Screen1.two, Game_Screen1.three };
	public static ArrayList<Lights> al_lights_for_track0 = new ArrayList<Lights>(),
			al_lights_for_track1 = new ArrayList<Lights>(),
			al_lights_for_track2 = new ArrayList<Lights>(),
			al_lights_for_track3 = new ArrayList<Lights>(),
			al_lights_for_track4 = new ArrayList<Lights>(),
			al_lights_for_track5 = new ArrayList<Lights>(),
			al_lights_for_track6 = new ArrayList<Lights>(),
			al_lights_for_track7 = new ArrayList<Lights>();
	public static float score_board_xpos, score_board_ypos, adds_x_pos = GameCanvas.sw * 0.3f;

	/**
	 * Sets up the given level, clearing the tracks and vehicles of the one played before. Every
	 * light starts red (a barrier closed).
	 */
	public static void Level(int level) {
		float sw = GameCanvas.sw, sh = GameCanvas.sh;
		Game_Screen1.al_track.clear();
		Game_Screen1.zero.clear();
		Game_Screen1.one.clear();
		Game_Screen1.two.clear();
		Game_Screen1.three.clear();
		Game_Screen1.four.clear();
		Game_Screen1.five.clear();
		Game_Screen1.six.clear();
		Game_Screen1.seven.clear();
		al_lights_for_track0.clear();
		al_lights_for_track1.clear();
		al_lights_for_track2.clear();
		al_lights_for_track3.clear();
		al_lights_for_track4.clear();
		al_lights_for_track5.clear();
		al_lights_for_track6.clear();
		al_lights_for_track7.clear();

		int type = track_type1[level];
		total_track = 4;
		collision_no = 4;
		no_of_vechicle_track = 2;
		result_point = type == 2 ? 2 : 4;
		// Later levels want more cars in less time.
		no_of_vehicle = (type == 2 ? 4 : 8) + level / 10;
		time_to_complete = 55 - level / 5;
		score_board_xpos = sw * 0.02f;
		// Just below the resume button, clear of every layout's lights and controls.
		score_board_ypos = sh * 0.12f;
		adds_x_pos = sw * 0.3f;
		ar_total_track_x = new float[4];
		ar_total_track_y = new float[4];
		ar_zebra_crossing_x = new float[4];
		ar_zebra_crossing_y = new float[4];
		ar_result_point = new float[4];
		path_distance = new float[4];
		full_path_distance = new float[4];
		vehicle_path = new Path[4];
		vehicle_path_till_light = new Path[4];

		if (type == 0) {
			// A two-lane road each way. A horizontal lane is given by its cars' top y, a vertical
			// one by their left x; the lights' cx or cy put each stop line clear of the crossing.
			ar_track_type = new String[] { "inc_hor", "dec_hor", "inc_ver", "dec_ver" };
			ar_total_track_x = new float[] { 0, sw, 0.43f * sw, 0.51f * sw };
			ar_total_track_y = new float[] { 0.52f * sh, 0.37f * sh, 0, sh };
			ar_zebra_crossing_x = new float[] { 0.35f * sw, 0.6f * sw, 0.43f * sw, 0.51f * sw };
			ar_zebra_crossing_y = new float[] { 0.52f * sh, 0.37f * sh, 0.2f * sh, 0.62f * sh };
			collison_x = new float[] { 0.43f * sw, 0.51f * sw, 0.43f * sw, 0.51f * sw };
			collison_y = new float[] { 0.52f * sh, 0.52f * sh, 0.37f * sh, 0.37f * sh };
			ar_result_point = new float[] { 0.6f * sw, 0.42f * sw, 0.66f * sh, 0.36f * sh };
			light(al_lights_for_track0, 0, 0.3f * sw, 0.67f * sh, 0.32f * sw, 0.52f * sh);
			light(al_lights_for_track1, 1, 0.62f * sw, 0.2f * sh, 0.56f * sw, 0.37f * sh);
			light(al_lights_for_track2, 2, 0.33f * sw, 0.12f * sh, 0.43f * sw, 0.19f * sh);
			light(al_lights_for_track3, 3, 0.6f * sw, 0.68f * sh, 0.51f * sw, 0.6f * sh);
		} else if (type == 1) {
			// The same junction, with the roads bending in from and out to the screen's corners.
			ar_track_type = new String[] { "inc_hor", "dec_hor", "inc_ver", "dec_ver" };
			path(0, -0.4f * sh, 0.9f * sh, 0.15f * sw, 0.58f * sh, 0.3f * sw, 0.58f * sh, 0.34f * sw, 0.58f * sh,
					0.7f * sw, 0.58f * sh, 0.85f * sw, 0.58f * sh, sw + 0.4f * sh, 0.9f * sh);
			path(1, sw + 0.4f * sh, 0.1f * sh, 0.85f * sw, 0.42f * sh, 0.7f * sw, 0.42f * sh, 0.66f * sw, 0.42f * sh,
					0.3f * sw, 0.42f * sh, 0.15f * sw, 0.42f * sh, -0.4f * sh, 0.1f * sh);
			path(2, 0.25f * sw, -0.4f * sh, 0.46f * sw, -0.1f * sh, 0.46f * sw, 0.15f * sh, 0.46f * sw, 0.2f * sh,
					0.46f * sw, 0.85f * sh, 0.46f * sw, 1.1f * sh, 0.25f * sw, 1.4f * sh);
			path(3, 0.75f * sw, 1.4f * sh, 0.54f * sw, 1.1f * sh, 0.54f * sw, 0.85f * sh, 0.54f * sw, 0.8f * sh,
					0.54f * sw, 0.15f * sh, 0.54f * sw, -0.1f * sh, 0.75f * sw, -0.4f * sh);
			collison_x = new float[] { 0.46f * sw - 0.05f * sh, 0.54f * sw - 0.05f * sh, 0.46f * sw - 0.05f * sh, 0.54f * sw - 0.05f * sh };
			collison_y = new float[] { 0.53f * sh, 0.53f * sh, 0.37f * sh, 0.37f * sh };
			light(al_lights_for_track0, 0, 0.3f * sw, 0.68f * sh, 0.34f * sw, 0.58f * sh);
			light(al_lights_for_track1, 1, 0.63f * sw, 0.1f * sh, 0.66f * sw, 0.42f * sh);
			light(al_lights_for_track2, 2, 0.36f * sw, 0.1f * sh, 0.46f * sw, 0.2f * sh);
			light(al_lights_for_track3, 3, 0.58f * sw, 0.72f * sh, 0.54f * sw, 0.8f * sh);
		} else {
			// Two roads, down and up, crossing two railway tracks; the trains' tracks have no
			// barrier, so nothing stops them.
			ar_track_type = new String[] { "inc_ver", "dec_ver", "inc_hor", "dec_hor" };
			path(0, 0.32f * sw, -0.4f * sh, 0.32f * sw, -0.4f * sh, 0.32f * sw, -0.4f * sh, 0.32f * sw, 0.2f * sh,
					0.32f * sw, 0.85f * sh, 0.32f * sw, 1.4f * sh, 0.32f * sw, 1.4f * sh);
			path(1, 0.7f * sw, 1.4f * sh, 0.7f * sw, 1.4f * sh, 0.7f * sw, 1.4f * sh, 0.7f * sw, 0.8f * sh,
					0.7f * sw, 0.15f * sh, 0.7f * sw, -0.4f * sh, 0.7f * sw, -0.4f * sh);
			path(2, -0.5f * sw, 0.42f * sh, -0.5f * sw, 0.42f * sh, -0.5f * sw, 0.42f * sh, -0.5f * sw, 0.42f * sh,
					1.5f * sw, 0.42f * sh, 1.5f * sw, 0.42f * sh, 1.5f * sw, 0.42f * sh);
			path(3, 1.5f * sw, 0.58f * sh, 1.5f * sw, 0.58f * sh, 1.5f * sw, 0.58f * sh, 1.5f * sw, 0.58f * sh,
					-0.5f * sw, 0.58f * sh, -0.5f * sw, 0.58f * sh, -0.5f * sw, 0.58f * sh);
			collison_x = new float[] { 0.32f * sw - 0.05f * sh, 0.32f * sw - 0.05f * sh, 0.7f * sw - 0.05f * sh, 0.7f * sw - 0.05f * sh };
			collison_y = new float[] { 0.37f * sh, 0.53f * sh, 0.37f * sh, 0.53f * sh };
			light(al_lights_for_track0, 0, 0.15f * sw, 0.05f * sh, 0.32f * sw, 0.2f * sh);
			light(al_lights_for_track1, 1, 0.53f * sw, 0.65f * sh, 0.7f * sw, 0.8f * sh);
		}
	}

	static void light(ArrayList<Lights> lights, int track, float x, float y, float cx, float cy) {
		lights.add(new Lights(x, y, false, track, 0, cx, cy, x, y, ar_track_type[track]));
	}

	/**
	 * Track i's path, p holding seven points: it starts off the screen at p0, bends round p1 to
	 * p2, runs straight through the stop point p3 and the crossing to p4, then bends round p5 out
	 * to p6. A car stopped at p3 stays clear of the crossing and counts as through at p4.
	 */
	static void path(int i, float... p) {
		Path till = new Path();
		till.moveTo(p[0], p[1]);
		till.quadTo(p[2], p[3], p[4], p[5]);
		till.lineTo(p[6], p[7]);
		vehicle_path_till_light[i] = till;
		vehicle_path[i] = new Path(till);
		vehicle_path[i].lineTo(p[8], p[9]);
		vehicle_path[i].quadTo(p[10], p[11], p[12], p[13]);
		path_distance[i] = new PathMeasure(till, false).getLength();
		full_path_distance[i] = new PathMeasure(vehicle_path[i], false).getLength();
		ar_result_point[i] = path_distance[i] + (float) Math.hypot(p[8] - p[6], p[9] - p[7]);
		ar_total_track_x[i] = p[0];
		ar_total_track_y[i] = p[1];
		ar_zebra_crossing_x[i] = p[6];
		ar_zebra_crossing_y[i] = p[7];
	}
}
