/*
 * Plain ImageView subclass; it only passes context and XML attributes to ImageView.
 */
package com.LanreLia.makeupplus.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TouchImageView extends ImageView {

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
