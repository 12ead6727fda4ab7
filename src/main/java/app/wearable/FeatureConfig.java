/*
 * Reads a feature switch from an XML resource into a process-wide static flag and keeps three more
 * static flags that other classes in this package set and read. loadConfig walks the resource
 * once. It checks that the root tag is wearable_config, then visits each later start tag, reads
 * that tag's first attribute and the text right after it. Only a bool entry named mt2511_feature
 * changes state. MT2511Controller sets the handshake and calibration flags from device messages
 * and a timeout.
 */
package app.wearable;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.Log;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FeatureConfig {
    private static boolean mt2511Feature = false;
    private static boolean hrHandshake = false;
    private static boolean bpHandshake = false;
    private static boolean calibration = false;

    public static void loadConfig(Context context, int id) {
        Log.d("[2511]App/FeatureConfig", "init resID =" + id);
        // A zero resource id means there is no config, so the feature is turned off without
        // parsing.
        if (id == 0) {
            mt2511Feature = false;
            return;
        }
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(id);
            // If the root tag is missing or has another name this throws; the catch logs it and
            // the flags keep their earlier values.
            expectStartTag(parser, "wearable_config");
            while (true) {
                skipToNextTag(parser);
                String tagName = parser.getName();
                // At END_DOCUMENT getName returns null, which ends the loop.
                if (tagName == null) {
                    break;
                }
                // Only the first attribute is read. A start tag with no attributes makes this
                // throw, and parsing then ends in the catch, keeping the entries already seen.
                String attrName = parser.getAttributeName(0);
                String attrValue = parser.getAttributeValue(0);

                // This step consumes the element's text. If no TEXT event follows, tagValue stays
                // null and the comparison below gives false. For example, <bool
                // name="mt2511_feature">true</bool> gives tagName bool, attrValue mt2511_feature
                // and tagValue true, which turns the feature on.
                int eventType = parser.next();
                String tagValue = null;
                if (eventType == XmlPullParser.TEXT) {
                    tagValue = parser.getText();
                }
                Log.d("[2511]App/FeatureConfig", "tag: " + tagName + " value: " + attrValue + " - " + tagValue);
                if ("name".equalsIgnoreCase(attrName)) {
                    if ("bool".equals(tagName)) {
                        if ("mt2511_feature".equalsIgnoreCase(attrValue)) {
                            mt2511Feature = "true".equalsIgnoreCase(tagValue);
                        }
                    } else if ("int".equals(tagName)) {

                    } else if ("string".equals(tagName)) {

                    }
                }
            }
        } catch (Exception e) {
            Log.e("[2511]App/FeatureConfig", "init caught ", e);
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
    }

    private static final void skipToNextTag(XmlPullParser parser)
            throws IOException, XmlPullParserException {
        int tagType;
        do {
            tagType = parser.next();
        } while (tagType != XmlPullParser.START_TAG && tagType != XmlPullParser.END_DOCUMENT);
    }

    private static final void expectStartTag(XmlPullParser parser, String tagName)
            throws IOException, XmlPullParserException {
        int tagType;
        do {
            tagType = parser.next();
        } while (tagType != XmlPullParser.START_TAG && tagType != XmlPullParser.END_DOCUMENT);
        if (tagType != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        if (!parser.getName().equals(tagName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName()
                    + ", expected " + tagName);
        }
    }

    static boolean isHrHandshake() {
        return hrHandshake;
    }

    static void setHrHandshake(boolean b) {
        hrHandshake = b;
    }

    static boolean isBpHandshake() {
        return bpHandshake;
    }

    static void setBpHandshake(boolean b) {
        bpHandshake = b;
    }

    static void setCalibration(boolean b) {
        calibration = b;
    }

    static boolean isCalibration() {
        return calibration;
    }
}
