/*
 * Draws a rounded card on its own surface and animates a press: a foreground circle grows from the
 * touch point until it fills the card, then shrinks when the finger lifts. The view reads colors
 * and speed from XML, and each surfaceChanged builds a BackgroundRunnable that owns the drawing
 * thread and the paints. Touch events on the UI thread pick the phase through makeOut, makeIn or
 * makeInIfNeed, which change the runnable's state under its monitor and notify it. Its thread
 * draws frames until the phase ends and then waits; surfaceDestroyed stops it.
 */
package tk.velsato.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import tk.velsato.library.R;

public class CardView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Card bounds handed to the worker, inset 10 pixels from each surface edge, so the radius-6
     * shadow around them stays on the surface.
     */
    private RectF rect;
    private int background;
    /**
     * Worker for the current surface; null before the first surfaceChanged and after
     * surfaceDestroyed.
     */
    private BackgroundRunnable bgThread;
    private int shadow;
    /**
     * Per-frame radius step used by the worker, in percent of rect.right.
     */
    private float speed;
    private int foreground;

    public CardView(Context context) {
        super(context);
        init(null, 0);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled card consumes the event without animating or passing it on.
        if (!isEnabled()) return true;
        // Before the first surfaceChanged bgThread is null; the exception that follows is printed
        // and the event still reaches the superclass.
        try {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN: {
                    // A press during a running animation turns it into the shrinking phase instead
                    // of restarting the growth at the new point.
                    if (!bgThread.isInProgress) {
                        bgThread.makeOut(event.getX(), event.getY());
                    } else {
                        bgThread.makeInIfNeed();
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    // The shrink stays centred where the last makeOut press was, since makeIn
                    // changes no coordinates.
                    bgThread.makeIn();
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return super.onTouchEvent(event);
    }

    private void init(AttributeSet attrs, int defStyle) {
        // R.style.CircleButton serves as the default style resource for attributes missing from
        // XML.
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.CardView, defStyle, R.style.CircleButton);


        // defaults are the library's colors
        background = a.getColor(
                R.styleable.CardView_cv_background,
                getResources().getColor(R.color.blue_200)
        );
        foreground = a.getColor(
                R.styleable.CardView_cv_foreground,
                getResources().getColor(R.color.blue_300)
        );
        shadow = a.getColor(
                R.styleable.CardView_cv_shadow,
                getResources().getColor(R.color.grey_600)
        );
        speed = a.getFloat(
                R.styleable.CardView_cv_speed,
                0.5F

        );


        a.recycle();
        // An XML speed of 0.5 becomes 5, so with rect.right 290 the radius moves 14.5 pixels a
        // frame.
        speed *= 10;
        // The surface goes above the window; with the translucent format set in surfaceCreated,
        // the pixels the worker clears stay see-through.
        setZOrderOnTop(true);
        // Drawing starts only once the surface callbacks arrive; no worker exists before then.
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
        // For a 300 x 200 surface the card spans 10,10 to 290,190.
        rect = new RectF(10, 10, width - 10, height - 10);
        // The new worker starts in ONLY_BG, so its first frame is the plain card and its radius
        // starts at 0.
        bgThread = new CardView.BackgroundRunnable(
                rect,
                holder,
                CardView.BackgroundRunnable.DrowType.ONLY_BG,
                0,
                0,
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
                // stop returns only between frames, and after it the worker draws nothing more and
                // its thread ends.
                bgThread.stop();
                bgThread = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each worker has its own paints, set from its card's colors and shadow.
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
            // the circle is clipped to the card and its shadow.
            fgPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

            clearPaint.setAntiAlias(true);
            clearPaint.setColor(Color.TRANSPARENT);
            // A transparent source under SRC_IN makes every pixel transparent, wiping the last
            // frame before the next is drawn.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        }


        final SurfaceHolder holder;
        final private float speed;
        private final int shadow;
        /**
         * Keeps the thread's outer loop alive; only stop clears it.
         */
        boolean threadIsActive;

        RectF rect;

        float clickX;
        float clickY;
        /**
         * Radius of the foreground circle; it carries over between phases, so a reversal continues
         * from the current size.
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

        /**
         * Created with the runnable but started only by start.
         */
        Thread thread;

        BackgroundRunnable(RectF rect, SurfaceHolder holder, int drawType, float clickX, float clickY, int background, int foreground, float speed, int shadow) {
            this.rect = rect;
            this.holder = holder;
            isInProgress = false;
            drowType = drawType;
            thread = new Thread(this);
            this.speed = speed;
            this.shadow = shadow;

            // Shadow radius 6 with no offset on both card paints; the foreground paint has none.
            bgPain.setShadowLayer(6, 0, 0, shadow);
            bgMiddlePain.setShadowLayer(6, 0, 0, shadow);

            bgPain.setColor(background);
            fgPaint.setColor(foreground);
            // Each background channel drops by a third of its absolute difference from the
            // foreground, truncated and not below 0: 200 vs 140 gives 180, 140 vs 200 gives 120.
            bgMiddlePain.setColor(darkerColor(background, foreground));


            this.clickX = clickX;
            this.clickY = clickY;

            // Only the two animation types preset the radius, to 30 percent or all of rect.right;
            // ONLY_BG, which surfaceChanged passes, leaves it at 0.
            if (DrowType.ANIMATION_OUT == drawType) {
                currentWidth = rect.right / 100 * 30;
            } else if (DrowType.ANIMATION_IN == drawType) {
                currentWidth = rect.right;
            }
        }


        /**
         * Builds the colour channel by channel and returns it opaque, since Color.rgb drops the
         * alpha of both inputs. Integer division truncates, so a channel within 2 of the
         * foreground stays as it is: 100 against 102 gives 100.
         */
        public static int darkerColor(int colorB, int colorF) {
            int decR = Color.red(colorB) - Color.red(colorF);
            int decG = Color.green(colorB) - Color.green(colorF);
            int decB = Color.blue(colorB) - Color.blue(colorF);

            // A difference below 1 is zero or negative; dividing it by -3 makes it non-negative,
            // so the result never exceeds the background channel.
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
        public void makeIn() {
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
         * Takes the same steps as makeIn; onTouchEvent calls it for a press that lands while an
         * animation is running.
         */
        public void makeInIfNeed() {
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
         * Starts the growing phase from a new centre and wakes the thread. The radius is not
         * reset, so after a finished shrink it grows from where that ended, at or just below 0.
         */
        public void makeOut(float clickX, float clickY) {
            synchronized (this) {
                drowType = DrowType.ANIMATION_OUT;
                this.clickX = clickX;
                this.clickY = clickY;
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
                                // Draws the plain card once and stops.
                                case DrowType.ONLY_BG: {
                                    c.drawRoundRect(
                                            rect,
                                            10, 10,
                                            bgPain
                                    );
                                    isInProgress = false;
                                }
                                break;
                                // Darker card under a circle growing from the press point; once
                                // the radius reaches rect.right the whole card is painted with the
                                // foreground and drawing stops.
                                case DrowType.ANIMATION_OUT: {
                                    currentWidth = calculateCurrentWidth();
                                    if (currentWidth < rect.right) {
                                        c.drawRoundRect(
                                                rect,
                                                10, 10,
                                                bgMiddlePain
                                        );
                                        c.drawCircle(
                                                clickX, clickY,
                                                currentWidth,
                                                fgPaint
                                        );
                                    } else {
                                        c.drawRoundRect(
                                                rect,
                                                10, 10,
                                                bgMiddlePain
                                        );
                                        c.drawRoundRect(
                                                rect,
                                                10, 10,
                                                fgPaint
                                        );
                                        isInProgress = false;
                                    }
                                }
                                break;
                                // Full foreground card in a single frame, then stop.
                                case DrowType.CLICKED: {
                                    c.drawRoundRect(
                                            rect,
                                            10, 10,
                                            bgPain
                                    );

                                    c.drawRoundRect(
                                            rect,
                                            10, 10,
                                            fgPaint
                                    );
                                    isInProgress = false;

                                }
                                break;
                                // Plain card with a circle shrinking around the same centre; the
                                // first frame whose radius is at or below 0 shows only the card
                                // and ends the phase.
                                case DrowType.ANIMATION_IN: {
                                    c.drawRoundRect(
                                            rect,
                                            10, 10,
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
         * Steps the radius by speed percent of rect.right, up in ANIMATION_OUT and down otherwise.
         * With rect.right 290 and speed 5 each step is 14.5, so growing from 0 reaches 290 after
         * 20 frames.
         */
        private float calculateCurrentWidth() {
            float result;
            if (drowType == DrowType.ANIMATION_OUT) {
                result = currentWidth + ((rect.right / 100) * speed);
            } else {
                result = currentWidth - ((rect.right / 100) * speed);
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
