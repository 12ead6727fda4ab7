/*
 * Hands a callback to RxJava so that it runs off the caller's call stack: one method uses the io
 * scheduler and the other uses the Android main thread. Each call wraps the callback in a one-item
 * stream and subscribes without keeping the Disposable, so a caller cannot cancel or wait for the
 * work.
 */
package app.rx.util;

import android.annotation.SuppressLint;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import app.callback.Action;
import app.callback.Trigger;

public class AsyncRunner {

    @SuppressLint("CheckResult")
    public static <T> void runInBackground(final Action<T> action) {
        Observable.just(action)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Consumer<Action<T>>() {
                    @Override
                    public void accept(Action<T> action) {
                        action.perform();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public static <T> void runOnMainThread(final Trigger<T> trigger) {
        Observable.just(trigger)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Trigger<T>>() {
                    @Override
                    public void accept(Trigger<T> tTrigger) {
                        // Calls the captured trigger, which is the same object the one-item stream
                        // emits as tTrigger.
                        trigger.fire();
                    }
                });
    }
}
