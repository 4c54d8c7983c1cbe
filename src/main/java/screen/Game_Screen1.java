package screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedList;
import java.util.Random;
import java.util.Vector;

import mga.trafficcontrol.GameCanvas;
import mga.trafficcontrol.Level_Matrix1;
import mga.trafficcontrol.Level_page;
import mga.trafficcontrol.MainActivity;
import mga.trafficcontrol.SoundManager;

import utility.AddDisplay;
import utility.Screen_Manager;

/**
 * Extends Screen_Manager, whose inherited paint field and Draw_Bitmap helper carry most of the
 * drawing here. Instance fields hold one play-through of a level; the vehicle lists, track list
 * and outcome flags are static so that the static new_level() and reset_level() can clear them
 * before building a replacement instance.
 */
public class Game_Screen1 extends Screen_Manager {
    /**
     * Vehicles on track 0; one to seven below hold tracks 1 to 7 the same way. Every spawn method
     * puts a vehicle for track index i into the list of that number, and the move, removal and
     * queue code walks the lists in order 0 to 7, so a level can use at most eight tracks. A
     * vehicle stays in its list until the removal pass sees it past the exit or at the end of its
     * path.
     */
    public static Vector<Vehicle> zero = new Vector<Vehicle>();
    public static Vector<Vehicle> one = new Vector<Vehicle>();
    public static Vector<Vehicle> two = new Vector<Vehicle>();
    public static Vector<Vehicle> three = new Vector<Vehicle>();
    public static Vector<Vehicle> four = new Vector<Vehicle>();
    public static Vector<Vehicle> five = new Vector<Vehicle>();
    public static Vector<Vehicle> six = new Vector<Vehicle>();
    public static Vector<Vehicle> seven = new Vector<Vehicle>();
    /**
     * Side-view bitmaps for straight-lane mode, one array per heading: inc_x for vehicles whose x
     * grows, dec_x for x shrinking, inc_y for y growing (down the canvas) and dec_y for y
     * shrinking. All four hold five entries in the same vehicle order, so one imageId names the
     * same vehicle in each, and queue gaps and crash pivots read widths and heights from them.
     */
    public static Bitmap image_objects_inc_x[];
    public static Bitmap image_objects_dec_x[];
    public static Bitmap image_objects_inc_y[];
    public static Bitmap image_objects_dec_y[];
    /**
     * Top-view bitmaps for the path modes, in the same five-vehicle order; the array without a
     * suffix is the x-increasing one. Queue gaps, crash pivots and smoke offsets in path mode are
     * measured from these sizes, and each new instance's constructor reassigns all of these static
     * arrays.
     */
    public static Bitmap image_objects_top_view[];
    public static Bitmap image_objects_top_view_dec_x[];
    public static Bitmap image_objects_top_view_dec_y[];
    public static Bitmap image_objects_top_view_inc_y[];
    /**
     * Selects which of the three speed sets track_speed() uses; it steps 1, 2, 3, 1, ... once per
     * call. Being static it survives the fresh instance built by new_level() or reset_level(), so
     * consecutive level starts run at different speeds.
     */
    static int random_index = 1;
    /**
     * Eight-entry top-view tables for train levels: indexes 0 to 4 repeat the five road vehicles
     * and 5 to 7 are trains. The first table holds the trains' x-decreasing images, the second
     * their x-increasing ones. Road vehicle ids stay below last_index_of_vehicle_in_array and
     * train ids are at or above it.
     */
    public static Bitmap train_image_objects_top_view[];
    public static Bitmap train_image_objects_top_view_inc_x[];
    /**
     * Reused by the two move methods; each is set to a fresh elements() walk of its list every
     * frame.
     */
    Enumeration<Vehicle> enumerator0, enumerator1, enumerator2, enumerator3,
            enumerator4, enumerator5, enumerator6, enumerator7;
    /**
     * Set true by the collision methods when two vehicles from tracks of different types overlap;
     * draw() then stops the clock, plays the crash sound once and shows the failure overlay, and
     * touch() switches to the failure-panel buttons.
     */
    public static boolean iscollide = false;
    /**
     * One Track per level track, in track order, so al_track.get(i) is track i. draw() fills it
     * through add_tracks() whenever it is empty; new_level() empties it so the next level's tracks
     * are rebuilt, while reset_level() only zeroes each Track's blockage state.
     */
    public static ArrayList<Track> al_track = new ArrayList<Track>();
    /**
     * Scratch references: the last Track built by add_tracks() and the last Vehicle built by a
     * spawn method, each used only right after it is assigned.
     */
    Track currentTrack;
    Vehicle currentVehicle;
    /**
     * Top-left corner of the sliding level-failed panel. It starts at sw, just off the right edge,
     * and draw() moves it left after a failure; touch() hit-tests the panel's two halves from this
     * same point, and left_top_y stays at 0.3 * sh.
     */
    float left_top_x = GameCanvas.sw, left_top_y = GameCanvas.sh * 0.3f;
    Paint rect_paint = new Paint();
    /**
     * Clock values derived by time(): minute is whole minutes elapsed, second is seconds remaining
     * in the level, and the strings ending in 1 are their two-digit forms that the score board
     * prints.
     */
    int minute;
    int second;
    String second1, minute1;
    long nano_time;
    float sw, sh, final_dst0 = 0, final_dst1 = 0, final_dst2 = 0,
            final_dst3 = 0, final_dst4 = 0, final_dst5 = 0, final_dst6 = 0,
            final_dst7 = 0;
    /**
     * Clock state in whole seconds from System.currentTimeMillis() / 1000. start_time is when play
     * began, shifted forward by resume() by the length of each pause; pause_t_button is the second
     * the clock froze; cur_t_button is the pause length; current_time is read once per frame.
     */
    long start_time, pause_t_button, cur_t_button, current_time;
    /**
     * Per-track step sizes in pixels per frame, as fractions of the screen width, with three sets
     * for each of three display densities. track_speed() picks by random_index and
     * GameCanvas.dm.density: density up to 1 uses ar_speed1, 2 or 3; above 1 up to 2 uses
     * ar_speed7, 8 or 9; above 2 uses ar_speed4, 5 or 6. Each set holds eight values, one per
     * track. Example: sw = 1280 makes ar_speed1[0] = 0.006 * 1280 = 7.68.
     */
    float[] ar_speed1 = {GameCanvas.sw * 0.006f, GameCanvas.sw * 0.0055f,
            GameCanvas.sw * 0.007f, GameCanvas.sw * 0.0065f,
            GameCanvas.sw * 0.0075f, GameCanvas.sw * 0.008f,
            GameCanvas.sw * 0.0055f, GameCanvas.sw * 0.006f},
            ar_speed2 = {GameCanvas.sw * 0.0055f, GameCanvas.sw * 0.005f,
                    GameCanvas.sw * 0.007f, GameCanvas.sw * 0.0065f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.007f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.007f},
            ar_speed3 = {GameCanvas.sw * 0.005f, GameCanvas.sw * 0.006f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.005f,
                    GameCanvas.sw * 0.007f, GameCanvas.sw * 0.006f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.007f},
            ar_speed7 = {GameCanvas.sw * 0.0055f, GameCanvas.sw * 0.006f,
                    GameCanvas.sw * 0.0052f, GameCanvas.sw * 0.0055f,
                    GameCanvas.sw * 0.005f, GameCanvas.sw * 0.0031f,
                    GameCanvas.sw * 0.0035f, GameCanvas.sw * 0.003f},
            ar_speed8 = {GameCanvas.sw * 0.0045f, GameCanvas.sw * 0.0055f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.0046f,
                    GameCanvas.sw * 0.005f, GameCanvas.sw * 0.0032f,
                    GameCanvas.sw * 0.003f, GameCanvas.sw * 0.003f},
            ar_speed9 = {GameCanvas.sw * 0.005f, GameCanvas.sw * 0.006f,
                    GameCanvas.sw * 0.0055f, GameCanvas.sw * 0.0048f,
                    GameCanvas.sw * 0.006f, GameCanvas.sw * 0.00305f,
                    GameCanvas.sw * 0.003f, GameCanvas.sw * 0.0038f},
            ar_speed4 = {GameCanvas.sw * 0.0026f, GameCanvas.sw * 0.003f,
                    GameCanvas.sw * 0.0026f, GameCanvas.sw * 0.0035f,
                    GameCanvas.sw * 0.003f, GameCanvas.sw * 0.00375f,
                    GameCanvas.sw * 0.00281f, GameCanvas.sw * 0.00305f},
            ar_speed5 = {GameCanvas.sw * 0.0025f, GameCanvas.sw * 0.0022f,
                    GameCanvas.sw * 0.0025f, GameCanvas.sw * 0.0033f,
                    GameCanvas.sw * 0.003f, GameCanvas.sw * 0.0028f,
                    GameCanvas.sw * 0.00251f, GameCanvas.sw * 0.00305f},
            ar_speed6 = {GameCanvas.sw * 0.0026f, GameCanvas.sw * 0.0028f,
                    GameCanvas.sw * 0.003f, GameCanvas.sw * 0.0025f,
                    GameCanvas.sw * 0.00305f, GameCanvas.sw * 0.003f,
                    GameCanvas.sw * 0.00261f, GameCanvas.sw * 0.00305f};
    /**
     * ar_v_speed is the straight-lane speed table chosen by track_speed(), sized to
     * Level_Matrix1.total_track. ar_speed1_path gives every track in path mode the same step of
     * 0.01 * sw, which is 12.8 pixels on a 1280-wide screen.
     */
    float[] ar_v_speed, ar_speed1_path = {GameCanvas.sw * 0.01f,
            GameCanvas.sw * 0.01f, GameCanvas.sw * 0.01f,
            GameCanvas.sw * 0.01f, GameCanvas.sw * 0.01f,
            GameCanvas.sw * 0.01f, GameCanvas.sw * 0.01f,
            GameCanvas.sw * 0.01f};

    /**
     * previous_genereated_vehicle_id is the track of the last path-mode spawn, used to avoid
     * repeating it; total_v is how many vehicles have passed a result point; angle1 and angle2 are
     * the crash tilts in degrees, advanced one per frame; actual_time is seconds elapsed;
     * collide_index is the crossing where the crash happened.
     */
    int previous_genereated_vehicle_id, total_v, angle1, angle2,
            actual_time, collide_index;
    /**
     * Red-light queues, one per track: al_tN_position lists the vehicles on track N that have been
     * given a stop point, front vehicle first. The light methods move the right queue into the
     * scratch list al_t_position, change it there, then move it back, so the scratch list is empty
     * between calls. is_add() reads a queue's tail to decide whether a new vehicle fits.
     */
    LinkedList<Vehicle> al_t_position = new LinkedList<Vehicle>(),
            al_t0_position = new LinkedList<Vehicle>(),
            al_t1_position = new LinkedList<Vehicle>(),
            al_t2_position = new LinkedList<Vehicle>(),
            al_t3_position = new LinkedList<Vehicle>(),
            al_t4_position = new LinkedList<Vehicle>(),
            al_t5_position = new LinkedList<Vehicle>(),
            al_t6_position = new LinkedList<Vehicle>(),
            al_t7_position = new LinkedList<Vehicle>();
    /**
     * Where each crash vehicle was hit, as the strings "start_position" or "end_position".
     * collide_position1 belongs to the horizontal vehicle and collide_position2 to the vertical
     * one, set by collision2() or collision_for_path(); collide_position is set by collision3().
     * The crash drawing takes tilt direction and pivot from them.
     */
    String collide_position, collide_position1, collide_position2;
    /**
     * Failure-overlay blink: the start time in milliseconds, then the whole seconds since it,
     * whose parity toggles the red tint.
     */
    long image_blink_start_time, image_blink_time;
    Paint cpaint = new Paint();
    /**
     * stop_collision gates collision2() in straight-lane mode. image_slide stays true while the
     * failure panel slides in; touch() ignores the panel's buttons until draw() clears it.
     */
    public boolean stop_collision = true, image_slide = true;
    /**
     * The two vehicles of a crash. collision2() and collision_for_path() put the one on a
     * horizontal track at index 0 and the other at index 1; draw() and the crash drawing read both
     * indexes whenever iscollide is true.
     */
    LinkedList<Vehicle> l_collapse = new LinkedList<Vehicle>();
    /**
     * One paint per track for the blockage highlight; add_tracks() hands image_paintt[i] to track
     * i, so at most nine tracks get one. Its alpha doubles as the track-full meter that
     * draw_tracks() raises and draw_traffic_lights() and reset_level() clear.
     */
    Paint p1 = new Paint(), p2 = new Paint(), p3 = new Paint(),
            p4 = new Paint(), p5 = new Paint(), p6 = new Paint(),
            p7 = new Paint(), p8 = new Paint(), p9 = new Paint();
    Paint image_paintt[] = {p1, p2, p3, p4, p5, p6, p7, p8, p9};
    /**
     * Every vehicle counted as past a result point, each at most once thanks to the contains()
     * checks; its size becomes total_v.
     */
    Vector<Vehicle> final_result = new Vector<Vehicle>();
    /**
     * Spawn gaps in seconds: draw() adds a random entry to time_counter after each spawn, from
     * time_ar_for_path in mode 1 and from time_ar otherwise. The index comes from
     * nextInt(time_ar.length), 0 to 2, which fits both three-entry arrays.
     */
    int alpha = 50, flag = 1, time_ar[] = {2, 3, 4},
            time_ar_for_path[] = {1, 2, 1};
    /**
     * drawStage is 0 before the first frame, 1 during play and 2 once the failure blink has its
     * start time. time_counter is the elapsed second that must be passed before the next spawn.
     */
    int drawStage = 0, time_counter = 0;
    /**
     * time_flag marks a pause raised through MainActivity.pause; time_flag_button is true while
     * the clock runs, so pause() records the freeze second only once; timeup and trackfull are
     * failure causes; pause_dialog_box shows the resume button and freezes play; reset asks draw()
     * to restart the level; play_crashed_sound lets the crash sound play once.
     */
    boolean time_flag, time_flag_button = true, timeup, trackfull,
            pause_dialog_box, reset, play_crashed_sound = true;
    /**
     * Per-track yellow phase for lights turning green: on the first green frame the flag is set
     * and the end time stored as now plus 200 ms; the flag clears while the light is red, so the
     * next green starts a new yellow phase.
     */
    boolean[] yellow_light_start_time_flag = new boolean[8];
    long[] yellow_light__start_time = new long[8];
    /**
     * Scratch values that genrate_random_vehicle() fills for each track before building a Vehicle.
     */
    int rotation_angle = 0, count = 0;
    float generate_x = 0, generate_y = 0, dst = 0, vehicle_width = 0, vehicle_height = 0;
    /**
     * Raised by the pause dialog, a collision, a full track or time running out. While true no
     * vehicle moves, no collision check runs and draw() spawns nothing, but vehicles are still
     * drawn where they stand.
     */
    public boolean stop_vehicle;// flag to stop the vehicles
    /**
     * Set by check_result() once enough vehicles have passed; it stops movement and further win
     * checks. Static so new_level() and reset_level() can clear it.
     */
    public static boolean win;
    /**
     * Red paints for the failure overlay: game_over_paint blinks between alpha 0 and 80,
     * game_over_board_paint fades the cause board in from alpha 0.
     */
    Paint game_over_paint, game_over_board_paint;
    /**
     * Sprite animations: smoke for crashes, and a closing and an opening barrier for each of
     * tracks 0, 1 and 2 in train levels. draw_barrier() drives them, and the opening sprites'
     * barrier_opened flags tell the path queue code when a barrier is up.
     */
    SpriteManager smoke, dhuuaa, closing_barrier, opening_barrier, closing_barrier1,
            opening_barrier1, closing_barrier2, opening_barrier2;
    /**
     * Checked by draw() every frame; when true, draw() clears it and GameCanvas.level_completed
     * and calls new_level().
     */
    public static boolean next_level;
    int[] image_objectsRid;
    /**
     * Index of the first train in train_image_objects_top_view; the constructor sets it to 5.
     */
    int last_index_of_vehicle_in_array;

    /**
     * Stores the screen size and prepares paints, sprites and bitmap tables from GameCanvas, whose
     * bitmaps must already be loaded because their sizes are read here. The sw and sh kept here
     * drive layout, while the field initializers above read GameCanvas.sw and GameCanvas.sh
     * directly.
     */
    public Game_Screen1(float sw, float sh) {
        this.sw = sw;
        this.sh = sh;
        game_over_paint = new Paint();
        game_over_paint.setColor(Color.RED);
        game_over_board_paint = new Paint();
        game_over_board_paint.setColor(Color.RED);
        // Alpha 0 so the cause board starts invisible; draw() raises it by 2 per frame once the
        // failure panel has arrived.
        game_over_board_paint.setAlpha(0);
        rect_paint.setAlpha(100);
        rect_paint.setTextSize(0.05f * sw);
        // The trailing numbers go to SpriteManager as given; track 0's barrier sprites receive
        // different ones from tracks 1 and 2.
        smoke = new SpriteManager(GameCanvas.smoke, 0, 0,
                GameCanvas.smoke.getWidth(), GameCanvas.smoke.getHeight(), 10, 20);

        // Each of tracks 0, 1 and 2 gets its own closing and opening sprite pair built from the
        // same two bitmaps, so their frame counters and flags move independently.
        closing_barrier = new SpriteManager(GameCanvas.closing_barrier, 0, 0,
                GameCanvas.closing_barrier.getWidth(), GameCanvas.closing_barrier.getHeight(), 13, 13);
        opening_barrier = new SpriteManager(GameCanvas.opening_barrier, 0, 0,
                GameCanvas.opening_barrier.getWidth(), GameCanvas.opening_barrier.getHeight(), 13, 13);

        closing_barrier1 = new SpriteManager(GameCanvas.closing_barrier, 0, 0,
                GameCanvas.closing_barrier.getWidth(), GameCanvas.closing_barrier.getHeight(), 10, 13);
        opening_barrier1 = new SpriteManager(GameCanvas.opening_barrier, 0, 0,
                GameCanvas.opening_barrier.getWidth(), GameCanvas.opening_barrier.getHeight(), 10, 13);

        closing_barrier2 = new SpriteManager(GameCanvas.closing_barrier, 0, 0,
                GameCanvas.closing_barrier.getWidth(), GameCanvas.closing_barrier.getHeight(), 10, 13);
        opening_barrier2 = new SpriteManager(GameCanvas.opening_barrier, 0, 0,
                GameCanvas.opening_barrier.getWidth(), GameCanvas.opening_barrier.getHeight(), 10, 13);
        // Every direction table lists the same five GameCanvas vehicles in one order, which is
        // what lets a single imageId be reused across headings and for crash drawing.
        image_objects_inc_x = new Bitmap[]{GameCanvas.r_car_x_inc,
                GameCanvas.ambulance_x_inc, GameCanvas.fire_brigade_x_inc, GameCanvas.truck1_x_inc,
                GameCanvas.bus_x_inc};

        image_objects_dec_x = new Bitmap[]{GameCanvas.r_car_x_dec,
                GameCanvas.ambulance_x_dec, GameCanvas.fire_brigade_x_dec, GameCanvas.truck1_x_dec,
                GameCanvas.bus_x_dec};

        image_objects_inc_y = new Bitmap[]{GameCanvas.r_car_y_inc,
                GameCanvas.ambulance_y_inc, GameCanvas.fire_brigade_y_inc, GameCanvas.truck1_y_inc,
                GameCanvas.bus_y_inc};

        image_objects_dec_y = new Bitmap[]{GameCanvas.r_car_y_dec,
                GameCanvas.ambulance_y_dec, GameCanvas.fire_brigade_y_dec, GameCanvas.truck1_y_dec,
                GameCanvas.bus_y_dec};

        image_objects_top_view = new Bitmap[]{GameCanvas.top_view_x_inc_r_car, GameCanvas.top_view_x_inc_ambulance,
                GameCanvas.top_view_x_inc_fire_v, GameCanvas.top_view_x_inc_truck1, GameCanvas.top_view_x_inc_bus};

        image_objects_top_view_dec_x = new Bitmap[]{GameCanvas.top_view_x_dec_r_car,
                GameCanvas.top_view_x_dec_ambulance, GameCanvas.top_view_x_dec_fire_v, GameCanvas.top_view_x_dec_truck1,
                GameCanvas.top_view_x_dec_bus};

        image_objects_top_view_inc_y = new Bitmap[]{GameCanvas.top_view_y_inc_r_car,
                GameCanvas.top_view_y_inc_ambulance, GameCanvas.top_view_y_inc_fire_v, GameCanvas.top_view_y_inc_truck1,
                GameCanvas.top_view_y_inc_bus};

        image_objects_top_view_dec_y = new Bitmap[]{GameCanvas.top_view_y_dec_r_car,
                GameCanvas.top_view_y_dec_ambulance, GameCanvas.top_view_y_dec_fire_v, GameCanvas.top_view_y_dec_truck1,
                GameCanvas.top_view_y_dec_bus};

        // Road vehicles first, trains last; genrate_random__train_for_path() relies on this order
        // to draw ids from either side of last_index_of_vehicle_in_array.
        train_image_objects_top_view = new Bitmap[]{GameCanvas.top_view_x_inc_r_car, GameCanvas.top_view_x_inc_ambulance,
                GameCanvas.top_view_x_inc_fire_v, GameCanvas.top_view_x_inc_truck1, GameCanvas.top_view_x_inc_bus,
                GameCanvas.train1_dec_x, GameCanvas.train2_dec_x, GameCanvas.train3_dec_x};

        train_image_objects_top_view_inc_x = new Bitmap[]{GameCanvas.top_view_x_inc_r_car, GameCanvas.top_view_x_inc_ambulance,
                GameCanvas.top_view_x_inc_fire_v, GameCanvas.top_view_x_inc_truck1, GameCanvas.top_view_x_inc_bus,
                GameCanvas.train1_inc_x, GameCanvas.train2_inc_x, GameCanvas.train3_inc_x};

        // 8 - 3 = 5, the first train index: road ids are 0 to 4 and train ids 5 to 7.
        last_index_of_vehicle_in_array = train_image_objects_top_view.length - 3;
    }

    /**
     * Formats the countdown. minute is the whole minutes elapsed, and second is time_to_complete
     * minus all the seconds elapsed. Example: time_to_complete = 60 and t = 25 give second = 35,
     * shown as "35"; t = 52 gives 8, shown as "08". check_result treats second at 0 or below as
     * time up.
     */
    public void time(int t) {
        minute = t / 60;
        second = Level_Matrix1.time_to_complete - t;
        if (second < 10)
            second1 = "0" + String.valueOf(second);
        else
            second1 = String.valueOf(second);
        if (minute < 10)
            minute1 = "0" + String.valueOf(minute);
        else
            minute1 = String.valueOf(minute);
    }

    /**
     * Freezes the level clock: the current second is stored and time_flag_button cleared, so
     * draw() does not call pause() again each frame and resume() can measure the pause.
     */
    public void pause() {
        pause_t_button = System.currentTimeMillis() / 1000;
        time_flag_button = false;
    }

    /**
     * Ends a pause by shifting start_time forward by the pause length, so elapsed time resumes
     * where it stopped. Example: paused at second 100 with start_time 40 (elapsed 60), resumed at
     * 130: cur_t_button = 30, start_time = 70, and elapsed at 130 is still 60. It then restarts
     * the GameCanvas.mp player on loop, the one draw() pauses while the dialog is up.
     */
    public void resume() {
        cur_t_button = System.currentTimeMillis() / 1000 - pause_t_button;
        start_time = start_time + cur_t_button;
        time_flag_button = true;
        GameCanvas.mp.start();
        GameCanvas.mp.setLooping(true);
    }

    /**
     * Builds ar_v_speed for this level, one step size per track, from the set chosen by
     * random_index and the display density, then advances random_index. Level_Matrix1.total_track
     * must not exceed 8, the length of every source table.
     */
    public void track_speed() {
        ar_v_speed = new float[Level_Matrix1.total_track];
        if (random_index == 1) {
            for (int i = 0; i < Level_Matrix1.total_track; i++)
                if (GameCanvas.dm.density <= 1)
                    ar_v_speed[i] = ar_speed1[i];
                else if (GameCanvas.dm.density > 1
                        && GameCanvas.dm.density <= 2)
                    ar_v_speed[i] = ar_speed7[i];
                else
                    ar_v_speed[i] = ar_speed4[i];
        } else if (random_index == 2) {
            for (int i = 0; i < Level_Matrix1.total_track; i++)
                if (GameCanvas.dm.density <= 1)
                    ar_v_speed[i] = ar_speed2[i];
                else if (GameCanvas.dm.density > 1
                        && GameCanvas.dm.density <= 2)
                    ar_v_speed[i] = ar_speed8[i];
                else
                    ar_v_speed[i] = ar_speed5[i];
        } else if (random_index == 3) {
            for (int i = 0; i < Level_Matrix1.total_track; i++)
                if (GameCanvas.dm.density <= 1)
                    ar_v_speed[i] = ar_speed3[i];
                else if (GameCanvas.dm.density > 1
                        && GameCanvas.dm.density <= 2)
                    ar_v_speed[i] = ar_speed9[i];
                else
                    ar_v_speed[i] = ar_speed6[i];
        }

        // Wraps 3 back to 1: setting 0 and then incrementing gives 1; otherwise 1 becomes 2 and 2
        // becomes 3.
        if (random_index == 3)
            random_index = 0;
        random_index++;
    }

    /**
     * One frame of the level. The clock is updated before spawning so spawns follow elapsed time;
     * tracks are drawn before vehicles, and lights or barriers after them so they land on top;
     * counting and removal run after movement; check_result() runs before the failure overlay so a
     * timeout shows in the same frame.
     */
    @Override
    public void draw(Canvas canvas) {
        // Only while GameCanvas.stage1 is non-null and the level page has flagged its images,
        // those images are recycled and the flag cleared, so it happens once.
        if (GameCanvas.stage1 != null && GameCanvas.levelobj.is_recycle_img) {
            GameCanvas.levelobj.recycle_img();
            GameCanvas.levelobj.is_recycle_img = false;
        }
        // First frame only: start the clock, pick per-track speeds and set the font, then move to
        // stage 1 so this block runs once per instance.
        if (drawStage == 0) {
            start_time = System.currentTimeMillis() / 1000;

            track_speed();
            paint.setTypeface(GameCanvas.typeface);
            drawStage++;
        }
        // Tracks are built lazily on the first frame after al_track was emptied, for example after
        // new_level().
        if (al_track.isEmpty()) {
            add_tracks();
        }
        canvas.drawColor(Color.WHITE);
        paint.setStrokeWidth(sh * 0.08f);
        paint.setColor(Color.WHITE);
        // Background first, then the retry and pause buttons at the bottom right; touch()
        // hit-tests the same rectangles.
        Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.bg_image, paint);
        Draw_Bitmap(sw * 0.82f, sh * 0.85f, sw * 0.8f
                + GameCanvas.retry.getWidth(), sh * 0.85f
                + GameCanvas.retry.getHeight(), canvas, GameCanvas.retry, null);
        Draw_Bitmap(sw * 0.9f, sh * 0.85f, sw * 0.9f
                + GameCanvas.pause.getWidth(), sh * 0.85f
                + GameCanvas.pause.getHeight(), canvas, GameCanvas.pause, null);
        paint.setTextSize(sw * 0.023f);
        current_time = System.currentTimeMillis() / 1000;
        // A pause raised through MainActivity.pause opens the dialog once; pause() is called only
        // if the clock is still running, so the recorded freeze second is not overwritten.
        if (MainActivity.pause && !pause_dialog_box) {
            time_flag = true;
            pause_dialog_box = true;
            if (time_flag_button)
                pause();
        }
        // While the dialog is up, music pauses and vehicles freeze. Otherwise the clock is
        // recomputed only while the level is still live, so after a win, crash, timeout or full
        // track the displayed time stays where it was.
        if (pause_dialog_box) {
            GameCanvas.mp.pause();
            stop_vehicle = true;
            if (time_flag_button) {
                pause();
            }
        } else {
            if (!timeup && !trackfull && !iscollide && !win) {
                // Elapsed whole seconds since start_time, which resume() has already shifted past
                // any pauses.
                actual_time = (int) (current_time - start_time);
                time(actual_time);
            }
        }
        // Spawning: when elapsed seconds pass time_counter, the mode's generator runs and
        // time_counter moves ahead by a random gap. Example in straight mode: time_counter 0,
        // actual_time becomes 1, a spawn happens, gap 3 is drawn, so the next spawn comes when
        // actual_time reaches 4. Mode 1 adds 1 or 2 instead.
        if (actual_time > time_counter && !stop_vehicle) {
            if (Level_Matrix1.track_type1[Level_page.res] == 1) {
                genrate_random_vehicle_for_path();
                int time = new Random().nextInt(time_ar.length);
                time_counter = time_counter + time_ar_for_path[time];
            } else if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                genrate_random__train_for_path();
                int time = new Random().nextInt(time_ar.length);
                time_counter = time_counter + time_ar[time];
            } else {
                genrate_random_vehicle();
                int time = new Random().nextInt(time_ar.length);
                time_counter = time_counter + time_ar[time];
            }
        }
        // Tracks are drawn first so their blockage highlight sits under the vehicles; vehicles
        // move only while the level is not won.
        draw_tracks(canvas);
        draw_square(canvas);
        if (!win) {
            if (Level_Matrix1.track_type1[Level_page.res] == 1
                    || Level_Matrix1.track_type1[Level_page.res] == 2)
                move_vehicle_using_path(canvas);
            else
                move_vehicle_using_light2(canvas);
        }
        // Train levels show barriers instead of lights; each draw method also updates state the
        // queue code reads, barrier_opened for barriers and the track meter reset for green
        // lights.
        if (Level_Matrix1.track_type1[Level_page.res] == 2) {
            draw_barrier(canvas);
        } else {
            draw_traffic_lights(canvas);
        }
        // Path modes count passed vehicles by distance along the path and drop those at the end of
        // their path. On a crash, mode 1 draws the tilted pair then smoke, and mode 2 draws only
        // the smoke.
        if (Level_Matrix1.track_type1[Level_page.res] == 1
                || Level_Matrix1.track_type1[Level_page.res] == 2) {
            stop_vehicle_result_for_path();
            remove_unused_object_for_path();
            if (iscollide) {
                if (Level_Matrix1.track_type1[Level_page.res] != 2) {
                    collision_effect_path(canvas);
                    smoke.update(System.currentTimeMillis(), "game_screen1");
                    // Smoke is placed from l_collapse.get(1), the non-horizontal vehicle, using
                    // its top-view size: mode 1 shifts left by half the width and up by a twelfth
                    // of the height for inc_ver or a full height otherwise; mode 2 shifts left by
                    // three quarters of the width and up by half the height for inc_ver, or a full
                    // height plus 0.05 * sh otherwise.
                    if (l_collapse.get(1).track_type == "inc_ver") {
                        smoke.draw(canvas, l_collapse.get(1).x - 3
                                        * image_objects_top_view[l_collapse
                                        .get(1).imageId].getWidth() / 6,
                                l_collapse.get(1).y
                                        - image_objects_top_view[l_collapse
                                        .get(1).imageId].getHeight()
                                        / 12, 0.2f * sw, 0.2f * sh);
                    } else {
                        smoke.draw(canvas, l_collapse.get(1).x - 3
                                        * image_objects_top_view[l_collapse
                                        .get(1).imageId].getWidth() / 6,
                                l_collapse.get(1).y
                                        - image_objects_top_view[l_collapse
                                        .get(1).imageId].getHeight(),
                                0.2f * sw, 0.2f * sh);
                    }
                } else {
                    smoke.update(System.currentTimeMillis(), "game_screen1");
                    if (l_collapse.get(1).track_type == "inc_ver") {
                        smoke.draw(canvas, l_collapse.get(1).x - 3
                                        * image_objects_top_view[l_collapse
                                        .get(1).imageId].getWidth() / 4,
                                l_collapse.get(1).y
                                        - image_objects_top_view[l_collapse
                                        .get(1).imageId].getHeight() / 2,
                                0.2f * sw, 0.2f * sh);
                    } else {
                        smoke.draw(canvas, l_collapse.get(1).x - 3
                                        * image_objects_top_view[l_collapse
                                        .get(1).imageId].getWidth() / 4,
                                l_collapse.get(1).y
                                        - image_objects_top_view[l_collapse
                                        .get(1).imageId].getHeight()
                                        - 0.05f * sh, 0.2f * sw, 0.2f * sh);
                    }
                }
            }

        } else {
            // Straight-lane mode counts vehicles by screen position, drops those past the exit
            // line, and draws the crash through collision_effect().
            stop_vehicle_result();
            remove_unused_object();
            if (iscollide) {
                collision_effect(canvas);

            }
        }
        // Win or timeout is decided before the overlay below, so a timeout is drawn in the same
        // frame it happens.
        check_result();
        // Failure overlay. A crash brings it only once smoke.show_collide_page is true. The panel
        // slides 0.03 * sw per frame from sw until it is at or left of 0.3 * sw, which takes 24
        // steps; after that image_slide is false and the cause board fades in by 2 alpha per
        // frame, from 0 up to 252.
        if (smoke.show_collide_page || trackfull || timeup) {
            if (left_top_x > sw * 0.3f) {
                left_top_x = left_top_x - sw * 0.03f;
            } else {
                image_slide = false;
                int alpha = game_over_board_paint.getAlpha();
                if (alpha <= 250)
                    game_over_board_paint.setAlpha(alpha += 2);
            }
            // The blink clock starts on the first failure frame; moving to drawStage 2 keeps it
            // from restarting.
            if (drawStage == 1) {
                image_blink_start_time = System.currentTimeMillis();
                drawStage++;
            }
            // The tint toggles every whole second: 0, 2, 4 ... seconds after the start are clear,
            // odd seconds are red at alpha 80.
            image_blink_time = (System.currentTimeMillis() - image_blink_start_time) / 1000;
            if (image_blink_time % 2 == 0) {
                game_over_paint.setAlpha(0);
            } else
                game_over_paint.setAlpha(80);
            // Layering: crash backdrop, blinking red tint over it, the frame, then the sliding
            // panel and the cause board on top.
            Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.collide, paint);
            canvas.drawRect(0, 0, sw, sh, game_over_paint);
            Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.game_over_frame, paint);
            Draw_Bitmap(left_top_x, left_top_y,
                    left_top_x + sw * 0.5f, left_top_y + sh * 0.5f, canvas,
                    GameCanvas.level_failed, paint);
            // The board names the cause, with a full track taking precedence over timeout and
            // timeout over a crash.
            if (trackfull) {
                Draw_Bitmap(0, sh * 0.3f,
                        sw * 0.2f, sh * 0.6f, canvas,
                        GameCanvas.track_full_board, game_over_board_paint);
            } else if (timeup) {
                Draw_Bitmap(0, sh * 0.3f,
                        sw * 0.2f, sh * 0.6f, canvas,
                        GameCanvas.time_out_board, game_over_board_paint);
            } else {
                Draw_Bitmap(0, sh * 0.3f, sw * 0.2f, sh * 0.6f,
                        canvas, GameCanvas.collide_board,
                        game_over_board_paint);
            }
        }
        // Advancing replaces GameCanvas.game_screen1 with a new instance; this frame finishes on
        // the old one.
        if (next_level) {
            next_level = false;
            GameCanvas.level_completed = false;
            new_level();
        }
        // A retry tap sets reset; reset_level() installs a new instance, and the rest of this
        // frame still runs on the old one.
        if (reset) {
            reset_level();
        }
        // Resume button at the top left while paused; touch() hit-tests it at sw * 0.01, sh * 0.01
        // with the bitmap's size.
        if (pause_dialog_box) {
            Draw_Bitmap(sw * 0.01f, sh * 0.01f, GameCanvas.play_resume.getWidth(), GameCanvas.play_resume.getHeight(), canvas, GameCanvas.play_resume, paint);
        }
        // The crash sound plays once per instance, since play_crashed_sound is only ever cleared.
        if (iscollide && play_crashed_sound) {
            SoundManager.playSound(1, 1);
            play_crashed_sound = false;
        }
        // While the level is live, the score board shows seconds left and vehicles passed against
        // the level's target.
        if(!iscollide&&!trackfull&&!timeup)
        {
            Draw_Bitmap(Level_Matrix1.score_board_xpos, Level_Matrix1.score_board_ypos, Level_Matrix1.score_board_xpos+GameCanvas.score_board.getWidth(), Level_Matrix1.score_board_ypos+GameCanvas.score_board.getHeight(), canvas, GameCanvas.score_board,null);
            canvas.drawText("Time "+ second1, Level_Matrix1.score_board_xpos+sw * 0.03f, Level_Matrix1.score_board_ypos + sh * 0.05f,paint);
            canvas.drawText("Cars "+ total_v +"/"+Level_Matrix1.no_of_vehicle, Level_Matrix1.score_board_xpos+sw * 0.018f, Level_Matrix1.score_board_ypos + sh * 0.09f,paint);
        }
        // Drawn last so the ad sits above everything else.
        AddDisplay.Draw_Add(canvas, 1, 0, sw, sh);
    }

    /**
     * Path-mode frame for all eight tracks in order 0 to 7. For each vehicle: fix its speed, let
     * the track's first light, if any, set its stop point, then move and run the crossing check
     * unless stopped, and draw its arrow and body either way. collision_for_path() scans every
     * crossing after each single vehicle, so once it raises stop_vehicle the remaining vehicles
     * this frame are only drawn.
     */
    public void move_vehicle_using_path(Canvas canvas) {
        enumerator0 = zero.elements();
        while (enumerator0.hasMoreElements()) {
            Vehicle v = enumerator0.nextElement();
            v.speed = ar_speed1_path[0];
            // Only the first light of a track is consulted; a track with no lights is not held by
            // this method.
            if (Level_Matrix1.al_lights_for_track0.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track0.get(0), v,
                        Level_Matrix1.path_distance[0],
                        Level_Matrix1.full_path_distance[0]);
            // Tracks 0 and 1 move the vehicle before the crossing check; tracks 2 to 7 check first
            // and then move, so their check sees the vehicle where it stood before this step.
            if (!stop_vehicle) {
                v.move_using_path(canvas);
                collision_for_path(canvas);
            }
            // Arrow and body are drawn even when movement is stopped, so a paused or crashed scene
            // stays on screen.
            v.show_arrow(canvas);
            v.show(canvas);

        }

        enumerator1 = one.elements();
        while (enumerator1.hasMoreElements()) {
            Vehicle v = enumerator1.nextElement();
            v.speed = ar_speed1_path[1];
            if (Level_Matrix1.al_lights_for_track1.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track1.get(0), v,
                        Level_Matrix1.path_distance[1],
                        Level_Matrix1.full_path_distance[1]);
            if (!stop_vehicle) {
                v.move_using_path(canvas);
                collision_for_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);

        }

        enumerator2 = two.elements();
        while (enumerator2.hasMoreElements()) {
            Vehicle v = enumerator2.nextElement();
            v.speed = ar_speed1_path[2];

            if (Level_Matrix1.al_lights_for_track2.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track2.get(0), v,
                        Level_Matrix1.path_distance[2],
                        Level_Matrix1.full_path_distance[2]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
        enumerator3 = three.elements();

        while (enumerator3.hasMoreElements()) {
            Vehicle v = enumerator3.nextElement();
            v.speed = ar_speed1_path[3];
            if (Level_Matrix1.al_lights_for_track3.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track3.get(0), v,
                        Level_Matrix1.path_distance[3],
                        Level_Matrix1.full_path_distance[3]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
        enumerator4 = four.elements();
        while (enumerator4.hasMoreElements()) {
            Vehicle v = enumerator4.nextElement();
            v.speed = ar_speed1_path[4];
            if (Level_Matrix1.al_lights_for_track4.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track4.get(0), v,
                        Level_Matrix1.path_distance[4],
                        Level_Matrix1.full_path_distance[4]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
        enumerator5 = five.elements();

        while (enumerator5.hasMoreElements()) {
            Vehicle v = enumerator5.nextElement();
            v.speed = ar_speed1_path[5];
            if (Level_Matrix1.al_lights_for_track5.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track5.get(0), v,
                        Level_Matrix1.path_distance[5],
                        Level_Matrix1.full_path_distance[5]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
        enumerator6 = six.elements();
        while (enumerator6.hasMoreElements()) {
            Vehicle v = enumerator6.nextElement();
            v.speed = ar_speed1_path[6];
            if (Level_Matrix1.al_lights_for_track6.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track6.get(0), v,
                        Level_Matrix1.path_distance[6],
                        Level_Matrix1.full_path_distance[6]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);
            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
        enumerator7 = seven.elements();
        while (enumerator7.hasMoreElements()) {
            Vehicle v = enumerator7.nextElement();
            v.speed = ar_speed1_path[7];
            if (Level_Matrix1.al_lights_for_track7.size() > 0)
                stop_vehicle_using_light_in_path(
                        Level_Matrix1.al_lights_for_track7.get(0), v,
                        Level_Matrix1.path_distance[7],
                        Level_Matrix1.full_path_distance[7]);
            if (!stop_vehicle) {
                collision_for_path(canvas);
                v.move_using_path(canvas);

            }
            v.show_arrow(canvas);
            v.show(canvas);
        }
    }

    /**
     * Sets v.pathLength, the distance limit handed to the vehicle's path movement, from light lt
     * or from a barrier in path modes. stopage is the track's distance to its stop line and dst
     * the full path length. The track's queue is lifted into al_t_position, updated and written
     * back, so all vehicles on one track share one queue across frames.
     */
    public void stop_vehicle_using_light_in_path(Lights lt, Vehicle v,
                                                 float stopage, float dst) {
        // Each track queue is moved, not copied: it is cleared after the copy so the addAll at the
        // end does not double it.
        al_t_position.clear();
        if (v.track_no == 0) {
            al_t_position.addAll(al_t0_position);
            al_t0_position.clear();
        } else if (v.track_no == 1) {
            al_t_position.addAll(al_t1_position);
            al_t1_position.clear();
        } else if (v.track_no == 2) {
            al_t_position.addAll(al_t2_position);
            al_t2_position.clear();
        } else if (v.track_no == 3) {
            al_t_position.addAll(al_t3_position);
            al_t3_position.clear();
        } else if (v.track_no == 4) {
            al_t_position.addAll(al_t4_position);
            al_t4_position.clear();
        } else if (v.track_no == 5) {
            al_t_position.addAll(al_t5_position);
            al_t5_position.clear();
        } else if (v.track_no == 6) {
            al_t_position.addAll(al_t6_position);
            al_t6_position.clear();
        } else if (v.track_no == 7) {
            al_t_position.addAll(al_t7_position);
            al_t7_position.clear();
        }
        // Red light, vehicle still short of the stop line and not yet queued: the first vehicle
        // stops at stopage and each later one one gap behind the current last. The gap is this
        // vehicle's top-view width plus 0.06 * sh. Example: stopage 400, width 80, sh 720 give
        // stops at 400, 276.8 and 153.6. A vehicle already at or past stopage is not queued and
        // keeps going.
        if (v.track_type == "inc_hor" || v.track_type == "dec_hor") {
            if (!lt.status) {
                if (v.distance < stopage) {
                    if (al_t_position.isEmpty()) {
                        v.pathLength = stopage;
                        al_t_position.add(v);
                    } else {
                        // contains() keeps a vehicle from being queued twice, since this runs for
                        // it on every frame.
                        if (!al_t_position.contains(v)) {
                            Vehicle front_v = al_t_position.getLast();
                            v.pathLength = front_v.pathLength
                                    - (image_objects_top_view[v.imageId]
                                    .getWidth() + 0.06f * sh);
                            al_t_position.add(v);
                        }
                    }
                }
            }
            // Green: this vehicle's limit goes back to the end of its path and the queue is
            // dropped, so the next red starts a fresh queue from the stop line; other vehicles are
            // released on their own turn in the frame's loop.
            if (lt.status) {
                v.pathLength = dst;
                al_t_position.clear();
            }

        } else if (v.track_type == "inc_ver" || v.track_type == "dec_ver") {
            if (!lt.status) {
                if (v.distance < stopage) {
                    if (al_t_position.isEmpty()) {
                        v.pathLength = stopage;
                        al_t_position.add(v);
                    } else {
                        if (!al_t_position.contains(v)) {
                            Vehicle front_v = al_t_position.getLast();
                            v.pathLength = front_v.pathLength
                                    - (image_objects_top_view[v.imageId]
                                    .getWidth() + 0.06f * sh);
                            al_t_position.add(v);
                        }
                    }
                }
            }
            // Train levels: vertical tracks 0, 1 and 2, which have barrier sprites, wait for their
            // opening sprite's barrier_opened instead of lt.status, then release every vehicle on
            // the track at once and drop the queue.
            if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                if (v.track_no == 0 && opening_barrier.barrier_opened) {
                    Enumeration<Vehicle> e1 = zero.elements();
                    while (e1.hasMoreElements()) {
                        Vehicle vv = e1.nextElement();
                        vv.pathLength = dst;

                    }
                    al_t_position.clear();
                }
                if (v.track_no == 1 && opening_barrier1.barrier_opened) {
                    Enumeration<Vehicle> e1 = one.elements();
                    while (e1.hasMoreElements()) {
                        Vehicle vv = e1.nextElement();
                        vv.pathLength = dst;

                    }
                    al_t_position.clear();

                }
                if (v.track_no == 2 && opening_barrier2.barrier_opened) {
                    Enumeration<Vehicle> e1 = two.elements();
                    while (e1.hasMoreElements()) {
                        Vehicle vv = e1.nextElement();
                        vv.pathLength = dst;

                    }
                    al_t_position.clear();

                }
            } else {
                if (lt.status) {
                    v.pathLength = dst;
                    al_t_position.clear();
                }
            }
        }
        // The updated queue goes back to the track's own list, and the scratch list is cleared for
        // the next call.
        if (v.track_no == 0) {
            al_t0_position.addAll(al_t_position);
        } else if (v.track_no == 1) {
            al_t1_position.addAll(al_t_position);
        } else if (v.track_no == 2) {
            al_t2_position.addAll(al_t_position);
        } else if (v.track_no == 3) {
            al_t3_position.addAll(al_t_position);
        } else if (v.track_no == 4) {
            al_t4_position.addAll(al_t_position);
        } else if (v.track_no == 5) {
            al_t5_position.addAll(al_t_position);
        } else if (v.track_no == 6) {
            al_t6_position.addAll(al_t_position);
        } else if (v.track_no == 7) {
            al_t7_position.addAll(al_t_position);
        }
        al_t_position.clear();
    }

    /**
     * Straight-lane frame for all eight tracks. Each vehicle gets its track's speed from
     * ar_v_speed, then move_accord_dir() sets its target from the track's first light. Unless
     * stopped, collision2() scans every crossing and the vehicle steps toward v.dst; it is drawn
     * in its heading's side view either way.
     */
    public void move_vehicle_using_light2(Canvas canvas) {
        enumerator0 = zero.elements();

        while (enumerator0.hasMoreElements()) {
            Vehicle v = enumerator0.nextElement();
            // A track beyond ar_v_speed's length leaves the vehicle's speed as it already was.
            if (ar_v_speed.length > 0)
                v.speed = ar_v_speed[0];
            if (Level_Matrix1.al_lights_for_track0.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track0.get(0), v,
                        final_dst0);
            // collision2() runs before the step, so a crash found there raises stop_vehicle while
            // this vehicle still takes its step; later vehicles in the frame do not move.
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            // Drawn whether or not it moved, so a frozen scene stays visible.
            draw_vehicle_according_to_direction(v, canvas);
        }
        enumerator1 = one.elements();

        while (enumerator1.hasMoreElements()) {
            Vehicle v = enumerator1.nextElement();
            if (ar_v_speed.length > 1)
                v.speed = ar_v_speed[1];
            if (Level_Matrix1.al_lights_for_track1.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track1.get(0), v,
                        final_dst1);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);
        }
        enumerator2 = two.elements();

        while (enumerator2.hasMoreElements()) {
            Vehicle v = enumerator2.nextElement();
            if (ar_v_speed.length > 2)
                v.speed = ar_v_speed[2];
            if (Level_Matrix1.al_lights_for_track2.size() > 0) {
                move_accord_dir(Level_Matrix1.al_lights_for_track2.get(0), v,
                        final_dst2);
            }
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);

        }
        enumerator3 = three.elements();

        while (enumerator3.hasMoreElements()) {
            Vehicle v = enumerator3.nextElement();
            if (ar_v_speed.length > 3)
                v.speed = ar_v_speed[3];
            if (Level_Matrix1.al_lights_for_track3.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track3.get(0), v,
                        final_dst3);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);

        }
        enumerator4 = four.elements();

        while (enumerator4.hasMoreElements()) {
            Vehicle v = enumerator4.nextElement();
            if (ar_v_speed.length > 4)
                v.speed = ar_v_speed[4];
            if (Level_Matrix1.al_lights_for_track4.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track4.get(0), v,
                        final_dst4);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);

        }
        enumerator5 = five.elements();

        while (enumerator5.hasMoreElements()) {
            Vehicle v = enumerator5.nextElement();
            if (ar_v_speed.length > 5)
                v.speed = ar_v_speed[5];
            if (Level_Matrix1.al_lights_for_track5.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track5.get(0), v,
                        final_dst5);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);
        }
        enumerator6 = six.elements();

        while (enumerator6.hasMoreElements()) {
            Vehicle v = enumerator6.nextElement();
            if (ar_v_speed.length > 6)
                v.speed = ar_v_speed[6];
            if (Level_Matrix1.al_lights_for_track6.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track6.get(0), v,
                        final_dst6);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);

        }
        enumerator7 = seven.elements();

        while (enumerator7.hasMoreElements()) {
            Vehicle v = enumerator7.nextElement();
            if (ar_v_speed.length > 7)
                v.speed = ar_v_speed[7];
            if (Level_Matrix1.al_lights_for_track7.size() > 0)
                move_accord_dir(Level_Matrix1.al_lights_for_track7.get(0), v,
                        final_dst7);
            if (!stop_vehicle) {
                if(stop_collision)
                collision2();
                move_till_dst(v);
            }
            draw_vehicle_according_to_direction(v, canvas);
        }
    }

    /**
     * Draws v at its top-left corner with the side-view bitmap of its heading; a track_type
     * outside the four names draws nothing.
     */
    public void draw_vehicle_according_to_direction(Vehicle v, Canvas cs) {
        switch (v.track_type) {
            case "inc_hor":
                cs.drawBitmap(image_objects_inc_x[v.imageId], v.x, v.y,
                        paint);
                break;
            case "dec_hor":

                cs.drawBitmap(image_objects_dec_x[v.imageId], v.x, v.y,
                        paint);
                break;
            case "inc_ver":
                cs.drawBitmap(image_objects_inc_y[v.imageId], v.x, v.y,
                        paint);
                break;
            case "dec_ver":

                cs.drawBitmap(image_objects_dec_y[v.imageId], v.x, v.y,
                        paint);
                break;
        }

    }

    /**
     * Straight-lane counterpart of stop_vehicle_using_light_in_path(), working on v.dst in screen
     * coordinates instead of path distance. On red, a vehicle still before the stop line is queued
     * with dst at the line or one gap behind the last queued vehicle; on green, dst is pushed past
     * the far edge and the queue dropped. The queue is lifted from and written back to the track's
     * own list in the same way.
     */
    public void move_accord_dir(Lights lt, Vehicle v, float final_dst) {

        al_t_position.clear();
        if (v.track_no == 0) {
            al_t_position.addAll(al_t0_position);
            al_t0_position.clear();
        } else if (v.track_no == 1) {
            al_t_position.addAll(al_t1_position);
            al_t1_position.clear();
        } else if (v.track_no == 2) {
            al_t_position.addAll(al_t2_position);
            al_t2_position.clear();
        } else if (v.track_no == 3) {
            al_t_position.addAll(al_t3_position);
            al_t3_position.clear();
        } else if (v.track_no == 4) {
            al_t_position.addAll(al_t4_position);
            al_t4_position.clear();
        } else if (v.track_no == 5) {
            al_t_position.addAll(al_t5_position);
            al_t5_position.clear();
        } else if (v.track_no == 6) {
            al_t_position.addAll(al_t6_position);
            al_t6_position.clear();
        } else if (v.track_no == 7) {
            al_t_position.addAll(al_t7_position);
            al_t7_position.clear();
        }
        // Traffic whose x grows stops 0.05 * sw before the light's cx, and the queue grows toward
        // smaller x by the bitmap width plus 0.06 * sh. Example: sw 1280, sh 720, cx 600, width
        // 100: stops at 536, then 392.8, then 249.6. Only vehicles whose x is still below the line
        // are queued.
        if (v.track_type == "inc_hor") {
            for (int i = 0; i < 1; i++) {
                float t_light_x_pos = lt.cx - sw * 0.05f;
                if (!lt.status) {
                    if (v.x < t_light_x_pos) {
                        if (al_t_position.isEmpty()) {
                            v.dst = t_light_x_pos;
                            al_t_position.add(v);
                        } else {
                            if (!al_t_position.contains(v)) {
                                Vehicle front_v = al_t_position.getLast();
                                v.dst = front_v.dst
                                        - (image_objects_inc_x[v.imageId]
                                        .getWidth() + 0.06f * sh);
                                al_t_position.add(v);
                            }
                        }
                    }
                }
                // Green sends the vehicle to x = sw, where remove_vehicle_according_to_direction()
                // drops it.
                if (lt.status) {
                    v.dst = sw;
                    al_t_position.clear();
                }
            }

        } else if (v.track_type == "dec_hor") {
            for (int i = 0; i < 1; i++) {
                // Traffic whose x shrinks stops 0.04 * sw past cx and queues toward larger x, each
                // one gap further; only vehicles at or right of the line are queued.
                float t_light_x_pos = lt.cx + sw * 0.04f;
                if (!lt.status) {
                    if (v.x >= t_light_x_pos) {
                        if (al_t_position.isEmpty()) {
                            v.dst = t_light_x_pos;
                            al_t_position.add(v);
                        } else {
                            if (!al_t_position.contains(v)) {
                                Vehicle front_v = al_t_position.getLast();
                                v.dst = front_v.dst
                                        + (image_objects_dec_x[v.imageId]
                                        .getWidth() + 0.06f * sh);
                                al_t_position.add(v);
                            }
                        }
                    }
                }
                // The green target of -0.4 * sw lies beyond the removal line at -0.3 * sw, so the
                // vehicle is removed before it reaches the target.
                if (lt.status) {
                    v.dst = -0.4f * sw;
                    al_t_position.clear();
                }
            }

        } else if (v.track_type == "inc_ver") {
            for (int i = 0; i < 1; i++) {
                // Traffic whose y grows stops 0.05 * sw above cy (a width fraction, like the other
                // stop lines) and queues toward smaller y by bitmap height plus 0.06 * sh;
                // vehicles with y at or above the line are queued.
                float t_light_y_pos = lt.cy - sw * 0.05f;
                if (!lt.status) {
                    if (v.y <= t_light_y_pos) {
                        if (al_t_position.isEmpty()) {
                            v.dst = t_light_y_pos;
                            al_t_position.add(v);
                        } else {
                            if (!al_t_position.contains(v)) {
                                Vehicle front_v = al_t_position.getLast();
                                v.dst = front_v.dst
                                        - (image_objects_inc_y[v.imageId]
                                        .getHeight() + 0.06f * sh);
                                al_t_position.add(v);
                            }
                        }
                    }
                }
                // Green sends the vehicle to y = sh, where the removal pass takes it.
                if (lt.status) {
                    v.dst = sh;
                    al_t_position.clear();
                }
            }

        } else if (v.track_type == "dec_ver") {
            for (int i = 0; i < 1; i++) {
                // The stop line for upward traffic, 0.04 * sw below the light's cy. Here too the
                // queue grows in the + direction.
                float t_light_y_pos = lt.cy + sw * 0.04f;
                if (!lt.status)
                    if (v.y >= t_light_y_pos) {
                        if (al_t_position.isEmpty()) {
                            v.dst = t_light_y_pos;
                            al_t_position.add(v);
                        } else {
                            if (!al_t_position.contains(v)) {
                                Vehicle front_v = al_t_position.getLast();
                                v.dst = front_v.dst
                                        + (image_objects_dec_y[v.imageId]
                                        .getHeight() + 0.06f * sh);
                                al_t_position.add(v);
                            }

                        }
                    }
                if (lt.status) {
                    // The target of -0.4 * sh lies beyond the removal line at -0.3 * sh.
                    v.dst = -0.4f * sh;
                    al_t_position.clear();
                }
            }
        }
        if (v.track_no == 0) {
            al_t0_position.addAll(al_t_position);
        } else if (v.track_no == 1) {
            al_t1_position.addAll(al_t_position);
        } else if (v.track_no == 2) {
            al_t2_position.addAll(al_t_position);
        } else if (v.track_no == 3) {
            al_t3_position.addAll(al_t_position);
        } else if (v.track_no == 4) {
            al_t4_position.addAll(al_t_position);
        } else if (v.track_no == 5) {
            al_t5_position.addAll(al_t_position);
        } else if (v.track_no == 6) {
            al_t6_position.addAll(al_t_position);
        } else if (v.track_no == 7) {
            al_t7_position.addAll(al_t_position);
        }
        al_t_position.clear();
    }

    /**
     * Takes one step through v.move() only while the vehicle is still short of v.dst in its
     * heading, so a vehicle aimed at a stop line halts there and one sent past the screen edge
     * keeps going. A position equal to the target counts as arrived.
     */
    public void move_till_dst(Vehicle v) {
        if (v.track_type == "inc_hor") {
            if (v.x < v.dst) {
                v.move(v.track_type);
            }
        } else if (v.track_type == "dec_hor") {
            if (v.x > v.dst) {
                v.move(v.track_type);
            }
        } else if (v.track_type == "inc_ver") {
            if (v.y < v.dst) {
                v.move(v.track_type);
            }
        } else if (v.track_type == "dec_ver") {
            if (v.y > v.dst) {
                v.move(v.track_type);
            }
        }
    }

    /**
     * Builds one Track per level track from Level_Matrix1's layout arrays, each with its own
     * blockage paint set to red, alpha 0 and stroke 0.08 * sh. Ids passed to Track start at 1, so
     * track i gets id i + 1. total_track must not exceed nine, the number of paints.
     */
    public void add_tracks() {
        int count = 1;
        for (int i = 0; i < Level_Matrix1.total_track; i++) {
            Paint pp = image_paintt[i];
            pp.setAlpha(0);
            pp.setColor(Color.RED);
            pp.setStrokeWidth(sh * 0.08f);
            if (Level_Matrix1.track_type1[Level_page.res] == 1
                    || Level_Matrix1.track_type1[Level_page.res] == 2) {
                // Path modes pass Level_Matrix1.vehicle_path_till_light[i] as an extra argument;
                // straight mode uses the shorter constructor.
                currentTrack = new Track(Level_Matrix1.ar_total_track_x[i],
                        Level_Matrix1.ar_total_track_y[i], count,
                        Level_Matrix1.ar_track_type[i], 0, 0, pp,
                        Level_Matrix1.ar_zebra_crossing_x[i],
                        Level_Matrix1.ar_zebra_crossing_y[i],
                        Level_Matrix1.vehicle_path_till_light[i]);
            } else {
                currentTrack = new Track(Level_Matrix1.ar_total_track_x[i],
                        Level_Matrix1.ar_total_track_y[i], count,
                        Level_Matrix1.ar_track_type[i], 0, 0, pp,
                        Level_Matrix1.ar_zebra_crossing_x[i],
                        Level_Matrix1.ar_zebra_crossing_y[i]);
            }
            al_track.add(currentTrack);
            count++;
        }

    }

    /**
     * Draws and advances each track's blockage highlight. While the level is live, a track whose
     * idle_count is even and non-zero gains 1 alpha per frame; the highlight is drawn once
     * idle_count reaches 2. When any track's alpha passes 250, the level ends with trackfull.
     * Example: idle_count held at 2 from alpha 0 fills the meter after 251 frames.
     */
    public void draw_tracks(Canvas cs) {
        for (Track t : al_track) {
            if (t.type == "inc_hor" || t.type == "dec_hor") {
                if (!pause_dialog_box && !iscollide && !trackfull && !timeup
                        && !win) {
                    // Odd idle_count values pause the growth; is_add() and draw_traffic_lights()
                    // reset idle_count and so restart it.
                    if ((t.idle_count % 2) == 0 && t.idle_count != 0) {
                        int alpha = t.tpaint.getAlpha();
                        alpha = alpha + 1;
                        t.tpaint.setAlpha(alpha);
                    }
                }
                if (t.idle_count >= 2) {
                    t.tpaint.setStrokeCap(Paint.Cap.ROUND);
                    // Straight mode draws a segment from the screen edge to just past the crossing
                    // at zx, zy; path modes stroke the track's own path at 0.08 * sw wide.
                    if (Level_Matrix1.track_type1[Level_page.res] == 0) {
                        if (t.type == "inc_hor") {
                            cs.drawLine(0, t.zy + sh * 0.08f, t.zx + sh * 0.1f,
                                    t.zy + sh * 0.08f, t.tpaint);
                        } else
                            cs.drawLine(t.zx + sw * 0.03f, t.zy + sh * 0.08f, sw,
                                    t.zy + sh * 0.08f, t.tpaint);
                    } else {

                        t.tpaint.setStrokeWidth(sw * 0.08f);

                        t.tpaint.setStyle(Paint.Style.STROKE);
                        cs.drawPath(t.path, t.tpaint);
                    }
                }
            } else {
                if (!pause_dialog_box && !iscollide && !trackfull && !timeup
                        && !win) {
                    if ((t.idle_count % 2) == 0 && t.idle_count != 0) {
                        int alpha = t.tpaint.getAlpha();

                        alpha = alpha + 1;
                        t.tpaint.setAlpha(alpha);
                    }
                }
                if (t.idle_count >= 2) {
                    t.tpaint.setStrokeCap(Paint.Cap.ROUND);
                    if (Level_Matrix1.track_type1[Level_page.res] == 0) {
                        if (t.type == "inc_ver") {
                            cs.drawLine(t.zx + sh * 0.08f, 0,
                                    t.zx + sh * 0.08f, t.zy + sh * 0.1f,
                                    t.tpaint);
                        } else
                            cs.drawLine(t.zx + sh * 0.05f, t.zy + sh * 0.06f, t.zx
                                            + sh * 0.05f, sh, t.tpaint);
                    } else {

                        t.tpaint.setStrokeWidth(sw * 0.08f);

                        t.tpaint.setStyle(Paint.Style.STROKE);
                        cs.drawPath(t.path, t.tpaint);
                    }
                }
            }
            // The threshold is checked every frame, but alpha stops growing once trackfull is set.
            if (t.tpaint.getAlpha() > 250) {
                stop_vehicle = true;
                trackfull = true;
            }
        }
    }

    public void draw_square(Canvas cs) {
        for (int i = 0; i < Level_Matrix1.collision_no; i++) {
        }
    }

    /**
     * Straight-mode spawn: for every track, pick a random vehicle image, place the new vehicle
     * beyond the entry edge and give it a target beyond the exit edge, then add it only if
     * is_add() finds room. Example with sw 1280 and sh 720: x-growing spawns at x = -216 heading
     * to 1280; x-shrinking at 1496 heading to -512; y-growing at y = -216 heading to 720;
     * y-shrinking at 936 heading to -288.
     */
    public void genrate_random_vehicle() {
        rotation_angle = 0;
        count = 0;
        generate_x = 0;
        generate_y = 0;
        dst = 0;
        vehicle_width = 0;
        vehicle_height = 0;
        for (int i = 0; i < Level_Matrix1.total_track; i++) {

            // The id comes from the side-view range 0 to 4 and is used with whichever direction
            // table applies.
            int image_id = new Random().nextInt(image_objects_inc_x.length);
            if (Level_Matrix1.ar_track_type[i] == "inc_hor") {
                rotation_angle = 0;
                generate_x = -sh * 0.3f;
                generate_y = Level_Matrix1.ar_total_track_y[i];
                dst = sw;
                vehicle_width = image_objects_inc_x[image_id]
                        .getWidth();
                vehicle_height = image_objects_inc_x[image_id]
                        .getHeight();

            } else if (Level_Matrix1.ar_track_type[i] == "dec_hor") {
                generate_x = sw + sh * 0.3f;
                generate_y = Level_Matrix1.ar_total_track_y[i];
                dst = -0.4f * sw;
                vehicle_width = image_objects_dec_x[image_id]
                        .getWidth();
                vehicle_height = image_objects_dec_x[image_id]
                        .getHeight();
            } else if (Level_Matrix1.ar_track_type[i] == "inc_ver") {
                generate_x = Level_Matrix1.ar_total_track_x[i];
                generate_y = -sh * 0.3f;
                dst = sh;
                vehicle_width = image_objects_inc_y[image_id]
                        .getWidth();
                vehicle_height = image_objects_inc_y[image_id]
                        .getHeight();

            } else if (Level_Matrix1.ar_track_type[i] == "dec_ver") {
                generate_x = Level_Matrix1.ar_total_track_x[i];
                generate_y = sh + sh * 0.3f;
                dst = -0.4f * sh;

                vehicle_width = image_objects_dec_y[image_id]
                        .getWidth();
                vehicle_height = image_objects_dec_y[image_id]
                        .getHeight();
            }
            // Track i's vehicle goes to list i; al_track must have an entry for each track. count
            // passed to Vehicle equals i here, since it rises once per track whether or not a
            // vehicle is added.
            if (i == 0) {
                if (is_add(i, al_track.get(0))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    zero.add(currentVehicle);

                }
                count++;
            } else if (i == 1) {
                if (is_add(i, al_track.get(1))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    one.add(currentVehicle);

                }
                count++;
            } else if (i == 2) {
                if (is_add(i, al_track.get(2))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    two.add(currentVehicle);

                }
                count++;
            } else if (i == 3) {
                if (is_add(i, al_track.get(3))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    three.add(currentVehicle);

                }
                count++;
            } else if (i == 4) {
                if (is_add(i, al_track.get(4))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    four.add(currentVehicle);

                }
                count++;
            } else if (i == 5) {
                if (is_add(i, al_track.get(5))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    five.add(currentVehicle);

                }
                count++;
            } else if (i == 6) {
                if (is_add(i, al_track.get(6))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    six.add(currentVehicle);

                }
                count++;
            } else if (i == 7) {
                if (is_add(i, al_track.get(7))) {
                    currentVehicle = new Vehicle(generate_x, generate_y,
                            image_id, vehicle_width, vehicle_height,
                            rotation_angle, count,
                            Level_Matrix1.ar_track_type[i], dst, 0, 0, 0);
                    seven.add(currentVehicle);

                }
                count++;
            }
        }
    }

    /**
     * Path-mode spawn: two tries per call, each on a random track, adding a top-view vehicle if
     * is_add() allows. If the pick equals the previous spawn's track, it moves to the next track,
     * wrapping from the last to 0, so consecutive tries differ whenever there are at least two
     * tracks. Example with 4 tracks: previous 3 and pick 3 gives 0; previous 0 and pick 2 keeps 2.
     */
    public void genrate_random_vehicle_for_path() {
        int count = 0;

        for (int k = 0; k < 2; k++) {

            int i = new Random().nextInt(Level_Matrix1.total_track);
            // The track is recorded even when is_add() then refuses, so the next try still avoids
            // it.
            if (previous_genereated_vehicle_id == i) {
                if (i == Level_Matrix1.total_track - 1)
                    i = 0;
                else
                    i = i + 1;
            }

            previous_genereated_vehicle_id = i;
            // Image id 0 to 4 from the top-view table; width and height come from the same bitmap.
            int image_id = new Random().nextInt(image_objects_top_view.length);
            float vehicle_width = image_objects_top_view[image_id].getWidth();
            float vehicle_height = image_objects_top_view[image_id].getHeight();

            if (i == 0) {
                if (is_add(i, al_track.get(0))) {
                    // Both distance arguments are the track's full path length; the vehicle on
                    // track 0 starts at (sw, 0.5 * sh), the others at (0, 0).
                    currentVehicle = new Vehicle(sw, sh * 0.5f, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    zero.add(currentVehicle);

                }
                count++;

            } else if (i == 1) {
                if (is_add(i, al_track.get(1))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    one.add(currentVehicle);

                }
                count++;

            } else if (i == 2) {
                if (is_add(i, al_track.get(2))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    two.add(currentVehicle);

                }
                count++;

            } else if (i == 3) {
                if (is_add(i, al_track.get(3))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    three.add(currentVehicle);

                }
                count++;

            } else if (i == 4) {
                if (is_add(i, al_track.get(4))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    four.add(currentVehicle);

                }
                count++;

            } else if (i == 5) {
                if (is_add(i, al_track.get(5))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    five.add(currentVehicle);

                }
                count++;

            } else if (i == 6) {
                if (is_add(i, al_track.get(6))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    six.add(currentVehicle);

                }
                count++;

            } else if (i == 7) {
                if (is_add(i, al_track.get(7))) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    seven.add(currentVehicle);

                }
                count++;
            }
        }
    }

    /**
     * Train-level spawn. Road tracks 0 to no_of_vechicle_track - 1 each get a random road vehicle
     * if is_add_for_path() finds room. Then one random track from the rest gets a random train,
     * but only when that track is empty.
     */
    public void genrate_random__train_for_path() {
        int count = 0;

        for (int i = 0; i < Level_Matrix1.no_of_vechicle_track; i++) {
            // Bound 5 keeps road tracks to ids 0 to 4.
            int image_id = new Random()
                    .nextInt(last_index_of_vehicle_in_array);
            float vehicle_width = train_image_objects_top_view[image_id]
                    .getWidth();
            float vehicle_height = train_image_objects_top_view[image_id]
                    .getHeight();

            if (i == 0) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(sw, sh * 0.5f, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    // On tracks 0, 1 and 2 the newcomer's limit trails the last vehicle's by its
                    // top-view width plus 0.06 * sh. Example: last limit 900, width 80, sh 720
                    // give 776.8.
                    if (!zero.isEmpty())
                        currentVehicle.pathLength = zero.lastElement().pathLength
                                - (image_objects_top_view[currentVehicle.imageId]
                                .getWidth() + 0.06f * sh);
                    zero.add(currentVehicle);

                }
                count++;
            } else if (i == 1) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    if (!one.isEmpty())
                        currentVehicle.pathLength = one.lastElement().pathLength
                                - (image_objects_top_view[currentVehicle.imageId]
                                .getWidth() + 0.06f * sh);
                    one.add(currentVehicle);

                }
                count++;
            } else if (i == 2) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    if (!two.isEmpty())
                        currentVehicle.pathLength = two.lastElement().pathLength
                                - (image_objects_top_view[currentVehicle.imageId]
                                .getWidth() + 0.06f * sh);
                    two.add(currentVehicle);

                }
                count++;
            } else if (i == 3) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    // Tracks 3 to 7 apply no offset, so a newcomer there keeps the full path
                    // length as its limit.
                    three.add(currentVehicle);

                }
                count++;
            } else if (i == 4) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    four.add(currentVehicle);

                }
                count++;
            } else if (i == 5) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    five.add(currentVehicle);

                }
                count++;
            } else if (i == 6) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    six.add(currentVehicle);

                }
                count++;
            } else if (i == 7) {
                if (is_add_for_path(i)) {
                    currentVehicle = new Vehicle(0, 0, image_id,
                            Level_Matrix1.vehicle_path[i],
                            Level_Matrix1.full_path_distance[i],
                            Level_Matrix1.full_path_distance[i],
                            vehicle_width, vehicle_height,
                            Level_Matrix1.ar_track_type[i], i, 0);
                    seven.add(currentVehicle);

                }
                count++;
            }
        }
        // Train track drawn from no_of_vechicle_track to total_track - 1. Example: 5 tracks with 3
        // road tracks gives nextInt(2) + 3, so 3 or 4. total_track must exceed
        // no_of_vechicle_track, since nextInt needs a positive bound.
        int i = new Random().nextInt(Level_Matrix1.total_track
                - Level_Matrix1.no_of_vechicle_track)
                + Level_Matrix1.no_of_vechicle_track;
        // Train image: nextInt(8 - 5) + 5 gives 5, 6 or 7.
        int image_id = new Random().nextInt(train_image_objects_top_view.length
                - last_index_of_vehicle_in_array)
                + last_index_of_vehicle_in_array;
        float vehicle_width = train_image_objects_top_view[image_id].getWidth();
        float vehicle_height = train_image_objects_top_view[image_id]
                .getHeight();

        if (i == 0) {
            // A train track takes a new train only when its list is empty, so it holds one train
            // at a time.
            if (zero.isEmpty()) {
                currentVehicle = new Vehicle(sw, sh * 0.5f, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                zero.add(currentVehicle);

            }
            count++;
        }
        if (i == 1) {
            if (one.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                one.add(currentVehicle);

            }
            count++;
        } else if (i == 2) {
            if (two.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                two.add(currentVehicle);

            }
            count++;
        } else if (i == 3) {
            if (three.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                three.add(currentVehicle);

            }
            count++;
        } else if (i == 4) {
            if (four.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                four.add(currentVehicle);

            }
            count++;
        } else if (i == 5) {
            if (five.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                five.add(currentVehicle);

            }
            count++;
        } else if (i == 6) {
            if (six.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                six.add(currentVehicle);

            }
            count++;
        } else if (i == 7) {
            if (seven.isEmpty()) {
                currentVehicle = new Vehicle(0, 0, image_id,
                        Level_Matrix1.vehicle_path[i],
                        Level_Matrix1.full_path_distance[i],
                        Level_Matrix1.full_path_distance[i], vehicle_width,
                        vehicle_height, Level_Matrix1.ar_track_type[i], i, 0);
                seven.add(currentVehicle);

            }
            count++;
        }
    }

    /**
     * Spawn gate for track i that also feeds the blockage meter through t.idle_count. An empty
     * red-light queue means room: idle_count resets and true is returned. Otherwise the queue's
     * last vehicle is checked: if it still sits off screen on the entry side (x < 0, x > sw, y < 0
     * or y > sh by heading) the spawn is refused and idle_count grows; else idle_count resets and
     * the spawn goes ahead. i must be 0 to 7.
     */
    public boolean is_add(int i, Track t) {
        boolean status = true;
        LinkedList<Vehicle> al_stop_vehicle_position = new LinkedList<Vehicle>();

        // Only the branch for i does anything: it either returns early or copies that track's
        // queue, and the other index tests fall through.
        if (i == 0)
            if (al_t0_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t0_position);
        if (i == 1)
            if (al_t1_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t1_position);
        if (i == 2)
            if (al_t2_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t2_position);
        if (i == 3)
            if (al_t3_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t3_position);
        if (i == 4)
            if (al_t4_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t4_position);
        if (i == 5)
            if (al_t5_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t5_position);
        if (i == 6)
            if (al_t6_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t6_position);
        if (i == 7)
            if (al_t7_position.isEmpty()) {
                t.idle_count = 0;
                return status;
            } else
                al_stop_vehicle_position.addAll(al_t7_position);
        // Example: a queue tail at x = -30 on an x-growing track refuses twice, taking idle_count
        // from 0 to 2, at which point draw_tracks() starts the highlight.
        if (Level_Matrix1.ar_track_type[i] == "inc_hor") {
            if (al_stop_vehicle_position.getLast().x < 0) {

                status = false;
                t.idle_count++;
            } else {
                t.idle_count = 0;

            }
        } else if (Level_Matrix1.ar_track_type[i] == "dec_hor") {
            if (al_stop_vehicle_position.getLast().x > sw) {

                status = false;
                t.idle_count++;
            } else {
                t.idle_count = 0;

            }
        } else if (Level_Matrix1.ar_track_type[i] == "inc_ver") {
            if (al_stop_vehicle_position.getLast().y < 0) {

                status = false;
                t.idle_count++;
            } else {
                t.idle_count = 0;

            }
        } else if (Level_Matrix1.ar_track_type[i] == "dec_ver") {
            if (al_stop_vehicle_position.getLast().y > sh) {

                status = false;
                t.idle_count++;
            } else {
                t.idle_count = 0;
            }
        }

        return status;
    }

    /**
     * Spawn gate for train levels, based on the last vehicle on track t rather than a queue. An
     * empty track accepts. Otherwise the last vehicle's pathLength, less its bitmap size plus 0.06
     * * sh, must exceed 0.25 * sh. Example with sh 720 and width 80: pathLength 400 leaves 276.8 >
     * 180 and accepts; 250 leaves 126.8 and refuses.
     */
    public boolean is_add_for_path(int t) {
        boolean status = false;
        if (t == 0) {
            if (zero.isEmpty())
                status = true;
            else {
                Vehicle v = zero.lastElement();
                // Track 0 subtracts the bitmap height; tracks 1 to 7 subtract the width. The
                // eight-entry table covers both road and train ids.
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getHeight() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 1) {
            if (one.isEmpty())
                status = true;
            else {
                Vehicle v = one.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 2) {
            if (two.isEmpty())
                status = true;
            else {
                Vehicle v = two.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 3) {
            if (three.isEmpty())
                status = true;
            else {
                Vehicle v = three.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 4) {
            if (four.isEmpty())
                status = true;
            else {
                Vehicle v = four.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 5) {
            if (five.isEmpty())
                status = true;
            else {
                Vehicle v = five.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 6) {
            if (six.isEmpty())
                status = true;
            else {
                Vehicle v = six.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        } else if (t == 7) {
            if (seven.isEmpty())
                status = true;
            else {
                Vehicle v = seven.lastElement();
                if (v.pathLength
                        - (train_image_objects_top_view[v.imageId]
                        .getWidth() + 0.06f * sh) > 0.25f * sh) {
                    status = true;
                } else
                    status = false;
            }
        }

        return status;
    }

    /**
     * Drops straight-mode vehicles that have crossed their exit line. Vector.elements() does not
     * fail when elements are removed during the walk; removal shifts later elements down, so the
     * vehicle right after a removed one is skipped in this walk and checked on the next frame.
     */
    public void remove_unused_object() {
        Enumeration<Vehicle> z = zero.elements();
        while (z.hasMoreElements()) {
            Vehicle v = z.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                zero.removeElement(v);
            }
        }
        Enumeration<Vehicle> o = one.elements();
        while (o.hasMoreElements()) {
            Vehicle v = o.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                one.removeElement(v);
            }
        }
        Enumeration<Vehicle> t = two.elements();
        while (t.hasMoreElements()) {
            Vehicle v = t.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                two.removeElement(v);
            }
        }
        Enumeration<Vehicle> th = three.elements();
        while (th.hasMoreElements()) {
            Vehicle v = th.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                three.removeElement(v);
            }
        }
        Enumeration<Vehicle> f = four.elements();
        while (f.hasMoreElements()) {
            Vehicle v = f.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                four.removeElement(v);
            }
        }
        Enumeration<Vehicle> fiv = five.elements();
        while (fiv.hasMoreElements()) {
            Vehicle v = fiv.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                five.removeElement(v);
            }
        }
        Enumeration<Vehicle> sixx = six.elements();
        while (sixx.hasMoreElements()) {
            Vehicle v = sixx.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                six.removeElement(v);
            }
        }
        Enumeration<Vehicle> sev = seven.elements();
        while (sev.hasMoreElements()) {
            Vehicle v = sev.nextElement();
            if (remove_vehicle_according_to_direction(v)) {
                seven.removeElement(v);
            }
        }

    }

    /**
     * Path-mode removal: a vehicle goes once its travelled distance reaches its full path length.
     * Removal shifts later elements the same way as in remove_unused_object().
     */
    public void remove_unused_object_for_path() {

        Enumeration<Vehicle> z = zero.elements();
        while (z.hasMoreElements()) {
            Vehicle v = z.nextElement();
            if (v.distance >= v.full_path_length) {
                zero.removeElement(v);
            }
        }

        Enumeration<Vehicle> o = one.elements();
        while (o.hasMoreElements()) {
            Vehicle v = o.nextElement();
            if (v.distance >= v.full_path_length)
                one.removeElement(v);
        }
        Enumeration<Vehicle> t = two.elements();
        while (t.hasMoreElements()) {
            Vehicle v = t.nextElement();
            if (v.distance >= v.full_path_length) {
                two.removeElement(v);
            }
        }
        Enumeration<Vehicle> th = three.elements();
        while (th.hasMoreElements()) {
            Vehicle v = th.nextElement();
            if (v.distance >= v.full_path_length) {
                three.removeElement(v);
            }
        }
        Enumeration<Vehicle> f = four.elements();
        while (f.hasMoreElements()) {
            Vehicle v = f.nextElement();
            if (v.distance >= v.full_path_length) {
                four.removeElement(v);
            }
        }
        Enumeration<Vehicle> fiv = five.elements();
        while (fiv.hasMoreElements()) {
            Vehicle v = fiv.nextElement();
            if (v.distance >= v.full_path_length) {
                five.removeElement(v);
            }
        }
        Enumeration<Vehicle> sixx = six.elements();
        while (sixx.hasMoreElements()) {
            Vehicle v = sixx.nextElement();
            if (v.distance >= v.full_path_length) {
                six.removeElement(v);
            }
        }
        Enumeration<Vehicle> sev = seven.elements();
        while (sev.hasMoreElements()) {
            Vehicle v = sev.nextElement();
            if (v.distance >= v.full_path_length) {
                seven.removeElement(v);
            }
        }
    }

    /**
     * Exit test per heading: x-growing at x >= sw, x-shrinking at x < -0.3 * sw, y-growing at y >=
     * sh, y-shrinking at y < -0.3 * sh. The negative lines sit inside the -0.4 targets given to
     * released vehicles, so those are removed before arriving. Unknown headings are kept.
     */
    public boolean remove_vehicle_according_to_direction(Vehicle v) {
        boolean remove_status = false;
        if (v.track_type == "inc_hor") {
            if (v.x >= sw) {
                remove_status = true;
            }
        } else if (v.track_type == "dec_hor") {
            if (v.x < -0.3f * sw) {
                remove_status = true;
            }
        } else if (v.track_type == "inc_ver") {
            if (v.y >= sh) {
                remove_status = true;
            }
        } else if (v.track_type == "dec_ver") {
            if (v.y < -0.3f * sh) {
                remove_status = true;
            }
        }
        return remove_status;
    }

    /**
     * Animates and draws the barrier for each light on tracks 0, 1 and 2 of a train level, one
     * sprite pair per track. Status true means open: the opening sprite plays, and once its
     * movement completes barrier_opened is set, which releases the track in
     * stop_vehicle_using_light_in_path(), and the closing sprite is re-armed at frame 0. Status
     * false: an armed closing sprite plays and barrier_opened clears; otherwise the closing sprite
     * is held at frame 12.
     */
    public void draw_barrier(Canvas canvas) {
        for (Lights l : Level_Matrix1.al_lights_for_track0) {
            if (l.status) {
                opening_barrier.move_barrier = true;
                if (!opening_barrier.barrier_movement_completed) {
                    opening_barrier.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier.draw(canvas, l.x, l.y, sw * 0.13f, sh * 0.25f);
                    closing_barrier.currentFrame = 0;
                } else {
                    opening_barrier.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier.draw(canvas, l.x, l.y, sw * 0.13f, sh * 0.25f);
                    closing_barrier.currentFrame = 0;
                    closing_barrier.barrier_movement_completed = false;
                    closing_barrier.move_barrier = true;
                    opening_barrier.barrier_opened = true;
                }
            } else {
                // Closing plays only while its move_barrier is set and its movement is unfinished;
                // a completed opening is what sets move_barrier on it.
                if (!closing_barrier.barrier_movement_completed
                        && closing_barrier.move_barrier) {
                    closing_barrier.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier.draw(canvas, l.x, l.y, sw * 0.13f, sh * 0.25f);
                    opening_barrier.currentFrame = 0;
                    opening_barrier.barrier_opened = false;
                } else {
                    // Forcing frame 12 before update() holds the closing sprite there while the
                    // barrier stays down, frame 12 being the point touch() waits for; resetting
                    // the opening sprite makes the next open start from its first frame.
                    closing_barrier.currentFrame = 12;
                    closing_barrier.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier.draw(canvas, l.x, l.y, sw * 0.13f, sh * 0.25f);
                    opening_barrier.currentFrame = 0;
                    opening_barrier.barrier_movement_completed = false;
                }
            }
        }
        // Track 1's barrier, drawn 0.12 * sw wide instead of track 0's 0.13 * sw; the steps are
        // otherwise the same, and track 2 below matches it.
        for (Lights l : Level_Matrix1.al_lights_for_track1) {
            if (l.status) {
                opening_barrier1.move_barrier = true;
                if (!opening_barrier1.barrier_movement_completed) {
                    opening_barrier1.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier1
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    closing_barrier1.currentFrame = 0;
                } else {
                    opening_barrier1.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier1
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    closing_barrier1.currentFrame = 0;
                    closing_barrier1.barrier_movement_completed = false;
                    closing_barrier1.move_barrier = true;
                    opening_barrier1.barrier_opened = true;
                }
            } else {
                if (!closing_barrier1.barrier_movement_completed
                        && closing_barrier1.move_barrier) {
                    closing_barrier1.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier1
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    opening_barrier1.currentFrame = 0;
                    opening_barrier1.barrier_opened = false;
                } else {

                    closing_barrier1.currentFrame = 12;
                    closing_barrier1.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier1
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    opening_barrier1.currentFrame = 0;
                    opening_barrier1.barrier_movement_completed = false;
                }
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track2) {
            if (l.status) {
                opening_barrier2.move_barrier = true;
                if (!opening_barrier2.barrier_movement_completed) {
                    opening_barrier2.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier2
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    closing_barrier2.currentFrame = 0;
                } else {
                    opening_barrier2.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    opening_barrier2
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    closing_barrier2.currentFrame = 0;
                    closing_barrier2.barrier_movement_completed = false;
                    closing_barrier2.move_barrier = true;
                    opening_barrier2.barrier_opened = true;
                }
            } else {
                if (!closing_barrier2.barrier_movement_completed
                        && closing_barrier2.move_barrier) {
                    closing_barrier2.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier2
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    opening_barrier2.currentFrame = 0;
                    opening_barrier2.barrier_opened = false;
                } else {

                    closing_barrier2.currentFrame = 12;
                    closing_barrier2.update(System.currentTimeMillis(),
                            "barrier_sprite");
                    closing_barrier2
                            .draw(canvas, l.x, l.y, sw * 0.12f, sh * 0.25f);
                    opening_barrier2.currentFrame = 0;
                    opening_barrier2.barrier_movement_completed = false;
                }
            }
        }
    }

    /**
     * Draws the light for each of tracks 0 to 7. A green light shows the yellow bitmap for its
     * first 200 ms, then go, and wipes the track's blockage state (idle_count, blink_count and
     * highlight alpha) on every green frame, so a green track's meter cannot build up. A red light
     * shows stop and re-arms the yellow phase. al_track must hold an entry for each track that has
     * a light.
     */
    public void draw_traffic_lights(Canvas cs) {

        for (Lights l : Level_Matrix1.al_lights_for_track0) {

            if (l.status) {

                // Example: turning green at time t ms stores t + 200, and frames before t + 200
                // show yellow.
                if (!yellow_light_start_time_flag[0]) {
                    yellow_light__start_time[0] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[0] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[0])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                // Runs after draw_tracks() in the frame, so an alpha raised this frame is set back
                // to 0 before the next threshold check.
                al_track.get(0).idle_count = 0;
                al_track.get(0).blink_count = 0;
                al_track.get(0).tpaint.setAlpha(0);

            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[0] = false;
            }
        }

        for (Lights l : Level_Matrix1.al_lights_for_track1) {

            if (l.status) {

                if (!yellow_light_start_time_flag[1]) {
                    yellow_light__start_time[1] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[1] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[1])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(1).idle_count = 0;
                al_track.get(1).blink_count = 0;
                al_track.get(1).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[1] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track2) {

            if (l.status) {

                if (!yellow_light_start_time_flag[2]) {
                    yellow_light__start_time[2] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[2] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[2])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(2).idle_count = 0;
                al_track.get(2).blink_count = 0;
                al_track.get(2).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[2] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track3) {

            if (l.status) {

                if (!yellow_light_start_time_flag[3]) {
                    yellow_light__start_time[3] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[3] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[3])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(3).idle_count = 0;
                al_track.get(3).blink_count = 0;
                al_track.get(3).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[3] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track4) {

            if (l.status) {

                if (!yellow_light_start_time_flag[4]) {
                    yellow_light__start_time[4] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[4] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[4])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(4).idle_count = 0;
                al_track.get(4).blink_count = 0;
                al_track.get(4).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[4] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track5) {

            if (l.status) {

                if (!yellow_light_start_time_flag[5]) {
                    yellow_light__start_time[5] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[5] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[5])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(5).idle_count = 0;
                al_track.get(5).blink_count = 0;
                al_track.get(5).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[5] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track6) {

            if (l.status) {

                if (!yellow_light_start_time_flag[6]) {
                    yellow_light__start_time[6] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[6] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[6])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(6).idle_count = 0;
                al_track.get(6).blink_count = 0;
                al_track.get(6).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[6] = false;
            }
        }
        for (Lights l : Level_Matrix1.al_lights_for_track7) {

            if (l.status) {

                if (!yellow_light_start_time_flag[7]) {
                    yellow_light__start_time[7] = System.currentTimeMillis()
                            + 200;
                    yellow_light_start_time_flag[7] = true;
                }
                if (System.currentTimeMillis() < yellow_light__start_time[7])
                    cs.drawBitmap(GameCanvas.yellow, l.x, l.y, paint);
                else
                    cs.drawBitmap(GameCanvas.go, l.x, l.y, paint);
                al_track.get(7).idle_count = 0;
                al_track.get(7).blink_count = 0;
                al_track.get(7).tpaint.setAlpha(0);
            } else {
                cs.drawBitmap(GameCanvas.stop, l.x, l.y, paint);

                yellow_light_start_time_flag[7] = false;
            }
        }
    }

    /**
     * Draws a light's direction arrow at (ax, ay): green when status is true, red otherwise. Only
     * the x-growing arrow bitmaps exist; the other headings turn them 180, 90 or 270 degrees.
     */
    public void draw_arrow(Lights l, Canvas cs) {
        if (l.dir == "inc_hor") {
            if (l.status)
                cs.drawBitmap(GameCanvas.inc_hor_arrow_g, l.ax, l.ay, paint);
            else
                cs.drawBitmap(GameCanvas.inc_hor_arrow_r, l.ax, l.ay, paint);
        } else if (l.dir == "dec_hor") {
            if (l.status)
                rotate_arrow(l, GameCanvas.inc_hor_arrow_g, 180, cs);
            else
                rotate_arrow(l, GameCanvas.inc_hor_arrow_r, 180, cs);
        } else if (l.dir == "inc_ver") {
            if (l.status)
                rotate_arrow(l, GameCanvas.inc_hor_arrow_g, 90, cs);
            else
                rotate_arrow(l, GameCanvas.inc_hor_arrow_r, 90, cs);
        } else if (l.dir == "dec_ver") {
            if (l.status)
                rotate_arrow(l, GameCanvas.inc_hor_arrow_g, 270, cs);
            else
                rotate_arrow(l, GameCanvas.inc_hor_arrow_r, 270, cs);
        }
    }

    /**
     * Rotates about the bitmap centre first and translates second, so the turned arrow stays
     * centred where the unturned bitmap would be; in the other order the rotation would swing it
     * around a point that has already moved.
     */
    public void rotate_arrow(Lights l, Bitmap image, int angle, Canvas cs) {
        Matrix mat2 = new Matrix();
        mat2.postRotate(angle, image.getWidth() * 0.5f, image.getHeight()
                * 0.5f);
        mat2.postTranslate(l.ax, l.ay);
        cs.drawBitmap(image, mat2, paint);
    }

    /**
     * Crash test for straight mode. For each crossing i it pools the vehicles in
     * Level_Matrix1.collision_track1[i] and collision_track2[i] and tests every pair on tracks of
     * different types for overlapping rectangles built from x, y, v_width and v_height; same-type
     * pairs are not compared. On the first overlap it stops play, records the crossing, stores the
     * pair horizontal first, removes both from the crossing lists, classifies where each was hit,
     * sets iscollide and stops scanning.
     */
    public void collision2() {
        Vector<Vehicle> al_all_vehicle = new Vector<Vehicle>();
        for (int i = 0; i < Level_Matrix1.collision_no; i++) {
            l_collapse.clear();
            al_all_vehicle.clear();
            al_all_vehicle.addAll(Level_Matrix1.collision_track1[i]);
            al_all_vehicle.addAll(Level_Matrix1.collision_track2[i]);
            // Pooled into an array so pairs can be taken as k < l, testing each unordered pair
            // once.
            Vehicle col_ar[] = new Vehicle[al_all_vehicle.size()];
            col_ar = al_all_vehicle.toArray(col_ar);
            for (int k = 0; k < col_ar.length - 1; k++) {
                RectF firstv;
                Vehicle fv = col_ar[k];
                RectF second;
                Vehicle sv;
                // RectF.intersect() overwrites the receiver with the overlap when it returns true;
                // firstv is rebuilt for each outer vehicle and scanning ends on the first hit, so
                // the changed rectangle is not used again.
                firstv = new RectF(fv.x, fv.y, fv.x + fv.v_width, fv.y
                        + fv.v_height);
                for (int l = k + 1; l < col_ar.length; l++) {

                    sv = col_ar[l];
                    second = new RectF(sv.x, sv.y, sv.x + sv.v_width, sv.y
                            + sv.v_height);
                    if (fv.track_type != sv.track_type) {
                        if (firstv.intersect(second)) {
                            stop_vehicle = true;
                            // Setting k to the length ends the outer loop once the break ends the
                            // inner one.
                            k = col_ar.length;
                            collide_index = i;
                            // Horizontal vehicle first, so later code reads index 0 as horizontal
                            // and index 1 as vertical.
                            if (fv.track_type == "inc_hor"
                                    || fv.track_type == "dec_hor") {
                                l_collapse.add(fv);
                                l_collapse.add(sv);
                            } else {

                                l_collapse.add(sv);
                                l_collapse.add(fv);
                            }
                            break;
                        }

                    }
                }

            }
            // The move loop calls this only while stop_vehicle is false, so here it means a hit at
            // crossing i. Removing the pair from the crossing lists keeps them from being matched
            // again.
            if (stop_vehicle) {
                if (Level_Matrix1.collision_track1[i]
                        .contains(l_collapse.get(0))) {
                    Level_Matrix1.collision_track1[i]
                            .remove(l_collapse.get(0));
                } else
                    Level_Matrix1.collision_track2[i].remove(l_collapse
                            .get(0));
                if (Level_Matrix1.collision_track1[i]
                        .contains(l_collapse.get(1)))
                    Level_Matrix1.collision_track1[i]
                            .remove(l_collapse.get(1));
                else
                    Level_Matrix1.collision_track2[i].remove(l_collapse
                            .get(1));
                iscollide = true;
                // Hit side for the horizontal vehicle: for x-growing traffic, end_position when
                // its left edge or its centre lies within the crossing square from collison_x to
                // collison_x + square width, else start_position; x-shrinking traffic uses the
                // same test with the names swapped. Example: collison_x 500, square 120 wide,
                // vehicle 100 wide: x 450 puts the centre at 500, end_position; x 350 puts it at
                // 400, start_position.
                if (l_collapse.get(0).track_type == "inc_hor") {
                    if (l_collapse.get(0).x >= Level_Matrix1.collison_x[i]
                            && l_collapse.get(0).x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.square.getWidth())
                        collide_position1 = "end_position";
                    else if (l_collapse.get(0).x
                            + image_objects_inc_x[l_collapse.get(0).imageId]
                            .getWidth()
                            / 2 >= Level_Matrix1.collison_x[i]
                            && l_collapse.get(0).x
                            + image_objects_inc_x[l_collapse.get(0).imageId]
                            .getWidth()
                            / 2 <= Level_Matrix1.collison_x[i]
                            + GameCanvas.square.getWidth())
                        collide_position1 = "end_position";
                    else
                        collide_position1 = "start_position";
                } else if (l_collapse.get(0).track_type == "dec_hor") {
                    if (l_collapse.get(0).x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.square.getWidth()
                            && l_collapse.get(0).x >= Level_Matrix1.collison_x[i])
                        collide_position1 = "start_position";
                    else if (l_collapse.get(0).x
                            + image_objects_dec_x[l_collapse
                            .get(0).imageId].getWidth() / 2 <= Level_Matrix1.collison_x[i]
                            + GameCanvas.square.getWidth()
                            && l_collapse.get(0).x
                            + image_objects_dec_x[l_collapse
                            .get(0).imageId].getWidth() / 2 >= Level_Matrix1.collison_x[i])
                        collide_position1 = "start_position";
                    else
                        collide_position1 = "end_position";
                }
                // The same test on y for the vertical vehicle, using the square's height:
                // y-growing traffic inside is end_position, y-shrinking traffic inside is
                // start_position.
                if (l_collapse.get(1).track_type == "inc_ver") {
                    if (l_collapse.get(1).y >= Level_Matrix1.collison_y[i]
                            && l_collapse.get(1).y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.square.getHeight())
                        collide_position2 = "end_position";
                    else if (l_collapse.get(1).y
                            + image_objects_inc_y[l_collapse
                            .get(1).imageId].getHeight() / 2 >= Level_Matrix1.collison_y[i]
                            && l_collapse.get(1).y
                            + image_objects_inc_y[l_collapse
                            .get(1).imageId].getHeight() / 2 <= Level_Matrix1.collison_y[i]
                            + GameCanvas.square.getHeight())
                        collide_position2 = "end_position";

                    else
                        collide_position2 = "start_position";
                } else if (l_collapse.get(1).track_type == "dec_ver") {
                    if (l_collapse.get(1).y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.square.getHeight()
                            && l_collapse.get(1).y >= Level_Matrix1.collison_y[i])
                        collide_position2 = "start_position";
                    else if (l_collapse.get(1).y
                            + image_objects_dec_y[l_collapse
                            .get(1).imageId].getHeight() / 2 <= Level_Matrix1.collison_y[i]
                            + GameCanvas.square.getHeight()
                            && l_collapse.get(1).y
                            + image_objects_dec_y[l_collapse
                            .get(1).imageId].getHeight() / 2 >= Level_Matrix1.collison_y[i])
                        collide_position2 = "start_position";
                    else
                        collide_position2 = "end_position";
                }
                // Jumping i past collision_no ends the crossing loop after the first crash.
                i = i + Level_Matrix1.collision_no;
            }

        }
    }

    /**
     * Draws the frozen crash pair tilting apart in straight mode, then smoke. Each frame angle1
     * and angle2 step one degree toward a limit of 5 or 10, with direction and pivot from
     * collide_position1 and 2 and the pair's headings. Canvas rotations add up inside
     * save/restore, so the second vehicle is drawn under both angles. Only the four horizontal and
     * vertical pairings are drawn, and l_collapse must hold two vehicles.
     */
    public void collision_effect(Canvas cs) {

        float x_pos, y_pos, x_pos1, y_pos1;
        if (l_collapse.get(0).track_type == "inc_hor"
                && l_collapse.get(1).track_type == "inc_ver") {

            // Example: start_position raises angle1 by 1 per frame, 1, 2 ... 5, then holds,
            // pivoting on the vehicle's top-left; end_position tilts it the other way about its
            // top-right.
            if (collide_position1 == "start_position") {

                if (angle1 < 5)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 > -5)

                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_inc_x[l_collapse.get(0).imageId]
                        .getWidth();
                y_pos = l_collapse.get(0).y;
            }

            if (collide_position2 == "start_position") {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
            } else {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
            }
            // both vehicles rotate around the horizontal vehicle's pivot
            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(image_objects_inc_x[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos, y_pos);
            cs.drawBitmap(image_objects_inc_y[l_collapse.get(1).imageId],
                    l_collapse.get(1).x + sw * 0.001f,
                    l_collapse.get(1).y - sh * 0.001f, paint);

            cs.restore();
            smoke.update(System.currentTimeMillis(), "game_screen1");
            smoke.draw(cs, l_collapse.get(0).x, l_collapse.get(0).y - 0.05f
                    * sh, 0.2f * sw, 0.2f * sh);

        } else if (l_collapse.get(0).track_type == "inc_hor"
                && l_collapse.get(1).track_type == "dec_ver") {

            // x-growing meets y-shrinking: the vertical vehicle turns about its own point, 0.1 *
            // sh above its top for start_position or one bitmap height above for end_position.
            if (collide_position1 == "start_position") {
                if (angle1 > -10)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 < 5)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_inc_x[l_collapse.get(0).imageId]
                        .getWidth();
                y_pos = l_collapse.get(0).y;
            }
            if (collide_position2 == "start_position") {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y - 0.1f * sh;
            } else {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        - image_objects_dec_y[l_collapse.get(1).imageId]
                        .getHeight();

            }

            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(image_objects_inc_x[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_dec_y[l_collapse.get(1).imageId],
                    l_collapse.get(1).x + sw * 0.001f,
                    l_collapse.get(1).y - sh * 0.001f, paint);
            cs.restore();
            smoke.update(System.currentTimeMillis(), "game_screen1");
            smoke.draw(cs, l_collapse.get(1).x - 0.1f * sw, l_collapse
                    .get(1).y - 0.05f * sh, 0.2f * sw, 0.2f * sh);

        } else if (l_collapse.get(0).track_type == "dec_hor"
                && l_collapse.get(1).track_type == "inc_ver") {
            // x-shrinking meets y-growing: angle1 can reach 10 for start_position, and the
            // vertical pivot drops by a bitmap height for end_position.
            if (collide_position1 == "start_position") {

                if (angle1 < 10)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 > -5)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_dec_x[l_collapse.get(0).imageId]
                        .getWidth();
                y_pos = l_collapse.get(0).y;
            }
            if (collide_position2 == "start_position") {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y;
            } else {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        + image_objects_inc_y[l_collapse.get(1).imageId]
                        .getHeight();

            }

            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(image_objects_dec_x[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_inc_y[l_collapse.get(1).imageId],
                    l_collapse.get(1).x - sw * 0.001f,
                    l_collapse.get(1).y - sh * 0.001f, paint);
            cs.restore();
            smoke.update(System.currentTimeMillis(), "game_screen1");
            smoke.draw(cs, l_collapse.get(1).x - 0.1f * sw, l_collapse
                    .get(1).y, 0.2f * sw, 0.25f * sh);
        } else {
            // x-shrinking meets y-shrinking: the horizontal pivot sides swap, so start_position
            // turns about the vehicle's right end.
            if (l_collapse.get(0).track_type == "dec_hor"
                    && l_collapse.get(1).track_type == "dec_ver") {

                if (collide_position1 == "start_position") {
                    if (angle1 < 5)
                        angle1 = angle1 + 1;
                    x_pos = l_collapse.get(0).x
                            + image_objects_dec_x[l_collapse.get(0).imageId]
                            .getWidth();
                    y_pos = l_collapse.get(0).y;
                } else {
                    if (angle1 > -5)

                        angle1 = angle1 - 1;
                    x_pos = l_collapse.get(0).x;
                    y_pos = l_collapse.get(0).y;
                }
                if (collide_position2 == "start_position") {
                    if (angle2 > -5)
                        angle2 = angle2 - 1;
                    x_pos1 = l_collapse.get(1).x;
                    y_pos1 = l_collapse.get(1).y;
                } else {
                    if (angle2 < 5)
                        angle2 = angle2 + 1;
                    x_pos1 = l_collapse.get(1).x;
                    y_pos1 = l_collapse.get(1).y
                            - image_objects_dec_y[l_collapse.get(1).imageId]
                            .getHeight();

                }
                cs.save();
                cs.rotate(angle1, x_pos, y_pos);
                cs.drawBitmap(image_objects_dec_x[l_collapse.get(0).imageId],
                        l_collapse.get(0).x + sw * 0.01f,
                        l_collapse.get(0).y - sh * 0.01f, paint);
                cs.rotate(angle2, x_pos1, y_pos1);
                cs.drawBitmap(image_objects_dec_y[l_collapse.get(1).imageId],
                        l_collapse.get(1).x - sw * 0.001f,
                        l_collapse.get(1).y - sh * 0.001f, paint);
                cs.restore();
                smoke.update(System.currentTimeMillis(), "game_screen1");
                smoke.draw(cs, l_collapse.get(0).x - 0.1f * sw, l_collapse
                        .get(0).y, 0.2f * sw, 0.2f * sh);

            }
        }

    }

    /**
     * Crash test that tracks time inside each crossing box, v_track wide and h_track high at
     * collison_x, collison_y. A vehicle with its front or rear edge inside the box and its other
     * coordinate within range gets its count raised and collision_area set to the box edge it
     * leaves through. The first such vehicle, and the first with a different heading, go into
     * l_collapse; count equals the list's size, so count > 1 means two headings share the box.
     */
    public void collision3(Vehicle v1) {
        Vector<Vehicle> al_all_vehicle = new Vector<Vehicle>();
        for (int i = 0; i < Level_Matrix1.collision_no; i++) {
            l_collapse.clear();
            int count = 0;
            // The pool is cleared only at the end of a crash-free crossing; a crash returns before
            // that.
            al_all_vehicle.addAll(Level_Matrix1.collision_track1[i]);
            al_all_vehicle.addAll(Level_Matrix1.collision_track2[i]);

            Enumeration<Vehicle> all_v = al_all_vehicle.elements();
            while (all_v.hasMoreElements()) {
                Vehicle v = all_v.nextElement();
                float start_pos = 0, end_pos = 0;
                if (v.track_type == "inc_hor") {
                    start_pos = v.x + image_objects_inc_x[v.imageId].getWidth();
                    end_pos = v.x;
                    if ((start_pos > Level_Matrix1.collison_x[i]
                            && start_pos < Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && v.y >= Level_Matrix1.collison_y[i] && v.y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())
                            || (end_pos > Level_Matrix1.collison_x[i]
                            && end_pos < Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && v.y >= Level_Matrix1.collison_y[i] && v.y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())) {

                        // For x-growing traffic collision_area is the box's right edge, the side
                        // it exits through.
                        v.collision_area = Level_Matrix1.collison_x[i]
                                + GameCanvas.v_track.getWidth();
                        v.count++;
                        if (l_collapse.isEmpty()) {
                            l_collapse.add(v);
                            count++;
                        } else {
                            if (v.track_type != l_collapse.get(0).track_type) {
                                count++;
                                l_collapse.add(v);
                            }
                        }
                    }
                } else if (v.track_type == "dec_hor") {
                    start_pos = v.x;
                    end_pos = v.x
                            + image_objects_dec_x[v.imageId].getWidth();

                    if ((start_pos < Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && start_pos > Level_Matrix1.collison_x[i] && v.y >= Level_Matrix1.collison_y[i] && v.y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())
                            || (end_pos < Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && end_pos > Level_Matrix1.collison_x[i]
                            && v.y >= Level_Matrix1.collison_y[i] && v.y <= Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())) {
                        v.count++;
                        v.collision_area = Level_Matrix1.collison_x[i];
                        if (l_collapse.isEmpty()) {
                            count++;
                            l_collapse.add(v);

                        } else {
                            if (v.track_type != l_collapse.get(0).track_type) {
                                l_collapse.add(v);
                                count++;
                            }
                        }
                    }
                } else if (v.track_type == "inc_ver") {
                    start_pos = v.y + image_objects_inc_y[v.imageId].getHeight();
                    end_pos = v.y;
                    if ((v.x >= Level_Matrix1.collison_x[i]
                            && v.x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && start_pos > Level_Matrix1.collison_y[i] && start_pos < Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())
                            || (v.x >= Level_Matrix1.collison_x[i]
                            && v.x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && end_pos > Level_Matrix1.collison_y[i] && end_pos < Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight())) {
                        v.count++;
                        v.collision_area = Level_Matrix1.collison_y[i]
                                + GameCanvas.h_track.getHeight();
                        if (l_collapse.isEmpty()) {
                            l_collapse.add(v);
                            count++;

                        } else {
                            if (v.track_type != l_collapse.get(0).track_type) {
                                l_collapse.add(v);
                                count++;
                            }
                        }
                    }
                } else if (v.track_type == "dec_ver") {
                    start_pos = v.y;
                    end_pos = v.y
                            + image_objects_dec_y[v.imageId].getHeight();
                    if ((v.x >= Level_Matrix1.collison_x[i]
                            && v.x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && start_pos < Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight() && start_pos > Level_Matrix1.collison_y[i])
                            || (v.x >= Level_Matrix1.collison_x[i]
                            && v.x <= Level_Matrix1.collison_x[i]
                            + GameCanvas.v_track.getWidth()
                            && end_pos < Level_Matrix1.collison_y[i]
                            + GameCanvas.h_track.getHeight() && end_pos > Level_Matrix1.collison_y[i])) {
                        v.count++;
                        v.collision_area = Level_Matrix1.collison_y[i];
                        if (l_collapse.isEmpty()) {
                            l_collapse.add(v);
                            count++;
                        } else {
                            if (v.track_type != l_collapse.get(0).track_type) {
                                l_collapse.add(v);
                                count++;
                            }
                        }
                    }
                }
                // Once the rear edge passes collision_area the vehicle's count drops to 0, ready
                // for its next crossing. Example: x-growing with the box from 500 to 580: count
                // rises each frame while an edge is inside and resets once x exceeds 580.
                if (v.track_type == "inc_hor") {
                    if (end_pos > v.collision_area) {
                        v.count = 0;
                    }
                } else if (v.track_type == "dec_hor") {
                    if (end_pos < v.collision_area) {
                        v.count = 0;
                    }

                } else if (v.track_type == "inc_ver") {
                    if (end_pos > v.collision_area) {
                        v.count = 0;
                    }

                } else if (v.track_type == "dec_ver") {
                    if (end_pos < v.collision_area) {
                        v.count = 0;
                    }
                }
            }
            if (count > 1) {
                stop_vehicle = true;

                // If the second vehicle has the higher count, the first is moved behind it, so
                // index 0 holds the one that has been inside longer.
                if (l_collapse.get(1).count > l_collapse.get(0).count) {
                    Vehicle vv = l_collapse.get(0);
                    l_collapse.remove(l_collapse.get(0));
                    l_collapse.add(vv);
                }
                if (l_collapse.get(0).track_type == "inc_hor") {
                    if (l_collapse.get(0).x
                            + image_objects_inc_x[l_collapse
                            .get(0).imageId].getWidth() > l_collapse.get(0).collision_area)
                        collide_position = "end_position";
                    else
                        collide_position = "start_position";
                } else if (l_collapse.get(0).track_type == "dec_hor") {
                    if (l_collapse.get(0).x < l_collapse.get(0).collision_area)
                        collide_position = "end_position";
                    else
                        collide_position = "start_position";
                } else if (l_collapse.get(0).track_type == "inc_ver") {
                    if (l_collapse.get(0).y
                            + image_objects_inc_y[l_collapse
                            .get(0).imageId].getHeight() > l_collapse.get(0).collision_area)
                        collide_position = "end_position";
                    else
                        collide_position = "start_position";
                } else if (l_collapse.get(0).track_type == "dec_ver") {
                    if (l_collapse.get(0).y < l_collapse.get(0).collision_area)
                        collide_position = "end_position";
                    else
                        collide_position = "start_position";
                }
                // Both are taken off the crossing lists, iscollide is set and the method returns,
                // ending the scan.
                if (Level_Matrix1.collision_track1[i]
                        .contains(l_collapse.get(0))) {
                    Level_Matrix1.collision_track1[i]
                            .remove(l_collapse.get(0));
                } else
                    Level_Matrix1.collision_track2[i].remove(l_collapse
                            .get(0));
                if (Level_Matrix1.collision_track1[i]
                        .contains(l_collapse.get(1)))
                    Level_Matrix1.collision_track1[i]
                            .remove(l_collapse.get(1));
                else
                    Level_Matrix1.collision_track2[i].remove(l_collapse
                            .get(1));
                iscollide = true;
                return;
            }
            al_all_vehicle.clear();
        }
    }

    /**
     * Path-mode crash test, like collision2() but on each vehicle's own rect. Mode 1 then takes
     * the pair off the crossing lists, sets iscollide and classifies the hit sides with top-view
     * sizes; mode 2 only sets iscollide and ends the scan, leaving the lists and hit sides as they
     * were.
     */
    public void collision_for_path(Canvas canvas) {
        Vector<Vehicle> al_all_vehicle = new Vector<Vehicle>();
        for (int i = 0; i < Level_Matrix1.collision_no; i++) {
            l_collapse.clear();

            // copies, so that intersect() does not change the vehicles' rects
            RectF firstv = new RectF();
            RectF secondv = new RectF();

            al_all_vehicle.clear();
            al_all_vehicle.addAll(Level_Matrix1.collision_track1[i]);
            al_all_vehicle.addAll(Level_Matrix1.collision_track2[i]);
            Vehicle col_ar[] = new Vehicle[al_all_vehicle.size()];
            col_ar = al_all_vehicle.toArray(col_ar);
            for (int k = 0; k < col_ar.length - 1; k++) {
                firstv.set(col_ar[k].rect);

                for (int l = k + 1; l < col_ar.length; l++) {
                    secondv.set(col_ar[l].rect);
                    if (col_ar[k].track_type != col_ar[l].track_type)
                        if (firstv.intersect(secondv)) {

                            stop_vehicle = true;

                            collide_index = i;
                            if (col_ar[k].track_type == "inc_hor"
                                    || col_ar[k].track_type == "dec_hor") {
                                l_collapse.add(col_ar[k]);
                                l_collapse.add(col_ar[l]);
                            } else {
                                l_collapse.add(col_ar[l]);
                                l_collapse.add(col_ar[k]);
                            }
                            k = col_ar.length;
                            break;
                        }
                }

            }
            // The path move loop calls this only while stop_vehicle is false, so here it means a
            // hit at crossing i.
            if (stop_vehicle) {
                if (Level_Matrix1.track_type1[Level_page.res] == 1) {
                    if (Level_Matrix1.collision_track1[i]
                            .contains(l_collapse.get(0))) {
                        Level_Matrix1.collision_track1[i]
                                .remove(l_collapse.get(0));
                    } else
                        Level_Matrix1.collision_track2[i].remove(l_collapse
                                .get(0));
                    if (Level_Matrix1.collision_track1[i]
                            .contains(l_collapse.get(1)))
                        Level_Matrix1.collision_track1[i]
                                .remove(l_collapse.get(1));
                    else
                        Level_Matrix1.collision_track2[i].remove(l_collapse
                                .get(1));
                    iscollide = true;
                    // Hit sides use the same square test as collision2(), measured with the
                    // top-view bitmap of each heading.
                    if (l_collapse.get(0).track_type == "inc_hor") {
                        if (l_collapse.get(0).x >= Level_Matrix1.collison_x[i]
                                && l_collapse.get(0).x <= Level_Matrix1.collison_x[i]
                                + GameCanvas.square.getWidth())
                            collide_position1 = "end_position";
                        else if (l_collapse.get(0).x
                                + image_objects_top_view[l_collapse
                                .get(0).imageId].getWidth()
                                / 2 >= Level_Matrix1.collison_x[i]
                                && l_collapse.get(0).x
                                + image_objects_top_view[l_collapse
                                .get(0).imageId].getWidth()
                                / 2 <= Level_Matrix1.collison_x[i]
                                + GameCanvas.square.getWidth())
                            collide_position1 = "end_position";
                        else
                            collide_position1 = "start_position";
                    } else if (l_collapse.get(0).track_type == "dec_hor") {
                        if (l_collapse.get(0).x <= Level_Matrix1.collison_x[i]
                                + GameCanvas.square.getWidth()
                                && l_collapse.get(0).x >= Level_Matrix1.collison_x[i])
                            collide_position1 = "start_position";
                        else if (l_collapse.get(0).x
                                + image_objects_top_view_dec_x[l_collapse
                                .get(0).imageId].getWidth() / 2 <= Level_Matrix1.collison_x[i]
                                + GameCanvas.square.getWidth()
                                && l_collapse.get(0).x
                                + image_objects_top_view_dec_x[l_collapse
                                .get(0).imageId].getWidth() / 2 >= Level_Matrix1.collison_x[i])
                            collide_position1 = "start_position";
                        else
                            collide_position1 = "end_position";
                    }
                    if (l_collapse.get(1).track_type == "inc_ver") {
                        if (l_collapse.get(1).y >= Level_Matrix1.collison_y[i]
                                && l_collapse.get(1).y <= Level_Matrix1.collison_y[i]
                                + GameCanvas.square.getHeight())
                            collide_position2 = "end_position";
                        else if (l_collapse.get(1).y
                                + image_objects_top_view_inc_y[l_collapse
                                .get(1).imageId].getHeight() / 2 >= Level_Matrix1.collison_y[i]
                                && l_collapse.get(1).y
                                + image_objects_top_view_inc_y[l_collapse
                                .get(1).imageId].getHeight() / 2 <= Level_Matrix1.collison_y[i]
                                + GameCanvas.square.getHeight())
                            collide_position2 = "end_position";
                        else
                            collide_position2 = "start_position";
                    } else if (l_collapse.get(1).track_type == "dec_ver") {
                        if (l_collapse.get(1).y <= Level_Matrix1.collison_y[i]
                                + GameCanvas.square.getHeight()
                                && l_collapse.get(1).y >= Level_Matrix1.collison_y[i])
                            collide_position2 = "start_position";
                        else if (l_collapse.get(1).y
                                + image_objects_top_view_dec_y[l_collapse
                                .get(1).imageId].getHeight() / 2 <= Level_Matrix1.collison_y[i]
                                + GameCanvas.square.getHeight()
                                && l_collapse.get(1).y
                                + image_objects_top_view_dec_y[l_collapse
                                .get(1).imageId].getHeight() / 2 >= Level_Matrix1.collison_y[i])
                            collide_position2 = "start_position";
                        else
                            collide_position2 = "end_position";
                    }
                    // Ends the crossing scan after the first crash, as the mode 2 branch below
                    // does.
                    i = i + Level_Matrix1.collision_no;
                } else {
                    iscollide = true;
                    i = i + Level_Matrix1.collision_no;
                }

            }
        }
    }

    /**
     * Top-view version of collision_effect() for mode 1, drawing the tilted pair without smoke,
     * which draw() adds. Angles step one degree per frame toward limits of 5 or 10 chosen by the
     * hit sides, and the second rotation composes with the first inside save/restore. The vertical
     * vehicle is drawn an eighth of its height lower when y-growing, or a full height higher when
     * y-shrinking.
     */
    public void collision_effect_path(Canvas cs) {

        float x_pos, y_pos, x_pos1, y_pos1;
        if (l_collapse.get(0).track_type == "inc_hor"
                && l_collapse.get(1).track_type == "inc_ver") {

            if (collide_position1 == "start_position") {
                if (angle1 < 10)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 > -10)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_top_view[l_collapse
                        .get(0).imageId].getWidth();
                y_pos = l_collapse.get(0).y;
            }
            if (collide_position2 == "start_position") {
                if (angle2 > -10)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y;
            } else {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        + image_objects_top_view_inc_y[l_collapse
                        .get(1).imageId].getHeight();

            }
            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(image_objects_top_view[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_top_view_inc_y[l_collapse
                            .get(1).imageId], l_collapse.get(1).x + sw * 0.001f,
                    l_collapse.get(1).y
                            + l_collapse.get(1).v_height / 8.0f,
                    paint);

            cs.restore();

        } else if (l_collapse.get(0).track_type == "inc_hor"
                && l_collapse.get(1).track_type == "dec_ver") {
            if (collide_position1 == "start_position") {
                if (angle1 > -5)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 < 5)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_top_view[l_collapse
                        .get(0).imageId].getWidth();
                y_pos = l_collapse.get(0).y;
            }

            if (collide_position2 == "start_position") {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y;
            } else {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        - image_objects_top_view_dec_y[l_collapse
                        .get(1).imageId].getHeight();

            }
            cs.save();

            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(image_objects_top_view[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_top_view_dec_y[l_collapse
                            .get(1).imageId], l_collapse.get(1).x + sw * 0.001f,
                    l_collapse.get(1).y - l_collapse.get(1).v_height,
                    paint);

            cs.restore();

        } else if (l_collapse.get(0).track_type == "dec_hor"
                && l_collapse.get(1).track_type == "inc_ver") {
            // x-shrinking meets y-growing: the start_position pivot sits one bitmap width left of
            // the vehicle and bm_offsetY above its y.
            if (collide_position1 == "start_position") {

                if (angle1 < 5)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x
                        - image_objects_top_view_dec_x[l_collapse
                        .get(0).imageId].getWidth();
                y_pos = l_collapse.get(0).y
                        - l_collapse.get(0).bm_offsetY;
            } else {
                if (angle1 > -5)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_top_view_dec_x[l_collapse
                        .get(0).imageId].getWidth();
                y_pos = l_collapse.get(0).y;
            }
            if (collide_position2 == "start_position") {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y;
            } else {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        + image_objects_top_view_inc_y[l_collapse
                        .get(1).imageId].getHeight();

            }
            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(
                    image_objects_top_view_dec_x[l_collapse.get(0).imageId],
                    l_collapse.get(0).x,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_top_view_inc_y[l_collapse
                            .get(1).imageId], l_collapse.get(1).x - sw * 0.001f,
                    l_collapse.get(1).y
                            + l_collapse.get(1).v_height / 8.0f,
                    paint);
            cs.restore();
        } else if (l_collapse.get(0).track_type == "dec_hor"
                && l_collapse.get(1).track_type == "dec_ver") {

            if (collide_position1 == "start_position") {
                if (angle1 < 5)
                    angle1 = angle1 + 1;
                x_pos = l_collapse.get(0).x
                        + image_objects_top_view_dec_x[l_collapse
                        .get(0).imageId].getWidth();
                y_pos = l_collapse.get(0).y;
            } else {
                if (angle1 > -5)
                    angle1 = angle1 - 1;
                x_pos = l_collapse.get(0).x;
                y_pos = l_collapse.get(0).y;
            }
            if (collide_position2 == "start_position") {
                if (angle2 > -5)
                    angle2 = angle2 - 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y;
            } else {
                if (angle2 < 5)
                    angle2 = angle2 + 1;
                x_pos1 = l_collapse.get(1).x;
                y_pos1 = l_collapse.get(1).y
                        - image_objects_top_view_dec_y[l_collapse
                        .get(1).imageId].getHeight();

            }
            cs.save();
            cs.rotate(angle1, x_pos, y_pos);
            cs.drawBitmap(
                    image_objects_top_view_dec_x[l_collapse.get(0).imageId],
                    l_collapse.get(0).x + sw * 0.01f,
                    l_collapse.get(0).y - sh * 0.01f, paint);
            cs.rotate(angle2, x_pos1, y_pos1);
            cs.drawBitmap(image_objects_top_view_dec_y[l_collapse
                            .get(1).imageId], l_collapse.get(1).x - sw * 0.001f,
                    l_collapse.get(1).y
                            - l_collapse.get(1).v_height,
                    paint);
            cs.restore();

        }

    }

    /**
     * Counts straight-mode vehicles past each result point. For each point i, every vehicle on
     * Level_Matrix1.ar_result_track[i] joins final_result once its rear edge has passed the
     * point's coordinate: left edge for x-growing, right edge for x-shrinking, top for y-growing,
     * bottom for y-shrinking. Example: point 900, x-shrinking vehicle 100 wide at x 790 gives 890
     * < 900, so it counts.
     */
    public void stop_vehicle_result() {
        for (int i = 0; i < Level_Matrix1.result_point; i++) {
            Enumeration<Vehicle> res = Level_Matrix1.ar_result_track[i]
                    .elements();
            while (res.hasMoreElements()) {
                Vehicle v = res.nextElement();
                if (v.track_type == "inc_hor") {

                    if (v.x > Level_Matrix1.ar_result_point[i]) {

                        if (!final_result.contains(v))
                            final_result.add(v);
                    }

                }
                if (v.track_type == "dec_hor") {
                    if (v.x + image_objects_dec_x[v.imageId].getWidth() < Level_Matrix1.ar_result_point[i]) {
                        if (!final_result.contains(v))
                            final_result.add(v);
                    }

                }
                if (v.track_type == "inc_ver") {
                    if (v.y > Level_Matrix1.ar_result_point[i]) {
                        if (!final_result.contains(v))
                            final_result.add(v);
                    }
                }
                if (v.track_type == "dec_ver") {
                    if (v.y + image_objects_dec_y[v.imageId].getHeight() < Level_Matrix1.ar_result_point[i]) {
                        if (!final_result.contains(v))
                            final_result.add(v);
                    }
                }

            }
            // total_v is refreshed after each result point; after the last point it is the full
            // count shown on the score board and checked for the win.
            total_v = final_result.size();

        }
    }

    /**
     * Path-mode count: a vehicle counts once its distance along the path exceeds the point, so in
     * these modes ar_result_point holds path distances.
     */
    public void stop_vehicle_result_for_path() {
        for (int i = 0; i < Level_Matrix1.result_point; i++) {
            Enumeration<Vehicle> res = Level_Matrix1.ar_result_track[i]
                    .elements();
            while (res.hasMoreElements()) {
                Vehicle v = res.nextElement();
                if (v.distance > Level_Matrix1.ar_result_point[i]) {
                    if (!final_result.contains(v))
                        final_result.add(v);
                }

            }
            total_v = final_result.size();

        }
    }

    /**
     * Last tap position; zeroed after a tap triggers a button or light so the same tap cannot
     * match a later target in the checks that follow.
     */
    float clicked_x, clicked_y;

    /**
     * Handles taps, ACTION_DOWN only. While the level is live, taps hit retry, pause, resume and
     * the lights; after a failure they hit the level-failed panel.
     */
    @Override
    public void touch(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!win) {
                    clicked_x = ev.getX();
                    clicked_y = ev.getY();
                }
                // Every tap is offered to the ad layer first, in every game state.
                AddDisplay.Add_Click(clicked_x, clicked_y, 1, 0, GameCanvas.sw, GameCanvas.sh);
                // Live play; the else branch below serves the failure panel.
                if (!timeup && !iscollide && !trackfull) {
                    if (clicked_x >= sw * 0.82f && clicked_x <= sw * 0.8f
                            + GameCanvas.retry.getWidth()
                            && clicked_y >= sh * 0.85f
                            && clicked_y <= sh * 0.85f
                            + GameCanvas.retry.getHeight()) {
                        reset = true;
                        clicked_y = 0;
                        clicked_x = 0;
                    } else if (clicked_x >= sw * 0.9f
                            && clicked_x <= sw * 0.9f
                            + GameCanvas.pause.getWidth()
                            && clicked_y >= sh * 0.85f
                            && clicked_y <= sh * 0.85f
                            + GameCanvas.pause.getHeight() && !iscollide) {
                        // stop_vehicle ends false here; draw() raises it on the next frame for as
                        // long as pause_dialog_box holds.
                        stop_vehicle = true;
                        pause_dialog_box = true;
                        clicked_y = 0;
                        clicked_x = 0;
                        stop_vehicle = false;
                    }
                    // Resume button: restores the clock and unfreezes. Because the pause branch
                    // zeroed the coordinates, the tap that opened the dialog cannot also close it.
                    if (pause_dialog_box && clicked_x >= sw * 0.01f
                            && clicked_x <= sw * 0.01f
                            + GameCanvas.play_resume.getWidth()
                            && clicked_y >= sh * 0.01f
                            && clicked_y <= sh * 0.01f
                            + GameCanvas.play_resume.getHeight()) {
                        resume();
                        stop_vehicle = false;
                        pause_dialog_box = false;
                        clicked_y = 0;
                        clicked_x = 0;
                    }

                    // Light hit boxes use one bitmap's size for every light: the opened-barrier
                    // image in train levels, the stop image otherwise.
                    if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                        GameCanvas.light_image = GameCanvas.opened_barrier;
                    } else {
                        GameCanvas.light_image = GameCanvas.stop;
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track0) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {
                            // In train levels a barrier toggles only when its opening or closing
                            // sprite is at frame 12 or later, so a moving barrier cannot be
                            // reversed. l.status takes whatever change_light_status() returns.
                            if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                                if (opening_barrier.currentFrame >= 12
                                        || closing_barrier.currentFrame >= 12)
                                    l.status = l.change_light_status(l.status);
                            } else
                                l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;
                        }
                    }

                    for (Lights l : Level_Matrix1.al_lights_for_track1) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {
                            if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                                if (opening_barrier1.currentFrame >= 12
                                        || closing_barrier1.currentFrame >= 12)
                                    l.status = l.change_light_status(l.status);
                            } else
                                l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;
                        }
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track2) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {
                            if (Level_Matrix1.track_type1[Level_page.res] == 2) {
                                if (opening_barrier2.currentFrame >= 12
                                        || closing_barrier2.currentFrame >= 12)
                                    l.status = l.change_light_status(l.status);
                            } else
                                l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;
                        }
                    }

                    // Tracks 3 to 7 have no barrier sprites, so their lights toggle on any tap.
                    for (Lights l : Level_Matrix1.al_lights_for_track3) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {

                            l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;

                        }
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track4) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {

                            l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;

                        }
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track5) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {

                            l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;

                        }
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track6) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {

                            l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;
                        }
                    }
                    for (Lights l : Level_Matrix1.al_lights_for_track7) {
                        if (clicked_x >= l.x
                                && clicked_x <= l.x + GameCanvas.light_image.getWidth()
                                && clicked_y >= l.y
                                && clicked_y <= l.y + GameCanvas.light_image.getHeight()) {

                            l.status = l.change_light_status(l.status);
                            clicked_y = 0;
                            clicked_x = 0;

                        }
                    }
                } else {

                    // Failure panel, 0.5 * sw by 0.5 * sh at left_top_x, left_top_y, usable only
                    // once it has stopped sliding: the right half retries the level.
                    if (clicked_x >= left_top_x + sw * 0.25f && clicked_x <= left_top_x + sw * 0.5f
                            && clicked_y >= left_top_y
                            && clicked_y <= left_top_y + sh * 0.5f && !image_slide) {
                        reset = true;
                        clicked_y = 0;
                        clicked_x = 0;
                    }
                    // The left half returns to the level page: this screen is switched off, the
                    // page's images reloaded and the page shown.
                    if (clicked_x >= left_top_x && clicked_x <= left_top_x + sw * 0.25f
                            && clicked_y >= left_top_y
                            && clicked_y <= left_top_y + sh * 0.5f && !image_slide) {
                        GameCanvas.gamescreen1 = false;
                        GameCanvas.levelobj.load_img();
                        GameCanvas.levelpage = true;
                        clicked_y = 0;
                        clicked_x = 0;
                    }
                }
                break;
        }
    }

    /**
     * Moves to the following level. Clears the static outcome flags, tracks and vehicle lists,
     * then advances Level_page.res: when the finished level was the highest unlocked (res ==
     * level_no) both rise, when replaying an earlier one only res rises, and select_level() loads
     * it. A fresh Game_Screen1 then replaces GameCanvas.game_screen1, restarting all per-instance
     * state.
     */
    public static void new_level() {
        iscollide = false;
        win = false;
        al_track.clear();
        zero.clear();
        one.clear();
        two.clear();
        three.clear();
        four.clear();
        five.clear();
        six.clear();
        seven.clear();
        if (Level_page.res == Level_page.level_no) {
            Level_page.res++;
            Level_page.level_no++;
            Level_page.select_level(Level_page.res, "implicitely new level");
        } else if (Level_page.res < Level_page.level_no) {
            Level_page.res++;
            Level_page.select_level(Level_page.res, "implicitely new level");
        }
        // Entering a level whose number ends in 1, except 51, adds 10 to clicked_value and, if the
        // first stage is still right of min_x, moves the level page's stage positions one screen
        // width left and starts its slide. Example: finishing level 10 gives res 11, and 11 % 10
        // == 1.
        if (Level_page.res % 10 == 1 && Level_page.res != 51) {
            GameCanvas.levelobj.clicked_value = GameCanvas.levelobj.clicked_value + 10;
            if (GameCanvas.levelobj.ar_stage[0] > GameCanvas.levelobj.min_x) {
                GameCanvas.levelobj.ar_modified_stage[0] = GameCanvas.levelobj.ar_stage[0]
                        - GameCanvas.sw;
                GameCanvas.levelobj.ar_modified_stage[1] = GameCanvas.levelobj.ar_stage[1]
                        - GameCanvas.sw;
                GameCanvas.levelobj.ar_modified_stage[2] = GameCanvas.levelobj.ar_stage[2]
                        - GameCanvas.sw;
                GameCanvas.levelobj.ar_modified_stage[3] = GameCanvas.levelobj.ar_stage[3]
                        - GameCanvas.sw;
                GameCanvas.levelobj.ar_modified_stage[4] = GameCanvas.levelobj.ar_stage[4]
                        - GameCanvas.sw;
                GameCanvas.levelobj.next_clicked = true;
                GameCanvas.levelobj.is_slide = true;
            }
        }
        // Instance fields start over in the new screen, while static random_index keeps cycling.
        GameCanvas.game_screen1 = new Game_Screen1(GameCanvas.sw, GameCanvas.sh);
    }

    /**
     * Restarts the current level: every track's blockage state is zeroed, the static flags and
     * vehicle lists cleared, the same level reloaded through select_level(), and a fresh
     * Game_Screen1 installed. al_track itself is not emptied here, unlike in new_level().
     */
    public static void reset_level() {
        for (Track t : al_track) {
            t.blink_count = 0;
            t.idle_count = 0;
            t.tpaint.setAlpha(0);
        }
        iscollide = false;
        win = false;
        zero.clear();
        one.clear();
        two.clear();
        three.clear();
        four.clear();
        five.clear();
        six.clear();
        seven.clear();
        Level_page.select_level(Level_page.res, "reset");
        GameCanvas.game_screen1 = new Game_Screen1(GameCanvas.sw, GameCanvas.sh);
    }

    /**
     * Decides the level outcome once per frame until won. With time left, reaching
     * Level_Matrix1.no_of_vehicle passed vehicles wins and marks the level completed; winning the
     * highest unlocked level also raises MainActivity.currentLevel. When second is 0 or below,
     * time is up and vehicles stop. Example: time_to_complete 60 and target 10: reaching 10 at
     * elapsed 59 wins, but at elapsed 60 second is 0 and the level times out.
     */
    public void check_result() {
        if (!win) {
            if (second > 0) {
                if (total_v >= Level_Matrix1.no_of_vehicle) {
                    win = true;
                    GameCanvas.level_completed = true;
                    if (Level_page.res == Level_page.level_no) {
                        MainActivity.currentLevel++;
                    }
                }
            } else {
                timeup = true;
                stop_vehicle = true;
            }
        }
    }

    /**
     * Debug print of the first vehicle's track number followed by str on standard output; an empty
     * list prints nothing.
     */
    public void show_exception(Vector list, String str) {
        Enumeration<Vehicle> e = list.elements();
        if (e.hasMoreElements()) {
            Vehicle v = e.nextElement();
            System.out.println(v.track_no + "  " + str);
        }
    }

}
