/*
 * Base for game screens. The constructor reads the display size from GameCanvas.newcontext, so
 * that context must be set before any subclass is created. It also sets up three paints, a fill, a
 * text paint and a 2-px text outline. Subclasses implement draw and touch, and Draw_Bitmap scales
 * a bitmap into a box using the shared src and dst rectangles.
 */
package utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import mga.trafficcontrol.GameCanvas;

public abstract class Screen_Manager {
    DisplayMetrics DisplayMetrics= new DisplayMetrics();
    protected float width, height, touchx, touchy;
    protected Paint paint = new Paint(), text_paint = new Paint(),
	    text_stroke = new Paint();

    Rect src = new Rect();

    RectF dst = new RectF();

    public Screen_Manager() {
	DisplayMetrics = GameCanvas.newcontext.getResources().getDisplayMetrics();
	width =DisplayMetrics.widthPixels;
	 height = DisplayMetrics.heightPixels;
	 // Only 95% of the screen height is used, for example 2000 px becomes 1900.
	 height=height*0.95f;
	paint.setAntiAlias(true);
	paint.setColor(Color.WHITE);
	paint.setFilterBitmap(true);

	text_paint.setAntiAlias(true);

	text_stroke.setAntiAlias(true);
	text_stroke.setStyle(Style.STROKE);
	text_stroke.setStrokeWidth(2);

    }

    public abstract void draw(Canvas mCanvas);

    public abstract void touch(MotionEvent event);

    /**
     * Maps the whole bitmap onto the box with no aspect correction: a 100x50 bitmap drawn into (0,
     * 0, 200, 200) is stretched 2x horizontally and 4x vertically.
     */
    public void Draw_Bitmap(float left, float top, float right, float bottom,
		    Canvas canvas, Bitmap bitmap, Paint paint) {
		src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
		dst.set(left, top, right, bottom);
		canvas.drawBitmap(bitmap, src, dst, paint);
    }

}
