package app.rx;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import app.function.ValueConsumer;
import disposables.Disposable;
import plugins.RxHooks;

public abstract class SharedObservable<T> extends Observable<T> {
    /**
     * Each call builds a new ref-counted wrapper around this same source, passed through
     * RxHooks.hook.
     */
    public Observable<T> shareRefCounted() {
        return RxHooks.hook(new ObservableRefCount<>(this));
    }
    public abstract void connect(ValueConsumer<? super Disposable> consumer);
}
