/*
 * Keeps static SoundPool state for short clips. initSounds creates a pool that plays one stream at
 * a time, loaders put the pool's sample ids into mSoundPoolMap under small integer keys, and
 * playSound looks up a key and plays it at the current music volume. initSounds must run before
 * any loader or player, because they all use the static fields it sets. The index-taking loaders
 * skip reloading while mIndex stays the same. cleanup releases the pool and clears mIndex, after
 * which initSounds is needed again.
 */
package prironix.soundmanager;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.util.Log;

import syrino.main.SongActivity;

import java.util.HashMap;

/**
 * Manages a shared SoundPool: initializes it, loads sounds into numbered
 * slots, plays and stops them, and releases everything on cleanup.
 */
@SuppressLint("UseSparseArrays")
public class SpoolSound {

	static private SoundPool mSoundPool;
	static private HashMap<Integer, Integer> mSoundPoolMap;
	static private AudioManager mAudioManager;
	static private Context mContext;
	static private SoundManager _instance;
	private static Integer mIndex;

	private SpoolSound() {

	}

	/**
	 * Returns the shared SoundManager instance, creating it on first use.
	 */
	public static synchronized SoundManager getInstance() {
		if (_instance == null)
			_instance = new SoundManager();
		return _instance;
	}

	/* function initiate is used for initiating sound pool object */
	public static void initSounds(Context theContext) {
		mContext = theContext;
		// With at most one active stream, starting a clip cuts off whatever the pool is still
		// playing.
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The load listener and its dialog are set only for a SongActivity; other contexts load
		// with no progress dialog.
		if (theContext instanceof SongActivity){
			setLoadCompleteListener(theContext);
		}
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mAudioManager = (AudioManager) mContext
				.getSystemService(Context.AUDIO_SERVICE);
		Log.v("X", "Sound loaded");
	}

	private static void setLoadCompleteListener(Context context) {

		final ProgressDialog pDialog = createProgressDialog(context);
		pDialog.show();

		mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

			int counter = 0;

			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				// Counts every load callback whatever its status, and dismisses the dialog on the
				// eighth.
				counter++;
				if (counter == 8) {
					pDialog.dismiss();
				}
			}
		});
		
	}

	private static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog pDialog = new ProgressDialog(context);
		pDialog.setCancelable(false);
		pDialog.setIndeterminate(true);
		pDialog.setMessage("Loading Song....");
		return pDialog;
	}

	public static void addSound(int index, int soundId) {
		// SoundPool.load returns the sample id at once while decoding continues in the background;
		// the id is stored under the caller's key and replaces any earlier id for that key.
		mSoundPoolMap.put(index, mSoundPool.load(mContext, soundId, 1));
	}

	public static void loadSounds(int headSoundResource, int spotSoundResource) {
		mSoundPoolMap.put(1, mSoundPool.load(mContext, headSoundResource, 1));
		mSoundPoolMap.put(2, mSoundPool.load(mContext, spotSoundResource, 1));
		Log.v("X", "Sound getting");
	}
	
	public static void loadSounds(int spotSoundResource) {
		mSoundPoolMap.put(1, mSoundPool.load(mContext, spotSoundResource, 1));
	}
	
	public static void loadSounds(String spotSoundResource) {
		mSoundPoolMap.put(1, mSoundPool.load(spotSoundResource, 1));
		Log.v("X", "Sound getting");
	}

	public static void loadSounds(int []sounds) {
		// Keys run from 1 to the array length, so sounds[0] is played with playSound(1, ...).
		for(int i=1; i <= sounds.length; i++)
			mSoundPoolMap.put(i, mSoundPool.load(mContext, sounds[i-1], 1));
	}
	public static void loadSounds(String []soundPaths) {
		for(int i=1; i <= soundPaths.length; i++)
			mSoundPoolMap.put(i, mSoundPool.load(soundPaths[i-1], 1));
	}
	
	public static void loadSounds(int spotSoundResource, int headSoundResource,
			int index) {
		// Reloads only when the index changes; mIndex != index unboxes mIndex and compares values.
		// For example, calls with index 3 then 3 load once, and a later call with 4 loads again
		// into keys 1 and 2.
		if (mIndex == null) {
			mIndex = Integer.valueOf(index);
			loadSounds(spotSoundResource, headSoundResource);
		} else if (mIndex != index) {
			mIndex = Integer.valueOf(index);
			loadSounds(spotSoundResource, headSoundResource);
		}
	}
	

	public static void loadSound(int spotSoundResource, int index) {
		Log.e("XXx", "log index" + index);
		if (mIndex == null) {
			mIndex = Integer.valueOf(index);
			Log.e("XXX", "load sound");
			loadSounds(spotSoundResource);
		} else if (mIndex != index) {
			mIndex = Integer.valueOf(index);
			Log.e("XXX", "load sound second");
			loadSounds(spotSoundResource);
		}
	}

	public static void loadSound(String spotSoundResource, int index) {
		if (mIndex == null) {
			mIndex = Integer.valueOf(index);
			loadSounds(spotSoundResource);
		} else if (mIndex != index) {
			mIndex = Integer.valueOf(index);
			loadSounds(spotSoundResource);
		}
	}

	public static void loadSounds(String headSoundFilePath,
			String spotSoundFilePath) {
		mSoundPoolMap.put(1, mSoundPool.load(headSoundFilePath, 1));
		mSoundPoolMap.put(2, mSoundPool.load(spotSoundFilePath, 1));
	}

	public static void playSound(int index, float speed) {
		Log.v("X",
				"Sound play" + mSoundPool + " soundmap" + mSoundPoolMap
						+ " sound index:"
						+ String.valueOf(mSoundPoolMap.get(index)));

		float streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// The volume is the music stream's level as a fraction of its maximum; for example, level
		// 7 of 15 gives about 0.47 for both channels.
		streamVolume = streamVolume
				/ mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Keys with no loaded sample are skipped; the clip plays once at priority 1 with speed as
		// the playback rate.
		if (mSoundPoolMap.get(index) != null)
			mSoundPool.play(mSoundPoolMap.get(index), streamVolume,
					streamVolume, 1, 0, speed);
	}

	// Plays the sound after the given delay: the first run reposts itself on the handler, the second plays.
	static public void playSound_Delayed(final int soundId,
			final long millisec) {
		// new Handler() attaches to the calling thread's Looper, so this method must be called on
		// a thread that has one.
		final Handler mHandler = new Handler();

		Runnable mDelayedTimeTask = new Runnable() {
			int counter = 0;

			@Override
			public void run() {
				counter++;
				if (counter == 1) {
					boolean ret = mHandler.postDelayed(this, millisec); 
					if (!ret)
						System.err
								.println("playSound_Delayed::mHandler.postAtTime FAILED!");
				} else
					playSound(soundId, 1.0f);
			}
		};
		// This direct run only schedules the task; the delayed second run is the one that plays
		// the sound.
		mDelayedTimeTask.run();
	}

	public static void playSound(float speed) {
		Log.v("X",
				"Sound play" + mSoundPool + " soundmap" + mSoundPoolMap
						+ " sound index:"
						+ String.valueOf(mSoundPoolMap.get(0)));

		float streamVolume = mAudioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		streamVolume = streamVolume
				/ mAudioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		// Plays key 0, which among these loaders only addSound(0, ...) fills.
		mSoundPool.play(mSoundPoolMap.get(0), streamVolume, streamVolume, 1, 0,
				speed);
	}

	public static void stopSound(int index) {
		mSoundPool.stop(mSoundPoolMap.get(index));
	}

	public static void cleanup() {

		// Each field is checked separately so that cleanup can run before initSounds or more than
		// once.
		if (mSoundPool != null) {
			mSoundPool.release();
			mSoundPool = null;
		}
		if (mSoundPoolMap != null) {
			mSoundPoolMap.clear();
		}
		if (mAudioManager != null) {
			mAudioManager.unloadSoundEffects();
		}
		// Clearing these makes the next getInstance create a new SoundManager and lets the next
		// index-taking loader reload.
		_instance = null;
		mIndex = null;
	}
}
