package androidx.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates this interface per app; this
 * project writes its generated classes out in source, so it stands here. The bindings hand it on as a
 * type only and read no adapter from it.
 */
public interface DataBindingComponent {
}
