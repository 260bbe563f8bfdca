/*
 * Draws the view's text itself, horizontally and vertically centred, and fills the glyphs with a
 * top-to-bottom gradient of three resource colours instead of calling the standard text drawing;
 * every onDraw measures the text again and builds a new shader from the current height.
 */
package com.zallazo.ke.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.zallazo.ke.R;

public class GradientTextView extends AppCompatTextView {
    public Paint paint;
    public int measuredHeight = 0;
    public Rect textBounds = new Rect();
    public LinearGradient gradient;
    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    public void onDraw(Canvas canvas) {

        getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        paint = getPaint();
        String text = getText().toString();
        // Tight pixel bounds of the whole string, used by drawText below to centre it.
        paint.getTextBounds(text, 0, text.length(), textBounds);
        //从上至下的颜色渐变
        gradient = new LinearGradient(0, 0, 0, measuredHeight, new int[]{getResources().getColor(R.color.gradientGreen), getResources().getColor(R.color.gradientBlue), getResources().getColor(R.color.gradientTranser)},null, Shader.TileMode.CLAMP);

        // Null positions spread the three colours evenly from y 0 to the measured height, and
        // CLAMP repeats the edge colours beyond that range.
        paint.setShader(gradient);
       // Integer maths: width 200, height 100 and bounds 80 by 20 give x 60 and baseline y 60.
       canvas.drawText(text, getMeasuredWidth()/2-textBounds.width()/2, getMeasuredHeight()/2+textBounds.height()/2, paint);
    }

}
