package ads;

/**
 * Told once whether an ad step succeeded. Callers report through onComplete, which hands the
 * result to onResult.
 */
public interface AdLoadListener {
    void onResult(boolean result);

    /**
     * Lambdas implement onResult; callers use onComplete, which passes the result on unchanged.
     */
    default void onComplete(boolean result) {
        onResult(result);
    }
}
