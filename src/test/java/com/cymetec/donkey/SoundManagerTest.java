/*
 * Tests SoundManager's static play methods against Robolectric's SoundPool shadow. startAndPlayAll
 * builds a new SoundManager, reads its private static soundPool by reflection, and calls every
 * play method once. The shadow's recorded playbacks then show what sounded. The test runs three
 * phases: normal play, a stored mute, and a silent ringer.
 */
package com.cymetec.donkey;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import utils.PreferenceManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class SoundManagerTest {

    /**
     * Seven raw resources sit behind the eight play methods called in startAndPlayAll.
     */
    private static final int[] SOUNDS = {R.raw.chaal, R.raw.hit, R.raw.button_click,
            R.raw.magic_full, R.raw.magic_collect, R.raw.carddealing, R.raw.userturn};

    /** Builds SoundManager as the launcher does, plays every sound and returns its pool. */
    private static ShadowSoundPool startAndPlayAll(Context context) {
        new SoundManager(context);
        // The pool is read right after each construction, so each phase checks the pool that
        // construction set up.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getStaticField(SoundManager.class, "soundPool"));
        SoundManager.playChaal();
        SoundManager.playThrowCard();
        SoundManager.playButtonClick();
        SoundManager.playMagicFull();
        SoundManager.playMagicCollect();
        SoundManager.playCardDealing();
        SoundManager.playNotification();
        SoundManager.playUserTurn();
        return pool;
    }

    @Test
    public void playsEachSoundUnlessMuted() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSoundPool pool = startAndPlayAll(context);
        for (int sound : SOUNDS) {
            // The resource entry name is the failure message, naming the sound that did not play.
            assertTrue(context.getResources().getResourceEntryName(sound), pool.wasResourcePlayed(sound));
        }
        // notification and user turn share one sample
        assertEquals(2, pool.getResourcePlaybacks(R.raw.userturn).size());
        // Playing sounds leaves the stored mute flag untouched.
        assertFalse(PreferenceManager.isMute());

        // the stored mute is read by the next SoundManager: nothing plays
        PreferenceManager.setMute(true);
        // Built again after storing mute, so the fresh pool shows nothing played in this phase.
        pool = startAndPlayAll(context);
        for (int sound : SOUNDS) {
            assertFalse(pool.wasResourcePlayed(sound));
        }

        // a silent ringer mutes without storing it: with the ringer back, sound plays again
        PreferenceManager.setMute(false);
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        pool = startAndPlayAll(context);
        // Only chaal is checked here; the stored mute is still false, so the silence comes from
        // the ringer alone.
        assertFalse(pool.wasResourcePlayed(R.raw.chaal));
        assertFalse(PreferenceManager.isMute());
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        // The ringer is read again by the next SoundManager, so setting it back to normal is
        // enough for chaal to play.
        assertTrue(startAndPlayAll(context).wasResourcePlayed(R.raw.chaal));
    }
}
