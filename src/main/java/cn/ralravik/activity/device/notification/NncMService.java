/*
 * Accessibility service that listens for notification events from other apps, turns each
 * notification into a name and a content string, and sends them with a numeric app type through
 * BtConnectionManager.sendNotice. onServiceConnected registers for notification-state changes
 * only. onAccessibilityEvent filters the events, picks the type from the package name, and then
 * extracts the text in one of several per-type branches. Type 8 goes through the static
 * parseNotification, which keeps the last parsed NotificationInfo in a static field to reject
 * exact repeats. Type 13 instead uses a per-instance map holding the last text sent for each
 * package.
 */
package cn.ralravik.activity.device.notification;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.annotation.TargetApi;
import android.app.Notification;
import android.os.Build;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityEvent;

import app.alarm.LauncherAppQuery;
import app.common.util.StringFormatter;

import ce.com.cenewbluesdk.entity.k6.K6_MessageNoticeStruct;

import cn.ralravik.util.L;

import com.jalrarel.main.BTNotificationApplication;

import permission.NotificationPermissionUtil;
import bluetooth.BtConnectionManager;

import java.util.Arrays;
import java.util.HashMap;

public class NncMService extends AccessibilityService {

    /**
     * Last notification accepted by parseNotification; being static it is shared across calls, and
     * it is compared by value so a repeat of the same text throws.
     */
    private static NotificationInfo lastInfo;

    /**
     * Maps a package name to the last name+content string recorded for it by the type-13 branch;
     * entries are overwritten, never removed.
     */
    private HashMap<String,String> lastTextByPackage = new HashMap<>();

    /**
     * 这个静态方法是对notification 通知进行解析
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] parseNotification(Notification notification) throws Exception {
        // Reads ticker, title, text, lines and summary once up front; every later check works on
        // this snapshot.
        final NotificationInfo info = new NotificationInfo(notification); //new一个静态内部类

        //如果和前一个相同, 就不处理
        if (info.equals(lastInfo)) {
            // Callers must catch this; in onAccessibilityEvent the outer catch logs it and nothing
            // is sent.
            throw new Exception("和前一个通知相同, 不处理:" + lastInfo); //若相同，抛出异常:和前一个通知相同
        }

        //如果是持续运行的通知，就不处理
        if(info.isOngoing()) {
            throw new Exception("Ongoing 的通知不处理");
        }

        boolean isMerage = false;   //判断通知，是否是整合的消息
        //获取SummaryText
        if(info.getSummaryText() != null) {
            // Splits the summary on spaces and counts the tokens that parse as integers; e.g. "5
            // messages from 2 chats" has two numbers and counts as merged, while "2 new messages"
            // has one and does not.
            String[] s = info.getSummaryText().toString().split(" ");   //“2 new messages”
            int cnt = 0;
            for (String s1 : s) {
                try {
                    Integer.valueOf(s1);    //转换成整型
                    cnt++;
                } catch (NumberFormatException e) {
                    // DO nothing
                }
            }
            if (cnt == 2) {    //若包含2个数字,则是整合消息
                isMerage = true;
            }
        }

        //获取联系人和内容
        String name = info.getTitle() != null ? info.getTitle().toString() : "";
        // Defaults come from the title and the main text; the branches below may replace the
        // content, but the name always stays the title.
        String context = info.getContextText() != null ? info.getContextText().toString() : "";
        if (isMerage) {
            if(info.getLastTextLine() != null && info.getTickerText() != null){
                String s1 = info.getLastTextLine().toString();
                // Looks for the first ": " whose prefix also appears in the ticker text; e.g. last
                // line "Ann: hi" with a ticker containing "Ann" gives content "Ann: hi" and leaves
                // name as the title. If no prefix matches, the content stays the main text; the
                // end+2 bound keeps the two-character substring in range.
                for(int end = 0; end + 2 <= s1.length(); end ++) {
                    if(s1.substring(end, end +2).equals(": ")){
                        String s2 = s1.substring(0, end);
                        if(info.getTickerText().toString().contains(s2)) {
                            context = s1.substring(end +2, s1.length());
                            String[] ss = new String[]{s1, s2, name};
                            name = ss[2];
                            context = ss[1] + ": " + context;
                            break;
                        }
                    }
                }
            }
        } else {
            // Without a merged summary, the last text line, if there is one, replaces the main
            // text.
            if(info.getLastTextLine() != null){
                context = info.getLastTextLine().toString();
            }
        }

        // Stored only after both checks pass, so a rejected duplicate or ongoing notice leaves the
        // previous entry in place.
        lastInfo = info;
        // Index 0 is the name and index 1 the content.
        return new String[]{name, context};
    }

    //events从系统发送给你的服务，它们有能力报告多种行为。这个回调被向上指定来接收事件
    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onAccessibilityEvent(AccessibilityEvent event) {
        //服务监听类型为TYPE_NOTIFICATION_STATE_CHANGED, it will be call when a notification popup on the screen.
        CharSequence eventPkName = event.getPackageName(); //获得APP的包名
        L.logError("nnc 监听到的包名--->" + eventPkName);
        // Skips notifications posted by this app itself.
        if (eventPkName.equals(getPackageName())) {
            return;
        }
        // Returns early whenever NotificationPermissionUtil.hasPermission is true for the
        // application instance, so this path forwards nothing in that case.
        if (NotificationPermissionUtil.hasPermission(BTNotificationApplication.getInstance())) {
            return;
        }
        L.logError("packageName=" + eventPkName);
        L.logError("event=" + event.toString());
        // Only events whose parcelable data is a Notification go further.
        Parcelable parcelable = event.getParcelableData();
        if (!(parcelable instanceof Notification)) {
            return;
        }


        // LauncherAppQuery decides from the notification and its package whether to drop it.
        if (LauncherAppQuery.shouldIgnore((Notification) parcelable,eventPkName.toString())){
            return;
        }

        // Maps the package to the type byte sent with the notice by comparing it to
        // K6_MessageNoticeStruct's PKG_ constants; e.g. PKG_QQ gives 7, both WeChat constants give
        // 6, any package ending in "mail" gives 5, and an unmatched package gives 13, which
        // selects the generic branch below.
        int notifyType;
                if (K6_MessageNoticeStruct.PKG_LINKEDIN.equals(eventPkName)) {
            notifyType =  4;
        } else if (K6_MessageNoticeStruct.PKG_QQ.equals(eventPkName)) {
            notifyType =  7;
        } else if (K6_MessageNoticeStruct.PKG_WECHAT.equals(eventPkName)||K6_MessageNoticeStruct.PKG_WECHAT_OFFICIAL.equals(eventPkName)) {
            notifyType =  6;
        }  else if (K6_MessageNoticeStruct.PKG_TWITTER.equals(eventPkName)) {
            notifyType =  8;
        }  else if (K6_MessageNoticeStruct.PKG_SKYPE.equals(eventPkName)) {
            notifyType =  3;
        }  else if (eventPkName.toString().endsWith("mail")||"com.corp21cn.mail189".equals(eventPkName)) {
            //包名以mail结尾
            notifyType =  5;
        }  else if (K6_MessageNoticeStruct.PKG_VIBER.equals(eventPkName)) {
            notifyType =  9;
        } else if (K6_MessageNoticeStruct.PKG_WHATSAPP.equals(eventPkName)) {
            notifyType =  10;
        } else if (K6_MessageNoticeStruct.PKG_LINE.equals(eventPkName)) {
            notifyType =  11;
        } else if (K6_MessageNoticeStruct.PKG_MESSENGER.equals(eventPkName)) {
            notifyType =  12;
        }else{
            notifyType =  13;
        }


        L.logError("--- 开始处理通知内容 ---");
        try {
            // The event text is a list rendered by toString, e.g. "[Ann: hi]"; the brackets are
            // stripped below.
            String s = event.getText().toString().trim();
            // An empty list ("[]") ends processing except for types 5 and 6, which read the
            // notification extras instead.
            if ((s == null || s.equals("[]"))
                    && (notifyType != 5 &&
                    notifyType != 6 )
                    ) {
                return;
            }

            int index = -1;
            String name = "";
            if (s != null) {
                // Drops the surrounding brackets; e.g. "[Ann: hi]" becomes "Ann: hi", and the
                // first colon gives index 3.
                s = s.substring(1, s.length() - 1);
                if (s.length() == 0 && notifyType != 5 && notifyType != 6 ) {
                    return;
                }
                index = s.indexOf(":");
            }
            String context = "";

            final Notification n = (Notification) parcelable;
            // Mail notices with no colon in the event text take name and content from the extras;
            // mail text that has a colon falls through to the colon split in the final branch.
            if (index == -1 && notifyType == 5) {
                // Ongoing notices are dropped before any extras are read, as in the other extras
                // branches.
                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                    L.logError("retue的消息   notification =" + n.tickerText.toString());
                    return;
                } else {
                    CharSequence cs;
                    // If reading the extras raises IllegalAccessError, the stripped event text
                    // alone is sent as the name (when it is non-empty and a connection exists) and
                    // the method returns.
                    try {
                        cs = (CharSequence) n.extras.get(Notification.EXTRA_TITLE);
                    } catch (IllegalAccessError e) {
                        // 无法读取extras时直接用事件文字作为名称发送
                        if (s.length() > 0 && BtConnectionManager.isConnected()) {
                            // This fallback checks BtConnectionManager.isConnected, while the
                            // normal send at the end checks the K6 proxy instead.
                            K6_MessageNoticeStruct messageNoticeStruct = new K6_MessageNoticeStruct(StringFormatter.nowMillis(), (byte) notifyType);
                            messageNoticeStruct.setContent(s, (byte) 2, "");
                            BtConnectionManager.sendNotice(messageNoticeStruct);
                        }
                        e.printStackTrace();
                        L.logError("notification.extras解析错误：" + e.toString());
                        return;
                    }
                    // A title that is blank or the literal text "null" is replaced by the event
                    // text.
                    if (cs != null && !cs.toString().trim().equals("") && !cs.toString().trim().equals("null")) {
                        name = cs.toString();
                    } else {
                        name = s;
                    }
                    // Content is the main text; if that is absent, the last text line is used, but
                    // only when there are at least two lines, so a single line leaves the content
                    // empty.
                    cs = (CharSequence) n.extras.get(Notification.EXTRA_TEXT); //获取通知内容
                    if (cs != null) {
                        context = cs.toString();
                    }else {
                        CharSequence[] csa = (CharSequence[]) n.extras.get(Notification.EXTRA_TEXT_LINES);
                        if(csa != null && csa.length > 1) {
                            context = csa[csa.length - 1].toString();
                        }
                    }
                }
            } else if (notifyType == 4 || (notifyType == 6 && eventPkName.equals(K6_MessageNoticeStruct.PKG_WECHAT))) {
                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                    L.logError("retue的消息   notification =" + n.tickerText.toString());
                    return;
                } else {
                    CharSequence cs = (CharSequence) n.extras.get(Notification.EXTRA_TITLE);
                    if (cs != null) {

                        name = cs.toString();
                    } else {
                        name = s;
                    }
                    cs = (CharSequence) n.extras.get(Notification.EXTRA_TEXT);
                    if (cs != null) {
                        context = cs.toString();
                    } else {
                        CharSequence[] csa = (CharSequence[]) n.extras.get(Notification.EXTRA_TEXT_LINES);
                        if(csa != null && csa.length > 1) {
                            context = csa[csa.length - 1].toString();
                        }
                    }
                }
            }else if (notifyType == 6 && eventPkName.equals(K6_MessageNoticeStruct.PKG_WECHAT_OFFICIAL)) {

                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                    L.logError("retue的消息   notification =" + n.tickerText.toString());
                    return;
                } else {
                    CharSequence cs = (CharSequence) n.extras.get(Notification.EXTRA_TITLE);
                    if (cs != null) {

                        name = cs.toString();
                    } else {
                        name = s;
                    }
                    cs = (CharSequence) n.extras.get(Notification.EXTRA_TEXT);
                    if (cs != null) {
                        context = cs.toString();
                    }

                }

            }else if (notifyType == 8) {
                // Type 8 goes to parseNotification; its duplicate and ongoing exceptions reach the
                // outer catch, so those notices are logged and not sent.
                final String[] contents = parseNotification(n);

                name = contents[0];
                context = contents[1];
            }else if(notifyType == 13){
                if ((n.flags & Notification.FLAG_ONGOING_EVENT) != 0) {
                    L.logError("retue的消息   notification =" + n.tickerText.toString());
                    return;
                } else {
                    CharSequence cs = (CharSequence) n.extras.get(Notification.EXTRA_TITLE);
                    if (cs != null) {

                        name = cs.toString();
                    } else {
                        name = s;
                    }
                    // Same extras reading as above, except that the content is reset to empty when
                    // there are fewer than two text lines.
                    cs = (CharSequence) n.extras.get(Notification.EXTRA_TEXT);
                    if (cs != null) {
                        context = cs.toString();
                    } else {
                        CharSequence[] csa = (CharSequence[]) n.extras.get(Notification.EXTRA_TEXT_LINES);
                        if(csa != null && csa.length > 1) {
                            context = csa[csa.length - 1].toString();
                        }else{
                            context = "";
                        }
                    }

                    // 同一个包的重复内容不再发送
                    String [] contents = new String[]{name + context};
                    // Name and content are joined without a separator, e.g. "Ann" and "hi" give
                    // "Annhi"; if this equals the last value stored for the package, nothing is
                    // sent.
                    if(lastTextByPackage.get(eventPkName)!=null){
                        if(lastTextByPackage.get(eventPkName).equals(contents[0])){
                            return;
                        }
                    }

                    // Recorded before the connection check, so the entry is updated even when
                    // nothing ends up being sent.
                    lastTextByPackage.put(eventPkName.toString(), contents[0]);
                }

            }else {
                // The remaining types split the event text at its first colon into the name and
                // the content.
                if (index == -1) {
                    // Without a colon, types 3 and 7 are dropped; the others use the whole text as
                    // the name and leave the content empty.
                    if (notifyType == 3 || notifyType == 7) {
                        return;
                    }
                    index = s.length();
                }

                name = s.substring(0, index);
                // Skips the colon itself; e.g. "Ann: hi" gives name "Ann" and content " hi", with
                // the leading space kept.
                index++;
                if (index < s.length()) {
                    context = s.substring(index, s.length());
                }
            }
            L.logError("s=" + s +"  name :  " + name +"   context:" + context);
            // Sends only when the K6 proxy reports a connection; otherwise nothing is sent for
            // this event.
            if (ce.com.cenewbluesdk.proxy.CEProxyManager.getInstance().getK6Proxy().isConnected()) {
                // The notice is stamped with StringFormatter.nowMillis() and the type byte;
                // setContent takes the name, a fixed 2, and the content.
                K6_MessageNoticeStruct messageNoticeStruct = new K6_MessageNoticeStruct(StringFormatter.nowMillis(), (byte) notifyType);
                messageNoticeStruct.setContent(name,(byte) 2,context);
                BtConnectionManager.sendNotice(messageNoticeStruct);
            }
        } catch (Throwable throwable) {
            // Any failure during parsing, including parseNotification's exceptions and failed
            // casts of extras, is only logged.
            throwable.printStackTrace();
            L.logError("文字解析错误："+throwable.toString());
        }




    }

    @Override
    public void onInterrupt() {
        System.out.println("-----------interrupt");
    }

    @Override
    public void onServiceConnected() {
        System.out.println("----------connect");
        // Registers for notification-state changes only, with a 100 ms notification timeout;
        // setServiceInfo replaces the service's current configuration.
        AccessibilityServiceInfo m = new AccessibilityServiceInfo();
        m.eventTypes = AccessibilityEvent.TYPE_NOTIFICATION_STATE_CHANGED;
        m.notificationTimeout = 100;
        m.feedbackType = AccessibilityServiceInfo.FEEDBACK_ALL_MASK;
        setServiceInfo(m);
    }

    /**
     * Snapshot of a notification's text fields, used by parseNotification. Equality and the hash
     * cover the ticker, title, text, lines, summary and ongoing flag, but not lastTextLine or the
     * Notification object. Two distinct notifications with identical text therefore compare equal.
     */
    private static class NotificationInfo {     //静态内部类NotificationInfo
        // 报告文本内容的类型。
        private CharSequence tickerText;
        private CharSequence title;
        private CharSequence contextText;
        private CharSequence[] textLines;
        private CharSequence summaryText;
        private boolean ongoing;
        private CharSequence lastTextLine;

        private Notification notification;

        @TargetApi(Build.VERSION_CODES.KITKAT)
        public NotificationInfo(Notification n) {
            notification = n;
            this.tickerText = n.tickerText;
            // Bundle.getCharSequence gives null for a missing key, and the getters return that
            // null unchanged.
            title = n.extras.getCharSequence(Notification.EXTRA_TITLE); //main information
            contextText = notification.extras.getCharSequence(Notification.EXTRA_TEXT); //second information
            textLines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
            summaryText = notification.extras.getCharSequence(Notification.EXTRA_SUMMARY_TEXT);
            ongoing = (notification.flags & Notification.FLAG_ONGOING_EVENT) != 0;  //Notification.FLAG_ONGOING_EVENT持续运行的通知
            // Last text line, or null when the array is missing or empty.
            lastTextLine = textLines != null && textLines.length > 0 ? textLines[textLines.length - 1] : null;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NotificationInfo that = (NotificationInfo) o;

            if (ongoing != that.ongoing) return false;
            if (tickerText != null ? !tickerText.equals(that.tickerText) : that.tickerText != null)
                return false;
            if (title != null ? !title.equals(that.title) : that.title != null) return false;
            if (contextText != null ? !contextText.equals(that.contextText) : that.contextText != null)
                return false;
            // Arrays.equals compares the lines element by element and treats two null arrays as
            // equal.
            if (!Arrays.equals(textLines, that.textLines)) return false;
            return summaryText != null ? summaryText.equals(that.summaryText) : that.summaryText == null;

        }

        @Override
        public int hashCode() {
            int result = tickerText != null ? tickerText.hashCode() : 0;
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (contextText != null ? contextText.hashCode() : 0);
            result = 31 * result + (textLines != null ? Arrays.hashCode(textLines) : 0);
            result = 31 * result + (summaryText != null ? summaryText.hashCode() : 0);
            result = 31 * result + (ongoing ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "NotificationInfo{" +
                    ", mTickerText=" + tickerText +
                    ", mContentTitle=" + title +
                    ", mContextText=" + contextText +
                    ", mTextLines=" + Arrays.toString(textLines) +
                    ", mSummaryText=" + summaryText +
                    ", mIsOngoing=" + ongoing +
                    ", mLastTextLine=" + lastTextLine +
                    ", mNotification=" + notification +
                    '}';
        }

        public CharSequence getLastTextLine() {
            return lastTextLine;
        }

        public CharSequence getTitle() {
            return title;
        }

        public CharSequence getContextText() {
            return contextText;
        }

        public CharSequence getTickerText() {
            return tickerText;
        }

        public CharSequence getSummaryText() {
            return summaryText;
        }

        public boolean isOngoing() {
            return ongoing;
        }
    }
}
