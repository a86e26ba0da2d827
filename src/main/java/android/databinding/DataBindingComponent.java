package android.databinding;

/**
 * Generated for the app: the app declares no instance binding adapters, so the component has no
 * getters.
 */
public interface DataBindingComponent {
}
