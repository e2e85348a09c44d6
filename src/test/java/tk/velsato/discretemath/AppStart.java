package tk.velsato.discretemath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Robolectric stands for the phone. Launches the manifest's launcher activity fresh, as
 * the home screen would, and prints what the screen then shows. Its name keeps it out of the
 * default test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent).create();
        Activity activity = controller.get();
        // A phone goes no further with an activity that finished in onCreate.
        if (!activity.isFinishing()) {
            controller.start().postCreate(null).resume().visible();
        }
        System.out.println("launched: " + launcher.getName());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("finished: " + activity.isFinishing());
        if (!activity.isFinishing()) {
            AppCompatActivity app = (AppCompatActivity) activity;
            Fragment section = app.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            System.out.println("title: " + app.getSupportActionBar().getTitle());
            System.out.println("section: " + section.getClass().getSimpleName());
        }
    }
}
