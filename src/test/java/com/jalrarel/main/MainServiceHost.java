package com.jalrarel.main;

import android.app.Application;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * MainService resolves its application context once, when the class loads: on a phone that is the
 * one Application of the process, under Robolectric the Application of the first test that loaded
 * the class. What the service starts, broadcasts or plays through that context is found there.
 */
public final class MainServiceHost {

    private MainServiceHost() {
    }

    /** EventBus is static too: a link service of an earlier test would take the band's events as well. */
    public static void dropEarlierService() {
        if (MainService.isRunning() && EventBus.getDefault().isRegistered(MainService.getInstance2())) {
            EventBus.getDefault().unregister(MainService.getInstance2());
        }
    }

    public static Application appContext() throws Exception {
        Field field = MainService.class.getDeclaredField("appContext");
        field.setAccessible(true);
        return (Application) field.get(null);
    }
}
