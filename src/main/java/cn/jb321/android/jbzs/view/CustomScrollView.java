/*
 * A ScrollView that takes over a gesture only while it stays mostly vertical, leaving horizontal
 * drags to its children. One mostly horizontal step turns interception off until the finger lifts.
 */
package cn.jb321.android.jbzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView{
	
	View.OnTouchListener mGestureListener;
	private GestureDetector mGestureDetector = new GestureDetector(
			new YScrollDetector());
	private boolean canScroll = true;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction()==MotionEvent.ACTION_UP) {
			canScroll=true;
		}
		// Both checks must pass. Because of the short-circuit, the detector only sees events the
		// ScrollView itself would intercept.
		return super.onInterceptTouchEvent(ev) && mGestureDetector
		.onTouchEvent(ev);
	}

	
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		 
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			
			if (canScroll) {
				// Ties count as vertical. distanceX 6 with distanceY 6 keeps scrolling, while
				// distanceX 10 with distanceY 4 sets canScroll false for the rest of the gesture.
				if (Math.abs(distanceY)>=Math.abs(distanceX)) {
					canScroll=true;
				}else {
					canScroll=false;
				}
			}
			return canScroll;
		}
	}
}
