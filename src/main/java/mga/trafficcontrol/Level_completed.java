/*
 * Draws the screen shown after a level ends and handles the tap that leaves it, choosing one of
 * three pictures by Level_page.res, the level just played. An ordinary level fades in a banner and
 * then plays a star animation. A level that ends a stage of ten slides a stage banner in from the
 * right, and level 50 shows a full-screen picture. The animation state (banner alpha, slide
 * position, star frame) carries over between frames and is reset by the accepting tap, so the next
 * showing replays from the start.
 */
package mga.trafficcontrol;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import screen.Game_Screen1;
import screen.SpriteManager;

import utility.Screen_Manager;

public class Level_completed extends Screen_Manager
{
	Paint paint = new Paint();
	float sw, sh;

	SpriteManager star;
	Paint level_com_paint;
	/**
	 * Left edge of the sliding stage banner. It starts off-screen at the right edge and is set
	 * back to sw by each accepting tap.
	 */
	float left_top_x;

	public Level_completed(float sw1, float sh1)
	{
		sw = sw1;
		sh = sh1;
		level_com_paint = new Paint();
		level_com_paint.setAlpha(0);
		left_top_x = GameCanvas.sw;
		star = new SpriteManager(GameCanvas.star_sprite, 0, 0, GameCanvas.star_sprite.getWidth(), GameCanvas.star_sprite.getHeight(), 4, 7);
	}

	@Override
	public void draw(Canvas c)
	{
		Draw_Bitmap(0, 0, sw, sh, c, GameCanvas.level_complete_frame, null);
		if (Level_page.res % 10 != 0)
		{
			int paint_value = level_com_paint.getAlpha();
			// Alpha rises by 4 per frame from 0. After 63 frames it goes from 248 to 252, the
			// first value above 250, and then stays there; that value also starts the stars below.
			if (paint_value < 250)
			{
				paint_value += 4;
				level_com_paint.setAlpha(paint_value);
			}

			Draw_Bitmap(0.2f * sw, 0.15f * sh, 0.8f * sw, 0.88f * sh, c, GameCanvas.level_completed_img, level_com_paint);
			if (paint_value > 250)
			{
				star.update(System.currentTimeMillis(), "star");
				star.draw(c, 0.2f * sw, 0.1f * sh, 0.6f * sw, 0.3f * sh);
			}
		}
		else if (Level_page.res % 10 == 0 && Level_page.res != 50)
		{
			// Moves left by 3% of sw per frame. From sw it takes 27 frames and stops at 0.19 sw,
			// the first value not above 0.2 sw.
			if (left_top_x > 0.2f * sw)
			{
				left_top_x -= sw * 0.03f;
			}
			Draw_Bitmap(left_top_x, 0.15f * sh, left_top_x + (0.6f * sw), 0.8f * sh, c, GameCanvas.stage_completed, null);
		}
		else
		{
			// The final picture is loaded on first use and kept in the shared GameCanvas field.
			if (GameCanvas.all_stage_completed == null)
			{
				GameCanvas.all_stage_completed = BmpLoader.getAssetBmp("all_stage_completed.png");
			}

			Draw_Bitmap(0, 0, sw, sh, c, GameCanvas.all_stage_completed, paint);
		}
	}

	public float clicked_x, clicked_y;

	@Override
	public void touch(MotionEvent event)
	{
	}

	public void ontouch(MotionEvent event)
	{
		switch (event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			clicked_x = event.getX();
			clicked_y = event.getY();
			// Only a tap inside the central box, 0.3 to 0.7 of the width and 0.5 to 0.9 of the
			// height, is acted on.
			if (clicked_x >= 0.3f * sw && clicked_x <= 0.7f * sw && clicked_y >= 0.5f * sh && clicked_y <= 0.9f * sh)
			{
				// Taps are ignored until the star animation reaches frame 5, so the screen cannot
				// be dismissed before the stars show. The stage screens show no stars.
				if (star.currentFrame >= 5 || Level_page.res % 10 == 0)
				{
					// From level 50 up, the tap returns to the level page. Below 50, it raises
					// Game_Screen1.next_level and closes this screen.
					if (Level_page.res >= 50)
					{
						left_top_x = sw;
						level_com_paint.setAlpha(0);
						GameCanvas.level_completed = false;
						GameCanvas.gamescreen1 = false;
						GameCanvas.levelobj.clicked_value = 0;
						// This puts the level page back on its first stage, moving each stage's
						// lights by as much as the stage, as Level_page.draw's slide does. The
						// offsets are whole screen widths, as in the Level_page constructor, and
						// clicked_value 0 matches that page.
						for (int i = 0; i < 5; i++)
						{
							float[] x_pos = GameCanvas.levelobj.level_light.get(i);
							for (int k = 0; k < x_pos.length; k++)
							{
								x_pos[k] += GameCanvas.sw * i - GameCanvas.levelobj.ar_stage[i];
							}
						}
						GameCanvas.levelobj.ar_stage[0] = GameCanvas.sw * 0;
						GameCanvas.levelobj.ar_stage[1] = GameCanvas.sw * 1;
						GameCanvas.levelobj.ar_stage[2] = GameCanvas.sw * 2;
						GameCanvas.levelobj.ar_stage[3] = GameCanvas.sw * 3;
						GameCanvas.levelobj.ar_stage[4] = GameCanvas.sw * 4;
						// Refills the stage images that Level_page.draw reads, loading them first
						// if they are null.
						GameCanvas.levelobj.load_img();
						GameCanvas.levelpage = true;
						star.currentFrame = 0;
					}
					else
					{
						left_top_x = sw;
						level_com_paint.setAlpha(0);
						Game_Screen1.next_level = true;
						GameCanvas.level_completed = false;
						star.currentFrame = 0;
					}
				}

			}
			break;

		default:
			break;
		}
	}

}
