/*
 * Draws a top and a bottom banner bitmap on a game canvas and turns taps inside the drawn boxes
 * into VIEW intents. Draw_Add and Landscape_Add use the image from Ads when it is loaded and
 * GameCanvas.topadd otherwise, and both draw through Add_Rect, which records the box in the shared
 * adddst. onTouchEvent stores the down point in x and y and forwards it to Add_Click, and
 * Lanscape_Add_Click reads those stored coordinates. Hit tests use boxes from the latest draw, so
 * drawing must precede clicks. The link matches the image: the Ads click URL when that image is
 * loaded, otherwise Defaultdata.defaultUrl.
 */
package utility;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import mga.trafficcontrol.GameCanvas;
import mga.trafficcontrol.Level_Matrix1;

/**
 * Draws banner ads and opens their link on touch. All state is static, so every screen shares the
 * same hit rectangles.
 */
public class AddDisplay {
    /**
     * Source box reused on every draw instead of being allocated per frame; Add_Rect resets it to
     * the full bounds of the bitmap being drawn.
     */
    static Rect addsrc = new Rect();
    /**
     * Holds the box from the most recent Add_Rect call, and topdst the last top banner's box of
     * Draw_Add. The click methods hit-test against them, so a touch only counts where a banner was
     * last drawn.
     */
    static RectF adddst = new RectF(), topdst = new RectF();
    /**
     * Last ACTION_DOWN point written by onTouchEvent; Lanscape_Add_Click takes no touch point, so
     * it must run after onTouchEvent has stored one.
     */
    static float x, y;

    /**
     * The top banner is 40% of W wide from Level_Matrix1.adds_x_pos and 8.5% of H tall; the bottom
     * one spans 30% to 70% of W in the lowest 8% of H. For W=1000, H=2000, the top box is
     * (adds_x_pos, 0)-(adds_x_pos+400, 170) and the bottom one is (300, 1840)-(700, 2000). A flag
     * counts as on only when it equals 1.
     */
    public static void Draw_Add(Canvas canvas, int top_add, int bottom_add,
	    float W, float H)
    {
	if (top_add == 1) {
	    if (Ads.topImage != null) {
		Add_Rect(canvas, Level_Matrix1.adds_x_pos, 0,
			Level_Matrix1.adds_x_pos + W * .4f, H * .085f,
			Ads.topImage);
	    } else {
		Add_Rect(canvas, Level_Matrix1.adds_x_pos, 0,
			Level_Matrix1.adds_x_pos + W * .4f, H * .085f,
			GameCanvas.topadd);
	    }
	    // The top box is copied out because the bottom draw below overwrites adddst; afterwards
	    // adddst holds the bottom box when bottom_add is 1 and the top box otherwise.
	    topdst.set(adddst);
	}
	if (bottom_add == 1) {
	    if (Ads.bottomImage != null) {
		Add_Rect(canvas, W * 0.3f, H * .92f, W * 0.7f, H,
			Ads.bottomImage);
	    } else {
		Add_Rect(canvas, W * 0.3f, H * .92f, W * 0.7f, H,
			GameCanvas.topadd);
	    }
	}
    }

    /**
     * Stretches the whole bitmap into the given box and leaves that box in adddst. img must be
     * non-null because its width and height are read.
     */
    private static void Add_Rect(Canvas canvas, float left, float top,
	    float right, float bottom, Bitmap img) {
	addsrc.set(0, 0, img.getWidth(), img.getHeight());
	adddst.set(left, top, right, bottom);
	canvas.drawBitmap(img, addsrc, adddst, null);
    }

    public static void onTouchEvent(MotionEvent event, int top_add,
	    int bottom_add, float sw, float sh, float W, float H) {

	// Only ACTION_DOWN is handled, so a tap is checked once when the finger lands, and moves and
	// lifts do nothing.
	switch (event.getAction()) {

	case MotionEvent.ACTION_DOWN:

	    x = event.getX();
	    y = event.getY();
	    Add_Click(x, y, top_add, bottom_add, GameCanvas.sw, GameCanvas.sh);
	    break;
	}
    }

    public static void Add_Click(float x, float y, int top_add, int bottom_add,
	    float sw, float sh) {

	// The top banner is tested against its saved copy topdst, while the bottom banner is tested
	// against adddst, and each hit starts an activity from GameCanvas.newcontext.
	if (top_add == 1 && topdst.contains(x, y)) {
	    if (Ads.topImage != null) {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Ads.topadsClickUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    } else {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Defaultdata.defaultUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    }
	}
	// adddst is the bottom box only if the last draw was Draw_Add with bottom_add set to 1.
	if (bottom_add == 1 && adddst.contains(x, y)) {
	    if (Ads.bottomImage != null) {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Ads.bottomAdsClickUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    } else {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Defaultdata.defaultUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    }
	}
    }

    /**
     * Tests only adddst, whatever the flags, and opens the bottom link or the default one, so it
     * suits screens that draw just a bottom banner.
     */
    public static void Add_Clickplay(float x, float y, int top_add,
	    int bottom_add, float sw, float sh) {

	if (adddst.contains(x, y)) {
	    if (Ads.bottomImage != null) {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Ads.bottomAdsClickUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    } else {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Defaultdata.defaultUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    }
	}
    }

    /**
     * Both banners share the one box given by the caller; with both flags at 1, the bottom image
     * is drawn over the top one, and adddst ends up as that box.
     */
    public static void Landscape_Add(Canvas canvas, int top_add,
	    int bottom_add, float left_xcor, float top_ycor, float right_xcor,
	    float bottom_ycor)
    {
	if (top_add == 1) {
	    if (Ads.topImage != null) {
		Add_Rect(canvas, left_xcor, top_ycor, right_xcor, bottom_ycor,
			Ads.topImage);
	    } else {
		Add_Rect(canvas, left_xcor, top_ycor, right_xcor, bottom_ycor,
			GameCanvas.topadd);
	    }
	}
	if (bottom_add == 1) {
	    {
		if (Ads.bottomImage != null) {
		    Add_Rect(canvas, left_xcor, top_ycor, right_xcor,
			    bottom_ycor, Ads.bottomImage);
		} else {
		    Add_Rect(canvas, left_xcor, top_ycor, right_xcor,
			    bottom_ycor, GameCanvas.topadd);
		}
	    }
	}
    }

    // Uses the coordinates stored by the last onTouchEvent. With both flags set to 1, only the
    // bottom image is shown, so only its link opens.
    public static void Lanscape_Add_Click(int top_add,
	    int bottom_add, float left_xcor, float top_ycor, float right_xcor,
	    float bottom_ycor) {


	// Both banners use the same adddst box here, so the bottom_add != 1 check stops one tap from
	// opening two links.
	if (top_add == 1 && bottom_add != 1 && adddst.contains(x, y)) {
	    if (Ads.topImage != null) {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Ads.topadsClickUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    } else {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Defaultdata.defaultUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    }
	}
	if (bottom_add == 1 && adddst.contains(x, y)) {
	    if (Ads.bottomImage != null) {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Ads.bottomAdsClickUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    } else {
		Intent add_intent = new Intent(Intent.ACTION_VIEW,
			Uri.parse(Defaultdata.defaultUrl));
		GameCanvas.newcontext.startActivity(add_intent);
	    }
	}
    }

}
