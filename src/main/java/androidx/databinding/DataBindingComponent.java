package androidx.databinding;

/** Written here because no data-binding compiler runs in this build; the app's bindings take no components. */
public interface DataBindingComponent {
}
