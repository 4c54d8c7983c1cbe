/*
 * Hosts the game on a SurfaceView. The constructor reads the screen size in pixels, decodes the
 * images into public static fields sized as fractions of that width and height, loads the font,
 * music and sounds, and builds one object per screen. Other screens read those statics and flip
 * the public static page flags, as About_us does when it sets helppage. onDraw draws the first
 * screen whose flag is set and then the level-completed overlay, while onTouchEvent routes touches
 * by the same flags. A GameThread is started when the surface is created, and stopped and joined
 * when it is destroyed.
 */
package mga.trafficcontrol;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import screen.Game_Screen1;
import screen.Help;

import utility.SplashScreen;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Static copy of the constructor's Context; the constructor itself passes it to
	 * MediaPlayer.create and to SplashScreen.
	 */
	public static Context newcontext;
	/**
	 * Shared images, assigned in the constructor and read by the screens as GameCanvas fields; a
	 * screen may recycle and null one, as About_us does with about_us_page.
	 */
	public static Bitmap go,move_vehicle_sprite;
	public static Bitmap stop;
	public static Bitmap smoke, square,star_sprite;
	public static Bitmap closing_barrier;
	public static Bitmap opening_barrier;
	public static Bitmap score_board;
	public static Bitmap closed_barrier;
	public static Bitmap opened_barrier;
	public static Bitmap r_car_x_inc;
	public static Bitmap r_car_x_dec;
	public static Bitmap r_car_y_inc;
	public static Bitmap inc_hor_arrow;
	public static Bitmap r_car_y_dec;
	public static Bitmap ambulance_x_inc;
	public static Bitmap ambulance_x_dec;
	public static Bitmap ambulance_y_inc;
	public static Bitmap ambulance_y_dec;
	public static Bitmap fire_brigade_x_inc;

	public static Bitmap fire_brigade_x_dec;
	public static Bitmap fire_brigade_y_inc;
	public static Bitmap fire_brigade_y_dec;
	public static Bitmap truck1_x_inc;
	public static Bitmap truck1_x_dec;
	public static Bitmap truck1_y_inc;
	public static Bitmap truck1_y_dec;
	public static Bitmap truck2_x_inc;
	public static Bitmap truck2_x_dec;
	public static Bitmap truck2_y_inc;
	public static Bitmap truck2_y_dec;
	public static Bitmap bus_x_inc;
	public static Bitmap bus_x_dec;
	public static Bitmap bus_y_inc;
	public static Bitmap bus_y_dec;
	public static Bitmap top_view_x_inc_truck1,top_view_x_inc_truck2;
	public static Bitmap top_view_x_dec_truck1,top_view_x_dec_truck2;
	public static Bitmap top_view_y_inc_truck1,top_view_y_inc_truck2;
	public static Bitmap top_view_y_dec_truck1,top_view_y_dec_truck2;

	public static Bitmap top_view_x_inc_fire_v;
	public static Bitmap top_view_x_dec_fire_v;
	public static Bitmap top_view_y_inc_fire_v;
	public static Bitmap top_view_y_dec_fire_v;

	public static Bitmap top_view_x_inc_ambulance,top_view_x_inc_bus;

	public static Bitmap top_view_x_dec_ambulance,top_view_x_dec_bus;

	public static Bitmap top_view_x_inc_r_car,top_view_y_inc_r_car;

	public static Bitmap top_view_x_dec_r_car,top_view_y_dec_r_car;

	public static Bitmap top_view_y_inc_ambulance,top_view_y_inc_bus;

	public static Bitmap top_view_y_dec_ambulance,top_view_y_dec_bus;

	public static Bitmap play_resume;
	public static Bitmap pause;
	public static Bitmap h_track;
	public static Bitmap v_track;
	public static Bitmap dec_hor_arrow;
	public static Bitmap collide;
	public static Bitmap hor_crossing;
	public static Bitmap ver_crossing;
	public static Bitmap yellow;
	public static Bitmap bg_image;
	public static Bitmap inc_hor_arrow_g;
	public static Bitmap inc_hor_arrow_r;

	public static Bitmap level_page,next_button,prev_button,locked;
	public static Bitmap current_level,locked_level,unlocked_level;
	public static Bitmap level_completed_img;
	public static Bitmap game_fire;
	public static Bitmap retry;
	public static Bitmap about_button;
	public static Bitmap about_us_page;
	public static Bitmap mute_sound, vol_sound;
	public static Bitmap help_page;
	public static Bitmap help_button;
	public static Bitmap play_button;
	public static Bitmap more_games;
	public static Bitmap bg1;
	public static Bitmap level_complete_frame;
	public static Bitmap game_over_frame;
	public static Bitmap menu_page_frame;
	public static Bitmap game_name;
	public static Bitmap light_image;
	public static Bitmap collide_board;
	public static Bitmap all_stage_completed;

	public static Bitmap lock;

	public static Bitmap time_out_board;
	public static Bitmap track_full_board;
	public static Bitmap level_failed;
	public static Bitmap train1_inc_x,train2_inc_x,train3_inc_x;
	public static Bitmap train1_dec_x,train2_dec_x,train3_dec_x;
	public static Bitmap topadd;
	public static Bitmap stage_completed;
	public static Bitmap stage1,stage2,stage3,stage4,stage5;

	public static Typeface typeface;

	GameThread thread;

	/**
	 * Page flags: onDraw draws only the first set flag in the order Splash_Screen, gamescreen1,
	 * levelpage, aboutuspage, helppage, menupage, so a page shows only while every flag ahead of
	 * it is false. level_completed stands apart and is drawn on top. The splash flag starts true.
	 */
	public static boolean Splash_Screen = true;
	public static boolean menupage = false;
	public static boolean gamescreen1 = false;

	public static boolean levelpage = false;
	public static boolean aboutuspage = false;
	public static boolean helppage = false;
	public static boolean level_completed = false;
	public static DisplayMetrics dm;
	/**
	 * Screen size in pixels, set once in the constructor; the sizes below are fractions of these,
	 * and About_us reads them for its close region.
	 */
	public static float sw, sh;
	float x, y;
	public static Help helpobj;
	Menu_page menuobj;
	public static Level_page levelobj;
	public static Game_Screen1 game_screen1;
	Level_completed level_completed_obj;
	SplashScreen splashobj;

	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	About_us aboutusobj;
	public static MediaPlayer mp;

	public GameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Registering this view as the holder's callback is what makes surfaceCreated and
		// surfaceDestroyed below run.
		getHolder().addCallback(this);
		setFocusable(true);

		newcontext = context;

		dm = context.getResources().getDisplayMetrics();
		sw = dm.widthPixels;
		sh = dm.heightPixels;

		// ..Load Bitmaps.....
		topadd=BmpLoader.getAssetBmp("topadd.png");
		vol_sound = BmpLoader.getAssetBmp("volfull.png");
		mute_sound = BmpLoader.getAssetBmp("novol.png");
		star_sprite = BmpLoader.getAssetBmp("star_sprite.png");
		help_page = BmpLoader.getAssetBmp("help.png");
		bg1 = BmpLoader.getAssetBmp("bg1.png");
		game_name = BmpLoader.getAssetBmp("game_name.png");
		game_fire = BmpLoader.getAssetBmp("game_fire.png");
		play_button = BmpLoader.getAssetBmp("play_button.png");
		menu_page_frame = BmpLoader.getAssetBmp("menu_page_frame.png");
		more_games = BmpLoader.getAssetBmp("more_games_button.png");
		help_button = BmpLoader.getAssetBmp("help_button.png");
		smoke = BmpLoader.getAssetBmp("arjun_ki_aag.png");
		closing_barrier = BmpLoader.getAssetBmp("closing_barrier.png");
		opening_barrier = BmpLoader.getAssetBmp("opening_barrier.png");
		// Sizes are truncated to whole pixels; on a 1280×720 screen the barriers come out 166×216,
		// since 1280×.13 gives 166.4 and 720×.3 gives 216.
		closed_barrier = BmpLoader.getAssetBmp("closed_barrier.png",
				(int) (sw * .13f), (int) (sh * .3f));
		opened_barrier = BmpLoader.getAssetBmp("opened_barrier.png",
				(int) (sw * .13f), (int) (sh * .3f));

		score_board = BmpLoader.getAssetBmp("score_board.png",
				(int) (sw * .12f), (int) (sh * .11f));
		about_button = BmpLoader.getAssetBmp("about.png", (int) (sw * .13f),
				(int) (sh * .15f));
		play_resume = BmpLoader.getAssetBmp("play_resume_button_.png",
				(int) (sw * .07f), (int) (sh * .1f));

		pause = BmpLoader
				.getAssetBmp("pause.png", (int) (sw * .07f), (int) (sh * .1f));

		// The horizontal track spans the full width, and the vertical track takes its width from
		// sh*.15, so both tracks are 108 px thick on a 720 px tall screen.
		h_track = BmpLoader.getAssetBmp("h_track.png", (int) (sw),
				(int) (sh * .15f));
		hor_crossing = BmpLoader.getAssetBmp("zebra_vertical.png",
				(int) (sw * .03f), (int) (sh * .05f));

		v_track = BmpLoader.getAssetBmp("v_track.png", (int) (sh * .15f),
				(int) (sh));
		ver_crossing = BmpLoader.getAssetBmp("zebra_horizontal.png",
				(int) (sw * .04f), (int) (sh * .04f));

		// Both sides come from sh, so the tile stays square, 72×72 at sh 720, whatever the width.
		square = BmpLoader
				.getAssetBmp("square.jpg", (int) (sh * .1f), (int) (sh * .1f));

		// The three light images share one size, 76×108 on a 1280×720 screen.
		stop = BmpLoader.getAssetBmp(
				"stop.png", (int) (sw * .06f), (int) (sh * .15f));
		go = BmpLoader.getAssetBmp("go.png",
				(int) (sw * .06f), (int) (sh * .15f));
		yellow = BmpLoader.getAssetBmp(
				"yellow.png", (int) (sw * .06f), (int) (sh * .15f));
		bg_image = BmpLoader.getAssetBmp("level1.png");


		inc_hor_arrow_g = BmpLoader.getAssetBmp(
				"right_green.png", (int) (sw * .043f), (int) (sh * .063f));
		inc_hor_arrow_r = BmpLoader
				.getAssetBmp("right_red.png", (int) (sw * .043f), (int) (sh * .063f));



		// Vehicle sizes use sh for both sides, so their shape does not stretch with screen width.
		// The car and ambulance sizes along x are their y sizes with width and height swapped, for
		// example a car of 144×72 along x and 72×144 along y at sh 720.
		r_car_x_inc = BmpLoader.getAssetBmp("r_car_inc_x.png", (int) (sh * .2f),
				(int) (sh * .1f));
		r_car_x_dec = BmpLoader.getAssetBmp("r_car_dec_x.png", (int) (sh * .2f),
				(int) (sh * .1f));
		r_car_y_inc = BmpLoader.getAssetBmp("r_car_inc_y.png", (int) (sh * .1f),
				(int) (sh * .2f));
		r_car_y_dec = BmpLoader.getAssetBmp("r_car_dec_y.png", (int) (sh * .1f),
				(int) (sh * .2f));

		ambulance_x_inc = BmpLoader.getAssetBmp("ambulance_x_inc.png",
				(int) (sh * .2f), (int) (sh * .1f));
		ambulance_x_dec = BmpLoader.getAssetBmp("ambulance_x_dec.png",
				(int) (sh * .2f), (int) (sh * .1f));
		ambulance_y_inc = BmpLoader.getAssetBmp("ambulance_y_inc.png",
				(int) (sh * .1f), (int) (sh * .2f));
		ambulance_y_dec = BmpLoader.getAssetBmp("ambulance_y_dec.png",
				(int) (sh * .1f), (int) (sh * .2f));

		// The larger vehicles are not exact swaps: a fire brigade is 180×86 along x but 79×165
		// along y at sh 720.
		fire_brigade_x_inc = BmpLoader.getAssetBmp("fire_brigade_x_inc.png",
				(int) (sh * .25f), (int) (sh * .12f));
		fire_brigade_x_dec = BmpLoader.getAssetBmp("fire_brigade_x_dec.png",
				(int) (sh * .25f), (int) (sh * .12f));
		fire_brigade_y_inc = BmpLoader.getAssetBmp("fire_brigade_y_inc.png",
				(int) (sh * .11f), (int) (sh * .23f));
		fire_brigade_y_dec = BmpLoader.getAssetBmp("fire_brigade_y_dec.png",
				(int) (sh * .11f), (int) (sh * .23f));

		truck1_x_inc = BmpLoader.getAssetBmp("truck1_x_inc.png",
				(int) (sh * .25f), (int) (sh * .12f));
		truck1_x_dec = BmpLoader.getAssetBmp("truck1_x_dec.png",
				(int) (sh * .25f), (int) (sh * .12f));
		truck1_y_inc = BmpLoader.getAssetBmp("truck1_y_inc.png",
				(int) (sh * .1f), (int) (sh * .23f));
		truck1_y_dec = BmpLoader.getAssetBmp("truck1_y_dec.png",
				(int) (sh * .1f), (int) (sh * .23f));

		bus_x_inc = BmpLoader.getAssetBmp("bus_x_inc.png", (int) (sh * .25f),
				(int) (sh * .12f));
		bus_x_dec = BmpLoader.getAssetBmp("bus_x_dec.png", (int) (sh * .25f),
				(int) (sh * .12f));
		bus_y_inc = BmpLoader.getAssetBmp("bus_y_inc.png", (int) (sh * .1f),
				(int) (sh * .23f));
		bus_y_dec = BmpLoader.getAssetBmp("bus_y_dec.png", (int) (sh * .1f),
				(int) (sh * .23f));

		inc_hor_arrow = BmpLoader.getAssetBmp("inc_hor_arrow.png", (int)(sw * .08f),
				(int)(sh * .05f));
		dec_hor_arrow = BmpLoader.getAssetBmp("dec_hor_arrow.png", (int)(sw * .08f),
				(int)(sh * .05f));


		// The trains span most of the width, 1024×72 on a 1280×720 screen.
		train1_dec_x = BmpLoader.getAssetBmp("train1_dec_x.png", (int)(sw * .8f),
				(int)(sh * .1f));
		train2_dec_x = BmpLoader.getAssetBmp("train2_dec_x.png", (int)(sw * .8f),
				(int)(sh * .1f));
		train3_dec_x = BmpLoader.getAssetBmp("train1_dec_x.png", (int)(sw * .8f),
				(int)(sh * .1f));


		train1_inc_x = BmpLoader.getAssetBmp("train1_inc_x.png", (int)(sw * .8f),
				(int)(sh * .1f));
		train2_inc_x = BmpLoader.getAssetBmp("train2_inc_x.png", (int)(sw * .8f),
				(int)(sh * .1f));
		train3_inc_x = BmpLoader.getAssetBmp("train1_inc_x.png", (int)(sw * .8f),
				(int)(sh * .1f));

		// Top-view images follow the same sh-only sizing as the side images, so they do not
		// stretch with screen width.
		top_view_x_inc_r_car = BmpLoader.getAssetBmp("top_view_x_inc_r_car.png", (int)(sh * .2f),
				(int)(sh * .1f));

		top_view_x_dec_r_car = BmpLoader.getAssetBmp("top_view_x_dec_r_car.png", (int)(sh * .2f),
				(int)(sh * .1f));

		top_view_y_inc_r_car = BmpLoader.getAssetBmp("top_view_y_inc_r_car.png", (int)(sh * .1f),
				(int)(sh * .2f));

		top_view_y_dec_r_car = BmpLoader.getAssetBmp("top_view_y_dec_r_car.png", (int)(sh * .1f),
				(int)(sh * .2f));

		top_view_x_inc_ambulance = BmpLoader.getAssetBmp("top_view_inc_x_ambulance.png", (int)(sh * .22f),
				(int)(sh * .1f));

		top_view_x_dec_ambulance = BmpLoader.getAssetBmp("top_view_dec_x_ambulance.png", (int)(sh * .22f),
				(int)(sh * .1f));

		top_view_y_inc_ambulance = BmpLoader.getAssetBmp("top_view_inc_y_ambulance.png", (int)(sh * .1f),
				(int)(sh * .22f));

		top_view_y_dec_ambulance = BmpLoader.getAssetBmp("top_view_dec_y_ambulance.png", (int)(sh * .1f),
				(int)(sh * .22f));

		top_view_x_inc_fire_v = BmpLoader.getAssetBmp("top_view_inc_x_fire_v.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_x_dec_fire_v = BmpLoader.getAssetBmp("top_view_dec_x_fire_v.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_y_inc_fire_v = BmpLoader.getAssetBmp("top_view_inc_y_fire_v.png", (int)(sh * .1f),
				(int)(sh * .23f));

		top_view_y_dec_fire_v = BmpLoader.getAssetBmp("top_view_dec_y_fire_v.png", (int)(sh * .1f),
				(int)(sh * .23f));

		top_view_x_inc_truck1 = BmpLoader.getAssetBmp("top_view_inc_x_truck1.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_x_dec_truck1 = BmpLoader.getAssetBmp("top_view_dec_x_truck1.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_y_inc_truck1 = BmpLoader.getAssetBmp("top_view_inc_y_truck1.png", (int)(sh * .1f),
				(int)(sh * .25f));

		top_view_y_dec_truck1 = BmpLoader.getAssetBmp("top_view_dec_y_truck1.png", (int)(sh * .1f),
				(int)(sh * .25f));

		top_view_x_inc_bus = BmpLoader.getAssetBmp("top_view_inc_x_bus.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_x_dec_bus = BmpLoader.getAssetBmp("top_view_dec_x_bus.png", (int)(sh * .25f),
				(int)(sh * .1f));

		top_view_y_inc_bus = BmpLoader.getAssetBmp("top_view_inc_y_bus.png", (int)(sh * .1f),
				(int)(sh * .25f));

		top_view_y_dec_bus = BmpLoader.getAssetBmp("top_view_dec_y_bus.png", (int)(sh * .1f),
				(int)(sh * .25f));


		retry = BmpLoader.getAssetBmp("retry.png",
				(int) (sw * .08f), (int) (sh * .1f));
		// One-argument loads pass no size, leaving the dimensions to BmpLoader.
		collide = BmpLoader.getAssetBmp("collide.png");

		collide_board = BmpLoader.getAssetBmp("collide_board.png");

		time_out_board = BmpLoader.getAssetBmp("time_out_board.png");

		track_full_board = BmpLoader.getAssetBmp("track_full_board.png");
		level_failed = BmpLoader.getAssetBmp("level_failed.png");

		game_over_frame = BmpLoader.getAssetBmp("game_over_frame.png");

		level_complete_frame = BmpLoader.getAssetBmp("level_complete_frame.png");

		level_completed_img = BmpLoader.getAssetBmp("level_completed.png");

		stage_completed = BmpLoader.getAssetBmp("stage_completed.png");

		// The current-level light is a little wider than the other two, 28 px against 25 px at sw
		// 1280.
		current_level =BmpLoader.getAssetBmp("current_level_light.png",(int)(sw*.022f),(int)(sh*.05f));
		locked_level =BmpLoader.getAssetBmp("locked_level_light.png",(int)(sw*.02f),(int)(sh*.05f));
		unlocked_level =BmpLoader.getAssetBmp("unlocked_level_light.png",(int)(sw*.02f),(int)(sh*.05f));

		typeface = Typeface.createFromAsset(context.getAssets(), "digital-7.ttf");

		// The background music is created here but not started; MediaPlayer.create returns null
		// when the resource cannot be prepared.
		mp = MediaPlayer.create(newcontext, R.raw.bg);

		// The sound manager is set up as instance first, then the context, then the sound loading.
		SoundManager.getInstance();
		SoundManager.initSounds(context);
		SoundManager.loadSounds();
		// Screen objects are built last, after sw, sh and the images above are set, and each
		// receives the pixel size.
		menuobj = new Menu_page(sw, sh);
		levelobj = new Level_page(sw, sh);
		aboutusobj = new About_us(sw, sh);
		helpobj = new Help(sw, sh);
		level_completed_obj = new Level_completed(sw, sh);
		game_screen1 = new Game_Screen1(sw, sh);
		splashobj = new SplashScreen(newcontext, sw, sh);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,int height) 
	{
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
	
		// A new thread is made on every surfaceCreated because a Java Thread can be started only
		// once; the previous one was ended in surfaceDestroyed.
		thread = new GameThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		// The old thread is stopped and waited for, so the next surfaceCreated's thread draws alone.
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		// An exception from a screen's draw is printed. The rest of that frame, including the
		// level-completed overlay, is then skipped.
		try 
		{
			super.onDraw(canvas);

			// Only one page is drawn per frame; a set flag earlier in this chain hides every later
			// page, even one whose flag is also set.
			if (Splash_Screen) 
			{
				splashobj.SplashCanvas(canvas, sw, sh);
			} else if (gamescreen1) {
				game_screen1.draw(canvas);
			} else if (levelpage) 
			{
				levelobj.draw(canvas);
			} else if (aboutuspage) {
				aboutusobj.draw(canvas);
			} else if (helppage) {
				helpobj.draw(canvas);
			} else if (menupage) {
				menuobj.draw(canvas);
			}
			// The overlay is checked outside the chain, so it is drawn over whichever page was
			// drawn, or alone if no page flag is set.
			if (level_completed)
				level_completed_obj.draw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The game screen gets every action, including moves and lifts, and gets it before the
		// touch-down routing below; the other screens see only ACTION_DOWN.
		if (gamescreen1) {
			game_screen1.touch(event);
		}
		// getAction() is compared whole, so a second finger's down, reported as
		// ACTION_POINTER_DOWN with its pointer index, does not match ACTION_DOWN.
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:

			// Two separate chains handle the same down event: one for help or about, one for the
			// level page, level-completed or menu, so one tap can reach a screen in each chain.
			// Flags changed by the first chain are seen by the second within the same event. The
			// else-if keeps the tap from reaching the page it just enabled: closing the about page
			// sets helppage, but helpobj does not get that tap.
			if (helppage) {
				helpobj.ontouch(event);
			} else if (aboutuspage) {
				aboutusobj.ontouch(event);
			}
			// In this chain the level page comes before the level-completed overlay, so the
			// overlay gets taps only while levelpage is false, and the menu only while both are
			// false.
			if (levelpage) {
				levelobj.ontouch(event);
			} else if (level_completed)
			{
				level_completed_obj.ontouch(event);
			} else if (menupage)
			{
				menuobj.ontouch(event);
			}

			break;
		
		}
		// Returning true for every event, ACTION_DOWN included, keeps Android sending the rest of
		// each gesture here, so game_screen1.touch also receives the later moves and lifts.
		return true;
	}

}
