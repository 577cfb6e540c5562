/*
 * Each subscriber gets an inner relay that tests items with the predicate until the first one
 * fails it, then latches into pass-through mode. Demand and cancellation go straight to upstream,
 * and each skipped item is replaced by requesting one more, so downstream demand is spent only on
 * delivered values. A predicate exception cancels upstream and ends the stream with that error.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Predicate;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/** Skips the source values while the predicate holds, then relays all the rest. */
public final class ga<T> extends AbstractFlowableWithUpstream<T, T> {
    final Predicate<? super T> c;

    public ga(Flowable<T> source, Predicate<? super T> predicate) {
        super(source);
        this.c = predicate;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        source.subscribe(new a_2<T>(s, c));
    }

    static final class a_2<T> implements FlowableSubscriber<T>, Subscription {
        final Subscriber<? super T> a;

        final Predicate<? super T> b;

        Subscription c;

        /**
         * Latched true at the first item the predicate rejects; once set, the predicate is never
         * called again.
         */
        boolean d;

        a_2(Subscriber<? super T> actual, Predicate<? super T> predicate) {
            this.a = actual;
            this.b = predicate;
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.c, s)) {
                this.c = s;
                a.onSubscribe(this);
            }
        }

        @Override
        public void onNext(T t) {
            if (d) {
                a.onNext(t);
                return;
            }
            boolean skip;

            try {
                skip = b.test(t);
            } catch (Throwable e) {
                // Fatal errors are rethrown; any other failure cancels upstream and is sent
                // downstream as onError.
                Exceptions.throwIfFatal(e);
                c.cancel();
                onError(e);
                return;
            }

            if (skip) {
                // Example: predicate x < 3 over 1, 2, 5, 1 with demand 2: items 1 and 2 each
                // request one more, 5 flips the latch and is emitted, and the last 1 passes
                // unchecked.
                c.request(1);
            } else {
                d = true;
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
