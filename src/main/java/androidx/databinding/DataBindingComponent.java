// Written by hand for this project, as the data-binding compiler of a Gradle build would generate
// it: empty, since the app has no binding adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
