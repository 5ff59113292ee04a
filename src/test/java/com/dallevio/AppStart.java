package com.dallevio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dallevio.ui.activity.MyMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric against the server stand-in (not part of the test run; the
 * README's start command runs it): the launcher, or the activity named by -Dapp.activity with the
 * string extras of -Dapp.extras ("key=value,key=value"), or the deep link -Dapp.uri opened the way
 * the app opens links. It follows a screen that closes to the one it opens, prints the texts of
 * the screen and draws it into -Dapp.png (target/screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    /** The port the resources name (bws_host), which their page addresses name too. */
    @Override
    protected int port() {
        String host = RuntimeEnvironment.getApplication().getString(br.com.buscape.MainPack.R.string.bws_host);
        return Integer.parseInt(host.substring(host.indexOf(':') + 1));
    }

    @Test
    public void start() throws Exception {
        Intent intent;
        String uri = System.getProperty("app.uri");
        if (uri != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setClassName("br.com.buscape.MainPack", "com.dallevio.ui.activity.SearchUrlActivity");
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName("br.com.buscape.MainPack", System.getProperty("app.activity", MyMainActivity.class.getName()));
            for (String pair : System.getProperty("app.extras", "").split(",")) {
                if (pair.contains("=")) {
                    intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
        }
        Activity activity = launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // a screen that hands on and closes (a link's) is followed to the screen it opens
        for (Activity started; activity.isFinishing() && (started = next(activity)) != null; ) {
            activity = started;
        }
        idle(2000);

        System.out.println("== " + activity.getClass().getName() + "\n" + shown(activity));
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        try (OutputStream out = new FileOutputStream(System.getProperty("app.png", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
