package mga.trafficcontrol;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the game's images from its assets, through GameCanvas.newcontext.
 */
public class BmpLoader {

	public static Bitmap getAssetBmp(String name) {
		try (InputStream in = GameCanvas.newcontext.getAssets().open(name)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new RuntimeException(name, e);
		}
	}

	/**
	 * The image scaled to w x h pixels.
	 */
	public static Bitmap getAssetBmp(String name, int w, int h) {
		return Bitmap.createScaledBitmap(getAssetBmp(name), w, h, true);
	}
}
