/*
 * Provides one shared Subscription whose state never changes, reachable through the INSTANCE field
 * or through getInstance, both giving the same object.
 */
package app.subscription;

import app.Subscription;

public final class NoOpSubscriptions {

    // A subscription that is always unsubscribed and does nothing when unsubscribed.
    public static final class NoOpSubscription implements Subscription {

        public NoOpSubscription() {
        }

        @Override
        public boolean isUnsubscribed() {
            // This is fixed at true, so callers see it as finished before any unsubscribe call is
            // made.
            return true;
        }

        @Override
        public void unsubscribe() {
        }
    }

    public static final NoOpSubscription INSTANCE = new NoOpSubscription();

    public static Subscription getInstance() {
        return INSTANCE;
    }
}
