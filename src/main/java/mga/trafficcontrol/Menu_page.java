/*
 * Runs the main menu screen. Each draw scrolls two tilted copies of the background and overlays
 * the title, play button, frame, an intro fire animation, the sound, help and more-games icons,
 * and an ad banner. ontouch maps a touch-down to one of those icons and changes screen by clearing
 * and setting the static page flags on GameCanvas. The Play button responds only after the fire
 * animation has ended and its bitmap has been recycled.
 */
package mga.trafficcontrol;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;

import screen.SpriteManager;

import utility.AddDisplay;
import utility.Defaultdata;
import utility.Screen_Manager;

public class Menu_page extends Screen_Manager {
	float x1, y1;
	public static boolean play_sound = true;
	public static int fire_total_frame;
	int rect1_x2;
	int rect2_x1;
	/**
	 * The size arguments are ignored; sw and sh come from GameCanvas in the field initializers
	 * instead.
	 */
	public Menu_page(float w,float h)
	{
		
	}
	@Override
	public void draw(Canvas canvas) {
		for(int i=0;i<bg_ar2.length;i++)
		{
			canvas.save();
			canvas.rotate(-10);
			
			// Each copy is drawn 28% wider and taller than the screen under a -10 degree canvas
			// rotation, which restore undoes before the next copy is drawn.
			Draw_Bitmap(bg_position[i], 0, bg_position[i]+sw+sw*0.28f, sh+sh*0.28f, canvas, bg_ar2[i], null);
			canvas.restore();
			bg_position[i] -= sw * .035f;

			// Once a copy has fully left the screen it wraps to the right edge. With sw=1000 the
			// step is 35, so a copy starting at 0 reaches -1015 after 29 frames and jumps to 1000.
			if (bg_position[i] + sw <= 0) {
				bg_position[i] = sw;
			}
			
		}
		
		Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.game_name, paint);
		Draw_Bitmap(sw*0.46f, sh*0.59f, sw*0.6f, sh*0.81f, canvas, GameCanvas.play_button, paint);
		Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.menu_page_frame, paint);
		
		if(fire_total_frame <= 20 && is_game_fire_held)
		{
			menu_fire.update(System.currentTimeMillis(), "menu_page_game_fire");
			menu_fire.draw(canvas,0.20f*sw,0.2f*sh,sw*0.6f, sh*0.56f);
		}
		else
		{
			// the fire animation has finished, so its sheet is released once
			if(is_game_fire_held)
			{
				
				// Clearing the flag makes this release run once and also unlocks the Play button
				// check in ontouch.
				is_game_fire_held = false;
				GameCanvas.game_fire.recycle();
				GameCanvas.game_fire = null;
			}
		}
		
		if(play_sound)
			Draw_Bitmap(0.75f*sw, 0.04f*sh, 0.83f*sw, 0.16f*sh, canvas, GameCanvas.vol_sound, paint);
		else
			Draw_Bitmap(0.75f*sw, 0.04f*sh, 0.83f*sw, 0.16f*sh, canvas, GameCanvas.mute_sound, paint);
		
		Draw_Bitmap(0.88f*sw, 0.04f*sh, 0.96f*sw, 0.16f*sh, canvas, GameCanvas.help_button, paint);
		Draw_Bitmap(0.88f*sw, 0.2f*sh, 0.96f*sw, 0.32f*sh, canvas, GameCanvas.more_games, paint);
		
		AddDisplay.Draw_Add(canvas,0,1,sw,sh);
	}

	boolean play_clicked;
	@Override
	public void touch(MotionEvent ev) {
		
	}

	int c = 1;

	public Bitmap[] bg_ar2 = { GameCanvas.bg1, GameCanvas.bg1 };
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Built from GameCanvas.game_fire at construction, so that bitmap must already be loaded when
	 * Menu_page is created; draw later recycles it and sets it to null.
	 */
	SpriteManager menu_fire = new SpriteManager(GameCanvas.game_fire, 0, 0, GameCanvas.game_fire.getWidth(), GameCanvas.game_fire.getHeight(), 25, 20);
	float sw=GameCanvas.sw,sh=GameCanvas.sh;
	float []bg_position={0, GameCanvas.sw}; 
	boolean is_game_fire_held = true;
	boolean  is_move_vehicle_sprite_recycle = true;

	public void ontouch(MotionEvent ev) {
		
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = ev.getX();
			y1 = ev.getY();
			
			// The regions are tested in the order help, more games, sound, play, and the first
			// match wins.
			if (x1 >=sw*0.88f
					&& x1 <= sw
					&& y1 >= sh*.01f && y1 <= sh*.15f) {
				
				// Zeroing the tap means the Add_Click call below receives (0,0) rather than the
				// tap point; the sound branch leaves the real coordinates.
				y1 = x1 = 0;
				
				GameCanvas.menupage = false;
				GameCanvas.gamescreen1 = false;
				GameCanvas.levelpage = false;
				GameCanvas.aboutuspage = false;
				GameCanvas.helppage = true;
				
			}else if(x1>0.88f*sw && x1<=sw && y1>=0.2f*sh && y1<=sh*0.35f)
			{
				Intent browserIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(Defaultdata.defaultUrl));
				GameCanvas.newcontext.startActivity(browserIntent);
				y1 = x1 = 0;
				
			}
			else if (x1 >= (int) (sw * 0.72f)
					&& x1 <= (int) (sw * 0.83f)
					&& y1 >= (int) (sh * 0.01f)
					&& y1 <= (int) (sh * 0.16f)) {
				// The flag flips even if the player call throws, because the exception is
				// swallowed.
				if (play_sound) {
					play_sound = false;
					try {
						GameCanvas.mp.pause();
						
					} catch (Exception e) {
					}

				} else {    
					play_sound = true;
					try {
						GameCanvas.mp.start();
						GameCanvas.mp.setLooping(true);
					} catch (Exception e) {
					}

				}
				

			}
			else if (x1 >= (int) (sw * 0.43f)
				&& x1 <= (int) (sw * 0.63f)
				&& y1 >= (int) (sh * 0.55f)
				&& y1 <= (int) (sh * 0.85f)
				&& !is_game_fire_held) 
			{

				play_clicked = true;

				GameCanvas.menupage = false;
				GameCanvas.gamescreen1 = false;
				GameCanvas.helppage = false;
				GameCanvas.aboutuspage = false;
				// Level images are loaded before levelpage is set, so the level screen has them
				// when it is first drawn.
				GameCanvas.levelobj.load_img();
				GameCanvas.levelpage = true;
				
				
				
				y1 = x1 = 0;
				}			
			AddDisplay.Add_Click(x1,y1,0,1,GameCanvas.sw,GameCanvas.sh);
			break;
		default:
			break;
		}
	}
}
