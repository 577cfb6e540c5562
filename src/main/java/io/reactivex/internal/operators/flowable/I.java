/*
 * Adapts an Observable into a Flowable: each Flowable subscriber receives an inner relay that
 * passes every Observable signal straight through and serves as the subscriber's Subscription.
 * Requests are ignored, so items arrive regardless of demand, while cancelling disposes the
 * Observable's Disposable.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Allows treating Observables as Flowables following the RS protocol.
 *
 * @param <T> the value type
 */
public final class I<T> extends Flowable<T> {

    private final Observable<T> b;

    public I(Observable<T> source) {
        this.b = source;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> observer) {
        b.subscribe(new a_2<T>(observer));
    }

    static class a_2<T> implements Observer<T>, Subscription {

        private final Subscriber<? super T> a;

        private Disposable b;

        a_2(Subscriber<? super T> downstream) {
            this.a = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.b = d;
            // The Disposable is stored before the relay goes downstream, so a cancel issued inside
            // the subscriber's onSubscribe can reach it.
            a.onSubscribe(this);
        }

        @Override
        public void onNext(T value) {
            a.onNext(value);
        }

        @Override
        public void onError(Throwable e) {
            a.onError(e);
        }

        @Override
        public void onComplete() {
            a.onComplete();
        }

        @Override
        public void request(long n) {
            // Observables don't support backpressure
        }

        @Override
        public void cancel() {
            // Only valid after onSubscribe has stored the Disposable.
            b.dispose();
        }
    }
}
