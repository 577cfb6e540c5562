/*
 * Subscribing wraps the Maybe observer in an inner subscriber that requests everything, counts
 * arriving items, and cancels upstream once the item at the target index arrives, delivering it as
 * success. The inner subscriber is also the Disposable handed to the observer, and its done flag
 * lets only the first terminal signal through. fuseToFlowable yields the equivalent Flowable
 * operator.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.Maybe;
import io.reactivex.MaybeObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

/**
 * Take a single value at the specified index, or complete empty
 * if the flow finishes before reaching that index.
 *
 * @param <T> the value type
 */
public final class A_2<T> extends Maybe<T> implements FuseToFlowable<T> {

    final Flowable<T> a;

    final long b;

    public A_2(Flowable<T> source, long index) {
        this.a = source;
        this.b = index;
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        // A null default and false flag make the Flowable form also complete empty, rather than
        // erroring, when the index is never reached.
        return RxJavaPlugins.onAssembly(new FlowableElementAt<T>(a, b, null, false));
    }

    @Override
    protected void subscribeActual(MaybeObserver<? super T> observer) {
        a.subscribe(new a_2<T>(observer, b));
    }

    static final class a_2<T> implements FlowableSubscriber<T>, Disposable {
        final MaybeObserver<? super T> a;

        final long b;

        /**
         * Upstream subscription; replaced by the CANCELLED marker on dispose or any terminal
         * event, which is what isDisposed checks.
         */
        Subscription c;

        /**
         * Items seen so far, compared with the target index.
         */
        long d;

        /**
         * Set once a terminal signal has gone to the observer; later items are dropped and late
         * errors go to the global plugin handler.
         */
        boolean e;

        a_2(MaybeObserver<? super T> actual, long index) {
            this.a = actual;
            this.b = index;
        }

        @Override
        public void dispose() {
            c.cancel();
            c = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return c == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            if (SubscriptionHelper.validate(this.c, subscription)) {
                this.c = subscription;

                a.onSubscribe(this);

                // Unbounded demand because every item before the index must arrive to be counted.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            if (e) {
                return;
            }
            long count = d;
            // With index 2, items arrive at counts 0, 1 and 2, so the third item is the success;
            // the counter is not advanced past the hit.
            if (count == b) {
                e = true;
                // Cancelled before onSuccess so the source stops producing once the answer is
                // known.
                c.cancel();
                c = SubscriptionHelper.CANCELLED;
                a.onSuccess(t);
                return;
            }
            d = count + 1;
        }

        @Override
        public void onError(Throwable t) {
            if (e) {
                RxJavaPlugins.onError(t);
                return;
            }
            e = true;
            c = SubscriptionHelper.CANCELLED;
            a.onError(t);
        }

        @Override
        public void onComplete() {
            // Reaching completion without a hit means the source had no more than index items,
            // e.g. index 5 with 3 items, so the Maybe completes empty.
            c = SubscriptionHelper.CANCELLED;
            if (!e) {
                e = true;
                a.onComplete();
            }
        }
    }
}
