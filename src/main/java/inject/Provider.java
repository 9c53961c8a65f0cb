package inject;

/**
 * Supplies an object on each call of get().
 */
public interface Provider
{
    Object get();
}
