package app.config;

import app.BaseComponent;
import app.internal.init.Bootstrap;

// Holds the single shared instance of this class.

public final class SharedInstance extends BaseComponent {
    /**
     * Assigned once, in the static block below, only after Bootstrap has initialized.
     */
    public static final SharedInstance INSTANCE;

    static {
        // Reading the field makes Bootstrap initialize before the instance is created.
        Object token = Bootstrap.TOKEN;
        INSTANCE = new SharedInstance();
    }

    public static SharedInstance getInstance() {
        return INSTANCE;
    }

}
