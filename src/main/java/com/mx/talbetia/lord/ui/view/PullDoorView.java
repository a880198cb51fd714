/*
 * A plain RelativeLayout with the two-argument constructor so it can be named in layout XML; it
 * adds no behaviour of its own.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The ad that covers the home screen like a door until it is pushed up out of the way (see
 * AdTouchListener). The ad's picture is its background; the views laid in it go with it.
 */
public class PullDoorView extends RelativeLayout {
	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
