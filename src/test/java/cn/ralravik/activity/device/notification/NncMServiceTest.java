/*
 * Checks that the accessibility service forwards a messaging app's notification event to the
 * linked band. The helper links the band through OlderScreensHost, feeds NncMService one
 * notification-state event carrying the text "Ann: see you" and a Notification, and waits for the
 * band to receive record 107. Each test decodes those bytes as UTF-8 and checks the leading byte
 * and the expected sender and text.
 */
package cn.ralravik.activity.device.notification;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.view.accessibility.AccessibilityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

import band.Band;
import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;
import cn.ralravik.OlderScreensHost;

/** J10: without notification access, the accessibility service forwards a messaging app's notice to the older band. */
@RunWith(RobolectricTestRunner.class)
public class NncMServiceTest {

    @Test
    public void aWhatsAppNotificationReachesTheOlderBandWithNameAndContent() throws Exception {
        // A bare Notification has no extras, so the name and content have to come from the event's
        // own text.
        byte[] notice = noticeOnTheBand(K6_MessageNoticeStruct.PKG_WHATSAPP, new Notification());
        String text = new String(notice, StandardCharsets.UTF_8);
        // Passing the decoded text as the message shows the received frame when the check fails.
        assertTrue(text, notice[0] == 10 && text.contains("Ann") && text.contains(" see you"));
    }

    @Test
    public void aMergedTwitterNotificationReachesTheOlderBandWithItsSenderAndText() throws Exception {
        // Sets the ticker, title, summary and text lines that a merged notification from several
        // chats carries. The expected line "Ann: see you" is both the ticker and the last text
        // line.
        Notification notification = new Notification();
        notification.tickerText = "Ann: see you";
        notification.extras.putCharSequence(Notification.EXTRA_TITLE, "Twitter");
        notification.extras.putCharSequence(Notification.EXTRA_SUMMARY_TEXT, "5 messages from 2 chats");
        notification.extras.putCharSequenceArray(Notification.EXTRA_TEXT_LINES,
                new CharSequence[]{"Bob: hello", "Ann: see you"});
        byte[] notice = noticeOnTheBand(K6_MessageNoticeStruct.PKG_TWITTER, notification);
        String text = new String(notice, StandardCharsets.UTF_8);
        assertTrue(text, notice[0] == 8 && text.contains("Twitter") && text.contains("Ann: see you"));
    }

    /** The app's notice "Ann: see you" with this notification, through the service to the linked band: the band's message frame. */
    private static byte[] noticeOnTheBand(String app, Notification notification) throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        // setupService creates the service and calls its onCreate.
        NncMService service = Robolectric.setupService(NncMService.class);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED);
        event.setPackageName(app);
        event.getText().add("Ann: see you");
        event.setParcelableData(notification);
        // Called directly, as the system would for a notification change.
        service.onAccessibilityEvent(event);
        // Polls up to 100 times, 50 ms apart, so about five seconds, while the service's work on
        // other threads reaches the band.
        OlderScreensHost.waitFor(() -> band.k6().received(107) != null);
        byte[] notice = band.k6().received(107);
        // Still null here means nothing arrived before the wait ran out.
        assertNotNull(notice);
        return notice;
    }
}
