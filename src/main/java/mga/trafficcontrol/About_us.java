/*
 * Shows the about page image with an ad strip drawn over it. A touch-down goes first to
 * AddDisplay's click check; then a tap in the close region switches GameCanvas from the about page
 * to the help page and releases the page bitmap.
 */
package mga.trafficcontrol;

import android.graphics.Canvas;
import android.view.MotionEvent;

import utility.AddDisplay;
import utility.Screen_Manager;

public class About_us extends Screen_Manager
{
	float sh,sw;

	public About_us(float sw,float sh) {
		this.sh=sh;
	}
	@Override
	public void touch(MotionEvent ev) {
	}

	@Override    
	public void draw(Canvas c) 
	{
		Draw_Bitmap(0,0, width, sh,  c, GameCanvas.about_us_page, null);
		AddDisplay.Draw_Add (c, 0, 1, width, height);
	}
	
	public void ontouch(MotionEvent event) 
	{

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchx = event.getX();
			touchy = event.getY();
			
			// On a 1280×720 screen the close region below is x 1075.2 to 1280 and y 0.72 to
			// 223.92, the top edge being 0.011 + 0.3 of sh.
			AddDisplay.Add_Click(touchx, touchy, 0, 1, GameCanvas.sw, GameCanvas.sh);
			
			// close button in the top right corner returns to the help page
			if (touchx > GameCanvas.sw * .84f && touchx < GameCanvas.sw
					&& touchy > GameCanvas.sh * .001f && touchy < GameCanvas.sh
							* .011+GameCanvas.sh*.3f)
					{
				
				touchx=touchy=0;
				GameCanvas.aboutuspage = false;
				GameCanvas.about_us_page.recycle();
				GameCanvas.about_us_page=null;
				GameCanvas.helppage = true;
			}

			break;
		}
	}
	
}
