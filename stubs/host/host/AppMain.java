// Launcher (stands in for the phone that starts the app): runs AppHost through JUnitCore.
package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app under Robolectric; see AppHost for what it does and its options. The app's log
 * goes to stdout.
 */
public class AppMain {
    public static void main(String[] args) {
        if (System.getProperty("robolectric.logging") == null) System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(AppHost.class);
        for (Failure f : result.getFailures()) System.out.println("[app] failed: " + f.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
