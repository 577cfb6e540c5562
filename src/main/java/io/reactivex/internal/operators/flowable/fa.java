/*
 * Each subscriber is wrapped in an inner relay that counts down the items still to skip and
 * forwards every later item; downstream demand and cancellation pass straight to upstream. On
 * subscription the relay itself requests exactly the skip count, so skipped items are paid for
 * separately from downstream demand.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/** Drops the first {@code c} values of the source. */
public final class fa<T> extends AbstractFlowableWithUpstream<T, T> {
    final long c;
    public fa(Flowable<T> source, long n) {
        super(source);
        this.c = n;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new a_2<T>(s, c));
    }

    static final class a_2<T> implements FlowableSubscriber<T>, Subscription {
        final Subscriber<? super T> a;
        /**
         * Items still to skip; decremented per arrival until zero.
         */
        long b;

        Subscription c;
        a_2(Subscriber<? super T> actual, long remaining) {
            this.a = actual;
            this.b = remaining;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.c, s)) {
                // The skip count is captured before onSubscribe downstream, since downstream
                // requests there may already trigger items that decrement it.
                long n = b;
                this.c = s;
                a.onSubscribe(this);
                // Example: skipping 3 with a downstream request of 5 gives upstream demand 8; the
                // first 3 items bring the counter to 0 and the next 5 reach the subscriber.
                s.request(n);
            }
        }

        @Override
        public void onNext(T t) {
            long r = b;
            // A zero counter means the skip phase is over and every further item is forwarded.
            if (r != 0L) {
                b = r - 1;
            } else {
                a.onNext(t);
            }
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void onComplete() {
            a.onComplete();
        }

        @Override
        public void request(long n) {
            c.request(n);
        }

        @Override
        public void cancel() {
            c.cancel();
        }
    }
}
