package com.cymetec.donkey;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import utils.DebugLog;
import utils.PreferenceManager;

/**
 * <b>Application</b> : Donkey <br>
 * It plays the sound of the various steps of the game through a SoundPool.
 */
public class SoundManager {
	private static SoundPool soundPool;
	private static int chaalSound, buttonClickSound, cardDealingSound,
			userTurnSound, hitSound, magicCollectSound, magicFullSound;
	/**
	 * This is a static flag shared app-wide and read by every play method. Activity_Setting also
	 * writes it directly.
	 */
	static Boolean muted = false;

	/**
	 * <b>method</b> : SoundManager <br><b>description</b> : this method will set the
	 * boolean value of muted variable and load the various sound files from
	 * the raw resources to SoundPool. <br><b>param</b> : Context context
	 */
	public SoundManager(Context context) {
		try{
			DebugLog.log("SSSSSSSSSSSSSSSS>>> Sound_manager 1111");
			/* AudioManager to read the ringer mode. */
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			assert audioManager != null;
			// A silent or vibrate ringer forces the mute for this run only; the user's stored sound
			// setting is left as it is.
			if ((audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
					|| (audioManager.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
					|| (PreferenceManager.isMute() == true))
			{
				DebugLog.log("SSSSSSSSSSSSSSSS>>> Sound_manager true");
				muted = true;
			} else {
				DebugLog.log("SSSSSSSSSSSSSSSS>>> Sound_manager false");
				muted = false;
				PreferenceManager.setMute(false);
			}
			/* SoundPool to load sound resource. */
			soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
			chaalSound = soundPool.load(context, R.raw.chaal, 1);
			buttonClickSound = soundPool.load(context, R.raw.button_click, 1);
			cardDealingSound = soundPool.load(context, R.raw.carddealing, 1);
			userTurnSound = soundPool.load(context, R.raw.userturn, 1);
			hitSound = soundPool.load(context, R.raw.hit, 1);
			magicCollectSound = soundPool.load(context, R.raw.magic_collect, 1);
			magicFullSound = soundPool.load(context, R.raw.magic_full, 1);
		}catch(Exception e){
			
		}
	}

	/**
	 * <b>method</b> : playChaal <br><b>description</b> : plays the Chaal sound.
	 */
	public static void playChaal() {
		// If the constructor failed or was never called, soundPool is null and every play method
		// except playButtonClick throws NullPointerException. Only playButtonClick catches it.
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_Chaal");
			// The arguments are left and right volume 0.99, priority 1, no loop, and normal rate.
			soundPool.play(chaalSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playThrowCard <br><b>description</b> : plays the Throw Card sound.
	 */
	public static void playThrowCard() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> throwcard");
			soundPool.play(hitSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playButtonClick <br><b>description</b> : plays the button click sound.
	 */
	public static void playButtonClick() {
		if (muted == false) {
			try {
				DebugLog.log("SSSSSSSSSSSSSSSS>>> buttonclick");
				soundPool.play(buttonClickSound, 0.99f, 0.99f, 1, 0, 1f);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * <b>method</b> : playMagicFull <br><b>description</b> : plays the Magic Full sound.
	 */
	public static void playMagicFull() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_MagicFull");
			soundPool.play(magicFullSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playMagicCollect <br><b>description</b> : plays the Magic Collect sound.
	 */
	public static void playMagicCollect() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_MagicCollect");
			soundPool.play(magicCollectSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playCardDealing <br><b>description</b> : plays the card dealing sound.
	 */
	public static void playCardDealing() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_CardDealing");
			soundPool.play(cardDealingSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playNotification <br><b>description</b> : plays the notification
	 * sound, which uses the user turn sound.
	 */
	public static void playNotification() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_Notification");
			// Notification reuses the user-turn sample; no separate notification sound is loaded.
			soundPool.play(userTurnSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

	/**
	 * <b>method</b> : playUserTurn <br><b>description</b> : plays the User Turn sound.
	 */
	public static void playUserTurn() {
		if (muted == false) {
			DebugLog.log("SSSSSSSSSSSSSSSS>>> play_UserTurn");
			soundPool.play(userTurnSound, 0.99f, 0.99f, 1, 0, 1f);
		}
	}

}
