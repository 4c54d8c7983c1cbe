/*
 * Holds one track's position, number, type, idle and blink counters, paint and drawing path. Both
 * constructors set the supplied Paint's alpha to 0, which changes that Paint object itself for any
 * other code holding it. The second constructor also keeps the caller's Path object.
 */
package screen;

import android.graphics.Paint;
import android.graphics.Path;

public class Track {
	float tx, ty;
	float zx, zy;
	Path path = new Path();
	int track_no, idle_count = 0;
	String type;
	long blink_count = 0;
	Paint tpaint;

	public Track(float tx, float ty, int track_no, String type, int idle_count,
			int blink_count, Paint tpaint, float x, float y) {
		this.tx = tx;
		this.ty = ty;
		this.track_no = track_no;
		this.type = type;
		this.idle_count = idle_count;
		this.blink_count = blink_count;
		this.tpaint = tpaint;
		tpaint.setAlpha(0);

		this.zx = x;
		this.zy = y;
	}

	public Track(float tx, float ty, int track_no, String type, int idle_count,
			int blink_count, Paint tpaint, float x, float y, Path p) {
		this.tx = tx;
		this.ty = ty;
		this.track_no = track_no;
		this.type = type;
		this.idle_count = idle_count;
		this.blink_count = blink_count;
		this.tpaint = tpaint;
		tpaint.setAlpha(0);

		this.zx = x;
		this.zy = y;

		path = p;
		path.set(p);

	}
}
