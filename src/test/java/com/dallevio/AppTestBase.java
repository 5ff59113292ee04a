package com.dallevio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallevio.util.SharedPreferencesUtil;
import com.nornera.android.private_.Endpoint;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.NorneRaServer;
import standin.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the server stand-in, started in-process: the host setting
 * (AlternativeHost) and the location SDK's server setting point at it.
 */
public abstract class AppTestBase {

    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = new StandInServer(port()).start();
        System.setProperty(Endpoint.SERVER_PROPERTY, "http://" + server.getHost() + NorneRaServer.CONTEXT);
        SharedPreferencesUtil.set(SharedPreferencesUtil.ALTERNATE_HOST, server.getHost());
    }

    /** The stand-in's port: any free one. */
    protected int port() {
        return 0;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper for a while, so that the stand-in's answers reach the screens. */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(getMainLooper()).idle();
    }

    /** Starts an activity as the system does, and lets its first calls be answered. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        return activity;
    }

    /** Starts the activity that {@code from} asked for last, as the system would; null if none. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return launch(type, intent);
    }

    /** The texts shown under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    protected static String shown(Activity activity) {
        return String.join("\n", texts(activity.getWindow().getDecorView()));
    }

    /** The value that the app's last analytics event of that action carried, as sent; null if none. */
    public static String eventValue(String action) {
        String value = null;
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("GAv4")) {
            if (hit.msg.matches(".*&ea=" + Pattern.quote(action) + "[,}].*")) {
                Matcher ev = Pattern.compile("&ev=(\\d+)").matcher(hit.msg);
                value = ev.find() ? ev.group(1) : null;
            }
        }
        return value;
    }

    /** Signs in through the app's sign-in screen, as a user does; the app keeps the session. */
    public static void signInAs(String email, String password) {
        signInAs(launch(com.dallevio.ui.activity.MySignInSignUpActivity.class, new Intent()), email, password);
    }

    /** Fills and sends the sign-in form shown in {@code screen}. */
    public static void signInAs(Activity screen, String email, String password) {
        View form = null;
        for (android.support.v4.app.Fragment f : ((android.support.v4.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.dallevio.ui.fragment.SignInFragment) {
                form = f.getView();
            }
        }
        ((TextView) form.findViewById(br.com.buscape.MainPack.R.id.et_email)).setText(email);
        ((TextView) form.findViewById(br.com.buscape.MainPack.R.id.et_password)).setText(password);
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        form.findViewById(br.com.buscape.MainPack.R.id.btn_signin).performClick();
        idle(1500);
    }

    /** Picks an item of the navigation drawer, as a user does. */
    public static void drawerItem(Activity activity, int item) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        android.view.Menu menu = ((android.support.design.widget.NavigationView) activity.findViewById(br.com.buscape.MainPack.R.id.navigation_view)).getMenu();
        org.junit.Assert.assertTrue(menu.findItem(item).isVisible());
        menu.performIdentifierAction(item, 0);
        idle(1500);
    }

    /** Clicks a view as a user does (past the one-second guard of the app's click listeners), and lets the click run. */
    public static void tap(View view) {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        if (!view.performClick()) {
            throw new AssertionError("nothing happens on a click on " + view);
        }
        idle(500);
    }

    /** Starts the activity of that type that was asked for last (others asked for meanwhile are passed over); null if none. */
    public static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        return found == null ? null : launch(type, found);
    }
}
