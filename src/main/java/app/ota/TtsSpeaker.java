/*
 * Speaks text aloud through one shared TextToSpeech engine, created on the first getInstance call.
 * speak does nothing when the speech preference is off, and each new utterance flushes whatever is
 * queued. Engine start-up only logs its result.
 */
package app.ota;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import app.common.util.PreferenceStore;

import java.util.Locale;

public class TtsSpeaker {
    private static TtsSpeaker instance;
    private static TextToSpeech tts;
    private static Context context;

    //获取TTS实例,初始化语音
    public static TtsSpeaker getInstance(Context context) {
        // Keeps the application context rather than the caller's, refreshing it on every call even
        // though the engine is built only once.
        TtsSpeaker.context = context.getApplicationContext();
        if (instance != null)
            return instance;
        instance = new TtsSpeaker();
        tts = new TextToSpeech(TtsSpeaker.context, new TtsInitListener());
        return instance;
    }

    //播报语音
    public void speak(String s) {
        if(!PreferenceStore.getInstance().isSpeechEnabled())
            return;
        // The locale is only logged; the engine's language is not changed here.
        Locale locale = Locale.getDefault();
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            locale = LocaleList.getDefault().get(0);
        }
        Log.d("language",locale.getLanguage()+"-"+locale.getCountry());

        tts.speak(s, TextToSpeech.QUEUE_FLUSH, null);
    }

    //TTS初始化结果回调
    public static class TtsInitListener implements TextToSpeech.OnInitListener {
        @Override
        public void onInit(int i) {
            // Only SUCCESS and ERROR are logged; any other status is ignored.
            if (i == TextToSpeech.SUCCESS) {
                Log.d("TTS", "extToSpeech.SUCCESS");
            } else if (i == TextToSpeech.ERROR) {
                Log.d("TTS", "extToSpeech.ERROR");
            }
        }
    }

}
