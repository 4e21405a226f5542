package via.driver.general;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;

/**
 * The app's own component injects the Application when it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class InjectionTest {

    @Test
    public void componentInjectsTheApplication() {
        ViaDriverApp app = (ViaDriverApp) RuntimeEnvironment.getApplication();
        assertNotNull(app.getBugReporter());
    }
}
