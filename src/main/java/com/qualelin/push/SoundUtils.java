/*
 * Plays the new-ticket sound on demand through one shared SoundPool. The holder class creates the
 * singleton the first time getInstance is called. init must run before play, because the pool and
 * sound id are assigned only there.
 */
package com.qualelin.push;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.qualelin.server.R;

public class SoundUtils {

    private SoundPool mSoundPool;
    private int mSoundId;

    public static SoundUtils getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static final SoundUtils instance = new SoundUtils();
    }

    private SoundUtils() {

    }

    public void init(Context context) {
        // One stream at most on the system stream, so a new play stops the one already sounding.
        mSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        // SoundPool loads asynchronously, so a play right after init may find the sound not yet
        // ready.
        mSoundId = mSoundPool.load(context, R.raw.new_ticket_male, 1);
    }

    public void play() {
        // Full volume on both channels, priority 0, no loop, normal rate.
        mSoundPool.play(mSoundId, 1, 1, 0, 0, 1);
    }

    public void playSound(int isPlaySound) {
        if (isPlaySound == 1) {
            play();
        }
    }

}
