/*
 * Plays game sound effects from one static SoundPool. Callers run getInstance to build the pool
 * and initSounds to store the context and reset the sound map. They then fill the map with
 * loadSounds or addSound, and only after that call playSound. Sounds numbers map to the pool's
 * sound ids, and the stream id of each play is kept for stopSound. cleanup releases the pool and
 * clears both maps, so this order must be repeated before playing again.
 */
package com.tormedex.triominoes.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

@SuppressWarnings("Convert2Diamond")
public class SoundManager {

    /**
     * Null until getInstance builds it on Lollipop or later, and set back to null by cleanup.
     */
    private static SoundPool mSoundPool;
    /**
     * Maps a Sounds number to the sound id the pool returned from load; index 0 is never filled,
     * so playing none stays silent.
     */
    private static HashMap<Integer, Integer> mSoundPoolMap = new HashMap<Integer, Integer>();
    /**
     * Each play of an index overwrites its entry, so only the latest stream per index can be
     * stopped.
     */
    private static HashMap<Integer, Integer> mStreamMap = new HashMap<Integer, Integer>();  // stream ids of the last plays
    private static Context mContext;
    private static AudioManager mAudioManager;

    /**
     * The numbers match the keys loadSounds fills, and uhuh through cant must stay consecutive (14
     * to 18) for playRandomBadMoveSound.
     */
    public enum Sounds {
        none(0),
        droptile(1),
        noplay(2),
        pass(3),
        point(4),
        recall(5),
        rotate(6),
        game_winner(7),
        click(8),
        noplay2(9),
        ok(10),
        wow(11),
        woohoo(12),
        point2(13),
        uhuh(14),
        noway(15),
        sorry(16),
        dude(17),
        cant(18),
        loser(19),
        board_start(20);

        private final int sound;

        Sounds(int asound) {
            this.sound = asound;
        }

        public int sound() {
            return sound;
        }
    }

    private SoundManager() {
    }

    /**
     * Builds the pool for effect sounds on the music stream, the stream playSound reads its volume
     * from, with at most three playing at once; SoundPool stops a running stream to start a
     * fourth. Below Lollipop nothing is built.
     */
    public synchronized static void getInstance() {

        // Implement sound pool according to version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes aa = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build();
            mSoundPool = new SoundPool.Builder()
                    .setMaxStreams(3)
                    .setAudioAttributes(aa)
                    .build();
        }
    }

    public static void initSounds(Context theContext) {
        mContext = theContext;
        // A fresh map drops any sounds added earlier, so load after this call, not before.
        mSoundPoolMap = new HashMap<Integer, Integer>();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }


    public static void addSound(int Index, int SoundID) {
        // Loads a raw resource and stores the pool's sound id under Index, replacing any earlier
        // entry.
        mSoundPoolMap.put(Index, mSoundPool.load(mContext, SoundID, 1));
    }


    public static void loadSounds() throws IOException {
        AssetManager am = mContext.getAssets();

        // Each asset is opened by name; a missing file throws IOException here, leaving the sounds
        // before it loaded.
        mSoundPoolMap.put(1, mSoundPool.load(am.openFd("droptile.mp3"), 1));
        mSoundPoolMap.put(2, mSoundPool.load(am.openFd("noplay2.mp3"), 1));
        mSoundPoolMap.put(3, mSoundPool.load(am.openFd("pass.mp3"), 1));
        mSoundPoolMap.put(4, mSoundPool.load(am.openFd("point.mp3"), 1));
        mSoundPoolMap.put(5, mSoundPool.load(am.openFd("recall.mp3"), 1));
        mSoundPoolMap.put(6, mSoundPool.load(am.openFd("rotate.mp3"), 1));
        mSoundPoolMap.put(7, mSoundPool.load(am.openFd("game_winner.mp3"), 1));

        mSoundPoolMap.put(8, mSoundPool.load(am.openFd("click.mp3"), 1));
        mSoundPoolMap.put(9, mSoundPool.load(am.openFd("noplay2.mp3"), 1));
        mSoundPoolMap.put(10, mSoundPool.load(am.openFd("ok.mp3"), 1));
        mSoundPoolMap.put(11, mSoundPool.load(am.openFd("wow.mp3"), 1));
        mSoundPoolMap.put(12, mSoundPool.load(am.openFd("woohoo.mp3"), 1));
        mSoundPoolMap.put(13, mSoundPool.load(am.openFd("point.mp3"), 1));
        mSoundPoolMap.put(14, mSoundPool.load(am.openFd("uhuh.mp3"), 1));
        mSoundPoolMap.put(15, mSoundPool.load(am.openFd("noway.mp3"), 1));
        mSoundPoolMap.put(16, mSoundPool.load(am.openFd("sorry.mp3"), 1));
        mSoundPoolMap.put(17, mSoundPool.load(am.openFd("dude.mp3"), 1));
        mSoundPoolMap.put(18, mSoundPool.load(am.openFd("cant.mp3"), 1));

        mSoundPoolMap.put(19, mSoundPool.load(am.openFd("game_loser.mp3"), 1));
        mSoundPoolMap.put(20, mSoundPool.load(am.openFd("board_start.mp3"), 1));
    }


    public static void playSound(int index, float speed) {
        float streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Scales the stream's level to 0..1 for the pool, e.g. level 6 of a maximum of 15 gives
        // 0.4; a muted stream stays 0.
        streamVolume = streamVolume != 0f ? streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) : streamVolume;
        if (mSoundPoolMap == null) return;
        else if (index < 0 || mSoundPoolMap.get(index) == null)
            return;
        else {
            int SoundID = mSoundPoolMap.get(index);
            // Same volume on both channels, priority 1, loop 0 so it plays once, and speed as the
            // playback rate.
            mStreamMap.put(index, mSoundPool.play(SoundID, streamVolume, streamVolume, 1, 0, speed));
        }

    }


    public static void playRandomBadMoveSound() {

        Random r = new Random();
        // cant (18) minus uhuh (14) plus 1 gives 5, so nextInt yields 0 to 4 and one of 14 to 18
        // plays at normal speed.
        int range = Sounds.cant.sound() - Sounds.uhuh.sound() + 1;
        SoundManager.playSound(Sounds.uhuh.sound() + r.nextInt(range), 1);
    }

    public static void stopSound(int index) {
        // Stops the stream the last play of this index started; stream 0 (none played) stops nothing.
        mSoundPool.stop(mStreamMap.containsKey(index) ? mStreamMap.get(index) : 0);
    }

    public static void cleanup() {
        if (mSoundPool != null) {
            mSoundPool.release();
            mSoundPool = null;
        }
        if (mSoundPoolMap != null)
            mSoundPoolMap.clear();
        mStreamMap.clear();
        mAudioManager.unloadSoundEffects();
    }

}
