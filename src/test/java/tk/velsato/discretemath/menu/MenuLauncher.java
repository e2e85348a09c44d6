package tk.velsato.discretemath.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import tk.velsato.discretemath.R;
import tk.velsato.library.savestate.StateActivityHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts MenuActivity behind its signature check the way the code itself skips it: re-created
 * with a MenuActivity.SaveState that StateActivityHelper saved.
 */
final class MenuLauncher {

    static ActivityController<MenuActivity> launch(int drawerPosition) {
        StateActivityHelper<MenuActivity.SaveState> helper = StateActivityHelper.build(null);
        helper.activityData = new MenuActivity.SaveState();
        helper.activityData.drawerPosition = drawerPosition;
        Bundle saved = new Bundle();
        helper.onSaveInstanceState(saved);
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup(saved);
        idle(controller.get());
        return controller;
    }

    /**
     * Runs pending transactions, posts and animations for half a second, drawing a frame every
     * 20 ms as the screen would: the drawer slides only as it is drawn.
     */
    static void idle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 25; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(screen);
        }
    }

    static Fragment section(MenuActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The section's page of the given kind: its definition or its calculator. */
    static <T> T page(MenuActivity activity, Class<T> kind) {
        for (Fragment f : section(activity).getChildFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                return kind.cast(f);
            }
        }
        throw new AssertionError("no " + kind.getSimpleName() + " shown");
    }
}
