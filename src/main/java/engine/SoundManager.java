/*
 * Plays effects through one SoundPool of at most four streams on the music stream, all held in
 * static fields shared by every instance. initSounds must run first, since it builds the pool and
 * both maps. Loads map an index to a pool sample ID, playSound stores the returned stream ID under
 * its argument, and stopSound resolves index through both maps. cleanup nulls the pool, so later
 * calls fail until initSounds runs again.
 */
package engine;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import java.util.HashMap;

public class SoundManager {
    private static SoundManager _instance;
    private static SoundPool mSoundPool;
    private static AudioManager mAudioManager;
    private static Context mContext;

    private static HashMap<Integer, Integer> mSoundPoolMap;
    // The stream each sound ID last played on, which stopSound needs.
    private static HashMap<Integer, Integer> mStreams;


    int key;

    public SoundManager(Context context)
    {
        initSounds(context);
    }
    public void initSounds(Context theContext) {


        mContext = theContext;
        mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mStreams = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

    }

    public void addSound(int Index, int SoundID)
    {
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }

    public int loadSound(int soundID)
    {
        int sound = mSoundPool.load(mContext, soundID, 1);
        // key starts at 0 and post-increments, so the first load lands under 0; the caller gets
        // the sample ID, not the key.
        mSoundPoolMap.put(key++, sound);
        return sound;
    }


    public void playSound(int index, float speed) {

        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Scales to the 0 to 1 range SoundPool expects, e.g. volume 6 of max 15 gives 0.4.
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        mStreams.put(index, mSoundPool.play(index, streamVolume, streamVolume, 1, 0, speed));

    }

    public void playSound(int index, float streamVolume, float speed) {
        mStreams.put(index, mSoundPool.play(index, streamVolume, streamVolume, 1, 0, speed));
    }

    public void stopSound(int index)
    {
        // Throws NullPointerException when index has no map entry or its sound has not played,
        // because the null Integer is unboxed.
        mSoundPool.stop(mStreams.get(mSoundPoolMap.get(index)));
    }

    public void cleanup()
    {
        mSoundPool.release();
        mSoundPool = null;
        mSoundPoolMap.clear();
        mAudioManager.unloadSoundEffects();
        _instance = null;

    }

}
