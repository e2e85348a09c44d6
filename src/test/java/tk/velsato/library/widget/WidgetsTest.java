/*
 * Robolectric tests that build the library's widgets from attribute sets, drive them with
 * synthetic touches and a fake surface, and read their private state by reflection to check it. A
 * touch is dispatched straight to the view, and a proxy holder stands in for the surface. The
 * shared helper hands that surface over, waits for the worker in bgThread to go idle, then checks
 * that a press and a release change its state at once. The other tests cover colour defaults,
 * paints kept per instance, FrameCard's drawType cycle and fade, and ContentView's single child
 * and height cap.
 */
package tk.velsato.library.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import tk.velsato.library.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own activity, set up
     * through its lifecycle, as context and resource source.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Walks from the runtime class up through its superclasses, so a field declared in a parent
     * class is still found; the first class that declares the name wins. Primitive values come
     * back boxed, which is why callers cast to Boolean or Float.
     */
    private static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        // Reached only when no class in the chain declares the name, so a renamed field fails the
        // test with its name instead of returning null.
        throw new AssertionError("no field " + name);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, and the point (20, 20) lies inside every view
        // size used here.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 20, 20, 0));
    }

    /** A surface as the phone hands one over: a canvas to draw on, one frame each 20 ms. */
    private static SurfaceHolder surface() {
        // One bitmap per holder, returned by every lockCanvas call, so views that share a holder
        // all draw onto the same bitmap.
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class}, (proxy, method, args) -> {
                    // Every call other than lockCanvas does nothing and returns null, including
                    // unlockCanvasAndPost, so frames are never posted anywhere.
                    if (!method.getName().equals("lockCanvas")) return null;
                    // The sleep blocks whichever thread asks for a canvas, so a drawing loop can
                    // run no faster than one frame per 20 ms.
                    Thread.sleep(20);
                    return canvas;
                });
    }

    /**
     * Only the two colour attributes are set; everything else falls back to the widget's defaults.
     */
    private static AttributeSet colours(int backgroundAttr, int foregroundAttr, String background, String foreground) {
        return Robolectric.buildAttributeSet()
                .addAttribute(backgroundAttr, background)
                .addAttribute(foregroundAttr, foreground)
                .build();
    }

    private static int colour(Object owner, String paint) {
        return ((Paint) field(owner, paint)).getColor();
    }

    /**
     * Once the surface is there and drawn, a press must start the fill (ANIMATION_OUT) and a
     * release the shrink (ANIMATION_IN) at once, not after the fill has ended.
     */
    private static void assertPressFillsAndReleaseShrinks(SurfaceView view) throws InterruptedException {
        SurfaceHolder holder = surface();
        ((SurfaceHolder.Callback) view).surfaceChanged(holder, PixelFormat.RGBA_8888, 200, 200);
        Object worker = field(view, "bgThread");
        // Polls for at most 200 × 10 ms = 2 s while the worker reports isInProgress, so the press
        // does not land during the first draw; if it never clears, the test carries on and the
        // assertions decide.
        for (int wait = 0; wait < 200 && (Boolean) field(worker, "isInProgress"); wait++) {
            Thread.sleep(10);
        }
        touch(view, MotionEvent.ACTION_DOWN);
        // Read with no wait, so the widget must change drowType within dispatchTouchEvent on the
        // calling thread.
        assertEquals(1, field(worker, "drowType"));
        // Waits up to about 200 ms for currentWidth to leave 0, so at least one fill frame has run
        // before the release.
        for (int wait = 0; wait < 200 && (Float) field(worker, "currentWidth") == 0; wait++) {
            Thread.sleep(1);
        }
        touch(view, MotionEvent.ACTION_UP);
        // Also read with no wait; together with the width bound below, it shows the shrink started
        // while the fill was still running.
        assertEquals(3, field(worker, "drowType"));
        assertTrue((Float) field(worker, "currentWidth") < 95);
        ((SurfaceHolder.Callback) view).surfaceDestroyed(holder);
    }

    @Test
    public void cardViewTakesItsAttributesAndAnimatesOnTouch() throws InterruptedException {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cv_background, "#ff112233")
                .addAttribute(R.attr.cv_foreground, "@color/blue_300")
                .addAttribute(R.attr.cv_shadow, "#ff445566")
                .addAttribute(R.attr.cv_speed, "0.8")
                .build();
        CardView card = new CardView(activity, attrs);
        assertEquals(Color.parseColor("#ff112233"), field(card, "background"));
        // The foreground is given as a resource reference, so the widget must resolve it to the
        // colour value rather than parse it as a literal.
        assertEquals(activity.getResources().getColor(R.color.blue_300), field(card, "foreground"));
        assertEquals(Color.parseColor("#ff445566"), field(card, "shadow"));
        // The attribute "0.8" is read back as 8, a tenfold scale between the XML value and the
        // field.
        assertEquals(8f, (Float) field(card, "speed"), 1e-4f);
        // Before the surface is there a press is only logged.
        touch(card, MotionEvent.ACTION_DOWN);
        assertPressFillsAndReleaseShrinks(card);
        // After surfaceDestroyed the widget drops its worker reference.
        assertNull(field(card, "bgThread"));
    }

    @Test
    public void circleButtonTakesItsAttributesAndAnimatesOnTouch() throws InterruptedException {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cb_background, "#ff009688")
                .addAttribute(R.attr.cb_foreground, "#ff004d40")
                .addAttribute(R.attr.cb_src, "@drawable/ic_definition")
                .build();
        CircleButton button = new CircleButton(activity, attrs);
        assertEquals(Color.parseColor("#ff009688"), field(button, "background"));
        assertEquals(Color.parseColor("#ff004d40"), field(button, "foreground"));
        assertNotNull(field(button, "src"));
        button.surfaceChanged(surface(), PixelFormat.RGBA_8888, 200, 200);
        // Captures the thread of the worker made for this first holder before the helper hands
        // over a second one.
        Thread first = (Thread) field(field(button, "bgThread"), "thread");
        // The helper's surfaceChanged is a second one: it must stop the first worker.
        assertPressFillsAndReleaseShrinks(button);
        // The timed join keeps a worker that never stops from hanging the test; the assertion then
        // fails instead.
        first.join(2000);
        assertFalse(first.isAlive());
    }

    @Test
    public void circleButtonWithoutSrcDrawsTheSampleIcon() {
        CircleButton button = new CircleButton(activity, Robolectric.buildAttributeSet().build());
        assertNull(field(button, "src"));
        SurfaceHolder holder = surface();
        button.surfaceChanged(holder, PixelFormat.RGBA_8888, 100, 100);
        Bitmap icon = (Bitmap) field(field(button, "bgThread"), "bitmapIcon");
        // With no src, the sample icon on a 100 px surface comes out 80 px wide.
        assertEquals(80, icon.getWidth());
        button.surfaceDestroyed(holder);
    }

    @Test
    public void circleButtonDrawsASrcWithoutItsOwnSize() {
        CircleButton button = new CircleButton(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cb_src, "@color/blue_200").build());
        // Gives the view a 100 × 100 size before the surface arrives, matching the surface size.
        button.layout(0, 0, 100, 100);
        SurfaceHolder holder = surface();
        button.surfaceChanged(holder, PixelFormat.RGBA_8888, 100, 100);
        touch(button, MotionEvent.ACTION_DOWN);
        assertEquals(80, ((Bitmap) field(field(button, "bgThread"), "bitmapIcon")).getWidth());
        button.surfaceDestroyed(holder);
    }

    @Test
    public void widgetsWithoutColourAttributesTakeTheLibraryColours() {
        for (View view : new View[]{new CardView(activity), new CircleButton(activity)}) {
            // Both no-attribute constructors must end up with the same three library colours.
            assertEquals(activity.getResources().getColor(R.color.blue_200), field(view, "background"));
            assertEquals(activity.getResources().getColor(R.color.blue_300), field(view, "foreground"));
            assertEquals(activity.getResources().getColor(R.color.grey_600), field(view, "shadow"));
        }
    }

    /**
     * A second widget must not repaint the first one. A dark background under a light foreground
     * gives a middle colour whose channels stop at 0.
     */
    @Test
    public void eachWidgetKeepsItsOwnPaints() {
        String dark = "#ff101010", light = "#fff0f0f0", teal = "#ff009688", green = "#ff004d40";
        SurfaceHolder holder = surface();
        CardView card = new CardView(activity, colours(R.attr.cv_background, R.attr.cv_foreground, dark, light));
        // Built after the first card with other colours; if paints were shared between instances,
        // this would overwrite the first card's colours.
        CardView otherCard = new CardView(activity, colours(R.attr.cv_background, R.attr.cv_foreground, teal, green));
        CircleButton button = new CircleButton(activity, colours(R.attr.cb_background, R.attr.cb_foreground, dark, light));
        CircleButton otherButton = new CircleButton(activity, colours(R.attr.cb_background, R.attr.cb_foreground, teal, green));
        SurfaceView[] views = {card, otherCard, button, otherButton};
        for (SurfaceView view : views) {
            ((SurfaceHolder.Callback) view).surfaceChanged(holder, PixelFormat.RGBA_8888, 200, 200);
        }
        // Only the first card and button are checked, because they are the ones the later widgets
        // could have repainted.
        for (Object worker : new Object[]{field(card, "bgThread"), field(button, "bgThread")}) {
            assertEquals(Color.parseColor(dark), colour(worker, "bgPain"));
            assertEquals(Color.parseColor(light), colour(worker, "fgPaint"));
        }
        // Each channel is 0x10 in the background against 0xf0 in the foreground, and the middle
        // colour comes out opaque black.
        assertEquals(Color.BLACK, colour(field(button, "bgThread"), "bgMiddlePain"));
        for (SurfaceView view : views) {
            ((SurfaceHolder.Callback) view).surfaceDestroyed(holder);
        }
        FrameCard frame = new FrameCard(activity, colours(R.attr.cv_background, R.attr.cv_foreground, dark, light));
        // Built only to try to repaint the first FrameCard; the instance itself is discarded.
        new FrameCard(activity, colours(R.attr.cv_background, R.attr.cv_foreground, teal, green));
        // FrameCard holds its paints itself, not in a worker.
        assertEquals(Color.parseColor(dark), colour(frame, "bgPain"));
        assertEquals(Color.BLACK, colour(frame, "bgMiddlePain"));
    }

    @Test
    public void frameCardTakesItsOwnColoursAndMovesItsDrawState() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.cv_background, "#ffffffff")
                .addAttribute(R.attr.cv_foreground, "#fffb8c00")
                .addAttribute(R.attr.cv_dark_to_light, "true")
                .addAttribute(R.attr.cv_speed, "0.1")
                .build();
        FrameCard card = new FrameCard(activity, attrs);
        assertEquals(Color.WHITE, field(card, "background"));
        assertEquals(Color.parseColor("#fffb8c00"), field(card, "foreground"));
        assertTrue(card.darkToLight);
        card.setClickable(true);
        // drawType runs 0 while idle, 1 after a press and 2 after a release, as the assertions
        // check.
        assertEquals(0, card.drawType);
        touch(card, MotionEvent.ACTION_DOWN);
        assertEquals(1, card.drawType);
        touch(card, MotionEvent.ACTION_UP);
        assertEquals(2, card.drawType);
        // A quick tap on a slow card fades over 50 frames; the alpha stops at 0.
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888));
        int alpha = 255;
        // Caps the loop at 100 frames, twice the expected 50, and stops as soon as drawType leaves
        // 2; the alpha must never rise between frames.
        for (int frame = 0; frame < 100 && card.drawType == 2; frame++) {
            card.draw(canvas);
            assertTrue(Color.alpha(colour(card, "fgPaint")) <= alpha);
            alpha = Color.alpha(colour(card, "fgPaint"));
        }
        // Reaching 0 shows the fade returned the card to idle within the cap.
        assertEquals(0, card.drawType);
        // A gesture that a parent takes over is let go like a release.
        touch(card, MotionEvent.ACTION_DOWN);
        touch(card, MotionEvent.ACTION_CANCEL);
        assertEquals(2, card.drawType);
    }

    @Test
    public void contentViewKeepsOneViewAndCapsTheScrollHeight() {
        // Built on the application context rather than the activity.
        ContentView content = new ContentView(RuntimeEnvironment.getApplication());
        View tall = new View(activity);
        // A minimum height far above any screen, so only the cap can bound the measured height.
        tall.setMinimumHeight(100000);
        content.setBaseView(tall);
        // A second base view is ignored: the scroll view keeps the first one as its only child.
        content.setBaseView(new View(activity));
        ViewGroup scroll = (ViewGroup) content.findViewById(R.id.dialogContentScrollView);
        assertEquals(1, scroll.getChildCount());
        assertSame(tall, scroll.getChildAt(0));

        // An UNSPECIFIED height puts no limit on measuring, so any bound on the scroll view comes
        // from ContentView itself.
        content.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // The cap is the screen height minus 200 dp in pixels, truncated to an int; for example
        // 800 px at density 2.0 gives 800 − 400 = 400.
        int cap = (int) (dm.heightPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, dm));
        assertEquals(cap, scroll.getMeasuredHeight());
    }
}
