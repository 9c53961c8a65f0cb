/*
 * Wraps a provider so that its value is computed once and then returned to every caller, across
 * threads.
 */
package app.injection;

import javax.inject.Provider;

public final class ScopedProvider implements Provider
{

    public static final Object UNINITIALIZED = new Object();

    /**
     * Cleared after the single computation, so this wrapper no longer holds the wrapped provider;
     * volatile so other threads see the change.
     */
    public volatile Provider delegate;

    /**
     * Volatile so the unlocked first read in get sees a fully published value.
     */
    public volatile Object instance = UNINITIALIZED;

    public ScopedProvider(Provider delegate)
    {
        this.delegate = delegate;
    }

    public static Provider wrap(Provider provider)
    {
        Preconditions.checkNotNull(provider);
        return provider instanceof ScopedProvider ? provider : new ScopedProvider(provider);
    }

    @Override
    public Object get()
    {
        // Double-checked locking: the delegate is asked only once, then released.
        Object result = instance;
        if (result == UNINITIALIZED)
            synchronized (this)
            {
                result = instance;
                if (result == UNINITIALIZED)
                {
                    Object value = delegate.get();
                    // If delegate.get re-entered get on this thread, the inner call has already
                    // stored a value, and checkRecursion throws unless the outer call got the very
                    // same object.
                    instance = result = checkRecursion(instance, value);
                    delegate = null;
                }
            }
        return result;
    }

    public static Object checkRecursion(Object currentValue, Object newValue)
    {
        if (!(currentValue == UNINITIALIZED || currentValue == newValue))
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + currentValue + " & " + newValue + ". This is likely due to a circular dependency.");
        return newValue;
    }
}
