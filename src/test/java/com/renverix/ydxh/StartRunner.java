package com.renverix.ydxh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renverix.ydxh.api.ApiHelper;
import com.renverix.ydxh.base.BaseApplication;
import com.renverix.ydxh.host.ApiServer;
import com.renverix.ydxh.host.PhoneProviders;
import com.renverix.ydxh.host.SmsMmsProvider;
import com.renverix.ydxh.util.PrefsUtil;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the phone and the operator's server as stand-ins, then the app as a user starts it.
 * Starts the launcher activity and every activity the app asks for, printing each screen's texts and saving a PNG
 * under target/screens/. No clicks: a screen that waits for the user ends the run. If the launcher stays on its own
 * screen (the first-start guide), the app is started once more, as a user opening it again.
 * -Dlogin=<number> starts it as a phone on which that number logged in before (a remembered login).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class StartRunner {

    private int screens;

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        ApiHelper.setServer(server.baseUrl());
        // Providers are registered before the first activity so that any query it makes finds
        // them.
        PhoneProviders.register();
        SmsMmsProvider.register();
        Context context = RuntimeEnvironment.getApplication();
        String login = System.getProperty("login");
        // Sets a remembered login directly, and the guide flag skips the first-start pages.
        if (login != null && !login.isEmpty()) {
            BaseApplication app = (BaseApplication) context;
            app.setMyPhone(login);
            app.setAuthCode(server.authorize(login));
            app.setHomeCity(server.account(login).getString("home_city"));
            PrefsUtil.putString(AppStart.GUIDE_KEY, "1");
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Equal class names mean the launcher stayed on its own screen, the first-start guide, so
        // it is started once more.
        if (run(launch).getClass().getName().equals(launch.getComponent().getClassName())) {
            System.out.println("== the app is started again");
            run(launch);
        }
        server.stop();
    }

    /** Starts the intent's activity and then each activity it asks for; returns the last one. */
    private Activity run(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            intent = null;
            // Waits up to 120 rounds of idle plus 25 ms, about 3 s, for the next activity request.
            // No request ends the chain.
            for (int i = 0; i < 120 && intent == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
                Thread.sleep(25);
            }
            // A finishing activity only passed control on, so no screen is saved for it.
            if (!activity.isFinishing()) {
                show(activity);
            }
        }
        return activity;
    }

    private void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        // The counter numbers files in run order, for example 01-AppStart.png and then
        // 02-LoginActivity.png.
        File file = new File("target/screens", String.format("%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        // createBitmap throws on a zero width or height, so the root must already be laid out.
        // NATIVE mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getName() + " -> " + file + "\n" + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Lists only texts with some part on screen, and uses the hint when the text is empty.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                texts.append("   ").append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
