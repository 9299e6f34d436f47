// Stands in for the particle system of the particle effect library.
// A plain stand-in: oneShot(View, int) shows the given number of the drawable at the centre of the
// emitter view, in the activity's content frame, and removes them when the time to live is over.
// Speed, acceleration, rotation, fade-out and the modifiers are taken but not animated.
package com.e.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class ParticleSystem {

    private final Activity activity;
    private final int drawableId;
    private final long timeToLive;

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.activity = activity;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedByComponentsRange(float speedMinX, float speedMaxX, float speedMinY, float speedMaxY) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setInitialRotationRange(int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long fadeOutMillis) {
        return this;
    }

    public ParticleSystem addModifier(com.e.a.b.AlphaModifier modifier) {
        return this;
    }

    public ParticleSystem addModifier(com.e.a.b.ScaleModifier modifier) {
        return this;
    }

    public void oneShot(View emitter, int count) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        int[] emitterAt = new int[2];
        int[] contentAt = new int[2];
        emitter.getLocationInWindow(emitterAt);
        content.getLocationInWindow(contentAt);

        final ArrayList<ImageView> particles = new ArrayList<ImageView>();
        for (int i = 0; i < count; i++) {
            ImageView particle = new ImageView(activity);
            particle.setImageResource(drawableId);
            particle.setX(emitterAt[0] - contentAt[0] + emitter.getWidth() / 2f);
            particle.setY(emitterAt[1] - contentAt[1] + emitter.getHeight() / 2f);
            content.addView(particle, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            particles.add(particle);
        }

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                for (ImageView particle : particles) {
                    content.removeView(particle);
                }
            }
        }, timeToLive);
    }
}
