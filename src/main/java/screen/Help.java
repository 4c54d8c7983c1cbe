/*
 * Shows the full-screen help image with the ad banner. On a touch-down inside the about-button
 * area it switches the static page flags from help to about-us, loading the about image the first
 * time it is needed.
 */
package screen;

import android.graphics.Canvas;
import android.view.MotionEvent;

import mga.trafficcontrol.BmpLoader;
import mga.trafficcontrol.GameCanvas;

import utility.AddDisplay;
import utility.Screen_Manager;

public class Help extends Screen_Manager {
	float sw,sh;
	public Help(float w,float h)
	{
		sw=w;sh=h;
	}
	@Override
	public void draw(Canvas canvas) {
		Draw_Bitmap(0, 0, sw, sh, canvas, GameCanvas.help_page, null);
		AddDisplay.Draw_Add(canvas,0,1,sw,sh);
	}

	@Override
	public void touch(MotionEvent ev) {
		
	}
	float x11, y11;
	public void ontouch(MotionEvent ev) {
		switch (ev.getAction()) {
		
		
		case MotionEvent.ACTION_DOWN:
		x11 = ev.getX();
		y11 = ev.getY();
		AddDisplay.Add_Click(x11,y11,0,1,GameCanvas.sw,GameCanvas.sh);
		// The hit box starts at 0.099 of the width and 0.001 of the height and is sized by the
		// about_button bitmap, so that bitmap must be loaded before any tap arrives.
		if (x11 > GameCanvas.sw * 0.099f && x11 < GameCanvas.sw * 0.099f + GameCanvas.about_button.getWidth() && y11 > GameCanvas.sh * 0.001f && y11 < GameCanvas.sh * 0.011 + GameCanvas.about_button.getHeight()) {
			y11 = x11 = 0;
			
			if(GameCanvas.about_us_page==null){
				GameCanvas.about_us_page=BmpLoader.getAssetBmp("about_us.png");
				}
			GameCanvas.aboutuspage = true;
			GameCanvas.helppage = false;
			
		}
		break;
		default:
		break;
		}
		
		
	}

}
