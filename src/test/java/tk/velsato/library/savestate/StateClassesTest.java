/*
 * Tests the savestate classes. A StateActivity reads its args from the starting intent and, after
 * recreation, from saved state. When the intent has no args it falls back on buildSerializable,
 * and it fails with a fixed message when that returns null. A fragment reads its args from its
 * arguments and then from saved state. A StateDialog shows its view inside a ContentView and keeps
 * its args across recreation. The example classes log each args read under tag "j", which lastRead
 * returns to reveal the value read.
 */
package tk.velsato.library.savestate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import tk.velsato.library.widget.ContentView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StateClassesTest {

    /** A caller's activity whose fallback args are missing. */
    public static class NoArgsActivity extends StateActivity<ActivityExample.Args> {
        @Override
        public ActivityExample.Args buildSerializable() {
            return null;
        }
    }

    /** A caller's dialog that shows its args. */
    public static class NoteDialog extends StateDialog<ActivityExample.Args> {
        @Override
        protected View getBaseView(LayoutInflater inflater, Bundle savedInstanceState) {
            TextView text = new TextView(getActivity());
            // getArgs returns what StateDialogHelper.newInstance was given, and after recreation
            // what was saved.
            text.setText(getArgs().DATA);
            return text;
        }
    }

    /** What the examples logged when they read their args. */
    private static String lastRead() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("j");
        // Returns only the latest message; it throws when nothing has been logged under "j".
        return logs.get(logs.size() - 1).msg;
    }

    private static void idle() {
        // Runs tasks already queued on the main looper, such as the fragment and dialog work that
        // follows a recreate.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void activityArgsComeFromTheIntentThenFromSavedState() {
        Activity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only sends an intent from caller. The test takes that intent from the shadow and
        // builds ActivityExample from it.
        ActivityExample.start("x", caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(ActivityExample.class.getName(), started.getComponent().getClassName());

        ActivityController<ActivityExample> controller = Robolectric.buildActivity(ActivityExample.class, started).setup();
        assertEquals("x", lastRead());
        // Whatever DATA holds after setup is what the recreated activity must log when it reads
        // its saved args.
        String changed = controller.get().getArgs().DATA;
        controller.recreate();
        assertEquals(changed, lastRead());
    }

    @Test
    public void activityWithoutIntentArgsFallsBackOnBuildSerializable() {
        // With no intent extras, the args come from buildSerializable, which logs "jj".
        Robolectric.buildActivity(ActivityExample.class).setup();
        assertEquals("jj", lastRead());
        try {
            Robolectric.buildActivity(NoArgsActivity.class).create();
            throw new AssertionError("a null buildSerializable() must fail");
        } catch (RuntimeException e) {
            assertEquals("method buildSerializable() IS NULL", e.getMessage());
        }
    }

    @Test
    public void fragmentArgsComeFromArgumentsThenFromSavedState() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        Fragment fragment = FragmentExample.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(fragment, "example").commitNow();
        assertEquals("jj", lastRead());
        String changed = ((FragmentExample) fragment).getArgs().DATA;
        controller.recreate();
        idle();
        assertEquals(changed, lastRead());
    }

    @Test
    public void dialogShowsItsViewInsideContentViewAndKeepsItsArgs() {
        ActivityController<ActivityExample> controller = Robolectric.buildActivity(ActivityExample.class).setup();
        ActivityExample.Args args = new ActivityExample.Args();
        args.DATA = "note";
        // The dialog receives its args through newInstance. idle lets the show transaction run
        // before the check.
        StateDialogHelper.newInstance(new NoteDialog(), args).show(controller.get().getSupportFragmentManager(), "note");
        idle();
        assertNoteShown(controller, "note");

        controller.recreate();
        idle();
        assertNoteShown(controller, "note");
    }

    private static void assertNoteShown(ActivityController<ActivityExample> controller, String text) {
        NoteDialog dialog = (NoteDialog) controller.get().getSupportFragmentManager().findFragmentByTag("note");
        assertTrue(dialog.getDialog().isShowing());
        assertEquals(text, dialog.getArgs().DATA);
        // The cast requires the dialog's scroll view to sit directly inside a ContentView. Its
        // first child is the view built by getBaseView.
        ContentView content = (ContentView) dialog.getDialog().findViewById(tk.velsato.library.R.id.dialogContentScrollView).getParent();
        TextView shown = (TextView) ((android.view.ViewGroup) content.findViewById(tk.velsato.library.R.id.dialogContentScrollView)).getChildAt(0);
        assertEquals(text, shown.getText().toString());
    }
}
