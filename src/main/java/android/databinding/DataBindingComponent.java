package android.databinding;

/**
 * The component the data-binding generator writes into an app to hand instance binding adapters to
 * the bindings. The app's layouts bind no expressions, so it has no adapters to give.
 */
public interface DataBindingComponent {
}
