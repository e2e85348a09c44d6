/*
 * Draws a card as a shadowed rounded rectangle with a touch ripple driven by a small state
 * machine. onTouchEvent records the touch point and sets drawType, and onDraw advances the
 * animation one step per frame, calling postInvalidate until it reaches a resting state. A press
 * grows a circle from the touch point until it covers the card, then holds it (CLICKED). A release
 * or cancel switches to a faster growth that fades both overlay paints, then resets to IDLE.
 * Colors, speed and direction come from the CardView styled attributes read in init, which must
 * run before initPaint so the paints get those colors.
 */
package tk.velsato.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import tk.velsato.library.R;

public class FrameCard extends RelativeLayout {

    private int background;
    private int foreground;
    private int shadow;
    private float speed;
    /**
     * Picks which of the two colors darkerColor lowers to make the middle overlay layer.
     */
    boolean darkToLight;

    /**
     * Animation states held in drawType, written by onTouchEvent and advanced by onDraw.
     */
    private interface DrawTypes {
        int IDLE = 0;
        int ANIMATE_FILL = 1;
        int ANIMATE_FLUSH = 2;
        int CLICKED = 3;
    }

    /**
     * Creates a card with the default CardView style
     *
     * @param context
     */
    public FrameCard(Context context) {
        super(context);
        init(context, null, R.style.CardView);

    }

    /**
     * Creates a card with the default CardView style
     *
     * @param context
     * @param attrs   - see:
     *                            <ul>
     *                            <li>
     *                            {@link R.styleable#LibraryTheme LibraryTheme Attributes},
     *                            {@link R.styleable#CardView CardView Attributes}
     *                            </li>
     *                            </ul>
     */
    public FrameCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, R.style.CardView);
    }

    /**
     * Creates a card with the given default style
     *
     * @param context
     * @param attrs        - see:
     *                            <ul>
     *                            <li>
     *                            {@link R.styleable#LibraryTheme LibraryTheme Attributes},
     *                            {@link R.styleable#CardView CardView Attributes}
     *                            </li>
     *                            </ul>
     * @param defStyleAttr - default style Attributes,
     *                            <ul>
     *                            <li>
     *                            {@link R.style#CardView Attributes}
     *                            </li>
     *                            </ul>
     */
    public FrameCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Each FrameCard has its own paints, set in init from that card's colors and shadow.
     */
    Paint bgPain = new Paint();
    Paint bgMiddlePain = new Paint();
    Paint fgPaint = new Paint();

    {
        bgPain.setDither(true);
        bgPain.setAntiAlias(true);

        bgMiddlePain.setDither(true);
        bgMiddlePain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fgPaint.setAntiAlias(true);
        fgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    }


    /**
     * Each channel of colorB is lowered by half the absolute difference to colorF, but not below
     * 0. For example, 200 against 100 gives 150, 100 against 200 gives 50, and 10 against 250
     * gives 0.
     */
    public static int darkerColor(int colorB, int colorF) {
        int r = Color.red(colorB) - Color.red(colorF);
        int g = Color.green(colorB) - Color.green(colorF);
        int b = Color.blue(colorB) - Color.blue(colorF);
        r = r < 1 ? r / -2 : r / 2;
        g = g < 1 ? g / -2 : g / 2;
        b = b < 1 ? b / -2 : b / 2;

        return Color.rgb(Math.max(Color.red(colorB) - r, 0), Math.max(Color.green(colorB) - g, 0), Math.max(Color.blue(colorB) - b, 0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-clickable card still consumes the event with true but starts no
        // animation.
        if (isEnabled() && isClickable()) {
            try {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // A press during a running flush keeps the previous center, so the ripple
                        // does not jump to the new finger position.
                        if (drawType==DrawTypes.IDLE){
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                        drawType = DrawTypes.ANIMATE_FILL;
                        postInvalidate();
                        break;
                    // A cancelled gesture, e.g. a parent taking it to scroll, is let go like a release.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        drawType = DrawTypes.ANIMATE_FLUSH;
                        postInvalidate();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Passing the event on to the superclass keeps normal click handling working alongside
            // the animation.
            return super.onTouchEvent(event);
        }
        return true;
    }

    int drawType;

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setWillNotDraw(false);

        // Missing attributes fall back first to R.style.CardView, then to the color resources and
        // defaults given here. A speed of 0.5 makes the fill grow by 15 px per frame.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.CardView,
                defStyleAttr, R.style.CardView);
        background = typedArray.getColor(R.styleable.CardView_cv_background, getResources().getColor(R.color.blue_200));
        foreground = typedArray.getColor(R.styleable.CardView_cv_foreground, getResources().getColor(R.color.blue_300));
        shadow = typedArray.getColor(R.styleable.CardView_cv_shadow, getResources().getColor(R.color.grey_600));
        speed = typedArray.getFloat(R.styleable.CardView_cv_speed, 0.5f);
        darkToLight = typedArray.getBoolean(R.styleable.CardView_cv_dark_to_light, false);
        typedArray.recycle();
        drawType = DrawTypes.IDLE;

        initPaint();
        // Drawing in software lets the shadow layer set on bgPain show around the base rectangle.
        setLayerType(LAYER_TYPE_SOFTWARE, bgPain);
    }

    private void initPaint() {
        bgPain.setShadowLayer(10.0f, 0.0f, 0.0f, shadow);
        bgPain.setColor(background);

        fgPaint.setColor(foreground);

        if (darkToLight) {
            bgMiddlePain.setColor(darkerColor(foreground, background));
        } else {
            bgMiddlePain.setColor(darkerColor(background, foreground));
        }

    }

    /**
     * Ripple center in view-local coordinates. It is written only on a press that starts from
     * IDLE.
     */
    float lastX;
    float lastY;

    /**
     * currentRadius runs from baseClickRadius up to size. size is the longer side plus the start
     * radius, so a circle of that radius covers the card from any touch point inside it.
     */
    private float currentRadius;
    private float baseClickRadius;
    private float size;

    RectF rectBase;

    @Override
    protected void onDraw(Canvas canvas) {
        // Geometry is computed once, on the first draw, and is not recomputed if the size later
        // changes. For a 300x200 canvas, the rect is (10,10,290,190), the start radius is 200/3 =
        // 66 and size is 366. The 10 px inset leaves room for the 10 px shadow radius.
        if (rectBase == null) {
            rectBase = new RectF(10, 10, canvas.getWidth() - 10, canvas.getHeight() - 10);
            baseClickRadius = currentRadius = (canvas.getWidth() < canvas.getHeight() ? canvas.getWidth() : canvas.getHeight()) / 3;
            size = currentRadius + (canvas.getWidth() > canvas.getHeight() ? canvas.getWidth() : canvas.getHeight());
        }
        // The base card is drawn on every frame, and each state then paints over it.
        canvas.drawRoundRect(rectBase, 10, 10, bgPain);

        switch (drawType) {
            case DrawTypes.ANIMATE_FILL:
                if (darkToLight) {
                    // Colors are set again here because a flush lowers the alpha of the
                    // paints.
                    bgMiddlePain.setColor(darkerColor(foreground, background));
                } else {
                    bgMiddlePain.setColor(darkerColor(background, foreground));
                }
                fgPaint.setColor(foreground);
                // At the default speed, 66 grows to 366 in 20 frames, and the frame after that
                // switches to CLICKED. That CLICKED frame still draws the overlay.
                if (currentRadius < size) {
                    currentRadius += (speed * 30);
                } else {
                    drawType = DrawTypes.CLICKED;
                }
                canvas.drawRoundRect(rectBase, 10, 10, bgMiddlePain);
                canvas.drawCircle(lastX, lastY, currentRadius, fgPaint);
                // Each frame schedules the next one, which keeps the fill going without any
                // further touch events.
                postInvalidate();
                break;
            case DrawTypes.ANIMATE_FLUSH:
                // After a full fill, currentRadius already equals size, so a release goes straight
                // to the reset branch with no fading frames.
                if (currentRadius < size) {
                    // A flush grows twice as fast (30 px per frame at speed 0.5) and lowers both
                    // alphas by 10 per frame, down to 0.
                    currentRadius += (speed * 60);
                    int oldColor = fgPaint.getColor();
                    int newColor = Color.argb(Math.max(Color.alpha(oldColor) - 10, 0), Color.red(oldColor), Color.green(oldColor), Color.blue(oldColor));
                    fgPaint.setColor(newColor);

                    oldColor = bgMiddlePain.getColor();
                    newColor = Color.argb(Math.max(Color.alpha(oldColor) - 10, 0), Color.red(oldColor), Color.green(oldColor), Color.blue(oldColor));
                    bgMiddlePain.setColor(newColor);

                    canvas.drawRoundRect(rectBase, 10, 10, bgMiddlePain);
                    canvas.drawCircle(lastX, lastY, currentRadius, fgPaint);
                    postInvalidate();
                } else {
                    // Resetting the radius lets the next press start small, and IDLE lets that
                    // press record a new center.
                    currentRadius = baseClickRadius;
                    drawType = DrawTypes.IDLE;
                    postInvalidate();
                }
                break;
            case DrawTypes.CLICKED:
                // CLICKED draws only the full circle and does not invalidate, so drawing stops
                // until a touch changes the state.
                currentRadius = size;
                canvas.drawCircle(lastX, lastY, currentRadius, fgPaint);
                break;
        }
        super.onDraw(canvas);
    }
}
