/*
 * Keeps one shared SoundPool that can play up to four sounds at once on the music stream, plus a
 * map from the game's own sound index to the pool's sound id. The calls must come in order:
 * initSounds first, then loadSounds, then playSound. The later two use the pool, map and context
 * that initSounds stores. All state is static, so the object getInstance returns holds none of it.
 */
package mga.trafficcontrol;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

/**
 * Short sound effects in a SoundPool, by index: 1 is the crash.
 */
public class SoundManager {

	private static SoundManager instance;
	private static SoundPool soundPool;
	private static HashMap<Integer, Integer> soundPoolMap;
	private static AudioManager audioManager;
	private static Context context;

	public static synchronized SoundManager getInstance() {
		if (instance == null)
			instance = new SoundManager();
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundPoolMap = new HashMap<Integer, Integer>();
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public static void loadSounds() {
		soundPoolMap.put(1, soundPool.load(context, R.raw.crash, 1));
	}

	/**
	 * Plays at the music stream's volume, at rate speed (1 is normal).
	 */
	public static void playSound(int index, float speed) {
		// The volume is the music stream's current level over its maximum, the same in both
		// channels; for example, 6 of 15 plays at 0.4.
		float volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
				/ (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		soundPool.play(soundPoolMap.get(index), volume, volume, 1, 0, speed);
	}
}
