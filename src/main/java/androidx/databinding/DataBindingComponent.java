package androidx.databinding;

/**
 * What the data-binding compiler writes when no binding component is declared.
 */
public interface DataBindingComponent {
}
