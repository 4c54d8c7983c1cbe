/*
 * Holds one traffic light's position, on/off state, owning track and direction.
 * change_light_status only returns the negation of its argument, so true gives false, and it
 * leaves every field unchanged.
 */
package screen;

public class Lights {
	float x, y;
	public boolean status;
	public boolean on, off;
	int light_no;
	int light_for_track_no;
	String dir;
	float cx, cy, ax, ay;

	public Lights(float x, float y, boolean status, int light_for_track_no,
			int light_no, float cx, float cy, float ax, float ay, String dir) {

		this.off = true;
		this.x = x;
		this.y = y;
		this.status = status;
		this.light_for_track_no = light_for_track_no;
		this.light_no = light_no;
		this.cx = cx;
		this.cy = cy;
		this.ax = ax;
		this.ay = ay;
		this.dir = dir;
	}

	public boolean change_light_status(boolean sta) {
		if (sta)
			sta = false;
		else
			sta = true;

		return sta;

	}

}
