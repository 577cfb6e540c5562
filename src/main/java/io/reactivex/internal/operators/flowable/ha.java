/*
 * The inner relay starts flagged as empty; the first item clears the flag and every item goes
 * downstream. If the main source completes while still empty, the same relay subscribes to the
 * alternate publisher; otherwise completion passes through. A SubscriptionArbiter serves as the
 * downstream Subscription across both sources.
 */
package io.reactivex.internal.operators.flowable;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.internal.subscriptions.SubscriptionArbiter;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * If the main source is empty, switch to the other one.
 *
 * @param <T> the value type
 */
public final class ha<T> extends AbstractFlowableWithUpstream<T, T> {

    final Publisher<? extends T> c;

    public ha(Flowable<T> source, Publisher<? extends T> other) {
        super(source);
        this.c = other;
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> s) {
        a_2<T> parent = new a_2<T>(s, c);
        // The arbiter reaches downstream before the main source is subscribed, so requests made
        // early are held and applied to whichever subscription the arbiter is given.
        s.onSubscribe(parent.c);
        source.subscribe(parent);
    }

    static final class a_2<T> implements FlowableSubscriber<T> {
        final Subscriber<? super T> a;

        final Publisher<? extends T> b;

        final SubscriptionArbiter c;

        /**
         * True until the first item; decides at completion whether to switch.
         */
        boolean d;

        a_2(Subscriber<? super T> actual, Publisher<? extends T> other) {
            this.a = actual;
            this.b = other;
            this.d = true;
            this.c = new SubscriptionArbiter();
        }

        @Override
        public void onSubscribe(Subscription s) {
            // Both the main and alternate subscriptions go through the arbiter; since switching
            // only happens when no item was delivered, the full requested amount still applies to
            // the alternate.
            c.setSubscription(s);
        }

        @Override
        public void onNext(T t) {
            if (d) {
                d = false;
            }
            a.onNext(t);
        }

        @Override
        public void onError(Throwable t) {
            a.onError(t);
        }

        @Override
        public void onComplete() {
            if (d) {
                d = false;
                // The flag is cleared first so that if the alternate is also empty, its completion
                // reaches downstream instead of subscribing it again.
                b.subscribe(this);
            } else {
                a.onComplete();
            }
        }
    }

}
