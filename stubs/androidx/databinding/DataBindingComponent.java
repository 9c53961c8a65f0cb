// Stand-in for the androidx.databinding runtime, which no registry here serves: only what this
// app's bindings call.
package androidx.databinding;

/** Hands binding adapters to the bindings; this app's bindings use none. */
public interface DataBindingComponent {
}
