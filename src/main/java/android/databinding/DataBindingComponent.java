package android.databinding;

/**
 * The component handed to every binding of this app. No binding adapter here is an instance
 * method, so the component carries no getters; bindings accept it and pass it on.
 */
public interface DataBindingComponent {
}
