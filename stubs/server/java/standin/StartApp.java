// Starts the app as a user would: the stand-in server, then StudyApplication and its launcher SplashActivity
// under Robolectric; prints which screen the app reached. Run: see README ("Start the app").
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sh.study.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty("study.baseUrl", server.baseUrl());
        System.out.println("stand-in server at " + server.baseUrl());
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the splash screen opened no screen");
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity reached = Robolectric.buildActivity(screen, next).setup().get();
        System.out.println("App reached: " + reached.getClass().getSimpleName());
        server.stop();
    }
}
