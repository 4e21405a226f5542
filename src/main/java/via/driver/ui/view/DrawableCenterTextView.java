/*
 * A TextView that draws its text and one side drawable as a centred group, instead of pinning the
 * drawable to the edge. onDraw sets gravity toward the drawable's side and measures drawable,
 * padding and text. It then shifts the canvas by half the spare width before the normal draw. With
 * no left or right drawable it just centres the text.
 */
package via.driver.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class DrawableCenterTextView extends AppCompatTextView{

    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas){
        Drawable[] drawables = getCompoundDrawables();
        Drawable drawableLeft = drawables[0];
        Drawable drawableRight = drawables[2];
        // Only the left and right drawables are checked; top and bottom ones are ignored, and when
        // both sides are set the left one decides the layout.
        if(drawableLeft == null && drawableRight == null){
            // Only text: center it
            this.setGravity(Gravity.CENTER);
        }else{
            float textWidth;
            int drawablePadding = getCompoundDrawablePadding();
            int drawableWidth;
            int factor = 1;

            if(drawableLeft != null){
                drawableWidth = drawableLeft.getIntrinsicWidth();
                this.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            }else{
                drawableWidth = drawableRight.getIntrinsicWidth();
                this.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                factor = -1;
            }

            // Example: drawable 24, text 100, drawable padding 8 and side paddings 16+16 give 164.
            // In a 300 px view the shift is (300-164)/2 = 68 px, to the right for a left drawable
            // or left (factor -1) for a right one.
            textWidth = drawableWidth + this.getPaint().measureText(getText().toString()) + drawablePadding + getPaddingLeft() + getPaddingRight();
            // When the group is wider than the view, this cap makes the shift exactly
            // drawablePadding, since (W-(W-2p))/2 = p.
            if(textWidth > getWidth()){
                textWidth = getWidth()-(drawablePadding * 2);
            }

            canvas.translate(factor*(getWidth() - (textWidth))/2.0f, 0);
        }
        super.onDraw(canvas);
    }
}
