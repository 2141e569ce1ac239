/*
 * A text view that keeps its content on one line: whenever a layout pass finds more than one line,
 * it cuts the text at the end of the first line and adds three dots.
 */
package cn.jb321.android.jbzs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public class SuitableTextView extends TextView implements ViewTreeObserver.OnGlobalLayoutListener{
	/**
	 * Holds the text last set, which the cut is taken from; after a cut it holds the shortened
	 * text.
	 */
	private String text;
	
	public SuitableTextView(Context context) {
		super(context);
	}
	public SuitableTextView(Context context ,AttributeSet attrs){
		super(context ,attrs);
		text = getText().toString();
	}
	@Override
	protected void onAttachedToWindow() {
 		super.onAttachedToWindow();
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		dealText();
		super.onLayout(changed, left, top, right, bottom);
	}
	@Override
	public void onGlobalLayout() {
       dealText();
	}
	@Override
	public void setText(CharSequence text, BufferType type) {
	  if(text==null){
		  text ="";
	  }
	  this.text = text.toString();
	  super.setText(text, type);
	}
	// 超过一行时截断为单行并以"..."结尾
	private void dealText(){
		ViewTreeObserver obs = getViewTreeObserver();  
	    // Removes this view as a global-layout listener on every pass.
	    obs.removeGlobalOnLayoutListener(this);
		if(getLineCount()>1){
		   int lineEndIndex =	getLayout().getLineEnd(0);
			// Keeps the first line minus three characters so the dots fit in the same room. For
			// example, a first line ending at 20 keeps 17 characters plus the dots, and a line end
			// under 3 leaves only the dots.
			String dealedtext =  text.subSequence(0, Math.max(0, lineEndIndex-3))+"...";
			setText(dealedtext);
		}
	}

}
