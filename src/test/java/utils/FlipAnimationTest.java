package utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = FlipAnimationTest.FlatCamera.class)
public class FlipAnimationTest {

    /**
     * Robolectric has no native Camera (its calls do nothing), so this one projects as a camera
     * 576 px away: a turn of d degrees about Y scales x by cos d, a push back of z scales by 576 / (576 + z).
     */
    @Implements(Camera.class)
    public static class FlatCamera {
        private float degrees;
        private float depth;

        @Implementation
        protected void save() {
        }

        /**
         * Resets the turn and the depth, so each frame built between save and restore starts from
         * zero.
         */
        @Implementation
        protected void restore() {
            degrees = 0;
            depth = 0;
        }

        @Implementation
        protected void translate(float x, float y, float z) {
            // Only depth counts. Shifts in x and y leave the matrix unchanged.
            depth += z;
        }

        @Implementation
        protected void rotateY(float deg) {
            degrees += deg;
        }

        @Implementation
        protected void getMatrix(Matrix matrix) {
            // A depth of 576 gives a scale of 0.5; a depth of 0 gives 1.
            float scale = 576f / (576f + depth);
            // cos 90 = 0 folds the view to a line, and cos 180 = -1 mirrors it.
            matrix.setScale(scale * (float) Math.cos(Math.toRadians(degrees)), scale);
        }
    }

    /** Where the left and right middle points of a 100 x 100 view go at the given time. */
    private static float[] edgesAt(FlipAnimation flip, long time) {
        Transformation t = new Transformation();
        flip.getTransformation(time, t);
        // The left middle point (0, 50) and the right middle point (100, 50).
        float[] points = {0, 50, 100, 50};
        t.getMatrix().mapPoints(points);
        return points;
    }

    private static FlipAnimation start(FlipAnimation flip) {
        flip.initialize(100, 100, 1280, 720);
        flip.setDuration(1000);
        flip.setInterpolator(new LinearInterpolator());
        // Starts at 0 with a linear interpolator, so time is elapsed ms and 500 ms is halfway: 90
        // degrees for a 0 to 180 turn.
        flip.setStartTime(0);
        return flip;
    }

    @Test
    public void turnsAboutTheCentre() {
        // the avatar flip of the table: 0 to 180 degrees about the centre, no depth
        FlipAnimation flip = start(new FlipAnimation(0, 180, 50, 50, 0, true));
        assertArrayEquals(new float[]{0, 50, 100, 50}, edgesAt(flip, 0), 0.01f);
        // At 90 degrees the width scales by cos 90 = 0, so both edges meet at the centre, x 50.
        assertArrayEquals(new float[]{50, 50, 50, 50}, edgesAt(flip, 500), 0.01f);
        assertArrayEquals(new float[]{100, 50, 0, 50}, edgesAt(flip, 1000), 0.01f);

        // with depth: forward comes from 576 px back (half size) to full size, reverse goes away
        FlipAnimation forward = start(new FlipAnimation(0, 0, 50, 50, 576, false));
        // The scale is 576 / (576 + 576) = 0.5 about x 50, so the edges sit at 25 and 75.
        assertArrayEquals(new float[]{25, 50, 75, 50}, edgesAt(forward, 0), 0.01f);
        assertArrayEquals(new float[]{0, 50, 100, 50}, edgesAt(forward, 1000), 0.01f);
        FlipAnimation reverse = start(new FlipAnimation(0, 0, 50, 50, 576, true));
        assertArrayEquals(new float[]{0, 50, 100, 50}, edgesAt(reverse, 0), 0.01f);
        assertArrayEquals(new float[]{25, 50, 75, 50}, edgesAt(reverse, 1000), 0.01f);
    }
}
