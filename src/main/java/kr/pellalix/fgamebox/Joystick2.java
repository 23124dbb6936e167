/*
 * Draws an on-screen gamepad: a joystick in the bottom-left corner of the view and up to four
 * action buttons in the bottom-right, and turns touches on them into stick positions and key
 * events. The constructor sizes the joystick from the display height and reads colors from styled
 * attributes. initButtonType builds the buttons from eventViewer and has to run before the first
 * onDraw, which lays out the button area and joystick box once. onTouchEvent tracks one pointer
 * for the stick and one for the buttons. A stick touch starts a thread (run) that posts the scaled
 * offset to the listener every repeatInterval milliseconds; a button touch sends key down events
 * to eventHolder and releases them all when that pointer lifts.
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
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import java.util.ArrayList;

public class Joystick2 extends View implements Runnable {

    /*
     * Receives the joystick position while it is held, and a notice when it
     * is released. Registered with setOnJoystickChangeListener.
     */
    public interface OnJoystickChangeListener {

        /**
         * Called on the report thread once it is interrupted.
         */
        void onReleased();

        /**
         * On value changed.
         * 
         * @param x
         *            the x
         * @param y
         *            the y
         */
        void onValueChanged(double x, double y);
    }

    /**
     * Instantiates a new joystick view.
     * 
     * @param context
     *            the context
     */
    public Joystick2(final Context context) {
        // With no attribute set, the defaults in the two-argument constructor apply: gray ring,
        // blue stick and a stick size of 50.
        this(context, null);
    }

    /**
     * Instantiates a new joystick view.
     * 
     * @param context
     *            a value of type <code>Context</code>
     * @param attrs
     *            a value of type <code>AttributeSet</code>
     */
    public Joystick2(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Full display size in pixels; every radius and area below is derived from it rather than
        // from the view's own size.
        Display dis = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mDisWidth = dis.getWidth();
        mDisHeight = dis.getHeight();

        mWidth = Float.toString(mDisWidth);
        mHeight = Float.toString(mDisHeight);

        // Outer ring radius ar is a seventh of the display height, with hr a quarter of it and br
        // a half. For a 1080-pixel height: ar=154, hr=38, br=77.
        int ar = mDisHeight / 7;
        int hr = ar / 4;
        int br = ar / 2;

        // The button area is a fifth of the display width by a third plus a twentieth of its
        // height; on 1920x1080 that is 384 by 360+54=414.
        buttonsW = mDisWidth / 5;
        buttonsH = mDisHeight / 3 + mDisHeight / 20;

        final TypedArray styled = context.obtainStyledAttributes(attrs,
                R.styleable.Joystick);
        circleColor = styled.getColor(R.styleable.Joystick_circleColor, context.getResources().getColor(R.color.gray));
        buttonColor = styled.getColor(R.styleable.Joystick_buttonColor, Color.BLUE);
        int stickSize = styled.getInteger(R.styleable.Joystick_buttonRadius, 50);
        styled.recycle();

        // The joystick box is square. With ar=154, hr=38 and the default stickSize 50:
        // 76+50+308=434, so the provisional center is (217,217).
        joyW = hr * 2 + stickSize + ar * 2;
        joyH = hr * 2 + stickSize + ar * 2;
        centerX = joyW / 2;
        centerY = joyH / 2;
        x = (int) centerX;
        y = (int) centerY;
        // Rect takes left, top, right, bottom, so this covers (0,0)-(434,434) until onDraw moves
        // the box to the bottom edge.
        joyRect = new Rect(joyX, joyY, joyW, joyH);
    }

    /**
     * Milliseconds the report thread sleeps between posts; set together with the listener.
     */
    private long repeatInterval;

    /**
     * Current stick position in view coordinates; it rests at the center and is drawn, reported
     * and clamped from these two fields.
     */
    private int x = 0;

    private int y = 0;

    /** The center x. */
    private double centerX = 0;

    /** The center y. */
    private double centerY = 0;

    /** The thread. */
    private Thread thread;

    /** The listener. */
    private OnJoystickChangeListener listener;

    /**
     * Display size in pixels, taken in the constructor and used for every size calculation.
     */
    int mDisWidth, mDisHeight;

    String mWidth, mHeight, mAdSHeight;

    int mAdHeight;

    Context mContext;
    /**
     * Receives the key events from the buttons; it has to be set before any button is pressed.
     */
    public WebView eventHolder;
    /**
     * Source of the xkey, ykey, akey and bkey names read by initButtonType; it has to be set
     * before that call.
     */
    public SWFViewer eventViewer;

    /**
     * Touch area in which a new pointer takes the stick; onDraw replaces it with the box at the
     * bottom edge.
     */
    Rect joyRect;
    /**
     * Null until the first onDraw. It works as the flag for the one-time layout and is also the
     * hit area for button touches.
     */
    Rect buttonsRect;

    /**
     * Joystick box origin and size; joyY is only known in onDraw, once the view's bottom edge is
     * measured.
     */
    int joyX = 0;
    int joyY = 0;
    int joyW = 0;
    int joyH = 0;
    int buttonsW;
    int buttonsH;

    private int circleColor;
    private int buttonColor;

    protected boolean bJoystick = false;
    /**
     * Pointer ids that currently own the stick and the button area, or -1 when none does.
     */
    protected int nPointerJoystick = -1;
    protected int nPointerButton = -1;

    /**
     * Key codes pressed and not yet released, in press order; releaseEvent empties it from the
     * end.
     */
    protected ArrayList<Integer> arrKeyEvent = new ArrayList<Integer>();
    /**
     * Buttons built by initButtonType. Their bounds are relative to the button area until onDraw
     * offsets them once.
     */
    protected ArrayList<ActionButton> arr = new ArrayList<Joystick2.ActionButton>();

    /**
     * Draw View.
     * 
     * @param canvas
     *            a value of type <code>Canvas</code>
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // Same radii as in the constructor, recomputed from the display height on every draw.
        int ar = mDisHeight / 7;
        int br = ar / 2;

        // lay out the buttons and the joystick once, on the first draw
        if (buttonsRect == null) {

            // getGlobalVisibleRect fills r with the visible part of the view in global
            // coordinates. The button area is its bottom-right corner, buttonsW by buttonsH.
            Rect r = new Rect();
            getGlobalVisibleRect(r);

            // Keep the bottom edge before r is changed, because r itself becomes buttonsRect.
            int h = r.bottom;

            r.top = r.bottom - buttonsH;
            r.left = r.right - buttonsW;

            buttonsRect = r;

            // Each button's relative bounds move by the area's top-left corner. This runs only on
            // the first draw, so buttons added after it are never offset.
            for (int i = 0; i < arr.size(); i++) {
                ActionButton btn = arr.get(i);
                btn.bounds.offset(r.left, r.top);
                // setBounds copies the rect into the drawable, so the icon has to be given the
                // offset rect again.
                btn.icon.setBounds(btn.bounds);
            }

            joyX = 0;
            // The joystick box sits on the bottom edge. For h=1080 and joyH=434: joyY=646, box
            // (0,646)-(434,1080).
            joyY = h - joyH;
            joyRect = new Rect(joyX, joyY, joyX + joyW, joyY + joyH);
            // With joyX=0 this is joyW/2=217. Integer division happens before the value is stored,
            // and centerY = 646+217 = 863.
            centerX = (joyW + joyX) / 2;
            centerY = joyY + joyH / 2;
            x = (int) centerX;
            y = (int) centerY;

        }

        // setAlpha follows setColor each time, because setColor also replaces the alpha.
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(circleColor);
        p.setAlpha(160);

        // Outer ring of radius ar and inner ring of ar/2 at the fixed center, then the stick as
        // two circles of br and br/2 at the current x, y.
        canvas.drawCircle((int) centerX, (int) centerY, ar, p);
        canvas.drawCircle((int) centerX, (int) centerY, ar / 2, p);
        p.setColor(buttonColor);
        p.setStyle(Paint.Style.FILL);
        p.setAlpha(210);
        canvas.drawCircle(x, y, br, p);
        canvas.drawCircle(x, y, br / 2, p);

        // Icons draw at the bounds given during layout.
        for (int i = 0; i < arr.size(); i++) {
            ActionButton btn = arr.get(i);
            btn.icon.draw(canvas);
        }
    }

    /**
     * Touch Event.
     * 
     * @param event
     *            a value of type <code>MotionEvent</code>
     * @return a value of type <code>boolean</code>
     */

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clamp radius for the stick, the same ar as the drawn outer ring.
        int ar = mDisHeight / 7;

        int action = event.getAction();
        // The mask strips the pointer index bits, so POINTER_DOWN and POINTER_UP match for any
        // finger.
        int actionCode = action & MotionEvent.ACTION_MASK;

        // The id of the pointer that went down or up; for ACTION_MOVE, that of the first pointer.
        // It is compared with pointer ids, both below and in the per-pointer loop.
        int actionPointerId = event.getPointerId(event.getActionIndex());

        // Position of the acting pointer; it stays (0,0) if no pointer has that id.
        int x1 = 0, y1 = 0;

        // Point on pointer's index position
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (event.getPointerId(i) == actionPointerId) {
                x1 = (int) event.getX(i);
                y1 = (int) event.getY(i);
                break;
            }
        }

        // Flags for this event only; the local bJoystick hides the field of the same name.
        boolean bButtons = false;
        boolean bJoystick = false;

        // Identifier 조회
        if (actionCode == MotionEvent.ACTION_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_DOWN) {

            // buttonsRect is set by the first onDraw, so touches are handled after a draw. The
            // button area is tested first, so a point inside both areas goes to the buttons.
            bButtons = buttonsRect.contains(x1, y1);

            if (bButtons) {
                nPointerButton = actionPointerId;
            } else {
                // Only down events assign ownership; a second finger landing in the same area
                // takes over the id.
                bJoystick = joyRect.contains(x1, y1);

                if (bJoystick) {
                    nPointerJoystick = actionPointerId;
                }
            }
        }

        // point on pointer's xy position
        for (int i = 0; i < event.getPointerCount(); i++) {

            // JOYSTICK POINTER
            if (nPointerJoystick == event.getPointerId(i)) {

                // The stick follows its pointer's raw position. On a down event it jumps to the
                // touch point, and it is clamped only on moves.
                x = (int) event.getX(i);
                y = (int) event.getY(i);

                if (actionCode == MotionEvent.ACTION_MOVE) {

                    // Clamp example: center (217,863), ar=154, touch at (517,863). The distance is
                    // 300, which is over 154, so x = 300*154/300+217 = 371 and y stays 863.
                    double cathetus1 = x - centerX;
                    double cathetus2 = y - centerY;
                    double distance = Math.sqrt(cathetus1 * cathetus1
                            + cathetus2 * cathetus2);

                    // keep the stick inside the joystick circle
                    if (distance > ar) {

                        x = (int) ((x - centerX) * ar / distance + centerX);
                        y = (int) ((y - centerY) * ar / distance + centerY);

                    }
                    invalidate();
                }

                // The last finger leaving, or a cancel, re-centers the stick, stops the report
                // thread and frees the stick.
                if (actionCode == MotionEvent.ACTION_UP || actionCode == MotionEvent.ACTION_CANCEL) {
                    x = (int) centerX;
                    y = (int) centerY;
                    thread.interrupt();
                    nPointerJoystick = -1;
                    invalidate();
                }

                // For ACTION_MOVE, this block runs only when the joystick pointer is the first one.
                if (actionPointerId == nPointerJoystick) {
                    // The stick's finger lifts while other fingers stay down; the stick re-centers
                    // just as on ACTION_UP.
                    if (actionCode == MotionEvent.ACTION_POINTER_UP) {
                        x = (int) centerX;
                        y = (int) centerY;
                        thread.interrupt();
                        nPointerJoystick = -1;
                    }

                    // The thread starts only when this down landed in the joystick area and a
                    // listener exists. Any still-running thread is interrupted first, so only one
                    // thread reports at a time.
                    if (bJoystick && listener != null) {
                        if ((actionCode == MotionEvent.ACTION_POINTER_DOWN)
                                || actionCode == MotionEvent.ACTION_DOWN) {
                            if (thread != null && thread.isAlive()) {
                                thread.interrupt();
                            }

                            thread = new Thread(this);
                            thread.start();
                        }
                    }

                    invalidate();
                }
                // BUTTON POINTER
            } else if (nPointerButton == event.getPointerId(i)) {

                // Only events about the button pointer itself act here; moves of other fingers are
                // ignored.
                if (actionPointerId == nPointerButton) {

                    if (bButtons
                            && (actionCode == MotionEvent.ACTION_POINTER_DOWN || actionCode == MotionEvent.ACTION_DOWN)) {

                        // Every button whose bounds hold the down point sends a key down, so
                        // overlapping buttons each fire. Sliding onto another button later presses
                        // nothing.
                        for (int j = 0; j < arr.size(); j++) {
                            ActionButton btn = arr.get(j);
                            if (btn.bounds.contains(x1, y1)) {
                                downEvent(btn.kcode);
                            }
                        }
                    }

                    // Lifting the button finger releases every held key, not just the last one
                    // pressed.
                    if (actionCode == MotionEvent.ACTION_POINTER_UP
                            || actionCode == MotionEvent.ACTION_UP) {
                        releaseEvent();
                        nPointerButton = -1;
                    }
                }

            }
        }
        // Consuming every event keeps the rest of each gesture coming to this view.
        return true;
    }

    /**
     * Get the stick's x offset from the center, relative to the joystick
     * radius.
     * 
     * @return a value of type <code>double</code>
     */
    public double getXValue() {
        // Dividing by ar scales the offset. Example: x=371 with center 217 gives (371-217)/154 =
        // 1.0. After a move the value stays within -1..1, but a down near a box corner can exceed
        // 1 until the first move.
        int ar = mDisHeight / 7;

        return (x - centerX) / ar;
    }

    /**
     * Get the stick's y offset from the center, relative to the joystick
     * radius.
     * 
     * @return a value of type <code>double</code>
     */
    public double getYValue() {
        // Same scaling as the x value; screen y grows downward, so dragging down gives a positive
        // value.
        int ar = mDisHeight / 7;

        return (y - centerY) / ar;
    }

    /**
     * Set an object listener to the view.
     * 
     * @param listener
     *            a value of type <code>OnJoystickChangeListener</code>
     * @param repeatInterval
     *            milliseconds between position reports
     */
    public void setOnJoystickChangeListener(
            final OnJoystickChangeListener listener, long repeatInterval) {
        // Both values are read by the report thread, so set them before the stick is touched. With
        // no listener, no thread starts. An interval of 0 makes the thread post without pausing.
        this.listener = listener;
        this.repeatInterval = repeatInterval;
    }

    /**
     * Report the stick position repeatedly until interrupted.
     */
    @Override
    public void run() {
        // Thread.interrupted() clears the flag. An interrupt that lands outside sleep ends the loop
        // there, one during sleep through the catch; either way the release is reported after it.
        while (!Thread.interrupted()) {

            // The callback runs on the UI thread and reads the position when it runs, not when it
            // is posted. A queued post can still run after onReleased.
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onValueChanged(getXValue(), getYValue());
                }
            });

            try {
                // A sleep that is interrupted ends the loop, just as an interrupt caught by the
                // loop test does.
                Thread.sleep(repeatInterval);
            } catch (InterruptedException e) {
                break;
            }
        }
        // Called on this worker thread, not the UI thread, once per started thread.
        listener.onReleased();
    }

    public void downEvent(int ev) {
        // MotionEvent.ACTION_DOWN and ACTION_UP have the same values as KeyEvent's, so these build
        // key down and key up events. Each press is recorded, so repeated presses each get their
        // own key up later.
        eventHolder.dispatchKeyEvent(new KeyEvent(MotionEvent.ACTION_DOWN, ev));
        arrKeyEvent.add(ev);

    }

    public void releaseEvent() {
        // Walking from the end and removing as it goes keeps the indices valid and sends key ups
        // in the reverse of press order.
        int len = arrKeyEvent.size();
        try {
            for (int i = len - 1; i >= 0; i--) {
                int k = arrKeyEvent.get(i);
                eventHolder
                        .dispatchKeyEvent(new KeyEvent(MotionEvent.ACTION_UP,
                                k));
                arrKeyEvent.remove(i);
            }
        } catch (IndexOutOfBoundsException exception) {
            // An index error only prints its message; the keys not yet released stay in the list.
            System.out.println(exception.getMessage());
        }
    }

    /**
     * Each non-null key name adds one button. Calling this twice adds duplicates, and it has to
     * run before the first onDraw so the layout offsets reach every button.
     */
    public void initButtonType() {
        String xkey = eventViewer.xkey;
        String ykey = eventViewer.ykey;
        String akey = eventViewer.akey;
        String bkey = eventViewer.bkey;

        ActionButton btn;
        if (xkey != null) {
            btn = new ActionButton();
            btn.icon = getResources().getDrawable(R.drawable.btnxkey);
            btn.icon.setAlpha(200);

            int w = btn.icon.getIntrinsicWidth();
            int h = btn.icon.getIntrinsicHeight();

            // Positions are relative to the button area and use the icon width for both axes,
            // forming a diamond. With w=100: X at (20,125), Y at (120,25), A at (120,225), B at
            // (220,125).
            int x = w / 5;
            int y = w + w / 4;
            Rect rt = new Rect(x, y, x + w, y + h);

            btn.icon.setBounds(rt);
            btn.bounds = rt;

            // A name that matches none of these leaves kcode at its default 0, and the button is
            // still added.
            if (xkey.equals("KEYCODE_S")) {
                btn.kcode = KeyEvent.KEYCODE_S;// 47
            } else if (xkey.equals("KEYCODE_2")) {
                btn.kcode = KeyEvent.KEYCODE_2;
            } else if (xkey.equals("KEYCODE_ENTER")) {
                btn.kcode = KeyEvent.KEYCODE_ENTER;
            } else if (xkey.equals("KEYCODE_C")) {
                btn.kcode = KeyEvent.KEYCODE_C;
            } else if (xkey.equals("KEYCODE_G")) {
                btn.kcode = KeyEvent.KEYCODE_G;
            } else if (xkey.equals("KEYCODE_M")) {
                btn.kcode = KeyEvent.KEYCODE_M;
            } else if (xkey.equals("KEYCODE_O")) {
                btn.kcode = KeyEvent.KEYCODE_O;
            } else if (xkey.equals("KEYCODE_P")) {
                btn.kcode = KeyEvent.KEYCODE_P;
            } else if (xkey.equals("KEYCODE_T")) {
                btn.kcode = KeyEvent.KEYCODE_T;
            } else if (xkey.equals("KEYCODE_A")) {
                btn.kcode = KeyEvent.KEYCODE_A;
            } else if (xkey.equals("KEYCODE_1")) {
                btn.kcode = KeyEvent.KEYCODE_1;
            } else if (xkey.equals("KEYCODE_K")) {
                btn.kcode = KeyEvent.KEYCODE_K;
            } else if (xkey.equals("KEYCODE_N")) {
                btn.kcode = KeyEvent.KEYCODE_N;
            } else if (xkey.equals("KEYCODE_F")) {
                btn.kcode = KeyEvent.KEYCODE_F;
            } else if (xkey.equals("KEYCODE_W")) {
                btn.kcode = KeyEvent.KEYCODE_W;
            } else if (xkey.equals("KEYCODE_Z")) {
                btn.kcode = KeyEvent.KEYCODE_Z;
            } else if (xkey.equals("KEYCODE_R")) {
                btn.kcode = KeyEvent.KEYCODE_R;
            } else if (xkey.equals("KEYCODE_J")) {
                btn.kcode = KeyEvent.KEYCODE_J;
            } else if (xkey.equals("KEYCODE_E")) {
                btn.kcode = KeyEvent.KEYCODE_E;
            } else if (xkey.equals("KEYCODE_H")) {
                btn.kcode = KeyEvent.KEYCODE_H;
            } else if (xkey.equals("KEYCODE_4")) {
                btn.kcode = KeyEvent.KEYCODE_4;
            } else if (xkey.equals("KEYCODE_V")) {
                btn.kcode = KeyEvent.KEYCODE_V;
            } else if (xkey.equals("KEYCODE_Y")) {
                btn.kcode = KeyEvent.KEYCODE_Y;
            } else if (xkey.equals("KEYCODE_SPACE")) {
                btn.kcode = KeyEvent.KEYCODE_SPACE;
            } else if (xkey.equals("KEYCODE_X")) {
                btn.kcode = KeyEvent.KEYCODE_X;
            } else if (xkey.equals("KEYCODE_3")) {
                btn.kcode = KeyEvent.KEYCODE_3;
            } else if (xkey.equals("KEYCODE_D")) {
                btn.kcode = KeyEvent.KEYCODE_D;
            } else if (xkey.equals("KEYCODE_L")) {
                btn.kcode = KeyEvent.KEYCODE_L;
            } else if (xkey.equals("KEYCODE_Q")) {
                btn.kcode = KeyEvent.KEYCODE_Q;
            } else if (xkey.equals("KEYCODE_I")) {
                btn.kcode = KeyEvent.KEYCODE_I;
            } else if (xkey.equals("KEYCODE_U")) {
                btn.kcode = KeyEvent.KEYCODE_U;
            }

            arr.add(btn);
        }

        // Top button of the diamond; same name-to-code mapping as the X button.
        if (ykey != null) {
            btn = new ActionButton();
            btn.icon = getResources().getDrawable(R.drawable.btnykey);
            btn.icon.setAlpha(200);

            int w = btn.icon.getIntrinsicWidth();
            int h = btn.icon.getIntrinsicHeight();

            int x = w + w / 5;
            int y = w / 4;
            Rect rt = new Rect(x, y, x + w, y + h);

            btn.icon.setBounds(rt);
            btn.bounds = rt;

            if (ykey.equals("KEYCODE_S")) {
                btn.kcode = KeyEvent.KEYCODE_S;// 47
            } else if (ykey.equals("KEYCODE_2")) {
                btn.kcode = KeyEvent.KEYCODE_2;
            } else if (ykey.equals("KEYCODE_ENTER")) {
                btn.kcode = KeyEvent.KEYCODE_ENTER;
            } else if (ykey.equals("KEYCODE_C")) {
                btn.kcode = KeyEvent.KEYCODE_C;
            } else if (ykey.equals("KEYCODE_G")) {
                btn.kcode = KeyEvent.KEYCODE_G;
            } else if (ykey.equals("KEYCODE_M")) {
                btn.kcode = KeyEvent.KEYCODE_M;
            } else if (ykey.equals("KEYCODE_O")) {
                btn.kcode = KeyEvent.KEYCODE_O;
            } else if (ykey.equals("KEYCODE_P")) {
                btn.kcode = KeyEvent.KEYCODE_P;
            } else if (ykey.equals("KEYCODE_T")) {
                btn.kcode = KeyEvent.KEYCODE_T;
            } else if (ykey.equals("KEYCODE_A")) {
                btn.kcode = KeyEvent.KEYCODE_A;
            } else if (ykey.equals("KEYCODE_1")) {
                btn.kcode = KeyEvent.KEYCODE_1;
            } else if (ykey.equals("KEYCODE_K")) {
                btn.kcode = KeyEvent.KEYCODE_K;
            } else if (ykey.equals("KEYCODE_N")) {
                btn.kcode = KeyEvent.KEYCODE_N;
            } else if (ykey.equals("KEYCODE_F")) {
                btn.kcode = KeyEvent.KEYCODE_F;
            } else if (ykey.equals("KEYCODE_W")) {
                btn.kcode = KeyEvent.KEYCODE_W;
            } else if (ykey.equals("KEYCODE_Z")) {
                btn.kcode = KeyEvent.KEYCODE_Z;
            } else if (ykey.equals("KEYCODE_R")) {
                btn.kcode = KeyEvent.KEYCODE_R;
            } else if (ykey.equals("KEYCODE_J")) {
                btn.kcode = KeyEvent.KEYCODE_J;
            } else if (ykey.equals("KEYCODE_E")) {
                btn.kcode = KeyEvent.KEYCODE_E;
            } else if (ykey.equals("KEYCODE_H")) {
                btn.kcode = KeyEvent.KEYCODE_H;
            } else if (ykey.equals("KEYCODE_4")) {
                btn.kcode = KeyEvent.KEYCODE_4;
            } else if (ykey.equals("KEYCODE_V")) {
                btn.kcode = KeyEvent.KEYCODE_V;
            } else if (ykey.equals("KEYCODE_Y")) {
                btn.kcode = KeyEvent.KEYCODE_Y;
            } else if (ykey.equals("KEYCODE_SPACE")) {
                btn.kcode = KeyEvent.KEYCODE_SPACE;
            } else if (ykey.equals("KEYCODE_X")) {
                btn.kcode = KeyEvent.KEYCODE_X;
            } else if (ykey.equals("KEYCODE_3")) {
                btn.kcode = KeyEvent.KEYCODE_3;
            } else if (ykey.equals("KEYCODE_D")) {
                btn.kcode = KeyEvent.KEYCODE_D;
            } else if (ykey.equals("KEYCODE_L")) {
                btn.kcode = KeyEvent.KEYCODE_L;
            } else if (ykey.equals("KEYCODE_Q")) {
                btn.kcode = KeyEvent.KEYCODE_Q;
            } else if (ykey.equals("KEYCODE_I")) {
                btn.kcode = KeyEvent.KEYCODE_I;
            } else if (ykey.equals("KEYCODE_U")) {
                btn.kcode = KeyEvent.KEYCODE_U;
            }

            arr.add(btn);
        }

        // Bottom button, under Y and one icon width lower.
        if (akey != null) {
            btn = new ActionButton();
            btn.icon = getResources().getDrawable(R.drawable.btnakey);
            btn.icon.setAlpha(200);

            int w = btn.icon.getIntrinsicWidth();
            int h = btn.icon.getIntrinsicHeight();

            int x = w + w / 5;
            int y = w * 2 + w / 4;
            Rect rt = new Rect(x, y, x + w, y + h);

            btn.icon.setBounds(rt);
            btn.bounds = rt;

            if (akey.equals("KEYCODE_S")) {
                btn.kcode = KeyEvent.KEYCODE_S;// 47
            } else if (akey.equals("KEYCODE_2")) {
                btn.kcode = KeyEvent.KEYCODE_2;
            } else if (akey.equals("KEYCODE_ENTER")) {
                btn.kcode = KeyEvent.KEYCODE_ENTER;
            } else if (akey.equals("KEYCODE_C")) {
                btn.kcode = KeyEvent.KEYCODE_C;
            } else if (akey.equals("KEYCODE_G")) {
                btn.kcode = KeyEvent.KEYCODE_G;
            } else if (akey.equals("KEYCODE_M")) {
                btn.kcode = KeyEvent.KEYCODE_M;
            } else if (akey.equals("KEYCODE_O")) {
                btn.kcode = KeyEvent.KEYCODE_O;
            } else if (akey.equals("KEYCODE_P")) {
                btn.kcode = KeyEvent.KEYCODE_P;
            } else if (akey.equals("KEYCODE_T")) {
                btn.kcode = KeyEvent.KEYCODE_T;
            } else if (akey.equals("KEYCODE_A")) {
                btn.kcode = KeyEvent.KEYCODE_A;
            } else if (akey.equals("KEYCODE_1")) {
                btn.kcode = KeyEvent.KEYCODE_1;
            } else if (akey.equals("KEYCODE_K")) {
                btn.kcode = KeyEvent.KEYCODE_K;
            } else if (akey.equals("KEYCODE_N")) {
                btn.kcode = KeyEvent.KEYCODE_N;
            } else if (akey.equals("KEYCODE_F")) {
                btn.kcode = KeyEvent.KEYCODE_F;
            } else if (akey.equals("KEYCODE_W")) {
                btn.kcode = KeyEvent.KEYCODE_W;
            } else if (akey.equals("KEYCODE_Z")) {
                btn.kcode = KeyEvent.KEYCODE_Z;
            } else if (akey.equals("KEYCODE_R")) {
                btn.kcode = KeyEvent.KEYCODE_R;
            } else if (akey.equals("KEYCODE_J")) {
                btn.kcode = KeyEvent.KEYCODE_J;
            } else if (akey.equals("KEYCODE_E")) {
                btn.kcode = KeyEvent.KEYCODE_E;
            } else if (akey.equals("KEYCODE_H")) {
                btn.kcode = KeyEvent.KEYCODE_H;
            } else if (akey.equals("KEYCODE_4")) {
                btn.kcode = KeyEvent.KEYCODE_4;
            } else if (akey.equals("KEYCODE_V")) {
                btn.kcode = KeyEvent.KEYCODE_V;
            } else if (akey.equals("KEYCODE_Y")) {
                btn.kcode = KeyEvent.KEYCODE_Y;
            } else if (akey.equals("KEYCODE_SPACE")) {
                btn.kcode = KeyEvent.KEYCODE_SPACE;
            } else if (akey.equals("KEYCODE_X")) {
                btn.kcode = KeyEvent.KEYCODE_X;
            } else if (akey.equals("KEYCODE_3")) {
                btn.kcode = KeyEvent.KEYCODE_3;
            } else if (akey.equals("KEYCODE_D")) {
                btn.kcode = KeyEvent.KEYCODE_D;
            } else if (akey.equals("KEYCODE_L")) {
                btn.kcode = KeyEvent.KEYCODE_L;
            } else if (akey.equals("KEYCODE_Q")) {
                btn.kcode = KeyEvent.KEYCODE_Q;
            } else if (akey.equals("KEYCODE_I")) {
                btn.kcode = KeyEvent.KEYCODE_I;
            } else if (akey.equals("KEYCODE_U")) {
                btn.kcode = KeyEvent.KEYCODE_U;
            }

            arr.add(btn);
        }

        // Right button, level with X and two icon widths further right.
        if (bkey != null) {
            btn = new ActionButton();
            btn.icon = getResources().getDrawable(R.drawable.btnbkey);
            btn.icon.setAlpha(200);

            int w = btn.icon.getIntrinsicWidth();
            int h = btn.icon.getIntrinsicHeight();

            int x = w * 2 + w / 5;
            int y = w + w / 4;
            Rect rt = new Rect(x, y, x + w, y + h);

            btn.icon.setBounds(rt);
            btn.bounds = rt;

            if (bkey.equals("KEYCODE_S")) {
                btn.kcode = KeyEvent.KEYCODE_S;// 47
            } else if (bkey.equals("KEYCODE_2")) {
                btn.kcode = KeyEvent.KEYCODE_2;
            } else if (bkey.equals("KEYCODE_ENTER")) {
                btn.kcode = KeyEvent.KEYCODE_ENTER;
            } else if (bkey.equals("KEYCODE_C")) {
                btn.kcode = KeyEvent.KEYCODE_C;
            } else if (bkey.equals("KEYCODE_G")) {
                btn.kcode = KeyEvent.KEYCODE_G;
            } else if (bkey.equals("KEYCODE_M")) {
                btn.kcode = KeyEvent.KEYCODE_M;
            } else if (bkey.equals("KEYCODE_O")) {
                btn.kcode = KeyEvent.KEYCODE_O;
            } else if (bkey.equals("KEYCODE_P")) {
                btn.kcode = KeyEvent.KEYCODE_P;
            } else if (bkey.equals("KEYCODE_T")) {
                btn.kcode = KeyEvent.KEYCODE_T;
            } else if (bkey.equals("KEYCODE_A")) {
                btn.kcode = KeyEvent.KEYCODE_A;
            } else if (bkey.equals("KEYCODE_1")) {
                btn.kcode = KeyEvent.KEYCODE_1;
            } else if (bkey.equals("KEYCODE_K")) {
                btn.kcode = KeyEvent.KEYCODE_K;
            } else if (bkey.equals("KEYCODE_N")) {
                btn.kcode = KeyEvent.KEYCODE_N;
            } else if (bkey.equals("KEYCODE_F")) {
                btn.kcode = KeyEvent.KEYCODE_F;
            } else if (bkey.equals("KEYCODE_W")) {
                btn.kcode = KeyEvent.KEYCODE_W;
            } else if (bkey.equals("KEYCODE_Z")) {
                btn.kcode = KeyEvent.KEYCODE_Z;
            } else if (bkey.equals("KEYCODE_R")) {
                btn.kcode = KeyEvent.KEYCODE_R;
            } else if (bkey.equals("KEYCODE_J")) {
                btn.kcode = KeyEvent.KEYCODE_J;
            } else if (bkey.equals("KEYCODE_E")) {
                btn.kcode = KeyEvent.KEYCODE_E;
            } else if (bkey.equals("KEYCODE_H")) {
                btn.kcode = KeyEvent.KEYCODE_H;
            } else if (bkey.equals("KEYCODE_4")) {
                btn.kcode = KeyEvent.KEYCODE_4;
            } else if (bkey.equals("KEYCODE_V")) {
                btn.kcode = KeyEvent.KEYCODE_V;
            } else if (bkey.equals("KEYCODE_Y")) {
                btn.kcode = KeyEvent.KEYCODE_Y;
            } else if (bkey.equals("KEYCODE_SPACE")) {
                btn.kcode = KeyEvent.KEYCODE_SPACE;
            } else if (bkey.equals("KEYCODE_X")) {
                btn.kcode = KeyEvent.KEYCODE_X;
            } else if (bkey.equals("KEYCODE_3")) {
                btn.kcode = KeyEvent.KEYCODE_3;
            } else if (bkey.equals("KEYCODE_D")) {
                btn.kcode = KeyEvent.KEYCODE_D;
            } else if (bkey.equals("KEYCODE_L")) {
                btn.kcode = KeyEvent.KEYCODE_L;
            } else if (bkey.equals("KEYCODE_Q")) {
                btn.kcode = KeyEvent.KEYCODE_Q;
            } else if (bkey.equals("KEYCODE_I")) {
                btn.kcode = KeyEvent.KEYCODE_I;
            } else if (bkey.equals("KEYCODE_U")) {
                btn.kcode = KeyEvent.KEYCODE_U;
            }

            arr.add(btn);
        }
    }

    /**
     * One on-screen button: icon is what is drawn, bounds is the hit area in view coordinates
     * after layout, and kcode is the key code it sends.
     */
    class ActionButton {
        Drawable icon;
        Rect bounds;
        int kcode;
    }
}
