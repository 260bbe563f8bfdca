/*
 * Easing curve that maps animation progress x to an output through a cubic Bezier. The curve runs
 * from (0,0) to (1,1), with control points (x1,y1) and (x2,y2). getInterpolation first solves x(t)
 * = x for the curve parameter t, using up to 8 Newton steps and then up to 8 bisection steps. It
 * returns y(t). Both coordinates are evaluated by sampleCurve through repeated lerp.
 */
package app.bridge;

import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
    private final float TIMEINTERVAL = 0.0001f;
    private final float AXISLIMIT = 0.0001f;
    public final float x1;
    public final float y1;
    public final float x2;
    public final float y2;

    public CubicBezierInterpolator(double x1, double y1, double x2, double y2) {
        this((float) x1, (float) y1, (float) x2, (float) y2);
    }

    public CubicBezierInterpolator(float x1, float y1, float x2, float y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }

    @Override
    public float getInterpolation(float x) {
        // Inputs outside [0,1] clamp, because sampleCurve returns t unchanged at exactly 0 or 1.
        // The result is therefore 0 or 1.
        if (x <= 0.0f) {
            return sampleCurve(0.0f, y1, y2);
        }
        if (x >= 1.0f) {
            return sampleCurve(1.0f, y1, y2);
        }
        // Newton's method first, narrowing the bracket [t0, t1] as it goes
        float t = x;
        float t0 = 0.0f;
        float t1 = 1.0f;
        float x_est = 0.0f;
        for (int i = 0; i < 8; i++) {
            x_est = sampleCurveX(t);
            // The slope is a forward difference over a 0.0001 step in t, not an analytic
            // derivative.
            float sampleSlope = (sampleCurveX(t + TIMEINTERVAL) - x_est) / TIMEINTERVAL;
            float xError = x_est - x;
            if (Math.abs(xError) < AXISLIMIT) {
                return sampleCurve(t, y1, y2);
            }
            // A near-flat slope would make the Newton step xError/slope huge, so the search leaves
            // Newton for bisection.
            if (Math.abs(sampleSlope) < TIMEINTERVAL) {
                break;
            }
            // This keeps [t0, t1] bracketing the solution, so the bisection loop can halve toward
            // it.
            if (x_est < x) {
                t0 = t;
            } else {
                t1 = t;
            }
            t = (float) (t - xError / (double) sampleSlope);
        }
        // then bisection, continuing from the last estimate
        for (int i = 0; Math.abs(x_est - x) > AXISLIMIT && i < 8; i++) {
            if (x_est < x) {
                t0 = t;
                t = (t + t1) / 2.0f;
            } else {
                t1 = t;
                t = (t + t0) / 2.0f;
            }
            x_est = sampleCurveX(t);
        }
        return sampleCurve(t, y1, y2);
    }

    public final float sampleCurveX(float t) {
        return sampleCurve(t, x1, x2);
    }

    public final float sampleCurve(float t, float p1, float p2) {
        // Three rounds of lerp give the Bezier point with endpoints 0 and 1 (de Casteljau). For
        // example, t=0.5, p1=0, p2=1 gives a=0, b=0.5, c=1, then u=0.25, v=0.75, and the result is
        // 0.5.
        if (t != 0.0f && t != 1.0f) {
            float a = lerp(0.0f, p1, t);
            float b = lerp(p1, p2, t);
            float c = lerp(p2, 1.0f, t);
            float u = lerp(a, b, t);
            float v = lerp(b, c, t);
            return lerp(u, v, t);
        }
        return t;
    }

    public final float lerp(float a, float b, float coeff) {
        return a + coeff * (b - a);
    }

}
