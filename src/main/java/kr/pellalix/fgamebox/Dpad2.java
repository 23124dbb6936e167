/*
 * Draws a translucent on-screen joystick at the bottom left, optional D-pad arrow icons over it,
 * and up to four action buttons at the bottom right, and turns touches into input for an embedded
 * WebView and a listener. The owner sets eventHolder and eventViewer, calls initDpadType and
 * initButtonType to build the icon lists from eventViewer's key names, and registers a listener.
 * The first onDraw then places the joystick and shifts every button into its screen region.
 * onTouchEvent gives one pointer to the buttons and one to the joystick: button presses become
 * KeyEvents sent to the WebView, and a joystick drag moves the knob while a thread running run
 * reports its normalized position at a fixed interval.
 */
package kr.pellalix.fgamebox;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;

/**
 * Acts as both the view and the Runnable for its own reporting thread, so run reads the same x, y
 * and center fields that the UI thread writes in onTouchEvent.
 */
public class Dpad2 extends View  implements Runnable	{
	
	/**
	 * Current knob position in the same coordinates as centerX/centerY; it rests at the center and
	 * is clamped to joystickRadius from it while dragging.
	 */
	private int x = 0;
	private int y = 0;
	/**
	 * Rest position of the knob and center of the joystick circle; set roughly in the constructor
	 * and recomputed on the first draw.
	 */
	private double centerX = 0.0;
	private double centerY = 0.0;
	/**
	 * Joystick square: joyX/joyY are its top-left and joyW/joyH its size, which the constructor
	 * fixes and onDraw uses to anchor the square to the view's bottom.
	 */
	int joyX=0;
	int joyY=0;
	int joyW=0;
	int joyH=0;
	
    protected boolean bJoystick = false;
    /**
     * Pointer ids currently owning the joystick and the button area; -1 means no pointer owns that
     * control.
     */
    protected int nPointerJoystick = -1;
    protected int nPointerButton = -1;
	
	/**
	 * D-pad icons filled by initDpadType; they are drawn around the joystick, but onTouchEvent
	 * never hit-tests them.
	 */
	protected ArrayList<ActionButton> darr = new ArrayList<ActionButton>();
	/**
	 * Key codes sent as ACTION_DOWN and not yet released, in press order; releaseEvent empties it.
	 */
	protected ArrayList<Integer> arrKeyEvent = new ArrayList<Integer>();
	protected ArrayList<Integer> arrKeyEventDPAD = new ArrayList<Integer>();
	/**
	 * Action buttons filled by initButtonType; their bounds start relative to the button area and
	 * are shifted once in onDraw.
	 */
	protected ArrayList<ActionButton> arr = new ArrayList<ActionButton>();
		
	int mDisWidth;
	int mDisHeight;
	String mWidth;
	String mHeight;
	/**
	 * Size of the bottom-right button area, derived from the display in the constructor.
	 */
	int buttonsW;	
	int buttonsH;
	
	public Dpad2(Context context) {
		this(context, null);
	}

	public Dpad2(Context context, AttributeSet attr) {
		
		super(context, attr);

		// The full display size, not the view size, drives every radius and area below, so layout
		// scales with the screen height.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		@SuppressWarnings("deprecation")
		Display display = wm.getDefaultDisplay();
		this.mDisWidth = display.getWidth();
		this.mDisHeight = display.getHeight();
		// Float.toString on the int widths gives text such as "1280.0" for 1280.
		this.mWidth = Float.toString(mDisWidth);
		this.mHeight = Float.toString(mDisHeight);
		// Example for height 720: radius 102, buttonRadius 25. textSize is replaced by the
		// buttonRadius attribute (default 50), giving joyW = 50+50+204 = 304.
		int joystickRadius = mDisHeight / 7;
		// With textSize overwritten below, only buttonRadius from these two feeds joyW/joyH.
		int buttonRadius = joystickRadius / 4;
		int textSize = joystickRadius / 2;
		// For a 1280x720 display: buttonsW = 256 and buttonsH = 240 + 36 = 276.
		buttonsW = mDisWidth/ 5;
		buttonsH = mDisHeight / 3 + mDisHeight/20;
		
		// Colors come from the Joystick styleable attributes with red as the default; the
		// TypedArray is recycled right after reading.
		TypedArray a = context.obtainStyledAttributes(attr, R.styleable.Joystick);
		circleColor= a.getColor(R.styleable.Joystick_circleColor, Color.RED); 
		buttonColor = a.getColor(R.styleable.Joystick_buttonColor, Color.RED); 
				
		textSize = a.getInteger(R.styleable.Joystick_buttonRadius, 50);
		a.recycle();
		
		// padding on both sides plus the configured button radius
		joyW=buttonRadius*2+textSize+ joystickRadius * 2; 
		joyH=buttonRadius*2+textSize+ joystickRadius * 2;
		// Provisional center inside a square at the origin; onDraw replaces it once the view's
		// on-screen position is known.
		centerX = joyW/2;
		centerY = joyH/2;
		x = (int) centerX;
		y = (int) centerY;
		// Placeholder rectangle at the origin; the first onDraw rebuilds it at the view's
		// bottom-left.
		joyRect = new Rect(joyX,joyY,joyW,joyH);

	}
	
	/**
	 * Hit area for starting a joystick drag; onTouchEvent only claims a joystick pointer when a
	 * down lands inside it.
	 */
	Rect joyRect;	
	
	/**
	 * Draws the outline circles and knob only when at least one D-pad direction is configured, but
	 * draws the action buttons on every frame.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int joystickRadius = mDisHeight / 7;
		int bRadius = joystickRadius / 2;

		// One-time layout on the first draw: buttons added by initButtonType or initDpadType after
		// this point keep their unshifted bounds, so both must run before the view first draws.
		if(buttonsRect == null){
			buttonsRect = new Rect();
			this.getGlobalVisibleRect(buttonsRect);
			// Bottom edge of the visible rectangle, saved before top is changed, so the joystick
			// can be bottom-aligned below.
			int btop = buttonsRect.bottom;
			// Carves the bottom-right buttonsW x buttonsH corner out of the visible rectangle, for
			// example right 1280 and bottom 720 give left 1024 and top 444.
			buttonsRect.top = buttonsRect.bottom - buttonsH;
			buttonsRect.left = buttonsRect.right - buttonsW;
			
			for(int i =0; i<arr.size(); i++)	{
				ActionButton btn = arr.get(i);
				// Moves each button from area-relative to area-absolute coordinates and copies the
				// result into the icon so drawing and hit-testing use the same rectangle.
				btn.bounds.offset(buttonsRect.left, buttonsRect.top);
				btn.icon.setBounds(btn.bounds);
			}

			joyX = 0;
			// Puts the joystick square flush with the bottom edge, e.g. bottom 720 and joyH 304
			// give joyY 416.
			joyY = btop - joyH;
			
			joyRect = new Rect(joyX, joyY, joyX+joyW, joyY+joyH);
			
			// Center Position Set to Initial position
			centerX = (joyW+joyX)/2;
			// With joyX 0 this gives centerX = joyW/2 and centerY = joyY + joyH/2, e.g. (152, 568)
			// for joyW = joyH = 304 and joyY = 416.
			centerY = joyY + joyH/2;
			x = (int) centerX;
			y = (int) centerY;
			
			int cx= (int) centerX;
			int cy= (int) centerY;
			
			// Extra pixels subtracted so the D-pad grid starts slightly up and left of the
			// joystick circle's bounding box.
			int pad =10;
			
			for(int i =0; i<darr.size(); i++)	{
				ActionButton btn = darr.get(i);
				// Shifts each D-pad icon by (center - joystickRadius - pad), e.g. radius 102 and
				// pad 10 move the grid 112 pixels up and left of the center.
				btn.bounds.offset(cx -joystickRadius -pad, cy - joystickRadius-pad);
				btn.icon.setBounds(btn.bounds);
			}
		}

		// The same four nullable key names that initDpadType used decide whether the joystick is
		// shown at all.
		String ct_left = eventViewer.ct_left;
		String ct_right = eventViewer.ct_right;
		String ct_up = eventViewer.ct_up;
		String ct_dn = eventViewer.ct_dn;
		
		if(ct_up != null || ct_dn !=null || ct_right != null || ct_left != null)	{	//Check Show dpad 
			
			Paint joystick = new Paint();
			joystick.setStyle(Paint.Style.STROKE);
			// setAlpha must follow setColor, because setColor replaces the alpha too; with alpha 0
			// the two outline circles paint nothing visible.
			joystick.setColor(circleColor);
			joystick.setAlpha(0);
			canvas.drawCircle((int) centerX, (int) centerY, joystickRadius,	joystick);
			canvas.drawCircle((int) centerX, (int) centerY, joystickRadius / 2,	joystick);
	
			// Knob circles use buttonColor at alpha 50 and are drawn at x, y, so they follow the
			// finger while the center circles stay fixed.
			joystick.setColor(buttonColor);
			joystick.setAlpha(50);
			joystick.setStyle(Paint.Style.FILL);
			// bRadius is half the joystick radius, e.g. 51 for radius 102, and the inner knob
			// circle is half that.
			canvas.drawCircle(x, y, bRadius, joystick);
			canvas.drawCircle(x, y, bRadius / 2, joystick);
	
			for(int i =0; i<darr.size(); i++)	{
				ActionButton btn = darr.get(i);
				btn.icon.draw(canvas);
			}
		}
		
		// Action buttons are drawn whether or not the D-pad is shown.
		for(int i =0; i<arr.size(); i++)	{
			ActionButton btn = arr.get(i);
			btn.icon.draw(canvas);
		}
		
	}
	
	/**
	 * Button area in the coordinates from getGlobalVisibleRect; null until the first onDraw, which
	 * onTouchEvent relies on having happened.
	 */
	Rect buttonsRect;

	/**
	 * Handles multi-touch in three passes: claim the new pointer for buttons or joystick on a
	 * down, handle presses and releases for the button pointer, then move, reset or start
	 * reporting for the joystick pointer. Always returns true so later events of the gesture keep
	 * arriving.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int joystickRadius = mDisHeight / 7;
		// Local flags that are only true during the down event that claimed a control; the
		// joystick thread starts only when this local flag is set.
		boolean bJoystick = false;
		boolean bButtons = false;
		
		int action = event.getAction();
        // Masking removes the pointer index bits, so a second finger's down shows up as
        // ACTION_POINTER_DOWN rather than a packed action value.
        int actionCode = action & MotionEvent.ACTION_MASK;
        // The pointer id of the event's pointer, matched against pointer ids below and stored in
        // nPointerButton and nPointerJoystick.
        int actionPointerId = event.getPointerId(event.getActionIndex());
        int actionX=0, actionY=0;
        
        // Finds the coordinates of the pointer this event is about; they stay 0,0 if that pointer
        // is not among the event's pointers.
        for(int i = 0; i < event.getPointerCount(); i++)	{
        	if(event.getPointerId(i)== actionPointerId)	{
        		actionX = (int) event.getX(i);
        		actionY = (int) event.getY(i);
        		break;
        	}		
        }
		
        // Select Touch point ( Joystick or Buttons )
        if( actionCode == MotionEvent.ACTION_DOWN 
        		|| actionCode == MotionEvent.ACTION_POINTER_DOWN)	{
        	
        	// Buttons take priority: a down inside both areas is assigned to the buttons and the
        	// joystick check is skipped.
        	bButtons = buttonsRect.contains(actionX, actionY);
        	
        	if(bButtons)	
        		nPointerButton = actionPointerId; 
        	else	{
        		// A down outside both areas claims nothing and leaves both owners unchanged.
        		bJoystick = joyRect.contains(actionX, actionY);
        		if(bJoystick)	nPointerJoystick = actionPointerId;
        	}
        }
        
        // Check Buttons Event
        for(int i = 0; i < event.getPointerCount(); i++)	{
        	// Because pointer ids are unique within an event, the body below runs at most once,
        	// for the button-owning pointer, and only when this event is about that pointer.
        	if(nPointerJoystick != event.getPointerId(i))	{
        		if(nPointerButton == event.getPointerId(i))	{			// process only within pointer id.
        			// Moves of the button pointer are ignored, so sliding a finger onto another
        			// button does not press it.
        			if(actionPointerId == nPointerButton)	{
                		if(bButtons && (actionCode == MotionEvent.ACTION_POINTER_DOWN  			// Down Key 
                				|| actionCode == MotionEvent.ACTION_DOWN))	{
                			
                	       	// Every button whose bounds contain the touch gets a down, so
                	       	// overlapping buttons can press several keys at once.
                	       	for(int j =0; j<arr.size(); j++)	{
                	    	   	ActionButton btn = arr.get(j);
                	    	   	if(btn.bounds.contains(actionX, actionY))	{
                	    		   	downEvent(btn.kcode);
                	    	   	}
                	       	}
                		}
                			
                		// Lifting the button finger releases every pressed key at once and frees
                		// the button pointer slot.
                		if(actionCode == MotionEvent.ACTION_POINTER_UP 
                			|| actionCode == MotionEvent.ACTION_UP)	{
                			releaseEvent();
                			nPointerButton = -1;
                		}
                		
                	}
        		}
        	}
        }
        
        // Check Joystick Event
        for(int i = 0; i < event.getPointerCount(); i++)	{
        	// Only the pointer that claimed the joystick moves the knob; others are ignored here.
        	if(nPointerJoystick == event.getPointerId(i))	{			// process only within pointer id.
        		
        		// The knob first jumps to the raw touch point; only ACTION_MOVE clamps it, so on
        		// the initial down it is drawn unclamped.
        		x = (int) event.getX(i);
        		y = (int) event.getY(i);
        		
            	// Move Joystick
        		if(actionCode == MotionEvent.ACTION_MOVE	)	{
                    // Distance of the touch from the center; when it exceeds the radius the offset
                    // is scaled down onto the circle.
                    double abs = Math.sqrt((x - centerX) * (x - centerX) + (y - centerY) * (y - centerY));
                    // Example: center (152, 568), radius 102, touch at (356, 568) gives abs 204,
                    // so x = 204*102/204 + 152 = 254 and y stays 568.
                    if (abs > joystickRadius ) {
                        x = (int) ((x - centerX) * joystickRadius / abs + centerX);
                        y = (int) ((y - centerY) * joystickRadius / abs + centerY);
                    }
                    invalidate();
            	}

            	// UP Joystick
        		if(actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL)	{
                    // Releasing the last finger returns the knob to center and interrupts the
                    // reporting thread, which then calls onReleased.
                    x = (int) centerX;
                    y = (int) centerY;
                    thread.interrupt();
                    nPointerJoystick = -1;
                	invalidate();	
            	}

        		// Pointer UP Joystick
        		if(actionPointerId == nPointerJoystick)	{

        			// A joystick finger lifted while another finger stays down is reset the same
        			// way as a full release.
        			if(actionCode == MotionEvent.ACTION_POINTER_UP	)	{
                        x = (int) centerX;
                        y = (int) centerY;
                        try	{
                        	thread.interrupt();
                        }catch(Exception e)	{
                        	Log.e("Exception Access: ", e.toString());
                        }
                        
                        nPointerJoystick = -1;
                	}
    
                	// On the down that claimed the joystick, any previous reporting thread is
                	// interrupted and a fresh one started, so at most one reports at a time.
                	if( bJoystick && listener != null )	{
    	            	if ( actionCode == MotionEvent.ACTION_POINTER_DOWN 
    	            		|| actionCode == MotionEvent.ACTION_DOWN	)	{
    	            		if (thread != null && thread.isAlive()){
    	            			thread.interrupt();
    	            		}

    	            		thread = new Thread(this);
    	            		thread.start();
    	            	}
                	}

        			invalidate();	
        		}
        	}
        	
        }	// For

        // Consumes every event, including ones that touch neither control.
        return true;
    }

	/**
	 * Receiver of the periodic joystick values; a thread is only started while it is non-null.
	 */
	private OnJoystickChangeListener listener;
	/**
	 * Milliseconds the reporting thread sleeps between posts.
	 */
	private long repeatInterval;
	private Thread thread;
	
	/**
	 * Interface definition for a callback to be invoked when the joystick
	 * is in use.
	 */
	public static interface OnJoystickChangeListener	{
        /**
         * Called when the value of the joystick has changed
         * @param x Position in the x-axis
         * @param y Position in the y-axis
         */
        public void onValueChanged(double x, double y);
        public void onReleased();
	}
	
	/**
	 * Must be called before a joystick touch for values to be reported; the listener and interval
	 * are read when the thread starts and on each loop.
	 */
	public void setOnJoystickChangeListener(OnJoystickChangeListener listener, long repeatInterval)	{
		this.listener = listener;
		this.repeatInterval = repeatInterval;
	}
	
    /**
     * Horizontal knob offset as a fraction of joystickRadius; after clamping it lies in -1..1,
     * e.g. 51 pixels right of center with radius 102 gives 0.5.
     */
    public double getXValue() {
        int joystickRadius = mDisHeight / 7;
        return (x - centerX) / joystickRadius;
    }

    /**
     * Vertical offset in screen direction, so positive values mean the knob is below center.
     */
    public double getYValue() {
        int joystickRadius = mDisHeight / 7;
        return (y - centerY) / joystickRadius;
    }
	
    /**
     * Reports the knob position every repeatInterval ms until interrupted. Each value is posted so
     * onValueChanged runs on the UI thread. onReleased is called directly on this background
     * thread once the loop ends, whether the interrupt lands during sleep or between sleeps.
     */
    public void run() {
        // Thread.interrupted clears the flag, so an interrupt that arrives between sleeps ends the
        // loop here instead of in the catch.
        while(!Thread.interrupted())	{
            // Values are read inside the posted Runnable, so each report reflects the knob when
            // the UI thread runs it, not when it was posted.
            post(new Runnable(){
                public void run() {
                	listener.onValueChanged(getXValue(), getYValue());
                }
            });

            try	{
                Thread.sleep(repeatInterval);
            }catch(InterruptedException e){
                break;
            }
         }
        listener.onReleased();
     }
    
    /**
     * Target for the synthesized key events; must be set before any button is pressed.
     */
    public WebView eventHolder;
    /**
     * Supplies the configured key names read by onDraw and both init methods; must be set before
     * the first draw.
     */
    public SWFViewer eventViewer;
    int mAdHeight;
    String mAdSHeight;
    Context mContext;   
        
    /**
     * Sends a key-down to the WebView and records it so releaseEvent can send the matching key-up.
     */
    public void downEvent(int ev)	{
		eventHolder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, ev));
	   	arrKeyEvent.add(ev);    	    	   	
    }
    
	/**
	 * Sends a key-up for every recorded code in reverse press order and empties the list; a code
	 * pressed twice gets two key-ups.
	 */
	public void releaseEvent()	{
    	int len = arrKeyEvent.size();
		try	{
			// Walking from the end lets remove(i) delete entries without shifting the ones still
			// to visit.
			for(int i =len-1; i >= 0; i--)	{
				int k = arrKeyEvent.get(i);
		    	eventHolder.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, k));
			    arrKeyEvent.remove(i);
			}
		}catch (IndexOutOfBoundsException exception) {
			System.out.println(exception.getMessage());}
	}
	
	private int circleColor;
	private int buttonColor;
	
    /**
     * One on-screen control: the icon drawn, its hit rectangle and the key code it sends.
     */
    class ActionButton	{
    	Drawable icon;
    	Rect bounds;
    	/**
    	 * Stays 0 when the configured name matches none of the listed names; the D-pad center icon
    	 * never sets it.
    	 */
    	int kcode;
    }	
	
	/**
	 * Builds the D-pad icons on a 3x3 grid whose cell is the icon's intrinsic width plus a tw/5
	 * margin; only directions with a configured key name are added, and onDraw later shifts the
	 * grid next to the joystick.
	 */
	public void initDpadType()	{

		// A null name hides that direction; any non-null name adds the icon even if it matches no
		// key.
		String ct_left = eventViewer.ct_left;
		String ct_right = eventViewer.ct_right;
		String ct_up = eventViewer.ct_up;
		String ct_dn = eventViewer.ct_dn;
		int tw,th, l,t;
		// Specify our icon and bounds in our ActionButton
		ActionButton btn = new ActionButton();     
	    // Each icon is loaded and sized even when its direction is not configured; it is simply
	    // not added.
	    btn.icon = getResources().getDrawable(R.drawable.arrowleft);
	    btn.icon.setAlpha(200);
        tw = btn.icon.getIntrinsicWidth();
        th = btn.icon.getIntrinsicHeight();
        // With tw = 60 the grid offsets are 12 for the first column or row, 72 for the middle and
        // 132 for the last, so left sits at (12, 72).
        l = tw/5;
        t =  tw + (tw/5);
        Rect rt = new Rect(l, t , l +tw, t+th);
		if(ct_left != null)	{
	        btn.icon.setBounds(rt);
	        btn.bounds = rt;
			// Each direction accepts its own short list of names; these are not shared with the
			// action-button table.
			if (ct_left.equals("KEYCODE_DPAD_LEFT"))  btn.kcode = KeyEvent.KEYCODE_DPAD_LEFT;        	
			else if (ct_left.equals("KEYCODE_A"))  btn.kcode = KeyEvent.KEYCODE_A;
			else if (ct_left.equals("KEYCODE_V"))  btn.kcode = KeyEvent.KEYCODE_V;
			
			darr.add(btn);
		}

		btn = new ActionButton();     
	    btn.icon = getResources().getDrawable(R.drawable.arrowright);
	    btn.icon.setAlpha(160);
        tw = btn.icon.getIntrinsicWidth();
        th = btn.icon.getIntrinsicHeight();
        // Right column: l = 2*tw + tw/5, e.g. 132 for tw = 60, at the same middle row as left.
        l = 2*tw+tw/5;
        t =  tw+tw/5;
        Rect rtRight = new Rect(l, t , l +tw, t+th);
		if(ct_right != null)	{
	        btn.icon.setBounds(rtRight);
	        btn.bounds = rtRight;
		     if (ct_right.equals("KEYCODE_DPAD_RIGHT"))  btn.kcode = KeyEvent.KEYCODE_DPAD_RIGHT;
	     	else if (ct_right.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
	     	else if (ct_right.equals("KEYCODE_D"))  btn.kcode = KeyEvent.KEYCODE_D;
	     	else if (ct_right.equals("KEYCODE_N"))  btn.kcode = KeyEvent.KEYCODE_N;     	
			darr.add(btn);
		}
		
		btn = new ActionButton();     
	    btn.icon = getResources().getDrawable(R.drawable.arrowup);
        btn.icon.setAlpha(160);
        tw = btn.icon.getIntrinsicWidth();
        th = btn.icon.getIntrinsicHeight();
        // Up sits in the middle column and top row, e.g. (72, 12) for tw = 60.
        l = tw + tw/5;
        t = tw/5;
        Rect rtUp = new Rect(l,t, l+tw,t+th);
		if(ct_up != null)	{
	        btn.icon.setBounds(rtUp);
	        btn.bounds = rtUp;
	        if (ct_up.equals("KEYCODE_DPAD_UP"))  btn.kcode = KeyEvent.KEYCODE_DPAD_UP;
	        else if (ct_up.equals("KEYCODE_W"))  btn.kcode = KeyEvent.KEYCODE_W;
	        else if (ct_up.equals("KEYCODE_G"))  btn.kcode = KeyEvent.KEYCODE_G;        	
			darr.add(btn);
		}
		
		btn = new ActionButton();     
	    btn.icon = getResources().getDrawable(R.drawable.arrowdn);
        btn.icon.setAlpha(160);
        tw = btn.icon.getIntrinsicWidth();
        th = btn.icon.getIntrinsicHeight();
        l = tw+tw/5;
        // Down sits in the middle column and bottom row, e.g. (72, 132) for tw = 60.
        t =  2*tw+tw/5;
        Rect rtDn = new Rect(l,t, l+tw,t+th);
		if(ct_dn != null)	{
	        btn.icon.setBounds(rtDn);
	        btn.bounds = rtDn;
		     if (ct_dn.equals("KEYCODE_DPAD_DOWN"))  btn.kcode = KeyEvent.KEYCODE_DPAD_DOWN;
		     else if (ct_dn.equals("KEYCODE_Z"))  btn.kcode = KeyEvent.KEYCODE_Z;
		     else if (ct_dn.equals("KEYCODE_X"))  btn.kcode = KeyEvent.KEYCODE_X;
		     else if (ct_dn.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
		     else if (ct_dn.equals("KEYCODE_B"))  btn.kcode = KeyEvent.KEYCODE_B;       
			darr.add(btn);
		}
		
		btn = new ActionButton();     
	    btn.icon = getResources().getDrawable(R.drawable.ddct);
        btn.icon.setAlpha(160);
        tw = btn.icon.getIntrinsicWidth();
        th = btn.icon.getIntrinsicHeight();
        l = tw + (tw/5);
        t = tw + (tw/5);
        Rect rtDpad = new Rect(l,t, l+tw,t+th);
		// The center icon is added whenever any direction is shown, and only for drawing.
		if ( ct_up != null || ct_dn !=null || ct_left != null || ct_right !=null)	{
	        btn.icon.setBounds(rtDpad);
	        btn.bounds = rtDpad;
	    	darr.add(btn);
		}
			
	}

	/**
	 * Builds up to four action buttons in a diamond, each added only when its key name is
	 * non-null; bounds are relative to the button area until onDraw offsets them.
	 */
	public void initButtonType()	{
		
		// Key names come from eventViewer, so it must be set before this call.
		String xkey = eventViewer.xkey;
		String ykey = eventViewer.ykey;
		String akey = eventViewer.akey;
		String bkey = eventViewer.bkey;
		int tw,th, l,t;
    	// X button
    	if(xkey != null )	{
    		
    		// X sits on the left of the diamond: for tw = 60 its rectangle starts at (12, 75).
    		ActionButton btn;
    	    btn = new ActionButton();     
    	    btn.icon = getResources().getDrawable(R.drawable.btnxkey);
    	    btn.icon.setAlpha(200);
            tw = btn.icon.getIntrinsicWidth();
            th = btn.icon.getIntrinsicHeight();
            l = tw/5 ;
            t = tw + tw/4;
            Rect rt = new Rect(l, t ,l +tw, t+th);
            btn.icon.setBounds(rt);
            btn.bounds = rt;
               
	     	// Every button uses the same table.
	     	if (xkey.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
	     	else if (xkey.equals("KEYCODE_2"))  btn.kcode = KeyEvent.KEYCODE_2;
	     	else if (xkey.equals("KEYCODE_ENTER"))  btn.kcode = KeyEvent.KEYCODE_ENTER;
	     	else if (xkey.equals("KEYCODE_C"))  btn.kcode = KeyEvent.KEYCODE_C;
	     	else if (xkey.equals("KEYCODE_G"))  btn.kcode = KeyEvent.KEYCODE_G;
	     	else if (xkey.equals("KEYCODE_M"))  btn.kcode = KeyEvent.KEYCODE_M;
	     	else if (xkey.equals("KEYCODE_O"))  btn.kcode = KeyEvent.KEYCODE_O;
	     	else if (xkey.equals("KEYCODE_P"))  btn.kcode = KeyEvent.KEYCODE_P;
	     	else if (xkey.equals("KEYCODE_T"))  btn.kcode = KeyEvent.KEYCODE_T;
	     	else if (xkey.equals("KEYCODE_A"))  btn.kcode = KeyEvent.KEYCODE_A;
	     	else if (xkey.equals("KEYCODE_1"))  btn.kcode = KeyEvent.KEYCODE_1;
	     	else if (xkey.equals("KEYCODE_K"))  btn.kcode = KeyEvent.KEYCODE_K;
	     	else if (xkey.equals("KEYCODE_N"))  btn.kcode = KeyEvent.KEYCODE_N;
	     	else if (xkey.equals("KEYCODE_F"))  btn.kcode = KeyEvent.KEYCODE_F;
	     	else if (xkey.equals("KEYCODE_W"))  btn.kcode = KeyEvent.KEYCODE_W;
	     	else if (xkey.equals("KEYCODE_Z"))  btn.kcode = KeyEvent.KEYCODE_Z;
	     	else if (xkey.equals("KEYCODE_R"))  btn.kcode = KeyEvent.KEYCODE_R;
	     	else if (xkey.equals("KEYCODE_J"))  btn.kcode = KeyEvent.KEYCODE_J;
	     	else if (xkey.equals("KEYCODE_E"))  btn.kcode = KeyEvent.KEYCODE_E;
	     	else if (xkey.equals("KEYCODE_H"))  btn.kcode = KeyEvent.KEYCODE_H;
	     	else if (xkey.equals("KEYCODE_4"))  btn.kcode = KeyEvent.KEYCODE_4;
	     	else if (xkey.equals("KEYCODE_V"))  btn.kcode = KeyEvent.KEYCODE_V;
	     	else if (xkey.equals("KEYCODE_Y"))  btn.kcode = KeyEvent.KEYCODE_Y;
	     	else if (xkey.equals("KEYCODE_SPACE"))  btn.kcode = KeyEvent.KEYCODE_SPACE;
	     	else if (xkey.equals("KEYCODE_X"))  btn.kcode = KeyEvent.KEYCODE_X;
	     	else if (xkey.equals("KEYCODE_3"))  btn.kcode = KeyEvent.KEYCODE_3;
	     	else if (xkey.equals("KEYCODE_D"))  btn.kcode = KeyEvent.KEYCODE_D;
	     	else if (xkey.equals("KEYCODE_L"))  btn.kcode = KeyEvent.KEYCODE_L;
	     	else if (xkey.equals("KEYCODE_Q"))  btn.kcode = KeyEvent.KEYCODE_Q;
	     	else if (xkey.equals("KEYCODE_I"))  btn.kcode = KeyEvent.KEYCODE_I;
	     	else if (xkey.equals("KEYCODE_U"))  btn.kcode = KeyEvent.KEYCODE_U;
         	     	
            // Buttons are appended in X, Y, A, B order, which is also the order they are drawn and
            // hit-tested.
            arr.add(btn);
    	}
    	
    	// Y button
      	if(ykey != null )	{
    		
    	    ActionButton btn = new ActionButton();     
    	    btn.icon = getResources().getDrawable(R.drawable.btnykey);
    	    btn.icon.setAlpha(200);
            tw = btn.icon.getIntrinsicWidth();
            th = btn.icon.getIntrinsicHeight();
            // Y sits at the top of the diamond, e.g. (72, 15) for tw = 60.
            l = tw+tw/5;
            t = tw/4;
            Rect rt = new Rect(l, t ,l +tw, t+th);
            btn.icon.setBounds(rt);
            btn.bounds = rt;
                          
	     	if (ykey.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
	     	else if (ykey.equals("KEYCODE_2"))  btn.kcode = KeyEvent.KEYCODE_2;
	     	else if (ykey.equals("KEYCODE_ENTER"))  btn.kcode = KeyEvent.KEYCODE_ENTER;
	     	else if (ykey.equals("KEYCODE_C"))  btn.kcode = KeyEvent.KEYCODE_C;
	     	else if (ykey.equals("KEYCODE_G"))  btn.kcode = KeyEvent.KEYCODE_G;
	     	else if (ykey.equals("KEYCODE_M"))  btn.kcode = KeyEvent.KEYCODE_M;
	     	else if (ykey.equals("KEYCODE_O"))  btn.kcode = KeyEvent.KEYCODE_O;
	     	else if (ykey.equals("KEYCODE_P"))  btn.kcode = KeyEvent.KEYCODE_P;
	     	else if (ykey.equals("KEYCODE_T"))  btn.kcode = KeyEvent.KEYCODE_T;
	     	else if (ykey.equals("KEYCODE_A"))  btn.kcode = KeyEvent.KEYCODE_A;
	     	else if (ykey.equals("KEYCODE_1"))  btn.kcode = KeyEvent.KEYCODE_1;
	     	else if (ykey.equals("KEYCODE_K"))  btn.kcode = KeyEvent.KEYCODE_K;
	     	else if (ykey.equals("KEYCODE_N"))  btn.kcode = KeyEvent.KEYCODE_N;
	     	else if (ykey.equals("KEYCODE_F"))  btn.kcode = KeyEvent.KEYCODE_F;
	     	else if (ykey.equals("KEYCODE_W"))  btn.kcode = KeyEvent.KEYCODE_W;
	     	else if (ykey.equals("KEYCODE_Z"))  btn.kcode = KeyEvent.KEYCODE_Z;
	     	else if (ykey.equals("KEYCODE_R"))  btn.kcode = KeyEvent.KEYCODE_R;
	     	else if (ykey.equals("KEYCODE_J"))  btn.kcode = KeyEvent.KEYCODE_J;
	     	else if (ykey.equals("KEYCODE_E"))  btn.kcode = KeyEvent.KEYCODE_E;
	     	else if (ykey.equals("KEYCODE_H"))  btn.kcode = KeyEvent.KEYCODE_H;
	     	else if (ykey.equals("KEYCODE_4"))  btn.kcode = KeyEvent.KEYCODE_4;
	     	else if (ykey.equals("KEYCODE_V"))  btn.kcode = KeyEvent.KEYCODE_V;
	     	else if (ykey.equals("KEYCODE_Y"))  btn.kcode = KeyEvent.KEYCODE_Y;
	     	else if (ykey.equals("KEYCODE_SPACE"))  btn.kcode = KeyEvent.KEYCODE_SPACE;
	     	else if (ykey.equals("KEYCODE_X"))  btn.kcode = KeyEvent.KEYCODE_X;
	     	else if (ykey.equals("KEYCODE_3"))  btn.kcode = KeyEvent.KEYCODE_3;
	     	else if (ykey.equals("KEYCODE_D"))  btn.kcode = KeyEvent.KEYCODE_D;
	     	else if (ykey.equals("KEYCODE_L"))  btn.kcode = KeyEvent.KEYCODE_L;
	     	else if (ykey.equals("KEYCODE_Q"))  btn.kcode = KeyEvent.KEYCODE_Q;
	     	else if (ykey.equals("KEYCODE_I"))  btn.kcode = KeyEvent.KEYCODE_I;
	     	else if (ykey.equals("KEYCODE_U"))  btn.kcode = KeyEvent.KEYCODE_U;
         	     	
            arr.add(btn);
        	
    	}
    	
    	// A button    	
    	if (akey != null)	{    		

    		ActionButton btn;
    	    btn = new ActionButton();     
    	    btn.icon = getResources().getDrawable(R.drawable.btnakey);
    	    btn.icon.setAlpha(200);
            tw = btn.icon.getIntrinsicWidth();
            th = btn.icon.getIntrinsicHeight();
            // A sits at the bottom of the diamond, e.g. (72, 135) for tw = 60.
            l = tw+tw/5;
            t = tw*2+tw/4;
            Rect rt = new Rect(l, t ,l +tw, t+th);
            btn.icon.setBounds(rt);
            btn.bounds = rt;
            
	     	if (akey.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
	     	else if (akey.equals("KEYCODE_2"))  btn.kcode = KeyEvent.KEYCODE_2;
	     	else if (akey.equals("KEYCODE_ENTER"))  btn.kcode = KeyEvent.KEYCODE_ENTER;
	     	else if (akey.equals("KEYCODE_C"))  btn.kcode = KeyEvent.KEYCODE_C;
	     	else if (akey.equals("KEYCODE_G"))  btn.kcode = KeyEvent.KEYCODE_G;
	     	else if (akey.equals("KEYCODE_M"))  btn.kcode = KeyEvent.KEYCODE_M;
	     	else if (akey.equals("KEYCODE_O"))  btn.kcode = KeyEvent.KEYCODE_O;
	     	else if (akey.equals("KEYCODE_P"))  btn.kcode = KeyEvent.KEYCODE_P;
	     	else if (akey.equals("KEYCODE_T"))  btn.kcode = KeyEvent.KEYCODE_T;
	     	else if (akey.equals("KEYCODE_A"))  btn.kcode = KeyEvent.KEYCODE_A;
	     	else if (akey.equals("KEYCODE_1"))  btn.kcode = KeyEvent.KEYCODE_1;
	     	else if (akey.equals("KEYCODE_K"))  btn.kcode = KeyEvent.KEYCODE_K;
	     	else if (akey.equals("KEYCODE_N"))  btn.kcode = KeyEvent.KEYCODE_N;
	     	else if (akey.equals("KEYCODE_F"))  btn.kcode = KeyEvent.KEYCODE_F;
	     	else if (akey.equals("KEYCODE_W"))  btn.kcode = KeyEvent.KEYCODE_W;
	     	else if (akey.equals("KEYCODE_Z"))  btn.kcode = KeyEvent.KEYCODE_Z;
	     	else if (akey.equals("KEYCODE_R"))  btn.kcode = KeyEvent.KEYCODE_R;
	     	else if (akey.equals("KEYCODE_J"))  btn.kcode = KeyEvent.KEYCODE_J;
	     	else if (akey.equals("KEYCODE_E"))  btn.kcode = KeyEvent.KEYCODE_E;
	     	else if (akey.equals("KEYCODE_H"))  btn.kcode = KeyEvent.KEYCODE_H;
	     	else if (akey.equals("KEYCODE_4"))  btn.kcode = KeyEvent.KEYCODE_4;
	     	else if (akey.equals("KEYCODE_V"))  btn.kcode = KeyEvent.KEYCODE_V;
	     	else if (akey.equals("KEYCODE_Y"))  btn.kcode = KeyEvent.KEYCODE_Y;
	     	else if (akey.equals("KEYCODE_SPACE"))  btn.kcode = KeyEvent.KEYCODE_SPACE;
	     	else if (akey.equals("KEYCODE_X"))  btn.kcode = KeyEvent.KEYCODE_X;
	     	else if (akey.equals("KEYCODE_3"))  btn.kcode = KeyEvent.KEYCODE_3;
	     	else if (akey.equals("KEYCODE_D"))  btn.kcode = KeyEvent.KEYCODE_D;
	     	else if (akey.equals("KEYCODE_L"))  btn.kcode = KeyEvent.KEYCODE_L;
	     	else if (akey.equals("KEYCODE_Q"))  btn.kcode = KeyEvent.KEYCODE_Q;
	     	else if (akey.equals("KEYCODE_I"))  btn.kcode = KeyEvent.KEYCODE_I;
	     	else if (akey.equals("KEYCODE_U"))  btn.kcode = KeyEvent.KEYCODE_U;
         	     	
            arr.add(btn);        	

    	}
    	
     	// B button
    	if(bkey != null )	{
    		
    		ActionButton btn;
    	    btn = new ActionButton();     
    	    btn.icon = getResources().getDrawable(R.drawable.btnbkey);
    	    btn.icon.setAlpha(200);
            tw = btn.icon.getIntrinsicWidth();
            th = btn.icon.getIntrinsicHeight();
            // B sits on the right of the diamond, e.g. (132, 75) for tw = 60.
            l = tw*2+tw/5;
            t = tw+tw/4;
            Rect rt = new Rect(l, t ,l +tw, t+th);
            btn.icon.setBounds(rt);
            btn.bounds = rt;
             	    	
	     	if (bkey.equals("KEYCODE_S"))  btn.kcode = KeyEvent.KEYCODE_S;
	     	else if (bkey.equals("KEYCODE_2"))  btn.kcode = KeyEvent.KEYCODE_2;
	     	else if (bkey.equals("KEYCODE_ENTER"))  btn.kcode = KeyEvent.KEYCODE_ENTER;
	     	else if (bkey.equals("KEYCODE_C"))  btn.kcode = KeyEvent.KEYCODE_C;
	     	else if (bkey.equals("KEYCODE_G"))  btn.kcode = KeyEvent.KEYCODE_G;
	     	else if (bkey.equals("KEYCODE_M"))  btn.kcode = KeyEvent.KEYCODE_M;
	     	else if (bkey.equals("KEYCODE_O"))  btn.kcode = KeyEvent.KEYCODE_O;
	     	else if (bkey.equals("KEYCODE_P"))  btn.kcode = KeyEvent.KEYCODE_P;
	     	else if (bkey.equals("KEYCODE_T"))  btn.kcode = KeyEvent.KEYCODE_T;
	     	else if (bkey.equals("KEYCODE_A"))  btn.kcode = KeyEvent.KEYCODE_A;
	     	else if (bkey.equals("KEYCODE_1"))  btn.kcode = KeyEvent.KEYCODE_1;
	     	else if (bkey.equals("KEYCODE_K"))  btn.kcode = KeyEvent.KEYCODE_K;
	     	else if (bkey.equals("KEYCODE_N"))  btn.kcode = KeyEvent.KEYCODE_N;
	     	else if (bkey.equals("KEYCODE_F"))  btn.kcode = KeyEvent.KEYCODE_F;
	     	else if (bkey.equals("KEYCODE_W"))  btn.kcode = KeyEvent.KEYCODE_W;
	     	else if (bkey.equals("KEYCODE_Z"))  btn.kcode = KeyEvent.KEYCODE_Z;
	     	else if (bkey.equals("KEYCODE_R"))  btn.kcode = KeyEvent.KEYCODE_R;
	     	else if (bkey.equals("KEYCODE_J"))  btn.kcode = KeyEvent.KEYCODE_J;
	     	else if (bkey.equals("KEYCODE_E"))  btn.kcode = KeyEvent.KEYCODE_E;
	     	else if (bkey.equals("KEYCODE_H"))  btn.kcode = KeyEvent.KEYCODE_H;
	     	else if (bkey.equals("KEYCODE_4"))  btn.kcode = KeyEvent.KEYCODE_4;
	     	else if (bkey.equals("KEYCODE_V"))  btn.kcode = KeyEvent.KEYCODE_V;
	     	else if (bkey.equals("KEYCODE_Y"))  btn.kcode = KeyEvent.KEYCODE_Y;
	     	else if (bkey.equals("KEYCODE_SPACE"))  btn.kcode = KeyEvent.KEYCODE_SPACE;
	     	else if (bkey.equals("KEYCODE_X"))  btn.kcode = KeyEvent.KEYCODE_X;
	     	else if (bkey.equals("KEYCODE_3"))  btn.kcode = KeyEvent.KEYCODE_3;
	     	else if (bkey.equals("KEYCODE_D"))  btn.kcode = KeyEvent.KEYCODE_D;
	     	else if (bkey.equals("KEYCODE_L"))  btn.kcode = KeyEvent.KEYCODE_L;
	     	else if (bkey.equals("KEYCODE_Q"))  btn.kcode = KeyEvent.KEYCODE_Q;
	     	else if (bkey.equals("KEYCODE_I"))  btn.kcode = KeyEvent.KEYCODE_I;
	     	else if (bkey.equals("KEYCODE_U"))  btn.kcode = KeyEvent.KEYCODE_U;
         	     	
            arr.add(btn);
        	
    	}

	}
	
}
