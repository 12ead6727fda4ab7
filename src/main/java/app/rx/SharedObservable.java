package app.rx;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.internal.operators.observable.ObservableRefCount;

import app.function.ValueConsumer;
import io.reactivex.disposables.Disposable;

public abstract class SharedObservable<T> extends ConnectableObservable<T> {
    /**
     * Each call builds a new ref-counted wrapper around this same source, passed through
     * RxJavaPlugins.onAssembly.
     */
    public Observable<T> shareRefCounted() {
        return RxJavaPlugins.onAssembly(new ObservableRefCount<>(this));
    }
    public abstract void connect(ValueConsumer<? super Disposable> consumer);
}
