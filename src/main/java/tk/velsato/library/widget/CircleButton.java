/*
 * Draws a round button with an icon on its own surface and animates a press: a foreground circle
 * grows from the touch point until it fills the button, then shrinks when the finger lifts. The
 * view reads colors, speed and an optional icon drawable from XML; each surfaceChanged renders the
 * icon and builds a BackgroundRunnable sized to the surface width, which owns the drawing thread,
 * the paints and a scaled icon. Touch events call makeOut and makeIn, which update the runnable
 * under its monitor and notify it; its thread draws frames until the phase ends and then waits.
 * surfaceDestroyed stops the thread and recycles the view's icon.
 */
package tk.velsato.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tk.velsato.library.R;

public class CircleButton extends SurfaceView implements SurfaceHolder.Callback {

    private int background;
    /**
     * Worker for the current surface; null before the first surfaceChanged and after
     * surfaceDestroyed.
     */
    private BackgroundRunnable bgThread;
    private int shadow;
    /**
     * Per-frame radius step used by the worker, in percent of the surface width.
     */
    private float speed;
    private int foreground;
    /**
     * Icon rendered by makeIcon at full size; the worker draws a version scaled to 80 percent of
     * the width.
     */
    private Bitmap bitmapIcon;

    /**
     * The cb_src drawable, or null when the attribute is absent.
     */
    private Drawable src;

    public CircleButton(Context context) {
        super(context);
        init(null, 0);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled button consumes the event without animating or passing it on.
        if (!isEnabled()) return true;
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN: {
                // Each press renders the icon again at the view's current size and hands it to
                // makeOut, which scales it for the worker.
                makeIcon(getWidth(), getHeight());

                // A press always starts the growing phase at the new point, even while an
                // animation is running.
                bgThread.makeOut(bitmapIcon, event.getX(), event.getY());
            }
            break;
            case MotionEvent.ACTION_UP: {
                // The shrink stays centred where makeOut put the circle; these coordinates do not
                // move it.
                bgThread.makeIn(event.getX(), event.getY());

            }
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Sets bitmapIcon from cb_src, or from the bundled sample_icon when there is none.
     */
    private void makeIcon(int width, int height) {
        if (src == null) {
            bitmapIcon = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.sample_icon);
        } else {
            // A drawable without its own size, such as a plain color, reports -1 and is drawn at
            // the view's size.
            bitmapIcon = Bitmap.createBitmap(src.getIntrinsicWidth() > 0 ? src.getIntrinsicWidth() : width,
                    src.getIntrinsicHeight() > 0 ? src.getIntrinsicHeight() : height, Bitmap.Config.ARGB_8888);
            // render the drawable into the icon bitmap
            Canvas iconCanvas = new Canvas(bitmapIcon);
            // The bounds cover the whole bitmap, so the drawable fills it.
            src.setBounds(0, 0, iconCanvas.getWidth(), iconCanvas.getHeight());
            src.draw(iconCanvas);
        }
    }

    private void init(AttributeSet attrs, int defStyle) {
        // R.style.CircleButton serves as the default style resource for attributes missing from
        // XML.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CircleButton, defStyle, R.style.CircleButton);


        // defaults are the library's colors
        background = a.getColor(
                R.styleable.CircleButton_cb_background,
                getResources().getColor(R.color.blue_200)
        );
        foreground = a.getColor(
                R.styleable.CircleButton_cb_foreground,
                getResources().getColor(R.color.blue_300)
        );
        shadow = a.getColor(
                R.styleable.CircleButton_cb_shadow,
                getResources().getColor(R.color.grey_600)
        );
        speed = a.getFloat(
                R.styleable.CircleButton_cb_speed,
                0.5F

        );

        src = a.getDrawable(
                R.styleable.CircleButton_cb_src

        );


        a.recycle();
        // An XML speed of 0.5 becomes 5, so on a 200-pixel-wide surface the radius moves 10 pixels
        // a frame.
        speed *= 10;
        // The surface goes above the window; with the translucent format set in surfaceCreated,
        // the cleared area around the circle stays see-through.
        setZOrderOnTop(true);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        holder.setFormat(PixelFormat.TRANSLUCENT);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // A new size or format gets a new worker, so the old one is stopped.
        if (bgThread != null) {
            bgThread.stop();
        }
        // Renders the icon at the new size before the worker scales its own from it.
        makeIcon(width, height);

        // Only the width is passed, as the circle's diameter, so the height does not change the
        // drawing. The worker starts in ONLY_BG with radius 0.
        bgThread = new CircleButton.BackgroundRunnable(
                width,
                holder,
                CircleButton.BackgroundRunnable.DrowType.ONLY_BG,
                0,
                0,
                bitmapIcon,
                background,
                foreground,
                speed,
                shadow
        );
        bgThread.start();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            if (bgThread != null) {
                bgThread.stop();
                bgThread = null;
            }
            if (bitmapIcon != null) {
                // The worker is stopped first, and stop returns only between frames, so no frame
                // is being drawn when the icon is recycled.
                bitmapIcon.recycle();
            }
            bitmapIcon = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each worker has its own paints, set from its button's colors and shadow.
     */
    private static class BackgroundRunnable implements Runnable {

        Paint bgPain = new Paint();
        Paint bgMiddlePain = new Paint();
        Paint fgPaint = new Paint();
        Paint clearPaint = new Paint();

        {
            bgPain.setDither(true);
            bgPain.setAntiAlias(true);

            bgMiddlePain.setDither(true);
            bgMiddlePain.setAntiAlias(true);

            fgPaint.setDither(true);
            fgPaint.setAntiAlias(true);
            // SRC_IN keeps the foreground only where something was already drawn this frame, so
            // the circle is clipped to the button and its shadow.
            fgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            clearPaint.setAntiAlias(true);
            clearPaint.setColor(Color.TRANSPARENT);
            // A transparent source under SRC_IN makes every pixel transparent, wiping the last
            // frame before the next is drawn.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        }


        final SurfaceHolder holder;
        final private float speed;
        /**
         * Surface width in pixels; both centre coordinates, the radii and the icon scale derive
         * from it.
         */
        int size;
        /**
         * Keeps the thread's outer loop alive; only stop clears it.
         */
        boolean threadIsActive;

        /**
         * Icon scaled to 80 percent of size and drawn centred on every frame; each makeOut
         * replaces it.
         */
        private Bitmap bitmapIcon;

        float clickX;
        float clickY;
        /**
         * Radius of the foreground circle; it carries over between phases, so a shrink starts from
         * the size the growth reached.
         */
        float currentWidth;

        /**
         * One of the DrowType values; chooses what each frame draws.
         */
        int drowType;
        /**
         * True while frames remain to be drawn; once it turns false the thread sleeps in wait.
         */
        boolean isInProgress;

        Thread thread;

        BackgroundRunnable(int size, SurfaceHolder holder, int drawType, float clickX, float clickY, Bitmap bitmapIcon, int background, int foreground, float speed, int shadow) {
            this.size = size;
            this.holder = holder;
            isInProgress = false;
            drowType = drawType;
            thread = new Thread(this);
            this.speed = speed;


            bgPain.setColor(background);
            fgPaint.setColor(foreground);
            // Each channel drops by a third of its absolute difference from the foreground,
            // truncated and not below 0: 200 vs 140 gives 180.
            bgMiddlePain.setColor(darkerColor(background, foreground));

            // Shadow radius 6 with no offset on both background paints; the foreground paint has
            // none.
            bgPain.setShadowLayer(6, 0, 0, shadow);
            bgMiddlePain.setShadowLayer(6, 0, 0, shadow);

            // Truncated to whole pixels: a width of 200 gives a 160 x 160 icon, and a non-square
            // source loses its aspect ratio.
            float scale = (size /100F)*80;
            this.bitmapIcon = Bitmap.createScaledBitmap(bitmapIcon,(int) scale,(int) scale,false);



            this.clickX = clickX;
            this.clickY = clickY;

            // Only the two animation types preset the radius, to 10 percent or all of size;
            // ONLY_BG, which surfaceChanged passes, leaves it at 0.
            if (DrowType.ANIMATION_OUT == drawType) {
                currentWidth = size / 100F * 10;
            } else if (DrowType.ANIMATION_IN == drawType) {
                currentWidth = size;
            }
        }


        /**
         * Returns an opaque colour, since Color.rgb drops the alpha of both inputs. Integer
         * division truncates, so a channel within 2 of the foreground keeps its value: 100 against
         * 102 stays 100.
         */
        public static int darkerColor(int colorB, int colorF) {
            int decR = Color.red(colorB) - Color.red(colorF);
            int decG = Color.green(colorB) - Color.green(colorF);
            int decB = Color.blue(colorB) - Color.blue(colorF);

            // A difference below 1 is zero or negative; dividing it by -3 makes it non-negative,
            // so no channel gets lighter.
            if (decR < 1) {
                decR = decR / -3;
            } else {
                decR = decR / 3;
            }
            if (decG < 1) {
                decG = decG / -3;
            } else {
                decG = decG / 3;
            }
            if (decB < 1) {
                decB = decB / -3;
            } else {
                decB = decB / 3;
            }

            // A channel that would drop below 0 stops at 0.
            return Color.rgb(Math.max(Color.red(colorB) - decR, 0), Math.max(Color.green(colorB) - decG, 0), Math.max(Color.blue(colorB) - decB, 0));
        }


        /**
         * Int codes for drowType; the switch in run draws one picture for each.
         */
        public interface DrowType {
            int ONLY_BG = 0;
            int ANIMATION_OUT = 1;
            int CLICKED = 2;
            int ANIMATION_IN = 3;
        }


        /**
         * Switches to the shrinking phase around the centre of the last makeOut and wakes the
         * thread.
         */
        public void makeIn(float clickX, float clickY) {

            synchronized (this) {
                drowType = DrowType.ANIMATION_IN;
                isInProgress = true;
                try {
                    this.notify();
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * Stores the press point, scales the given bitmap to 80 percent of size and starts the
         * growing phase. It runs under the monitor the thread holds while drawing, so the icon is
         * never swapped in the middle of a frame. The radius is not reset.
         */
        public void makeOut(Bitmap bitmap, float clickX, float clickY) {
            synchronized (this) {
                this.clickX = clickX;
                this.clickY = clickY;

                float scale = (size /100F)*80;
                drowType = DrowType.ANIMATION_OUT;
                this.bitmapIcon = Bitmap.createScaledBitmap(bitmap,(int) scale,(int) scale,false);
                isInProgress = true;
                try {
                    this.notify();
                } catch (Exception ignored) {
                }
            }
        }

        /**
         * The monitor is let go for a moment after each frame, so makeIn, makeOut and stop wait at
         * most one frame and can turn a running animation.
         */
        @Override
        public synchronized void run() {
            isInProgress = true;
            while (threadIsActive) {
                try {
                    while (isInProgress) {

                        // The old worker and its replacement share this holder, so locking it
                        // keeps their frames from overlapping.
                        synchronized (holder) {
                            // lockCanvas returns null once the surface is gone; the null pointer
                            // exception that follows is printed by the outer catch and the thread
                            // goes to wait.
                            Canvas c = holder.lockCanvas();
                            c.drawPaint(clearPaint);
                            c.drawARGB(0, 0, 0, 0);

                            switch (drowType) {
                                // Plain background circle drawn once, inset by 6, the shadow
                                // radius, so the shadow stays on the surface. size / 2 is integer
                                // division: a width of 201 centres at 100 with radius 94.
                                case DrowType.ONLY_BG: {
                                    c.drawCircle(
                                            size / 2,
                                            size / 2,
                                            size / 2 - 6,
                                            bgPain
                                    );
                                    isInProgress = false;
                                }
                                break;
                                // Darker circle under a foreground circle growing from the press
                                // point; once the radius reaches size the whole button turns
                                // foreground and drawing stops.
                                case DrowType.ANIMATION_OUT: {
                                    currentWidth = calculateCurrentWidth();
                                    if (currentWidth < size) {
                                        c.drawCircle(
                                                size / 2,
                                                size / 2,
                                                size / 2 - 6,
                                                bgMiddlePain
                                        );
                                        c.drawCircle(
                                                clickX, clickY,
                                                currentWidth,
                                                fgPaint
                                        );
                                    } else {
                                        c.drawCircle(
                                                size / 2,
                                                size / 2,
                                                size / 2 - 6,
                                                bgMiddlePain
                                        );
                                        // Radius size / 2 exceeds the background's size / 2 - 6,
                                        // but SRC_IN limits the fill to pixels already drawn, the
                                        // circle and its shadow.
                                        c.drawCircle(
                                                size / 2,
                                                size / 2,
                                                size / 2,
                                                fgPaint
                                        );
                                        isInProgress = false;
                                    }
                                }
                                break;
                                // Full foreground button in a single frame, then stop.
                                case DrowType.CLICKED: {
                                    c.drawCircle(
                                            size / 2,
                                            size / 2,
                                            size / 2 - 6,
                                            bgPain
                                    );

                                    c.drawCircle(
                                            size / 2,
                                            size / 2,
                                            size / 2,
                                            fgPaint
                                    );
                                    isInProgress = false;

                                }
                                break;
                                // Plain circle with a foreground circle shrinking around the same
                                // centre; the first frame whose radius is at or below 0 shows only
                                // the background and ends the phase.
                                case DrowType.ANIMATION_IN: {
                                    c.drawCircle(
                                            size / 2,
                                            size / 2,
                                            size / 2 - 6,
                                            bgPain
                                    );


                                    currentWidth = calculateCurrentWidth();
                                    if (currentWidth > 0) {
                                        c.drawCircle(
                                                clickX, clickY,
                                                currentWidth,
                                                fgPaint
                                        );
                                    } else {
                                        isInProgress = false;
                                    }
                                }
                                break;
                            }
                            // The icon goes on top of every frame, centred: size 200 with a
                            // 160-pixel icon puts its top-left corner at 20, 20.
                            c.drawBitmap(
                                    bitmapIcon,
                                    size / 2 - bitmapIcon.getWidth() / 2,
                                    size / 2 - bitmapIcon.getHeight() / 2,
                                    null
                            );
                            holder.unlockCanvasAndPost(c);
                        }
                        // Lets makeIn, makeOut and stop in between two frames.
                        wait(1);
                    }

                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                try {
                    // Sleeps until makeIn, makeOut or stop notifies; any exception is ignored and
                    // threadIsActive is rechecked. A stop between two frames needs no wait.
                    if (threadIsActive) wait();
                } catch (Exception e) {
                }
            }

        }

        /**
         * Steps the radius by speed percent of size, up in ANIMATION_OUT and down otherwise. With
         * size 200 and speed 5 each step is 10, so growing from 0 reaches 200 after 20 frames,
         * twice the button's radius, enough for a circle from an edge press to reach the far side.
         */
        private float calculateCurrentWidth() {
            float result;
            if (drowType == DrowType.ANIMATION_OUT) {
                result = currentWidth + ((size / 100F) * speed);
            } else {
                result = currentWidth - ((size / 100F) * speed);
            }
            return result;
        }


        /**
         * Call once per runnable; a Thread cannot be started twice.
         */
        public void start() {
            // Set before the thread runs, so a stop that comes first is kept.
            threadIsActive = true;
            isInProgress = true;
            thread.start();
        }

        /**
         * Both flags drop under the monitor, so the thread leaves its inner and outer loops at its
         * next check and ends.
         */
        public void stop() {
            isInProgress = false;
            synchronized (this) {
                isInProgress = false;
                threadIsActive = false;
                try {
                    this.notify();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
