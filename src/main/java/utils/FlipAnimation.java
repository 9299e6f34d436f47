package utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Rotates a view about the Y axis through a pivot, moving it along Z while it turns.
 */
public class FlipAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private Camera camera;
    private final boolean reverse;

    /**
     * Creates a new 3D flip animation
     *
     * @param fromDegrees the angle the animation starts from
     * @param toDegrees   the angle the animation ends at
     * @param centerX     the center of the object being flipped
     * @param centerY     the center of the object being flipped
     * @param depth       depth fo the animation
     * @param reverse     true if the animation should be reversed
     */
    public FlipAnimation(float fromDegrees, float toDegrees, float centerX,
                         float centerY, float depth, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        this.depth = depth;
        this.reverse = reverse;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear interpolation; for example, 0 to 180 degrees at time 0.5 gives 90.
        float degrees = fromDegrees + ((toDegrees - fromDegrees) * interpolatedTime);
        final float centerX = this.centerX;
        final float centerY = this.centerY;
        // Created in initialize, so applying this before initialization throws
        // NullPointerException.
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        // Reverse moves away from 0 toward depth over the run; forward starts at depth and ends at
        // 0, where the view is at normal size.
        if (reverse) {
            camera.translate(0.0f, 0.0f, depth * interpolatedTime);
        } else {
            camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moves the pivot to the origin before the camera transform and back after it, so the flip
        // turns about (centerX, centerY) and not the top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // A new Camera on each initialize starts with a fresh state, with no transform left over
        // from an earlier run.
        camera = new Camera();
    }
}
