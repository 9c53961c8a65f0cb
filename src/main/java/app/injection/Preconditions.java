package app.injection;

public final class Preconditions
{

    /**
     * Throws NullPointerException for null, otherwise returns the reference unchanged.
     */
    public static <T> T checkNotNull(T reference)
    {
        // No message is attached, so the exception's message is null.
        if (reference == null)
            throw new NullPointerException();
        return reference;
    }
}
