/*
 * Runs the app headless for one scripted session: it serves sample data from a local server,
 * points the app at it through a system property, launches MainActivity, and replays each tap,
 * settling the app after every one. It then prints the visible texts and renders every window of
 * the top activity into one PNG. show, close and settle together keep stack in step with the
 * activity back stack, with activity always its top. Every action must be followed by settle,
 * which runs pending work, launches newly started activities and pops finished ones.
 */
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralleria.android.avc_news.view.activities.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import portal.PortalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): the portal stand-in on a free local port with its sample data, the
 * app launched under Robolectric through its launcher activity, then the taps given in -Dtaps
 * (comma-separated: a visible text, "menu:ID" for an options item, or "back"). Prints the visible
 * texts and writes target/screen.png, or that the app closed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {shadows.ShadowGmsRpc.class, shadows.ShadowGoogleApiAvailability.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    // Top is the current screen. settle's pop loop never removes the bottom entry, so when the app
    // finishes its last activity, that activity is still here to be detected and closed.
    private final Deque<ActivityController<?>> stack = new ArrayDeque<>();
    // Controllers whose activity finished inside onCreate are never added, so close skips pause
    // and stop for them.
    private final Set<ActivityController<?>> started = new HashSet<>();
    // Always the activity of the controller on top of stack; it is reassigned by show and by
    // settle's pop loop.
    private Activity activity;

    @Test
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and the URL below is built from the port
        // actually bound. The data path is relative to the working directory.
        PortalServer portal = PortalServer.start(new File("../stubs/portal/data"), 0);
        // Set before the first activity is created, so anything reading avc_news.portal during
        // start-up sees this server.
        System.setProperty("avc_news.portal", "http://127.0.0.1:" + portal.getPort());
        shadows.FirebaseSetup.initialize(RuntimeEnvironment.getApplication());
        // Granted before launch, so start-up code that checks this permission finds it held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        // The first show runs on an empty stack, so nothing is paused or closed beneath it.
        show(new Intent(Intent.ACTION_MAIN).setClassName("org.ralleria.android.avc_news", MainActivity.class.getName()));
        // With no -Dtaps the property is "", which splits into one empty string. That string skips
        // every branch, so the loop only settles once and checks for a finished app. Empty entries
        // such as the middle of "a,,b" are skipped the same way.
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.equals("back")) {
                activity.onBackPressed();
            } else if (tap.startsWith("menu:")) {
                // substring(5) drops "menu:", so "menu:refresh" looks up the id named "refresh".
                // getIdentifier returns 0 when no id has that name.
                shadowOf(activity).clickMenuItem(activity.getResources().getIdentifier(tap.substring(5), "id", activity.getPackageName()));
            } else if (!tap.isEmpty()) {
                // The match is often a TextView inside a row or button, so the loop climbs to the
                // first clickable ancestor. It stops early at a direct child of an AdapterView,
                // since list rows need not be clickable themselves.
                View view = find(tap);
                while (view != null && !view.isClickable() && !(view.getParent() instanceof AdapterView)) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                // Reached both when no shown view holds the text and when the climb passed the
                // root without finding a clickable view.
                if (view == null) {
                    throw new IllegalArgumentException("nothing to tap shows " + tap);
                } else if (view.getParent() instanceof AdapterView) {
                    // A row of a list view is clicked through its list, as a finger would.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    // The position comes from the row view itself, so it stays right whichever
                    // rows are currently scrolled into view.
                    int position = list.getPositionForView(view);
                    list.performItemClick(view, position, list.getItemIdAtPosition(position));
                } else {
                    view.performClick();
                }
            }
            // Runs after every entry, blank ones included, so a tap's effects such as new screens,
            // dialogs or finished activities are in place before the next tap.
            settle();
            // settle has already popped every finished activity above the bottom one, so a
            // finishing activity here is the last one left.
            if (activity.isFinishing()) {
                // The app's last activity finished: nothing shows any more.
                System.out.println("app closed: " + activity.getClass().getSimpleName() + " finished");
                close(stack.pop());
                // Removes any earlier screenshot, so no stale image is taken for this run's
                // screen.
                new File("target/screen.png").delete();
                portal.stop();
                return;
            }
        }
        // roots() is called again for each use, so every listing reflects the windows showing at
        // that moment.
        System.out.println("screen: " + activity.getClass().getSimpleName() + ", windows: " + roots().size());
        for (View root : roots()) {
            print(root);
        }
        View decor = activity.getWindow().getDecorView();
        // The canvas is sized to the activity's decor view. Dialog windows are smaller and are
        // drawn centred on it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View root : roots()) {
            canvas.save();
            // The offset is half the size difference: a 600x400 dialog over a 720x1280 decor is
            // drawn at (60, 440), while the decor itself gets (0, 0).
            canvas.translate((decor.getWidth() - root.getWidth()) / 2f, (decor.getHeight() - root.getHeight()) / 2f);
            root.draw(canvas);
            canvas.restore();
        }
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + new File("target/screen.png").getAbsolutePath());
        portal.stop();
    }

    /** Launches the intent's activity over the current one, as Android would. */
    private void show(Intent intent) throws Exception {
        // A top activity that is already finishing is destroyed rather than left beneath the new
        // one. Otherwise it is paused and stopped, as a covered activity is.
        if (!stack.isEmpty() && activity.isFinishing()) {
            close(stack.pop());
        } else if (!stack.isEmpty()) {
            stack.peek().pause().stop();
        }
        // The activity class is resolved from the intent's component; settle calls this only for
        // intents that have one.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).create();
        // An activity that finishes in onCreate is never started, as on a device.
        if (!controller.get().isFinishing()) {
            // postCreate, resume and visible attach the window, so the views get laid out and can
            // be found and drawn.
            controller.start().postCreate(null).resume().visible();
            started.add(controller);
        }
        // Pushed even when it finished in onCreate, so the settle below pops it and resumes the
        // one beneath.
        stack.push(controller);
        activity = controller.get();
        // This settle may itself call show again, so a screen that launches another during
        // start-up is followed through before control returns.
        settle();
    }

    private void close(ActivityController<?> controller) {
        // remove returns true only for controllers that were started, so one finished in onCreate
        // is only destroyed.
        if (started.remove(controller)) {
            controller.pause().stop();
        }
        controller.destroy();
    }

    private void settle() throws Exception {
        // Background work runs in real time, the main looper's clock by a second in all, so that
        // animations end and a double back press still falls within its two seconds.
        for (int i = 0; i < 25; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(40));
            // A frame, as a device draws one: scrolls and slides advance in computeScroll.
            activity.getWindow().getDecorView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
            // Across the 25 rounds, background threads get about 2.5 s of wall time while the
            // looper's clock moves 1 s.
            Thread.sleep(100);
        }
        Intent next = shadowOf(activity).getNextStartedActivity();
        // An intent naming a class is launched through show, which settles again, so chains of
        // launches are followed.
        if (next != null && next.getComponent() != null) {
            show(next);
        } else if (next != null) {
            System.out.println("started: " + next);
        }
        // Like returning to an activity: each finished top is destroyed and the one beneath is
        // restarted and resumed. The size check keeps the bottom entry for the caller's app-closed
        // test.
        while (stack.size() > 1 && activity.isFinishing()) {
            close(stack.pop());
            activity = (Activity) stack.peek().restart().resume().get();
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Every window root in the process is considered; only those belonging to the current
        // activity are kept.
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            Context context = root == null ? null : root.getContext();
            // Dialog contexts wrap the activity, so the loop unwraps until it reaches it. The
            // context != activity check is needed because Activity is itself a ContextWrapper and
            // would otherwise be unwrapped past.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // When root is null its context is also null and the decor comparison fails, so
            // root.isShown() is never called on null.
            if ((context == activity || root == activity.getWindow().getDecorView()) && root.isShown()) {
                // The activity's own window first, under its dialogs.
                roots.add(root == activity.getWindow().getDecorView() ? 0 : roots.size(), root);
            }
        }
        return roots;
    }

    /** The shown view whose text or description is the given text, else the first that holds it. */
    private View find(String text) {
        // findViewsWithText also matches views whose text merely contains the query, ignoring
        // case. An exact match in any window wins, and otherwise the first shown containing view
        // is returned. For "news", a view reading "News" is preferred over an earlier "Latest
        // news".
        View partial = null;
        for (View root : roots()) {
            ArrayList<View> found = new ArrayList<>();
            root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            for (View view : found) {
                CharSequence shown = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
                if (view.isShown() && shown != null && shown.toString().equalsIgnoreCase(text)) {
                    return view;
                } else if (view.isShown() && partial == null) {
                    partial = view;
                }
            }
        }
        return partial;
    }

    private void print(View view) {
        // A hidden view ends the walk for its whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof android.webkit.WebView) {
            System.out.println("| web page: " + ((android.webkit.WebView) view).getUrl());
        }
        // Texts are printed depth-first in child order, and empty TextViews are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("| " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
