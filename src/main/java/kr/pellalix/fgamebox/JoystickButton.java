/*
 * Draws a fixed-size blue pad with four image buttons and turns touches on them into key events
 * sent to a WebView. initButtonType fills the button list. onDraw paints it. dispatchTouchEvent
 * hit-tests each finger-down against the button rectangles, dispatches a key-down to eventHolder,
 * and records the key and its pointer id in two parallel lists. Lifting one finger releases only
 * that finger's keys, while the last lift or a cancel releases all of them. initButtonType and the
 * eventHolder assignment must both happen before touches arrive.
 */
package kr.pellalix.fgamebox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;

public class JoystickButton extends View {

	/**
	 * Measured size in pixels: onMeasure reports these values whatever the parent's spec is, and
	 * onDraw fills exactly this area.
	 */
	int mx = 200;
	int my = 200;/// -> default width,height
	
	
	/**
	 * Keys held down, in press order. Index i always pairs with index i of arrKeyPointer, so both
	 * lists must grow and shrink together.
	 */
	protected ArrayList<Integer> arrKeyEvent = new ArrayList<Integer>();
	/** The id of the pointer that pressed each key of arrKeyEvent. */
	protected ArrayList<Integer> arrKeyPointer = new ArrayList<Integer>();
	
	protected ArrayList<ActionButton> arr = new ArrayList<ActionButton>();
	
	public WebView eventHolder;
	
	public JoystickButton(Context context) {
		this(context, null);
	}

	public JoystickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private int measureWidth(int measureSpec) {
		return mx;
	}

	private int measureHeight(int measureSpec) {
		return my;
	}
	
	/**
	 * Sends the key-down and records the key; the touch handler appends the matching pointer id
	 * right after, which keeps the two lists aligned.
	 */
	public void downEvent(int ev){	
		eventHolder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ev));
		arrKeyEvent.add(ev);
	}
	
	/**
	 * Walking down from the end keeps the lower indices valid while entries are removed.
	 */
	public void releaseEvent(){
		// release every pressed key, newest first
		int len = arrKeyEvent.size();
		for(int i = len-1; i >= 0; i--){
			int k = arrKeyEvent.get(i);
			eventHolder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
			arrKeyEvent.remove(i);
			arrKeyPointer.remove(i);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}
	
	/**
	 * Places X at (0,0), Y at (0,90), A at (90,0) and B at (90,90), each sized to its image's
	 * intrinsic size; for example, an 80x80 image for B gives Rect(90,90,170,170). The same Rect
	 * serves as the draw bounds and the hit area. If an image is larger than 90 px, rectangles
	 * overlap. Calling this twice adds every button again.
	 */
	public void initButtonType(){
		ActionButton btn = new ActionButton();
		btn.image = getResources().getDrawable(R.drawable.btnxkey);
		btn.image.setAlpha(200);
		
		int w = btn.image.getIntrinsicWidth();
		int h = btn.image.getIntrinsicHeight();
		int x = 0;
		int y = 0;
		Rect rt = new Rect(x, y, x+w, y+h);
		btn.image.setBounds(rt);
		btn.rt = rt;
		btn.kcode = KeyEvent.KEYCODE_X;
		arr.add(btn);
		
		btn = new ActionButton();
		btn.image = getResources().getDrawable(R.drawable.btnykey);
		btn.image.setAlpha(200);
		w = btn.image.getIntrinsicWidth();
		h = btn.image.getIntrinsicHeight();
		x = 0;
		y = 90;
		Rect rt1 = new Rect(x, y, x+w, y+h);
		btn.image.setBounds(rt1);
		btn.rt = rt1;
		btn.kcode = KeyEvent.KEYCODE_Y;
		arr.add(btn);
		
		ActionButton b2 = new ActionButton();
		b2.image = getResources().getDrawable(R.drawable.btnakey);
		b2.image.setAlpha(200);
		w = b2.image.getIntrinsicWidth();
		h = b2.image.getIntrinsicHeight();
		x = 90;
		y = 0;
		Rect rt2 = new Rect(x, y, x+w, y+h);
		b2.image.setBounds(rt2);
		b2.rt = rt2;
		b2.kcode = KeyEvent.KEYCODE_A;
		arr.add(b2);
		
		b2 = new ActionButton();
		b2.image = getResources().getDrawable(R.drawable.btnbkey);
		b2.image.setAlpha(200);
		w = b2.image.getIntrinsicWidth();
		h = b2.image.getIntrinsicHeight();
		x = 90;
		y = 90;
		Rect rt3 = new Rect(x, y, x+w, y+h);
		b2.image.setBounds(rt3);
		b2.rt = rt3;
		b2.kcode = KeyEvent.KEYCODE_B;
		arr.add(b2);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event){
		super.dispatchTouchEvent(event);
		int action = event.getAction();
		final int actionCode = action&MotionEvent.ACTION_MASK;
		// The masked bits hold the index of the pointer that changed; getX/getY take that index,
		// and getPointerId turns it into the stable id stored for release.
		final int pointerCode = (action&MotionEvent.ACTION_POINTER_ID_MASK) >> MotionEvent.ACTION_POINTER_ID_SHIFT;
		
		switch(actionCode){
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:{
				int evx1 = (int)event.getX(pointerCode);
				int evy1 = (int)event.getY(pointerCode);
				
				for(int i=0;i<arr.size();i++){
					ActionButton btn = arr.get(i);
					// Every rectangle that contains the touch fires, so one touch can press
					// several keys, and a touch outside all buttons records nothing.
					if(btn.rt.contains(evx1, evy1)) {
						downEvent(btn.kcode);
						arrKeyPointer.add(event.getPointerId(pointerCode));
					}
				}
				
				break;
			}
			case MotionEvent.ACTION_POINTER_UP:{
				// only the keys of the lifted pointer, newest first
				for(int i = arrKeyEvent.size()-1; i >= 0; i--){
					// Stable ids are compared rather than indices, because the indices of the
					// remaining fingers shift as others lift.
					if(arrKeyPointer.get(i) == event.getPointerId(pointerCode)){
						eventHolder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, arrKeyEvent.get(i)));
						arrKeyEvent.remove(i);
						arrKeyPointer.remove(i);
					}
				}
				break;
			}
			// ACTION_MOVE is not handled, so sliding off a button keeps its key down until the
			// finger lifts.
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:{
				releaseEvent();
				break;
			}
		}
		
		// Always consumes the gesture so this view keeps getting the later pointer events.
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		Paint p = new Paint();
		p.setColor(Color.BLUE);
		Rect r = new Rect(0, 0, mx, my);
		canvas.drawRect(r, p);
		
		for(int i = 0;i < arr.size();i++){
			ActionButton btn = arr.get(i);
			btn.image.draw(canvas);
		}
	}
	
	class ActionButton{
		int kcode;
		Drawable image;
		Rect rt;
	}
	
}
