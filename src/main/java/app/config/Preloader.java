package app.config;

import app.BaseComponent;
import app.internal.init.Bootstrap;

// Loading this class also makes Bootstrap initialize.

public final class Preloader extends BaseComponent {
    static {
        Object token = Bootstrap.TOKEN;
        // The second read adds nothing; a class initializes at most once.
        Object tokenAgain = Bootstrap.TOKEN;
    }

}
