/*
 * Models one vehicle or train on screen. It either steps along one axis toward a target with move,
 * or follows an Android Path with move_using_path. The path constructor measures the path and
 * fixes the arrow point at its middle. move_using_path then advances distance by speed on each
 * call and rebuilds the draw matrix and bounding rect, and show draws the bitmap with that matrix,
 * so move_using_path must run first to place it. Level_Matrix1.track_type1 at Level_page.res picks
 * the bitmaps: 1 means road images, any other value means train images.
 */
package screen;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import mga.trafficcontrol.GameCanvas;
import mga.trafficcontrol.Level_Matrix1;
import mga.trafficcontrol.Level_page;

public class Vehicle {

	float x, y,v_width,v_height;
	float dst;
	int track_no;
	String track_type;
	int imageId;
	float speed;
	float collision_area;
	DisplayMetrics displayMetrices;
	float sw, sh;
	float easingAmount=0.008f;
	Matrix mat= new Matrix();
	int count = 0;
	Path path = new Path();
	Matrix matrix = new Matrix();
	float[] tan = new float[2];
	float[] pos = new float[2];
	float[] arrow_pos = new float[2];
	float[] arrow_tan = new float[2];
	Matrix arrow_matrix = new Matrix();
	RectF rect = new RectF();
	Paint pt = new Paint();
	public Vehicle(float x, float y, int imageId, float v_width,float v_height,
			int angle, int track_no, String type, float dst, int count,float collision_area,float speed) {
		this.x = x;
		this.y = y;
		this.v_width=v_width;
		this.v_height=v_height;
		this.track_no = track_no;
		this.track_type = type;
		this.imageId = imageId;
		this.dst = dst;
		this.count=count;
		this.collision_area=collision_area;
		this.speed=speed;
		displayMetrices = GameCanvas.newcontext.getResources().getDisplayMetrics();
		// move scales its step by the density from these same display metrics.
		sw = displayMetrices.widthPixels;
		sh = displayMetrices.heightPixels;

		
			
	}
	public Vehicle(float x, float y, int imageId, 
			int angle, int track_no, String type, float dst, float speed) {
		this.x = x;
		this.y = y;
		this.track_no = track_no;
		this.track_type = type;
		this.imageId = imageId;
		this.dst = dst;
		
		this.speed=speed;
		displayMetrices = GameCanvas.newcontext.getResources().getDisplayMetrics();
		sw = displayMetrices.widthPixels;
		sh = displayMetrices.heightPixels;

		
			
	}

	float degrees;
	Matrix m_rect;
	public float distance;
	float pathLength;
	float full_path_length;
	PathMeasure pathMeasure;
	float bm_offsetX, bm_offsetY;
	public Vehicle(float x, float y, int image_id, Path p, float len,
			float full_len, float width, float height, String type,int track_no,float speed) {
		
		this.track_no=track_no;
		this.path = p;
		path.set(p);
		m_rect = new Matrix();
		this.x = x;
		this.y = y;
		this.imageId = image_id;
		this.speed=speed;
		if(Level_Matrix1.track_type1[Level_page.res] == 1)
		{
			 // Half the bitmap size serves as the rotation pivot and the centring offset in
			 // move_using_path.
			 bm_offsetX = Game_Screen1.image_objects_top_view[image_id].getWidth() * 0.5f;
		 bm_offsetY = Game_Screen1.image_objects_top_view[image_id].getHeight() * 0.5f;
		}
		else
		{
			bm_offsetX = Game_Screen1.train_image_objects_top_view[image_id].getWidth() * 0.5f;
			bm_offsetY = Game_Screen1.train_image_objects_top_view[image_id].getHeight() * 0.5f;
		}
		

		distance = 0;
		this.v_width=width;
		this.v_height=height;
		this.track_type=type;
		pathMeasure = new PathMeasure(p, false);
		// jis jis vehicel ko arrow dikha rhe h unka mid point fixed kar rhe h
		pathMeasure.getPosTan(full_len / 2, arrow_pos, arrow_tan);

		pathLength = len;
		full_path_length = full_len;


		pt.setStrokeWidth(this.sw * 0.05f);
		pt.setStyle(Paint.Style.STROKE);
		pt.setColor(Color.CYAN);
		

	}

	public void move(String t) {
		float ux = 0, uy = 0, dis_x, dis_y, dis;
	

	
			// For horizontal moves dis is |dst - x|, so ux is +1 or -1. With dst=100, x=40, speed
			// 2 and density 1.5, x becomes 43. When x equals dst, dis is 0 and ux stays 0, so the
			// vehicle does not move.
			if (t == "inc_hor") {
				dis_x = (float) (Math.pow((dst - x), 2));
				dis_y = 0;
				dis = (float) Math.sqrt(dis_x + dis_y);
				if (dis > 0) {
					ux = (dst - x) / dis;
					uy = (dst - y) / dis;
				}
				x += ux * speed * displayMetrices.density;
	
			}
	
			if (t == "dec_hor") {
				dis_x = (float) (Math.pow((dst - x), 2));
				dis_y = 0;
				dis = (float) Math.sqrt(dis_x + dis_y);
				if (dis > 0) {
					ux = (dst - x) / dis;
					uy = (dst - y) / dis;
				}
				x += ux * speed * displayMetrices.density;
			}
	
			// Vertical moves repeat this with y, so dst is an x target or a y target depending on
			// t.
			if (t == "inc_ver") {
				dis_x = 0;
				dis_y = (float) (Math.pow((dst - y), 2));
				dis = (float) Math.sqrt(dis_x + dis_y);
				if (dis > 0) {
					ux = (dst - x) / dis;
					uy = (dst - y) / dis;
				}
				y += uy * speed * displayMetrices.density;
			}
	
			if (t == "dec_ver") {
				dis_x = 0;
				dis_y = (float) (Math.pow((dst - y), 2));
				dis = (float) Math.sqrt(dis_x + dis_y);
				if (dis > 0) {
					ux = (dst - x) / dis;
					uy = (dst - y) / dis;
				}
				y += uy * speed * displayMetrices.density;
			}
	
	}

	public void move_using_path(Canvas canvas) {

		// Once distance passes pathLength nothing is updated, so the matrix and position keep
		// their last values and the vehicle rests at the end of its path.
		if (distance <= pathLength) {
			pathMeasure.getPosTan(distance, pos, tan);

			// Heading from the tangent in degrees: a tangent of (0,1) gives 90. The bitmap is
			// rotated about its centre and then shifted so that centre sits on pos.
			degrees = (float) ((Math.atan2(tan[1], tan[0]) * 180.0d) / Math.PI);

			matrix.reset();
			matrix.postRotate(degrees, bm_offsetX, bm_offsetY);

			matrix.postTranslate(pos[0] - bm_offsetX, pos[1] - bm_offsetY);
			this.x = pos[0];
			this.y = pos[1];
			RectPos(matrix, degrees, pos, tan, canvas);
			// speed here is in path units per call and is not scaled by density.
			distance += this.speed;
		}

	}

	public void show_arrow(Canvas canvas) {

		// Arrows appear only on tracks numbered from no_of_vechicle_track up to, but not
		// including, total_track on type 2 levels. They show only until the vehicle reaches the
		// path midpoint: while x is at or left of it for inc_hor, and at or right of it for
		// dec_hor.
		if(track_no>=Level_Matrix1.no_of_vechicle_track && track_no<Level_Matrix1.total_track&&Level_Matrix1.track_type1[Level_page.res] == 2)
		{if(track_type=="inc_hor"&& x<=arrow_pos[0]){

		
			
			canvas.drawBitmap(GameCanvas.inc_hor_arrow, arrow_pos[0],
					arrow_pos[1], null);

		}else if(track_type=="dec_hor" && x>=arrow_pos[0]){
			canvas.drawBitmap(GameCanvas.dec_hor_arrow, arrow_pos[0],
					arrow_pos[1], null);
			
		}

	}
	}
     public void  show(Canvas canvas){
  		
    	
    	 // matrix starts as identity, so a vehicle shown before any move_using_path call is drawn
    	 // at the canvas origin.
    	 if(pathLength>=0){
    		 if(Level_Matrix1.track_type1[Level_page.res] == 1)
 			{
 			 canvas.drawBitmap(Game_Screen1.image_objects_top_view[imageId], matrix, null);
 			}
 			else
 			{
 				// Trains heading toward increasing x use their own image set.
 				if(track_type=="inc_hor")
 				{
 					canvas.drawBitmap(Game_Screen1.train_image_objects_top_view_inc_x[imageId], matrix, null);
 				}
 				else{
 					canvas.drawBitmap(Game_Screen1.train_image_objects_top_view[imageId], matrix, null);
 					
 				}
 			}
    	 }
		
		}

	
    
	public void RectPos(Matrix m, float angle, float[] pos, float[] tan,
			Canvas canvas) {
		m_rect.reset();
		
	
		
		if(Level_Matrix1.track_type1[Level_page.res] == 1)
		{
			
			
			// Road vehicles get a box two thirds of the bitmap height, computed in int arithmetic,
			// so a height of 50 gives 33.
			rect.set(pos[0], pos[1], pos[0]
					+ Game_Screen1.image_objects_top_view[imageId]
							.getWidth(), pos[1]
					+ (Game_Screen1.image_objects_top_view[imageId]
							.getHeight()* 2/ 3));
			
			
		}
		else
		{
			rect.set(
					pos[0],
					pos[1],
					pos[0]
							+ Game_Screen1.train_image_objects_top_view[imageId]
									.getWidth(),
					pos[1]
							+ Game_Screen1.train_image_objects_top_view[imageId]
									.getHeight());
		}


		// The box is rotated by the heading about its centre and moved so its centre lies on pos.
		// mapRect then replaces it with the axis-aligned box that encloses the rotated one.
		m_rect.postRotate(angle, rect.centerX(), rect.centerY());
		m_rect.postTranslate(pos[0] - rect.centerX(), pos[1] - rect.centerY());
		m_rect.mapRect(rect);
	}
}
