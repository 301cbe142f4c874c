/*
 * Robolectric tests for the welcome dialog that FDialog shows: its text and the link its positive
 * button opens, how showTime limits how often it appears, and whether joinQQGroup reports that
 * some app took its link. Each test starts a GalleryActivity through GalleryActivityTest.start,
 * and that start already shows the dialog once.
 */
package ValdeRo.FSmali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.solmero.msc.GalleryActivity;
import com.solmero.msc.GalleryActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FDialogTest {

    @After
    public void unlimited() {
        // showTime is static, so without putting it back to -1 a limit set in one test would still
        // hold in the tests run after it.
        FDialog.showTime = -1;
    }

    @Test
    public void showsWelcomeWhoseButtonOpensTheExampleSite() {
        GalleryActivity activity = GalleryActivityTest.start();
        FDialog.show(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        assertEquals("欢迎使用本软件", shadowOf(dialog).getTitle());
        assertEquals("更多精彩内容资源请访问示例站点～\nwww.site.example", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click reaches the dialog's handler through the main looper, so the looper
        // is drained before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.site.example/", site.getDataString());
    }

    @Test
    public void showTimeLimitsHowOftenItShows() {
        // With showTime at 1, the gallery's own start uses up the only showing, so the explicit
        // show below must not add a second dialog.
        FDialog.showTime = 1;
        GalleryActivity activity = GalleryActivityTest.start();
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        FDialog.show(activity);

        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void joinQQGroupSaysWhetherAnAppTookTheLink() {
        GalleryActivity activity = GalleryActivityTest.start();

        // The key passed in is carried into the started intent and appears, percent-encoded, at
        // the end of its data string.
        assertTrue(FDialog.joinQQGroup("abc"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("%26k%3Dabc"));

        // checkActivities(true) makes starting an activity fail when nothing resolves the intent;
        // no app is registered for this link, so the same call now returns false.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertFalse(FDialog.joinQQGroup("abc"));
    }
}
