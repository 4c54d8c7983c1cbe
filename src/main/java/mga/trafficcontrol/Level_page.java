/*
 * Shows the level-select map: five stage pictures, each one screen wide, laid side by side on x
 * and slid one screen at a time by two arrow zones. Each stage has ten level lights, drawn as
 * unlocked, current or locked against level_no. ontouch sets a slide target in ar_modified_stage,
 * and each draw call steps every stage and its lights toward it until all arrive; is_slide hides
 * lights and blocks taps meanwhile. A tap on a light picks level res, and select_level starts the
 * game screen for it. load_img must run before draw, because draw reads ar_level_image and only
 * load_img fills it.
 */
package mga.trafficcontrol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.LinkedList;

import screen.Game_Screen1;

import utility.AddDisplay;
import utility.Screen_Manager;

public class Level_page extends Screen_Manager
{
	/**
	 * Highest level the player may open, copied from MainActivity.currentLevel when the page is
	 * built. res holds the last level picked.
	 */
	public static int level_no = 1;
	public static int res = 1;
	public static int next, prev;
	float sw, sh;
	/**
	 * Current left x of each stage picture. Slides change these values, and ar_modified_stage
	 * holds the target of the slide in progress.
	 */
	public float ar_stage[];
	public float ar_modified_stage[] = new float[5];
	float max_x;
	public float min_x;
	/**
	 * Holds one array of ten light x positions per stage, each shifted with its stage during
	 * slides. All stages share the y positions in ar_level_light_y0.
	 */
	LinkedList<float[]> level_light = new LinkedList<float[]>();
	public float ar_level_light_x0[];
	public float ar_level_light_y0[];
	public float ar_level_light_x1[];
	public float ar_level_light_x2[];
	public float ar_level_light_x3[];
	public float ar_level_light_x4[];
	/**
	 * Top-left corners of the tap boxes for the ten lights, each box 0.10 sw wide and 0.20 sh
	 * tall. They stay in screen coordinates, so they always address the stage on screen, and
	 * clicked_value tells which stage that is.
	 */
	public float button_x[];
	public float button_y[];

	boolean select_level = true;
	boolean locked_level;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public boolean is_slide;
	public boolean next_clicked;
	boolean prev_clicked;

	public static long lstart_time;
	public static long nano_start_time;

	public static int count = 0, sum = 0;

	public Level_page(float sw1, float sh1)
	{
		sw = sw1;
		sh = sh1;
		level_no = MainActivity.currentLevel;
		ar_stage = new float[] { 0 * sw, 1 * sw, 2 * sw, 3 * sw, 4 * sw };
		ar_level_light_x0 = new float[] { 0.37f * sw, 0.3f * sw, 0.18f * sw, 0.18f * sw, 0.38f * sw, 0.48f * sw, 0.58f * sw, 0.58f * sw, 0.72f * sw, 0.70f * sw };
		ar_level_light_y0 = new float[] { 0.2f * sh, 0.53f * sh, 0.38f * sh, 0.66f * sh, 0.80f * sh, 0.66f * sh, 0.78f * sh, 0.4f * sh, 0.4f * sh, 0.2f * sh };
		ar_level_light_x1 = new float[] { 0.35f * sw + sw, 0.3f * sw + sw, 0.18f * sw + sw, 0.18f * sw + sw, 0.38f * sw + sw, 0.48f * sw + sw, 0.58f * sw + sw, 0.58f * sw + sw, 0.72f * sw + sw, 0.70f * sw + sw };
		ar_level_light_x2 = new float[] { 2 * sw + 0.35f * sw, 2 * sw + 0.3f * sw, 2 * sw + 0.18f * sw, 2 * sw + 0.18f * sw, 2 * sw + 0.38f * sw, 2 * sw + 0.48f * sw, 2 * sw + 0.58f * sw, 2 * sw + 0.58f * sw, 2 * sw + 0.72f * sw, 2 * sw + 0.70f * sw };
		ar_level_light_x3 = new float[] { 3 * sw + 0.35f * sw, 3 * sw + 0.3f * sw, 3 * sw + 0.18f * sw, 3 * sw + 0.18f * sw, 3 * sw + 0.38f * sw, 3 * sw + 0.48f * sw, 3 * sw + 0.58f * sw, 3 * sw + 0.58f * sw, 3 * sw + 0.72f * sw, 3 * sw + 0.70f * sw };
		ar_level_light_x4 = new float[] { 4 * sw + 0.35f * sw, 4 * sw + 0.3f * sw, 4 * sw + 0.18f * sw, 4 * sw + 0.18f * sw, 4 * sw + 0.38f * sw, 4 * sw + 0.48f * sw, 4 * sw + 0.58f * sw, 4 * sw + 0.58f * sw, 4 * sw + 0.72f * sw, 4 * sw + 0.70f * sw };
		level_light.add(ar_level_light_x0);
		level_light.add(ar_level_light_x1);
		level_light.add(ar_level_light_x2);
		level_light.add(ar_level_light_x3);
		level_light.add(ar_level_light_x4);
		button_x = new float[] { 0.37f * sw, 0.25f * sw, 0.081f * sw, 0.05f * sw, 0.38f * sw, 0.4f * sw, 0.55f * sw, 0.50f * sw, 0.74f * sw, 0.74f * sw };
		button_y = new float[] { 0.1f * sh, 0.33f * sh, 0.33f * sh, 0.61f * sh, 0.73f * sh, 0.42f * sh, 0.55f * sh, 0.36f * sh, 0.31f * sh, 0.1f * sh };
		// Next slides stop once ar_stage[0] reaches -4 sw, with the fifth stage on screen.
		// Previous slides stop once ar_stage[4] reaches 4 sw, with the first stage on screen.
		min_x = (4 * sw) * -1;
		max_x = 4 * sw;
		ar_level_image = new Bitmap[5];
	}

	Bitmap[] ar_level_image;

	/**
	 * Bitmaps load only when stage1 is null, so repeated calls reuse images already loaded;
	 * recycle_img undoes this.
	 */
	public void load_img()
	{
		if (GameCanvas.stage1 == null)
		{
			GameCanvas.stage1 = BmpLoader.getAssetBmp("stage1.png");
			GameCanvas.stage2 = BmpLoader.getAssetBmp("stage2.png");
			GameCanvas.stage3 = BmpLoader.getAssetBmp("stage3.png");
			GameCanvas.stage4 = BmpLoader.getAssetBmp("stage4.png");
			GameCanvas.stage5 = BmpLoader.getAssetBmp("stage5.png");
		}

		ar_level_image[0] = GameCanvas.stage1;
		ar_level_image[1] = GameCanvas.stage2;
		ar_level_image[2] = GameCanvas.stage3;
		ar_level_image[3] = GameCanvas.stage4;
		ar_level_image[4] = GameCanvas.stage5;
	}

	/**
	 * All five bitmaps must be loaded when this is called; MainActivity checks stage1 before
	 * calling it.
	 */
	public void recycle_img()
	{
		GameCanvas.stage1.recycle();
		GameCanvas.stage1 = null;
		GameCanvas.stage2.recycle();
		GameCanvas.stage2 = null;
		GameCanvas.stage3.recycle();
		GameCanvas.stage3 = null;
		GameCanvas.stage4.recycle();
		GameCanvas.stage4 = null;
		GameCanvas.stage5.recycle();
		GameCanvas.stage5 = null;
	}

	public int total_level = 0;
	/**
	 * Number of levels before the stage on screen: 0 for the first stage, 10 for the second, and
	 * so on. It changes by 10 with each arrow tap.
	 */
	public int clicked_value = 0;
	public boolean is_recycle_img;

	@Override
	public void draw(Canvas canvas)
	{
		// Reset every frame so draw_level_lights numbers the lights from 1 again.
		total_level = 0;
		for (int i = 0; i < 5; i++)
		{
			if (next_clicked == true)
			{
				// Each frame moves a stage by the remaining distance, capped at 4% of sw. A
				// one-screen slide takes 25 frames, and the last step lands exactly on the target.
				// The stage's lights move by the same diff so they stay on the picture.
				if (ar_stage[i] > ar_modified_stage[i])
				{
					float diff = ar_stage[i] - ar_modified_stage[i];
					if (diff >= (sw * 0.04f))
					{
						diff = sw * 0.04f;
					}
					ar_stage[i] -= diff;

					float[] x_pos = level_light.get(i);
					for (int k = 0; k < x_pos.length; k++)
					{
						x_pos[k] -= diff;
					}
				}

				// The slide ends only when every stage has reached its target. The first stage
				// still short keeps next_clicked and is_slide true.
				for (int j = 0; j < ar_stage.length; j++)
				{
					if (ar_stage[j] <= ar_modified_stage[j])
					{
						next_clicked = false;
					}
					else
					{
						next_clicked = true;
						is_slide = true;
						break;
					}
				}
				if (!next_clicked)
				{
					is_slide = false;
				}
			}

			if (prev_clicked == true)
			{
				if (ar_stage[i] < ar_modified_stage[i])
				{
					float diff = ar_modified_stage[i] - ar_stage[i];
					if (diff >= (sw * 0.04f))
					{
						diff = sw * 0.04f;
					}
					ar_stage[i] += diff;

					float[] x_pos = level_light.get(i);
					for (int k = 0; k < x_pos.length; k++)
					{
						x_pos[k] += diff;
					}
				}
				for (int j = 0; j < ar_stage.length; j++)
				{
					if (ar_stage[j] >= ar_modified_stage[j])
					{
						prev_clicked = false;
					}
					else
					{
						prev_clicked = true;
						is_slide = true;
						break;
					}
				}
				if (!prev_clicked)
				{
					is_slide = false;
				}
			}

			Draw_Bitmap(ar_stage[i], 0, sw, sh, canvas, ar_level_image[i], null);
			// Lights and the ad are drawn only while no slide is running.
			if (!is_slide) // stages are not sliding after a previous or next click
			{
				draw_level_lights(i, canvas);
				AddDisplay.Draw_Add(canvas, 1, 0, sw, sh);
			}
		}
	}

	/**
	 * Light colour comes from a running count. draw calls this for stages 0 to 4 in order, so
	 * light i of stage k gets number 10k + i + 1. With level_no 12, lights 1 to 11 are unlocked,
	 * light 12 (the second light of the second stage) is current, and the rest are locked.
	 */
	public void draw_level_lights(int k, Canvas cs)
	{
		float[] x_pos = level_light.get(k);
		for (int i = 0; i < ar_level_light_x0.length; i++)
		{
			total_level++;
			if (total_level < level_no)
			{
				cs.drawBitmap(GameCanvas.unlocked_level, x_pos[i], ar_level_light_y0[i], paint);
			}
			else if (total_level == level_no)
			{
				cs.drawBitmap(GameCanvas.current_level, x_pos[i], ar_level_light_y0[i], paint);
			}
			else
			{
				cs.drawBitmap(GameCanvas.locked_level, x_pos[i], ar_level_light_y0[i], paint);
			}
		}
	}

	/**
	 * Starts the chosen level only if it is not above level_no, so taps on locked lights do
	 * nothing.
	 */
	public static void select_level(int level, String tag)
	{
		if (level <= Level_page.level_no)
		{
			if (Menu_page.play_sound)
			{
				// Failures while starting the music are ignored, so the level still opens.
				try
				{
					GameCanvas.mp.start();
					GameCanvas.mp.setLooping(true);
				}
				catch (Exception e)
				{
				}
			}
			Game_Screen1.iscollide = false;
			Game_Screen1.win = false;
			GameCanvas.level_completed = false;
			GameCanvas.game_screen1 = new Game_Screen1(GameCanvas.sw, GameCanvas.sh);
			// Levels above 50 become 45 and negative ones become 5 before Level_Matrix1 sets the
			// level up.
			if (level > 50)
			{
				level = 45;
			}
			else if (level < 0)
			{
				level = 5;
			}

			Level_Matrix1.Level(level);
			// The == test compares references. It matches the literal passed from ontouch, because
			// identical string literals share one instance.
			if (tag == "new_level")
			{
				GameCanvas.levelobj.is_recycle_img = true;
			}
			GameCanvas.gamescreen1 = true;
			GameCanvas.levelpage = false;

		}
	}

	float x, y, x1, y1;

	@Override
	public void touch(MotionEvent ev)
	{
	}

	float prev_button_x, prev_button_y, next_button_x, next_button_y;

	public void ontouch(MotionEvent event)
	{

		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			y1 = event.getY();
			// Every touch-down goes to the ad first, even during a slide.
			AddDisplay.Add_Click(x1, y1, 1, 0, GameCanvas.sw, GameCanvas.sh);
			if (!is_slide)
			{
				for (int i = 0; i < button_x.length; i++)
				{
					if (x1 >= button_x[i] && x1 <= ((button_x[i] + (sw * 0.10f))) && y1 >= button_y[i] && y1 <= (button_y[i] + (sh * 0.20f)))
					{
						// Zeroing the point after a hit keeps this tap out of both arrow zones
						// below, whose y ranges start at 0.80 sh.
						x1 = y1 = 0;
						res = i + 1 + clicked_value;
						select_level(res, "new_level");
						break;
					}
				}
			}

			if (!is_slide)
			{
				// Bottom-right zone: next stage. On the first stage, for example, clicked_value
				// becomes 10 and every target moves one sw left, so stage 2 slides to x 0.
				if (x1 >= (sw * 0.73f) && x1 <= sw && y1 >= (sh * 0.80f) && y1 <= sh)
				{
					if (ar_stage[0] > min_x)
					{
						clicked_value = clicked_value + 10;
						ar_modified_stage[0] = ar_stage[0] - sw;
						ar_modified_stage[1] = ar_stage[1] - sw;
						ar_modified_stage[2] = ar_stage[2] - sw;
						ar_modified_stage[3] = ar_stage[3] - sw;
						ar_modified_stage[4] = ar_stage[4] - sw;

						next_clicked = true;
						is_slide = true;
					}
					// Zeroing here keeps the same tap out of the previous-stage zone below.
					x1 = y1 = 0;
				}

				// Bottom-left zone: previous stage, the reverse of the next zone.
				if (x1 >= 0 && x1 <= (sw * 0.2) && y1 >= (sh * 0.80f) && y1 <= sh)
				{
					if (ar_stage[4] < max_x)
					{
						clicked_value = clicked_value - 10;
						ar_modified_stage[0] = ar_stage[0] + sw;
						ar_modified_stage[1] = ar_stage[1] + sw;
						ar_modified_stage[2] = ar_stage[2] + sw;
						ar_modified_stage[3] = ar_stage[3] + sw;
						ar_modified_stage[4] = ar_stage[4] + sw;

						prev_clicked = true;
						is_slide = true;
					}
					x1 = y1 = 0;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:

			break;

		case MotionEvent.ACTION_UP:

			break;
		}

	}
}
