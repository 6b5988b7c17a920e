package app;

/** The base of the app's shared components. */
public class BaseComponent {
}
