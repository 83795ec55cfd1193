package com.belvatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import io.id123.residentid.R;

/**
 * This sidebar shows all of the letters of the alphabet as well as a text view that shows
 * the currently selected letter. We implement the methods to paint the letters to the
 * sidebar and highlight the letter as the user's finger touches it.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I",
            "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private OnTouchingLetterChangedListener listener;
    private final Paint paint = new Paint();
    private TextView textView;
    private int selectedIndex = -1;

    public SideBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SideBar(final Context context) {
        super(context);
    }

    private int getLetterTextSize() {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /**
     * Select the letter under the user's finger and notify the listener.
     * @param event MotionEvent
     * @return True
     */
    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        final int pressAction = event.getAction();
        final float y = event.getY();
        final int previousIndex = selectedIndex;
        // The touch height is scaled to 26 slots and truncated. With a height of 520, y=130 gives
        // 6.5, which becomes index 6 ("G"). Truncation toward zero maps y=-10 to 0 as well. Other
        // out-of-range values are dropped below.
        final int index = (int) (y / getHeight() * LETTERS.length);

        if (pressAction == MotionEvent.ACTION_UP) {
            setBackgroundDrawable(null);
            selectedIndex = -1;
            invalidate();
            if (textView != null) {
                textView.setVisibility(INVISIBLE);
            }
        } else {
            // The listener is called only when the index changes, so a finger held on one letter
            // fires once.
            if ((previousIndex != index) && (index >= 0) && (index < LETTERS.length)) {
                if (listener != null) {
                    listener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (textView != null) {
                    textView.setText(LETTERS[index]);
                    textView.setVisibility(VISIBLE);
                }
                selectedIndex = index;
                invalidate();
            }
        }
        // Every touch is consumed, so none reach views behind the sidebar.
        return true;
    }

    /**
     * Draw letters to the sidebar. The letter that is currently selected is drawn
     * in bold.
     * @param canvas Canvas
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final int height = getHeight();
        final int width = getWidth();
        // This uses integer division. A height of 500 gives 19 px per letter and leaves 6 px
        // unused at the bottom. Each baseline sits at the bottom of its slot, so "A" is drawn at
        // y=19.
        final int singleHeight = height / LETTERS.length;

        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(R.color.black_color));
            paint.setTypeface(Typeface.DEFAULT);
            paint.setAntiAlias(true);
            paint.setTextSize(getLetterTextSize());
            if (i == selectedIndex) {
                paint.setColor(getResources().getColor(R.color.black_color));
                paint.setFakeBoldText(true);
            }
            final float xPos = (width / 2) - (paint.measureText(LETTERS[i]) / 2f);
            final float yPos = (singleHeight * i) + singleHeight;
            canvas.drawText(LETTERS[i], xPos, yPos, paint);
            // Reset clears the bold flag of the selected letter. This is why every paint property
            // is set again at the top of the loop.
            paint.reset();
        }

    }

    public void setOnTouchingLetterChangedListener(
            final OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setTextView(final TextView textView) {
        this.textView = textView;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
