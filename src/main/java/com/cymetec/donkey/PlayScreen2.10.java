package com.cymetec.donkey;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import model.Bunch;

import model.Card;

import engine.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AppManager;
import utils.DebugLog;
import utils.PreferenceManager;
import utils.ResourceHelper;

/**
 * Game table screen: deals cards to four seats, runs the in-game menu and buttons, and reacts to
 * the two menu check boxes.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	FrameLayout leftFrame, topSeatFrame, rightSeatFrame;
	CircleImageView playerAvatar, leftPlayerAvatar, rightPlayerAvatar;
	ImageView centerView, cardImageOne, cardImageTwo, cardImageThree, cardImageFour, cardImageFive, cardImageSix,
			cardImageSeven, cardImageEight, cardImageNine, cardImageTen, cardImageEleven, cardImageTwelve,
			cardImageThirteen, cardImageFourteen;
	ImageView bottomCardView, bottomDealCard, rightCard, bottomDealCardBack;
	TextView magicBoxIcon, statusText;
	private ImageView[] dealCardViews = new ImageView[7];

	Card selectedCard;
	Dealer dealer;
	AppManager gameState;

	ImageView avatarLeft, avatarRight;
	Button passButton, checkButton, callButton, actionButton;

	private FrameLayout backMenuFrame;
	private ImageView closeMenuButton;
	private TextView leaveLabel, autoCallLabel, tableInfoLabel, autoFoldLabel;
	private CheckBox autoFoldCheck, autoCallCheck;
	private ImageView bonusImage;
	private Animation shakeAnim, fadeInAnimation, buttonPressedAnim;

	private AnimationSet leftAnimation, bottomAnimation, rightAnimation, fadeSet;

	private long lastClickTime;

	private long bootValue;
	Bunch bunch;
	private boolean isFinalRound = false, isFirstRound = false;
	private FrameLayout profileFrame;
	private TextView bootAmountText, resultNameText, minChipsText;
	private LinearLayout resultLayout;
	public static Handler handler = null;

	final int maxBonusMillis;
	int bonusSeconds;
	boolean bonusReady;
	int[] betSteps;
	ImageView[] topSeatCards;

	ImageView[] leftSeatCards;
	ImageView[] rightSeatCards;
	ImageView[] bottomSeatCards;
	private FrameLayout[] buttonRows;
	private final int[] screenLocation;

	@Override
	public void onBackPressed() {

		// While bonusImage is disabled, Back does nothing, so the menu cannot be opened
		// mid-action; enableBonusImage() lifts this.
		if (!bonusImage.isEnabled()) {
			return;
		}
		SoundManager.playButtonClick();
		// Back toggles the menu: hides it if shown, otherwise brings it above other views and
		// fades it in.
		if (backMenuFrame.getVisibility() == View.VISIBLE) {
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(shakeAnim);
		} else {
			backMenuFrame.bringToFront();
			backMenuFrame.setVisibility(View.VISIBLE);
			backMenuFrame.startAnimation(fadeInAnimation);
		}
	}

	/**
	 * Flies avatarLeft from its screen position to the chosen seat, then redraws that seat's hand
	 * when the move ends. targetSeat should equal one of the four gameState mode values; any other
	 * value starts no animation.
	 */
	private void animateCardToSeat2(int targetSeat) {
		// With the deck empty, both deck avatars are hidden, though the flight below still runs.
		if (gameState.deckCards.size() <= 0) {
			avatarRight.setVisibility(View.GONE);
			avatarLeft.setVisibility(View.GONE);
		}

		int[] targetBottomLocation = { 0, 0 };
		int[] targetLeftLocation = { 0, 0 };
		int[] targetRightLocation = { 0, 0 };
		int[] targetTopLocation = { 0, 0 };

		// Clears any flight still running so the new start position is measured from the resting
		// view, not a half-moved one.
		if (avatarLeft.getAnimation() != null) {
			avatarLeft.clearAnimation();
			avatarLeft.setVisibility(View.INVISIBLE);
		}
		// screenLocation is a shared buffer, so sourceX and sourceY are copied out right away
		// before any later call reuses it.
		avatarLeft.getLocationOnScreen(screenLocation);

		int sourceX = screenLocation[0];
		int sourceY = screenLocation[1];
		avatarLeft.bringToFront();
		DebugLog.log(">>> SourceX: " + sourceX + " SourceY: " + sourceY);

		// Pivot type 1 is Animation.RELATIVE_TO_SELF, so this shrinks to half size around the
		// view's centre. The left, top and right sets all share this one instance.
		ScaleAnimation scaleDown = new ScaleAnimation(1, 0.5F, 1, 0.5F, 1, 0.5F, 1, 0.5F);
		scaleDown.setDuration(600);
		scaleDown.setFillAfter(false);

		if (targetSeat == gameState.modeFinal) {
			bottomCardView.getLocationOnScreen(targetBottomLocation);
			int destX = getAbsoluteLeft(bottomCardView);
			int destY = totalTopOffset(bottomCardView);

			DebugLog.log(">>> DBottomX: " + destX + " DBottomY: " + destY);

			// Translate values are offsets from the start point. For example, source (100, 200)
			// and destination (400, 900) give a move of (300, 700).
			TranslateAnimation moveToDest = new TranslateAnimation(0, destX - sourceX, 0, destY - sourceY);
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			// Scaling from 1 to 1 leaves the size unchanged, so the bottom flight moves at full
			// size.
			ScaleAnimation scaleNormal = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			scaleNormal.setDuration(600);
			scaleNormal.setFillAfter(false);

			ScaleAnimation zoomLeft = new ScaleAnimation(1, 1.25F, 1, 1.25F, 1, 1.25F, 1, 1.25F);
			zoomLeft.setFillAfter(true);
			zoomLeft.setDuration(300);

			ScaleAnimation shrinkLeft = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8F,
					Animation.RELATIVE_TO_SELF, 0.8F);
			shrinkLeft.setFillAfter(true);
			shrinkLeft.setStartOffset(300);
			shrinkLeft.setDuration(300);

			// Built with the same 600 ms length as the flight but never added to a set.
			ResourceHelper rotateAnim = new ResourceHelper(35, 0,
					(float) (dealCardViews[4].getWidth() / 2),
					(float) (dealCardViews[4].getHeight() / 2), 0, false);
			rotateAnim.setDuration(600);
			rotateAnim.setInterpolator(new LinearInterpolator());

			bottomAnimation = new AnimationSet(true);
			bottomAnimation.addAnimation(scaleNormal);
			bottomAnimation.addAnimation(moveToDest);
			if (bottomAnimation != null) {
				// Index 1 is moveToDest because it was added second. Reordering the addAnimation
				// calls would attach the listener to the scale instead.
				bottomAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						bottomCardView.setVisibility(View.INVISIBLE);
						dealCardViews[4].clearAnimation();

						if (!isFinalRound) {
							bottomDealCard.setVisibility(View.INVISIBLE);
							rightCard.setVisibility(View.INVISIBLE);
							bottomCardView.setVisibility(View.INVISIBLE);
							bottomDealCardBack.setVisibility(View.INVISIBLE);
						} else if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						redrawHand(gameState.bottomHand, gameState.modeFinal);
					}
				});
			}
		}

		if (targetSeat == gameState.modeFirst) {
			bottomDealCard.getLocationOnScreen(targetLeftLocation);
			// Offsets are passed through the scale helpers so the card lands the same way on every
			// screen density.
			int destX = targetLeftLocation[0] - scaleHeight(25);
			int destY = targetLeftLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DLeftX: " + destX + " DLeftY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, (float) (destX - sourceX), 0, (float) (destY - sourceY));
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			leftAnimation = new AnimationSet(true);
			leftAnimation.addAnimation(scaleDown);
			leftAnimation.addAnimation(moveToDest);
			if (leftAnimation != null) {
				leftAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						bottomDealCard.setVisibility(View.INVISIBLE);
						if (!isFinalRound) {
							bottomDealCard.setVisibility(View.INVISIBLE);
							rightCard.setVisibility(View.INVISIBLE);
							bottomCardView.setVisibility(View.INVISIBLE);
							bottomDealCardBack.setVisibility(View.INVISIBLE);
						} else if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						redrawHand(gameState.leftHand, gameState.modeFirst);
					}
				});
			}
		}

		// Unlike the other seats, the right flight ends by redrawing the top hand outside the
		// final round and the right hand only in the final round.
		if (targetSeat == gameState.modeThird) {
			rightCard.getLocationOnScreen(targetRightLocation);
			int destX = targetRightLocation[0] - scaleHeight(25);
			int destY = targetRightLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DRightX: " + destX + " DRightY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, (float) (destX - sourceX), 0, (float) (destY - sourceY));
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			rightAnimation = new AnimationSet(true);
			rightAnimation.addAnimation(scaleDown);
			rightAnimation.addAnimation(moveToDest);
			if (rightAnimation != null) {
				rightAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						rightCard.setVisibility(View.INVISIBLE);
						ArrayList<Card> cardToDistribute;
						int targetSeat;
						if (!isFinalRound) {
							bottomDealCard.setVisibility(View.INVISIBLE);
							rightCard.setVisibility(View.INVISIBLE);
							bottomCardView.setVisibility(View.INVISIBLE);
							bottomDealCardBack.setVisibility(View.INVISIBLE);
							cardToDistribute = gameState.topHand;
							targetSeat = gameState.modeSecond;
						} else {
							if (avatarLeft.getAnimation() != null) {
								avatarLeft.clearAnimation();
							}
							cardToDistribute = gameState.rightHand;
							targetSeat = gameState.modeThird;
						}
						redrawHand(cardToDistribute, targetSeat);
					}
				});
			}
		}

		if (targetSeat == gameState.modeSecond) {
			bottomDealCardBack.getLocationOnScreen(targetTopLocation);
			int destX = targetTopLocation[0] - scaleHeight(28);
			int destY = targetTopLocation[1] - scaleWidth(38);
			DebugLog.log(">>> DTopX: " + destX + " DTopY: " + destY);
			TranslateAnimation moveToDest = new TranslateAnimation(0, (float) (destX - sourceX), 0, (float) (destY - sourceY));
			moveToDest.setDuration(600);
			moveToDest.setFillAfter(false);

			fadeSet = new AnimationSet(true);
			fadeSet.addAnimation(scaleDown);
			fadeSet.addAnimation(moveToDest);
			if (fadeSet != null) {
				fadeSet.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}

						bottomDealCardBack.setVisibility(View.INVISIBLE);
						if (!isFinalRound) {
							bottomDealCard.setVisibility(View.INVISIBLE);
							rightCard.setVisibility(View.INVISIBLE);
							bottomCardView.setVisibility(View.INVISIBLE);
							bottomDealCardBack.setVisibility(View.INVISIBLE);
						} else if (avatarLeft.getAnimation() != null) {
							avatarLeft.clearAnimation();
						}
						redrawHand(gameState.topHand, gameState.modeSecond);
					}
				});
			}
		}

		// Only one set starts, chosen in the same order as the branches above that built it.
		if (targetSeat == gameState.modeFinal) {
			avatarLeft.startAnimation(bottomAnimation);
		} else if (targetSeat == gameState.modeFirst) {
			avatarLeft.startAnimation(leftAnimation);
		} else if (targetSeat == gameState.modeSecond) {
			avatarLeft.startAnimation(fadeSet);
		} else if (targetSeat == gameState.modeThird) {
			avatarLeft.startAnimation(rightAnimation);
		}
	}

	/**
	 * 800 ms later the bonus is collected. 400 ms after that, the timer restarts with the step for
	 * the current retry. startDelay is not read.
	 */
	private void scheduleTurnSteps(int startDelay) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (magicBoxIcon.getAnimation() != null) {
					magicBoxIcon.clearAnimation();
				}
				collectBonus();
			}
		}, 800L);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// retryCount must be a valid index into betSteps, or the runnable throws.
				bonusSeconds = betSteps[gameState.retryCount];
				startBonusTimer();
			}
		}, 1200L);
	}

	/**
	 * True as soon as any one of the four flags is set. The count is never used beyond that.
	 */
	private boolean hasAnyPowerUp() {
		int count = 0;
		if (gameState.isLoggedIn) {
			count = 0 + 1;
		}
		if (gameState.hasPurchased) {
			count++;
		}
		if (gameState.isRated) {
			count++;
		}
		if (gameState.isTutorialShown) {
			count++;
		}
		if (count >= 1) {
			return true;
		}
		return false;
	}

	/**
	 * A fresh list with four null slots, one per seat, so later code can set slots by index
	 * without adding entries.
	 */
	private void resetRoundCards() {
		gameState.roundCards = new ArrayList<>();
		gameState.roundCards.clear();
		gameState.roundCards.add(null);
		gameState.roundCards.add(null);
		gameState.roundCards.add(null);
		gameState.roundCards.add(null);
	}

	private void enableTopButtons() {
		passButton.setEnabled(true);
		callButton.setEnabled(true);
		passButton.setAlpha(1.0f);
		callButton.setAlpha(1.0f);
	}

	private void enableBottomButtons() {
		checkButton.setEnabled(true);
		actionButton.setEnabled(true);
		checkButton.setAlpha(1.0f);
		actionButton.setAlpha(1.0f);
	}

	@Override
	public void onClick(View v) {
		// Ignore clicks that come within a second of the previous one
		if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
			return;
		}
		lastClickTime = SystemClock.elapsedRealtime();

		// Menu targets are checked first. After them, any other tap while the menu is shown only
		// closes it, so game buttons cannot act behind the open menu.
		if (v == profileFrame || v == playerAvatar) {
			SoundManager.playButtonClick();
			Intent userProfile = new Intent(this, Activity_User_Profile2.class);
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
		} else if (v == bonusImage) {
			SoundManager.playButtonClick();
			v.startAnimation(buttonPressedAnim);
			backMenuFrame.bringToFront();
			backMenuFrame.setVisibility(View.VISIBLE);
			backMenuFrame.startAnimation(fadeInAnimation);
		} else if (v == closeMenuButton) {
			SoundManager.playButtonClick();
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(shakeAnim);
		} else if (v == leaveLabel || v == buttonRows[0]) {
			SoundManager.playButtonClick();
			showLeaveDialog();
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(shakeAnim);
		} else if (v == buttonRows[1] || v == autoFoldLabel) {
			// Toggling the box fires onCheckedChanged, which plays the click sound and stores the
			// setting.
			autoFoldCheck.setChecked(!autoFoldCheck.isChecked());
		} else if (v == buttonRows[2] || v == autoCallLabel) {
			autoCallCheck.setChecked(!autoCallCheck.isChecked());
		} else if (v == tableInfoLabel || v == buttonRows[3]) {
			DebugLog.log("mmmmmmmmmmmmmmmmmmmmmmmmmmmmm");
			SoundManager.playButtonClick();
			v.startAnimation(buttonPressedAnim);
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(shakeAnim);
			String bootAmount = gameState.formatNumber(bootValue);
			// The minimum chips shown are twice the boot. For example, a boot of 500 shows a
			// minimum of 1000.
			String minChips = gameState.formatNumber(bootValue * 2L);
			resultLayout.setVisibility(View.VISIBLE);
			bootAmountText.setText("" + bootAmount);
			resultNameText.setText(bunch.getName());
			minChipsText.setText("" + minChips);
			// The table info panel hides itself after 4 seconds.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					resultLayout.setVisibility(View.INVISIBLE);
				}
			}, 4000L);
		} else if (backMenuFrame.getVisibility() == View.VISIBLE) {
			backMenuFrame.setVisibility(View.GONE);
			backMenuFrame.startAnimation(shakeAnim);
		} else if (v == callButton) {
			checkButton.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
			passButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.VISIBLE);
			// Action stays visible but disabled and dimmed until later code turns it back on with
			// enableBottomButtons().
			actionButton.setEnabled(false);
			actionButton.setAlpha(0.6f);

			callButton.clearAnimation();
			disableAllButtons();
			disableCheckAndCall();
			SoundManager.playButtonClick();
			isFirstRound = true;
			dealCard(gameState.modeFinal);
		} else if (v == passButton) {
			checkButton.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
			passButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			disableAllButtons();
			disableCheckAndCall();

			passButton.clearAnimation();
			SoundManager.playButtonClick();
			onCardSelected(gameState.modeFinal, selectedCard);
		} else if (v == checkButton) {
			disableAllButtons();
			disableCheckAndCall();
			checkButton.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
			passButton.setVisibility(View.VISIBLE);
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setEnabled(false);
			actionButton.setAlpha(0.6f);
			SoundManager.playButtonClick();
			isFirstRound = true;
			selectOpenCard(gameState.modeFinal);
		} else if (v == actionButton) {
			checkButton.setVisibility(View.GONE);
			callButton.setVisibility(View.GONE);
			passButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
			disableAllButtons();
			disableCheckAndCall();

			spreadCards(loadCardsForSeat(gameState.modeFinal), gameState.modeFinal);
		} else if (v == playerAvatar) {
			SoundManager.playButtonClick();
			Intent userProfile = new Intent(getApplication(), Activity_User_Profile2.class);
			userProfile.putExtra("uid", PreferenceManager.getUserCode());
			userProfile.putExtra("isFromPlaying", true);
			startActivity(userProfile);
		} else if (v == magicBoxIcon && bonusReady) {
			playCoffinBurst();
			DebugLog.log("WWWWWWWWWWWWWWWWWWW MagicBoxIcon1111111:: " + bonusReady);
			bonusReady = false;
			if (magicBoxIcon.getAnimation() != null) {
				magicBoxIcon.clearAnimation();
			}
			scheduleTurnSteps(0);
		}
	}

	/**
	 * Converts a map to JSON. Values that are HashMaps are turned into nested objects, and other
	 * values are put as they are.
	 */
	public JSONObject mapToJson(HashMap<String, String> map) throws JSONException {
		JSONObject jsonObj = new JSONObject();
		for (String key : map.keySet()) {
			Object value = map.get(key);
			if (value instanceof HashMap<?, ?>) {
				value = mapToJson((HashMap<String, String>) value);
			}
			jsonObj.put(key, value);
		}
		return jsonObj;
	}

	/**
	 * Rebuilds historyItems from the "data" array. If parsing fails, the list keeps the entries
	 * added before the failure, which may be none.
	 */
	protected void loadPlayers() {
		gameState.historyItems = new ArrayList<Bunch>();
		try {
			String jsonStr = readTutorialJson();
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObj.getJSONArray("data");
			if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					Bunch bunch = new Bunch(jsonArray.getJSONObject(i));
					gameState.historyItems.add(bunch);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the given cards from the seat's hand, then after 1 s hands that seat's last card to
	 * onCardSelected. The delayed call is posted before the branch below, so it runs whether or
	 * not the cards are animated.
	 */
	public void spreadCards(ArrayList<Card> cards, final int seat) {
		markSeatDone(seat);
		DebugLog.log(">>> Spreadcards  >>> " + cards);
		if (seat == gameState.modeFinal) {
			gameState.bottomHand = subtractCards(cards, gameState.bottomHand);
			redrawHand(gameState.bottomHand, gameState.modeFinal);
			DebugLog.log(">>> ThrowSpreadonBordProcess Bottom >>> " + gameState.bottomHand);
		} else if (seat == gameState.modeThird) {
			gameState.rightHand = subtractCards(cards, gameState.rightHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Right>>> " + gameState.rightHand);
		} else if (seat == gameState.modeFirst) {
			gameState.leftHand = subtractCards(cards, gameState.leftHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Left>>> " + gameState.leftHand);
		} else if (seat == gameState.modeSecond) {
			gameState.topHand = subtractCards(cards, gameState.topHand);
			DebugLog.log(">>> ThrowSpreadonBordProcess Top>>> " + gameState.topHand);
		}

		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Card lastCard = getLastCard(seat);
				onCardSelected(seat, lastCard);
			}
		}, 1000L);

		if (isAppInForeground()) {
			animateSpreadCards(seat, cards);
			return;
		}
		// Without animation, the cards are placed directly. cards must hold at least as many
		// entries as the seat has views, or get() throws.
		int viewIndex;
		if (seat == gameState.modeFinal) {
			for (viewIndex = 0; viewIndex < bottomSeatCards.length; viewIndex++) {
				bottomSeatCards[viewIndex].setVisibility(View.VISIBLE);
				bottomSeatCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == gameState.modeFirst) {
			for (viewIndex = 0; viewIndex < leftSeatCards.length; viewIndex++) {
				leftSeatCards[viewIndex].setVisibility(View.VISIBLE);
				leftSeatCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == gameState.modeSecond) {
			for (viewIndex = 0; viewIndex < topSeatCards.length; viewIndex++) {
				topSeatCards[viewIndex].setVisibility(View.VISIBLE);
				topSeatCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		} else if (seat == gameState.modeThird) {
			for (viewIndex = 0; viewIndex < rightSeatCards.length; viewIndex++) {
				rightSeatCards[viewIndex].setVisibility(View.VISIBLE);
				rightSeatCards[viewIndex].setImageResource(getCardDrawableId(cards.get(viewIndex)));
			}
		}
	}

	/**
	 * Re-enables the menu icon at full opacity. This also makes Back work again.
	 */
	public void enableBonusImage() {
		bonusImage.setAlpha(1.0f);
		bonusImage.setEnabled(true);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// autoFoldCheck drives the mute setting inverted: checked means sound on. autoCallCheck
		// stores the vibrate setting directly.
		if (buttonView == autoFoldCheck) {
			SoundManager.playButtonClick();
			PreferenceManager.setMute(!isChecked);
			SoundManager.muted = !isChecked;
		} else if (buttonView == autoCallCheck) {
			SoundManager.playButtonClick();
			PreferenceManager.setVibrate(isChecked);
		}
	}
}
