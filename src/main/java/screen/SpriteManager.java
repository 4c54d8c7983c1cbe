package screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import mga.trafficcontrol.Menu_page;

/**
 * An animation whose frames stand side by side in one strip, starting at (x, y) of the sheet.
 * update steps the frame on by time; the tag says how the caller's animation runs.
 */
public class SpriteManager {

	Bitmap sheet;
	int x, y, frameWidth, frameHeight, frameCount;
	long framePeriod, frameTimer;
	Rect src = new Rect();
	RectF dst = new RectF();
	public int currentFrame;
	/**
	 * Barriers: move_barrier lets the frames run, barrier_movement_completed is set on the last
	 * frame, and barrier_opened is kept by Game_Screen1. show_collide_page is set once the crash
	 * smoke has played through.
	 */
	public boolean move_barrier, barrier_movement_completed, barrier_opened, show_collide_page;

	public SpriteManager(Bitmap sheet, int x, int y, int width, int height, int fps, int frameCount) {
		this.sheet = sheet;
		this.x = x;
		this.y = y;
		this.frameCount = frameCount;
		frameWidth = width / frameCount;
		frameHeight = height;
		framePeriod = 1000 / fps;
	}

	/**
	 * Steps one frame every 1000/fps ms. "barrier_sprite" runs only while move_barrier and stops on
	 * its last frame, as "star" does; "game_screen1" (the crash smoke) and "menu_page_game_fire"
	 * loop, the fire counting each step in Menu_page.fire_total_frame.
	 */
	public void update(long now, String tag) {
		if (now < frameTimer + framePeriod || (tag.equals("barrier_sprite") && !move_barrier))
			return;
		frameTimer = now;
		if (tag.equals("barrier_sprite") || tag.equals("star")) {
			if (currentFrame < frameCount - 1)
				currentFrame++;
			if (tag.equals("barrier_sprite") && currentFrame == frameCount - 1)
				barrier_movement_completed = true;
		} else {
			currentFrame++;
			if (tag.equals("menu_page_game_fire"))
				Menu_page.fire_total_frame++;
			if (currentFrame >= frameCount) {
				currentFrame = 0;
				if (tag.equals("game_screen1"))
					show_collide_page = true;
			}
		}
	}

	/**
	 * Draws the current frame into the box at (x, y) of size w x h.
	 */
	public void draw(Canvas canvas, float x, float y, float w, float h) {
		src.set(this.x + currentFrame * frameWidth, this.y, this.x + (currentFrame + 1) * frameWidth, this.y + frameHeight);
		dst.set(x, y, x + w, y + h);
		canvas.drawBitmap(sheet, src, dst, null);
	}
}
