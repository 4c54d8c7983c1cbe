/*
 * Renders one splash frame per call: a black background, a square logo, and a "Loading" label that
 * grows one letter every 15 calls. Timing is counted in calls to SplashCanvas, not in seconds, so
 * the caller has to invoke it once per frame. From the 120th call on, it clears
 * GameCanvas.Splash_Screen, sets GameCanvas.menupage and starts looping playback of GameCanvas.mp.
 */
package utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import java.util.ArrayList;

import mga.trafficcontrol.GameCanvas;
import mga.trafficcontrol.R;

public class SplashScreen {

    private Paint mTextPaint = new Paint();
    private Bitmap comp_logo;

    private int count = 0;
    float scrollOffset, factor;

    private ArrayList<String> text = new ArrayList<String>();
    private ArrayList<Float> x = new ArrayList<Float>();

    private Context ctx;

    public SplashScreen(Context context, float W, float H) {
	this.ctx = context;
	comp_logo = BitmapFactory.decodeResource(ctx.getResources(),
		R.drawable.logo);

	// The logo is scaled to a square 60% of H on each side and drawn with its corner at (0.3W,
	// 0.2H).
	comp_logo = Bitmap.createScaledBitmap(comp_logo, (int) (H * .6),
		(int) (H * .6), true);

	mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	mTextPaint.setTypeface(GameCanvas.typeface);

	mTextPaint.setAntiAlias(true);
	mTextPaint.setTextSize(GameCanvas.sw * 0.05f);
	mTextPaint.setColor(Color.WHITE);
	mTextPaint.setStyle(Style.FILL);

	scrollOffset = 0;
	// scrollOffset starts at 0, so factor is 0 and the later scrollOffset updates leave the text
	// position where it is.
	factor = scrollOffset / 120;
	text.add(0, "L");
	text.add(1, "o");
	text.add(2, "a");
	text.add(3, "d");
	text.add(4, "i");
	text.add(5, "n");
	text.add(6, "g");

	// tempx is the left edge that centres the width of uppercase "LOADING" on W/2, the same start
	// point the drawn prefixes use, so the word grows to the right from a fixed spot.
	float tempx = W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
		/ 2;
	x.add(0, tempx);
	x.add(0, tempx + 0.01f * W);
	x.add(0, tempx + 0.02f * W);
	x.add(0, tempx + 0.03f * W);
	x.add(0, tempx + 0.04f * W);
	x.add(0, tempx + 0.05f * W);
	x.add(0, tempx + 0.01f * W);
    }

    public void SplashCanvas(Canvas canvas, float W, float H) {
	canvas.drawColor(Color.BLACK);
	canvas.drawBitmap(comp_logo, W * .3f, H * .2f, null);

	count++;

	// Each band lasts 15 calls: calls 1 to 15 show "L", 16 to 30 show "Lo", and so on, so call 40
	// shows "Loa". Calls 91 to 105 reach the final else branch and calls 106 to 120 the last
	// branch, so both show the full word.
	if (count <= 15) {

	    canvas.drawText("L",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count <= 30) {

	    canvas.drawText("Lo",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count <= 45) {

	    canvas.drawText("Loa",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count <= 60) {

	    canvas.drawText("Load",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count <= 75) {

	    canvas.drawText("Loadi",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count <= 90) {

	    canvas.drawText("Loadin",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else if (count > 105 && count <= 120) {

	    canvas.drawText("Loading",
		    W / 2 + scrollOffset - mTextPaint.measureText("LOADING")
			    / 2, H * 0.88f, mTextPaint);
	    scrollOffset = (int) (scrollOffset - factor);
	} else {
	    canvas.drawText("Loading",
		    W / 2 - mTextPaint.measureText("LOADING") / 2, H * 0.88f,
		    mTextPaint);
	}

	// count keeps rising, so this block runs again on every later call; the try ignores any
	// exception the player throws.
	if (count >= 120) {
	    GameCanvas.Splash_Screen = false;
	    GameCanvas.menupage = true;

	    try {
		GameCanvas.mp.start();
		GameCanvas.mp.setLooping(true);

	    } catch (Exception e) {

	    }

	}
    }

}
