/*
 * Gallery asks getChildStaticTransformation for each child's transform, since static
 * transformations are switched on in the constructor; the setters only store values read there. A
 * child's distance from the centre, measured in its own widths, drives its alpha, the wrapper's
 * saturation, a Y-axis camera rotation and a scale.
 */
package co.evlevel.fit.widget.fancycoverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * A Gallery whose items fade, lose colour, shrink and turn the farther they are from its centre;
 * an item one item width away or more gets the full "unselected" values. Its adapter is a
 * FancyCoverFlowAdapter.
 */
public class FancyCoverFlow extends Gallery {

    private final Camera camera = new Camera();
    private float unselectedAlpha = 1f;
    private float unselectedSaturation = 1f;
    private float unselectedScale = 1f;
    private int maxRotation;
    // Where the scaled item keeps its place: 0 its top, 0.5 its middle, 1 its bottom.
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    @Override
    public void setUnselectedAlpha(float unselectedAlpha) {
        super.setUnselectedAlpha(unselectedAlpha);
        this.unselectedAlpha = unselectedAlpha;
    }

    public void setUnselectedSaturation(float unselectedSaturation) {
        this.unselectedSaturation = unselectedSaturation;
    }

    public void setUnselectedScale(float unselectedScale) {
        this.unselectedScale = unselectedScale;
    }

    public void setMaxRotation(int maxRotation) {
        this.maxRotation = maxRotation;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        int width = child.getWidth();
        int height = child.getHeight();
        // A child not yet measured gets no transformation, which also keeps the division by width
        // below from dividing by zero.
        if (width == 0) {
            return false;
        }
        int center = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
        // Signed distance from the centre in child widths. For example, a 100px child whose middle
        // is 150px right of centre gives 1.5, clamped to 1, so it gets the full unselected values.
        float offset = (child.getLeft() + width / 2f - center) / width;
        offset = Math.max(-1f, Math.min(1f, offset));
        float effect = Math.abs(offset);

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // Linear from 1 at the centre to the unselected value at one width away; with
        // unselectedAlpha 0.4 and effect 0.5, alpha is 1 - 0.6 * 0.5 = 0.7.
        t.setAlpha(1 - (1 - unselectedAlpha) * effect);
        if (child instanceof FancyCoverFlowItemWrapper) {
            ((FancyCoverFlowItemWrapper) child).setSaturation(1 - (1 - unselectedSaturation) * effect);
        }
        Matrix matrix = t.getMatrix();
        if (maxRotation != 0) {
            camera.save();
            camera.rotateY(-maxRotation * offset);
            camera.getMatrix(matrix);
            camera.restore();
            // The camera rotates about the origin, so the matrix is shifted to put the pivot at
            // the child's centre.
            matrix.preTranslate(-width / 2f, -height / 2f);
            matrix.postTranslate(width / 2f, height / 2f);
        }
        float scale = 1 - (1 - unselectedScale) * effect;
        // Scales about the horizontal middle and a point scaleDownGravity down the height; with
        // gravity 1 the bottom edge stays put.
        matrix.postScale(scale, scale, width / 2f, height * scaleDownGravity);
        return true;
    }
}
