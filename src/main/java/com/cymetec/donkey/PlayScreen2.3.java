package com.cymetec.donkey;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import b.Card;
import b.PlayerSeat;
import c.Dealer;

import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import utils.AppManager;
import utils.DebugLog;
import utils.PreferenceManager;
import utils.UserDatabaseHelper;

/**
 * Game table screen. Each seat constant on gameState (modeFinal, modeFirst, modeSecond, modeThird)
 * indexes seats and picks which card view a thrown card flies to.
 */
public class PlayScreen2 extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	public static Handler handler;
	ImageView bottomCardView;
	ImageView bottomDealCard;
	ImageView rightCard;
	ImageView bottomDealCardBack;
	TextView statusText;
	TextView bonusSubtitle;
	TextView leftNameView;
	TextView potLabel;
	TextView infoText;
	FrameLayout firstFrameLayout;
	FrameLayout secondFrameLayout;
	FrameLayout thirdFrameLayout;
	AppManager gameState;
	ImageView animatedCard;
	ImageView avatarBottom;
	ImageView bottomFlyingView;
	UserDatabaseHelper chipStore;
	Dealer currentDealer;
	private AnimationSet leftAnimation;
	private AnimationSet rightAnimation;
	private AnimationSet bottomAnimation;
	private AnimationSet fadeSet;
	private boolean isFinalRound;
	ImageView primaryImage;
	ImageView secondaryImage;
	CircleImageView avatar1;
	CircleImageView avatar2;
	CircleImageView avatarLeft2;
	CircleImageView avatarRight2;
	ImageView firstCardSlot;
	ImageView secondCardSlot;
	ImageView thirdCardSlot;
	ImageView fourthCardSlot;
	ArrayList<HashMap<String, String>> playerDataList;
	PlayerSeat[] seats;
	private final int[] screenLocation;

	/**
	 * Flies card from the avatarBottom position to the slot of seat list, then hands it to
	 * throwCardToPile. A list value matching no seat constant still plays the sound but starts no
	 * animation.
	 */
	private void animateThrowCard(final int list, final Card card) {	

		SoundManager.playThrowCard();

		int bottomCardX = 0, bottomCardY = 0;
		final int[] bottomCardLocation = new int[2];
		final int[] leftCardLocation = new int[2];
		final int[] rightCardLocation = new int[2];
		final int[] topCardLocation = new int[2];


		avatarBottom.setImageResource(getCardDrawableId(card));
		avatarBottom.setVisibility(View.INVISIBLE);
		card.bindTo(avatarBottom);


		// Clears any running throw before measuring, so the new one starts from the resting
		// position.
		if (this.avatarBottom.getAnimation() != null) {
			this.avatarBottom.clearAnimation();
			this.avatarBottom.setVisibility(View.INVISIBLE);
		}

		// Start point of every throw. Each TranslateAnimation runs from the target's offset back
		// to 0, so the card is drawn first at the seat and ends on avatarBottom.
		this.avatarBottom.getLocationOnScreen(screenLocation);
		bottomCardX = screenLocation[0];
		bottomCardY = screenLocation[1];
avatarBottom.bringToFront();
		DebugLog.log(">>>AAAA SourceX: "+bottomCardX +" SourceY: "+bottomCardY);

		// Scales from 38% to full size around a pivot at 38% of the view's width and height, not
		// its center. Shared by the left, right and top sets.
		final ScaleAnimation bottomScale = new ScaleAnimation(0.38f, 1.0f, 0.38f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.38f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.38f);
		bottomScale.setDuration(600);
		bottomScale.setFillAfter(false);

		// One full counter-clockwise turn in 600 ms, matching the scale and translate so all parts
		// end together.
		final RotateAnimation bottomRotate = new RotateAnimation(0.0f, -360.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
		bottomRotate.setDuration(600);
		bottomRotate.setFillAfter(false);




		/**
		 * Throw card to Bottom
		 */
		if(list==gameState.modeFinal){
			this.bottomFlyingView.setRotation(0);
			this.bottomFlyingView.getLocationOnScreen(bottomCardLocation);
			int tempx = bottomCardLocation[0];
			int tempy= bottomCardLocation[1];
			DebugLog.log(">>>AAAA DBottomX: "+tempx +" DBottomY: "+tempy);
			// With bottomFlyingView at (500, 1600) and avatarBottom at (500, 900), the card starts
			// 700 px lower and slides up by that amount.
			final TranslateAnimation bottomOutPut = new TranslateAnimation(tempx-bottomCardX, 0.0f, tempy-bottomCardY, 0.0f);
			bottomOutPut.setDuration(600);
			bottomOutPut.setFillAfter(false);

			// The card starts at 140% and shrinks to full size, unlike the 38% growth of the other
			// seats.
			final ScaleAnimation bottomScalePile = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
			bottomScalePile.setDuration(600);
			bottomScalePile.setFillAfter(false);

			this.bottomAnimation = new AnimationSet(true);
			this.bottomAnimation.addAnimation(bottomScalePile);
			this.bottomAnimation.addAnimation(bottomRotate);
			this.bottomAnimation.addAnimation(bottomOutPut);

			if (this.bottomAnimation != null) {
				// Index 2 is the translate added last. Its end fires the follow-up step.
				this.bottomAnimation.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {

						if (avatarBottom.getAnimation() != null) {
							avatarBottom.clearAnimation();
						}
						bottomCardView.setVisibility(View.INVISIBLE);
						if (isFinalRound==false) {
							avatarBottom.setVisibility(View.VISIBLE);	
							animatedCard.setVisibility(View.VISIBLE);
							animatedCard.setImageResource(getCardDrawableId(card));
							card.bindTo(animatedCard);
							// The 200 ms delay runs on the static handler, which must be set
							// before a throw to this seat. Only this seat waits. The others call
							// throwCardToPile at once.
							handler.postDelayed(new Runnable() {
								@Override
								public void run() {
									throwCardToPile(gameState.bonusList4, gameState.modeFinal);
								}
							}, 200);
						}else{


							if (avatarBottom.getAnimation() != null) {
								avatarBottom.clearAnimation();
							}
							animatedCard.setVisibility(View.VISIBLE);
							animatedCard.setImageResource(getCardDrawableId(card));
							card.bindTo(animatedCard);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						isAppInForeground();
					}

				});
			}
			this.avatarBottom.startAnimation(this.bottomAnimation);

		}



		/**
		 * Throw card to Left
		 */
		if(list==gameState.modeFirst){
			this.bottomDealCard.getLocationOnScreen(leftCardLocation);
			// The offsets come from scaleHeight(28) for x and scaleWidth(38) for y, in that order.
			// The same pair is used for the right and top targets.
			int tempx = leftCardLocation[0] -scaleHeight(28);
			int tempy= leftCardLocation[1]-scaleWidth(38);
			DebugLog.log(">>>AAAA DLeftX: "+tempx +" DLeftY: "+tempy);
			final TranslateAnimation leftOutPut = new TranslateAnimation(tempx-bottomCardX, 0.0f, tempy-bottomCardY, 0.0f);
			leftOutPut.setDuration(600);
			leftOutPut.setFillAfter(false);

			this.leftAnimation = new AnimationSet(true);
			this.leftAnimation.addAnimation(bottomScale);
			this.leftAnimation.addAnimation(bottomRotate);
			this.leftAnimation.addAnimation(leftOutPut);

			if (this.leftAnimation != null) {
				this.leftAnimation.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarBottom.getAnimation() != null) {
							avatarBottom.clearAnimation();
						}
						bottomDealCard.setVisibility(View.INVISIBLE);
						if (isFinalRound==false) {
							avatarBottom.setVisibility(View.VISIBLE);
						}else{
							if (avatarBottom.getAnimation() != null) {
								avatarBottom.clearAnimation();
							}
						}
						animatedCard.setVisibility(View.VISIBLE);
						animatedCard.setImageResource(getCardDrawableId(card));
						card.bindTo(animatedCard);
						// Runs in both branches, so this seat passes on to the pile even in the
						// final round.
						throwCardToPile(gameState.bonusList5, gameState.modeFirst);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Left Left");
						isAppInForeground();
					}

				});
			}
			this.avatarBottom.startAnimation(this.leftAnimation);
		}



		/**
		 * Throw card to Right
		 */

		if(list==gameState.modeThird){
			this.rightCard.getLocationOnScreen(rightCardLocation);
			int tempx = rightCardLocation[0] -scaleHeight(28);
			int tempy= rightCardLocation[1] -scaleWidth(38);
			DebugLog.log(">>>AAAA DRightX: "+tempx +" DRightY: "+tempy);
			final TranslateAnimation rightOutPut = new TranslateAnimation(tempx-bottomCardX, 0.0f, tempy-bottomCardY, 0.0f);
			rightOutPut.setDuration(600);
			rightOutPut.setFillAfter(false);

			this.rightAnimation = new AnimationSet(true);
			this.rightAnimation.addAnimation(bottomScale);
			this.rightAnimation.addAnimation(bottomRotate);
			this.rightAnimation.addAnimation(rightOutPut);

			if (this.rightAnimation != null) {
				// This listener sits on index 1, the rotation, not on the translate as the other
				// seats do. Both end at 600 ms.
				this.rightAnimation.getAnimations().get(1).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarBottom.getAnimation() != null) {
							avatarBottom.clearAnimation();
						}
						rightCard.setVisibility(View.INVISIBLE);
						if (isFinalRound==false) {
							avatarBottom.setVisibility(View.VISIBLE);
							animatedCard.setVisibility(View.VISIBLE);
							animatedCard.setImageResource(getCardDrawableId(card));
							card.bindTo(animatedCard);
							throwCardToPile(gameState.bonusList6, gameState.modeThird);
						}else{
							if (avatarBottom.getAnimation() != null) {
								avatarBottom.clearAnimation();
							}
							// In the final round the pile throw starts before animatedCard is
							// updated. In the other branch it starts after.
							throwCardToPile(gameState.bonusList6, gameState.modeThird);
							animatedCard.setVisibility(View.VISIBLE);
							animatedCard.setImageResource(getCardDrawableId(card));
							card.bindTo(animatedCard);
						}


					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Right");		
						isAppInForeground();
					}

				});
			}
			this.avatarBottom.startAnimation(this.rightAnimation);
		}



		/**
		 * Throw card to Top
		 */

		if(list==gameState.modeSecond){
			this.bottomDealCardBack.getLocationOnScreen(topCardLocation);
			int tempx = topCardLocation [0] -scaleHeight(28);
			int tempy= topCardLocation [1]-scaleWidth(38);
			DebugLog.log(">>>AAAA DTopX: "+tempx +" DTopY: "+tempy);
			final TranslateAnimation topOutPut = new TranslateAnimation(tempx-bottomCardX, 0.0f, tempy-bottomCardY, 0.0f);
			topOutPut.setDuration(600);
			topOutPut.setFillAfter(false);

			// fadeSet is the set for the top seat. It holds the same scale, rotate and translate
			// as the others.
			this.fadeSet = new AnimationSet(true);
			this.fadeSet.addAnimation(bottomScale);
			this.fadeSet.addAnimation(bottomRotate);
			this.fadeSet.addAnimation(topOutPut);

			if (this.fadeSet != null) {
				this.fadeSet.getAnimations().get(2).setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationEnd(Animation animation) {
						if (avatarBottom.getAnimation() != null) {
							avatarBottom.clearAnimation();
						}
						bottomDealCardBack.setVisibility(View.INVISIBLE);
						if (isFinalRound==false) {
							avatarBottom.setVisibility(View.VISIBLE);
						}else{
							if (avatarBottom.getAnimation() != null) {
								avatarBottom.clearAnimation();
							}
						}
						animatedCard.setVisibility(View.VISIBLE);
						animatedCard.setImageResource(getCardDrawableId(card));
						card.bindTo(animatedCard);
						throwCardToPile(gameState.bonusList7, gameState.modeSecond);
					}
					@Override
					public void onAnimationRepeat(Animation animation) {

					}
					@Override
					public void onAnimationStart(Animation animation) {
						DebugLog.log(">>>>AAAA Start Throw Card Top");
						isAppInForeground();
					}

				});
			}
			this.avatarBottom.startAnimation(this.fadeSet);

		}


	}

	/**
	 * Each seat maps to its own gameState flag. A true value makes nextSeat2 skip that seat. Any
	 * other order returns false.
	 */
	private boolean isSeatActive(int order) {
		if (order == gameState.modeFinal) {
			return gameState.isLoggedIn;
		}
		if (order == gameState.modeThird) {
			return gameState.isTutorialShown;
		}
		if (order == gameState.modeFirst) {
			return gameState.hasPurchased;
		}
		if (order == gameState.modeSecond) {
			return gameState.isRated;
		}
		return false;
	}
	/**
	 * Moves to the next seat and wraps to 0 after scoreCount - 1. With scoreCount 4, 2 gives 3 and
	 * 3 gives 0. An active seat first recurses on the same order, so if its flag stays true the
	 * calls never end.
	 */
	private int nextSeat2(int order) {
		if (isSeatActive(order)) {
			order = nextSeat2(order);
		}
		if (order >= gameState.scoreCount- 1) {
			return 0 ;
		} else {
			return order + 1;
		}
	}

	/**
	 * Fills four seats. The local player always gets modeFinal. Shuffled stored users get the
	 * rest: user 0 at modeThird, user 1 at modeFirst if showTestmode, user 2 at modeSecond if
	 * IsSetState. Seats not filled stay null.
	 */
	private void setData() {

		seats = new PlayerSeat[4];

		// getAllUsers must return at least 1, 2 or 3 rows for the seats that are enabled, or get
		// throws.
		playerDataList = this.chipStore.getAllUsers();
		DebugLog.log(">>> SetData >>> playingusers >>> " +  playerDataList.size());

		// Shuffling gives a different mix of opponents each time data is set.
		Collections.shuffle(playerDataList);

		seats[gameState.modeFinal] = new PlayerSeat(PreferenceManager.getUserName(), PreferenceManager.getUserCode(), PreferenceManager.getChips(), gameState.modeFinal);
		seats[gameState.modeThird] = new PlayerSeat(playerDataList.get(0), gameState.modeThird);
		if (gameState.showTestmode) {
			seats[gameState.modeFirst] = new PlayerSeat(playerDataList.get(1), gameState.modeFirst);
		}
		if (gameState.IsSetState) {
			seats[gameState.modeSecond] = new PlayerSeat(playerDataList.get(2), gameState.modeSecond);
		}

		refreshPlayerViews();

	}


	/**
	 * Only reads the seats that setData filled, guarded by the same flags, so null seats are never
	 * touched.
	 */
	private void refreshPlayerViews() {
		statusText.setText(gameState.firstWord(PreferenceManager.getUserName()));
		// A set picture path takes priority. If the file cannot be decoded, or any exception is
		// thrown, the default profile picture is shown instead.
		try{
			if(PreferenceManager.getPickPath().length() > 0){
				  Drawable d = Drawable.createFromPath(PreferenceManager.getPickPath());
				  if(d!=null){
					  avatar1.setImageDrawable( d );  
				  }else{
					  avatar1.setImageResource(PreferenceManager.getProfilePic());
				  }
			  }else{
				  avatar1.setImageResource(PreferenceManager.getProfilePic());
			  }
		}catch (Exception e) {
			e.printStackTrace();
			avatar1.setImageResource(PreferenceManager.getProfilePic());
		}

		if (gameState.showTestmode){
			leftNameView.setText(gameState.firstWord(seats[gameState.modeFirst].getName()));
			// getAvatarIndex must be a valid index into cardImageIds.
			avatarLeft2.setImageResource(gameState.cardImageIds[seats[gameState.modeFirst].getAvatarIndex()]);
		}
		if (gameState.IsSetState){
			this.potLabel.setText(gameState.firstWord(seats[gameState.modeSecond].getName()));
			avatarRight2.setImageResource(gameState.cardImageIds[seats[gameState.modeSecond].getAvatarIndex()]);
		}

		bonusSubtitle.setText(gameState.firstWord(seats[gameState.modeThird].getName()));
		avatar2.setImageResource(gameState.cardImageIds[seats[gameState.modeThird].getAvatarIndex()]);
	}




}
