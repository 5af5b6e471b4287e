package com.velbelia.tools.views.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Star rating shown on the mine page (the staff member's appraisal); not touchable.
 */
public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setIsIndicator(true);
    }

    public void setSelectedNumber(float number) {
        setRating(number);
    }
}
