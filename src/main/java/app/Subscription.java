package app;

/** Something that can be cancelled. */
public interface Subscription {

    boolean isUnsubscribed();

    void unsubscribe();
}
