/*
 * Three Robolectric checks of the path from the phone to the band. A ringing call set on the
 * shadow TelephonyManager after the call service starts must yield a band notice containing the
 * number. An SMS_RECEIVED broadcast carrying one PDU must yield a notice with the sender and text.
 * A press on the older band's k6 link must switch the ringer to silent. Before each test, the
 * service left by an earlier test is dropped so only the current one listens.
 */
package notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;

import com.jalrarel.main.MainService;
import com.jalrarel.main.MainServiceHost;
import com.mirodex.qdfitpro.ui.home.HomeHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.time.Duration;

import app.common.util.AppLanguage;
import band.Band;
import band.LinkedBand;
import cn.ralravik.OlderScreensHost;

/** J9: a ringing call and an SMS reach the band; the older band's silence command silences the phone. */
@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void anEarlierTestsServiceNoLongerListens() {
        MainServiceHost.dropEarlierService();
    }

    @Test
    public void aRingingCallIsSentToTheBandWithItsNumber() throws Exception {
        // Granted before the call service starts, so it begins with phone-state and call-log
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG);
        Band band = LinkedBand.link();
        MainService.getInstance2().startCallService2();    // as the home tab does once the band is linked
        // idleFor also runs delayed main-looper messages due within those three seconds, not just
        // the ones already queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));    // the link's first settings go first

        TelephonyManager telephony = (TelephonyManager) MainServiceHost.appContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550123");
        assertTrue(MainServiceHost.awaitNotice(band).contains("5550123"));
        MainServiceHost.drain(band);
    }

    @Test
    public void anSmsIsSentToTheBandWithItsText() throws Exception {
        // The SMS push setting is switched on before the home tab starts the SMS service.
        AppLanguage.setPushSmsSwitch("1");
        Band band = HomeHost.start().band;    // the home tab starts the SMS service once the band is linked
        // a GSM deliver PDU from +31641600986: "How are you?"
        String pdu = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";
        Intent sms = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // BigInteger.toByteArray returns the big-endian bytes, but it would add a leading zero
        // byte if the first byte had its top bit set, and it drops leading zero bytes.
        sms.putExtra("pdus", new Object[]{new BigInteger(pdu, 16).toByteArray()});
        // "3gpp" has the PDU parsed in the GSM format.
        sms.putExtra("format", "3gpp");
        MainServiceHost.appContext().sendBroadcast(sms);
        String sent = MainServiceHost.awaitNotice(band);
        // Passing sent as the message shows the actual notice when the check fails.
        assertTrue(sent, sent.contains("+31641600986") && sent.contains("How are you?"));
        MainServiceHost.drain(band);
    }

    @Test
    public void theOlderBandsSilenceCommandSilencesTheRinger() throws Exception {
        Band band = OlderScreensHost.start();
        OlderScreensHost.link();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal means a silent ringer afterwards can come only from the band's
        // command.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);

        band.k6().press(17, 3);
        // One second of main-looper time lets the command's handling run before the ringer is
        // read.
        idle();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }
}
