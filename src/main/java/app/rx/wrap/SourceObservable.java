/*
 * Turns an RxJava Observable into a Flowable. Each subscriber gets its own adapter. The adapter
 * subscribes to the source and forwards item, error and completion signals unchanged. It maps
 * cancel onto disposing the source's Disposable. Items are passed on as they arrive, whatever
 * amount the subscriber requested.
 */
package app.rx.wrap;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class SourceObservable<T> extends Flowable<T> {

    private final Observable<T> source;

    public SourceObservable(Observable<T> source) {
        this.source = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> observer) {
        source.subscribe(new ObserverAdapter(observer));
    }

    static class ObserverAdapter<T> implements Observer<T>, Subscription {

        private final Subscriber<? super T> observer;
        private Disposable upstream;

        ObserverAdapter(Subscriber<? super T> observer) {
            this.observer = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Stored before the adapter is handed to the subscriber, so a cancel made from inside
            // the subscriber's onSubscribe already has a Disposable to release.
            upstream = d;
            observer.onSubscribe(this);
        }

        @Override
        public void request(long n) {

        }

        @Override
        public void cancel() {
            upstream.dispose();
        }

        @Override
        public void onComplete() {
            observer.onComplete();
        }

        @Override
        public void onError(Throwable error) {
            observer.onError(error);
        }

        @Override
        public void onNext(T value) {
            observer.onNext(value);
        }
    }
}
