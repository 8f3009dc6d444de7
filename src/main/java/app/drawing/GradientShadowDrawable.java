/*
 * Paints soft shadows by filling shapes with shaders built from three tints of one colour.
 * setShadowColor, which both constructors reach, stores the tints. Each draw method then copies
 * them into static arrays, builds a RadialGradient or LinearGradient, and draws under the caller's
 * matrix between save and restore, changing the RectF it is given. The arrays are static, so all
 * instances share them, and each call refills them just before it makes its shader.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

import androidx.core.graphics.ColorUtils;

/**
 * Draws gradient shadows for arcs and rectangles.
 */
public class GradientShadowDrawable {
    private final Path arcPath = new Path();
    private final Paint arcPaint = new Paint();
    private final Paint linearPaint;
    private final Paint radialPaint;
    private final Paint fillPaint = new Paint();
    private static final int[] linearColors = new int[3];
    private static final float[] linearPositions = new float[]{ 0.0F, 0.5F, 1.0F };
    private static final int[] radialColors = new int[4];
    private static final float[] radialPositions = new float[]{ 0.0F, 0.0F, 0.5F, 1.0F };
    private int startColor;
    private int middleColor;
    private int endColor;

    public GradientShadowDrawable() {
        // setShadowColor replaces the alpha, so only its RGB part matters.
        this(Color.BLACK);
    }

    public void drawArcShadow(Canvas canvas, Matrix canvasMatrix, RectF rect, int size, float angleStart, float sweepAngle) {
        boolean negativeSweep = sweepAngle < 0.0F;
        Path shadowPath = this.arcPath;
        if (negativeSweep) {
            // Negative sweep: the gradient runs the other way round
            radialColors[0] = 0;
            radialColors[1] = endColor;
            radialColors[2] = middleColor;
            radialColors[3] = startColor;
        } else {
            shadowPath.rewind();
            shadowPath.moveTo(rect.centerX(), rect.centerY());
            shadowPath.arcTo(rect, angleStart, sweepAngle);
            shadowPath.close();
            // Negating size makes inset grow the caller's rect outward by size on every side.
            float innerSize = -size;
            rect.inset(innerSize, innerSize);
            radialColors[0] = 0;
            radialColors[1] = startColor;
            radialColors[2] = middleColor;
            radialColors[3] = endColor;
        }

        float radius = rect.width() / 2.0F;
        // RadialGradient rejects a radius that is not positive, and the middle stop below divides
        // by it.
        if (radius > 0.0F) {
            // Fraction of the radius where the original edge sits: a grown width of 100 and size
            // 10 give radius 50, middle 0.8 and a mid stop at 0.9, so colour fades from startColor
            // to fully transparent across the outer band.
            float middle = 1.0F + -size / radius;
            radialPositions[1] = middle;
            radialPositions[2] = (1.0F - middle) / 2.0F + middle;

            RadialGradient gradient = new RadialGradient(rect.centerX(), rect.centerY(), radius, radialColors, radialPositions, Shader.TileMode.CLAMP);
            this.radialPaint.setShader(gradient);
            canvas.save();
            canvas.concat(canvasMatrix);
            // The radius comes from the width alone, so scaling y by height/width stretches the
            // round gradient to the rect's shape.
            canvas.scale(1.0F, rect.height() / rect.width());
            if (!negativeSweep) {
                // DIFFERENCE keeps later drawing out of the wedge, so only the ring outside the
                // arc is shaded; arcPaint is transparent, so drawPath adds no colour.
                canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
                canvas.drawPath(shadowPath, this.arcPaint);
            }

           canvas.drawArc(rect, angleStart, sweepAngle, true, this.radialPaint);
            canvas.restore();
        }

    }

    public void drawRectShadow(Canvas canvas, Matrix canvasMatrix, RectF rect, int size) {
        // Moves the top up by size and leaves the bottom in place: top 100, bottom 200 and size 10
        // become top 90, bottom 200.
        rect.bottom += (float)size;
        rect.offset(0.0F, (float)(-size));
        linearColors[0] = endColor;
        linearColors[1] = middleColor;
        linearColors[2] = startColor;

        LinearGradient gradient = new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, linearColors, linearPositions, Shader.TileMode.CLAMP);
        this.linearPaint.setShader(gradient);
        canvas.save();
        canvas.concat(canvasMatrix);
        canvas.drawRect(rect, this.linearPaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    public void setShadowColor(int color) {
        // Alphas are out of 255; draw calls made after this pick up the new tints, while fillPaint
        // changes at once.
        startColor = ColorUtils.setAlphaComponent(color, 68);
        middleColor = ColorUtils.setAlphaComponent(color, 20);
        endColor = ColorUtils.setAlphaComponent(color, 0);
        fillPaint.setColor(startColor);
    }

    public GradientShadowDrawable(int color) {
        setShadowColor(color);
        arcPaint.setColor(Color.TRANSPARENT);
        // linearPaint copies these settings.
        radialPaint = new Paint(Paint.DITHER_FLAG);
        radialPaint.setStyle(Paint.Style.FILL);
        linearPaint = new Paint(radialPaint);
    }
}
