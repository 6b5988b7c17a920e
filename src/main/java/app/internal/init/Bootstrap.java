package app.internal.init;

/** Reading {@link #TOKEN} makes this class initialize first. */
public final class Bootstrap {

    /** Not a compile-time constant, so each read really goes through this class. */
    public static final Object TOKEN = new Object();

    private Bootstrap() {
    }
}
