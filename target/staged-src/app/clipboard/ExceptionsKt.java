/*
 * Helpers that always throw the named exception type with the given message and never return
 * normally.
 */
package app.clipboard;

public abstract class ExceptionsKt {
    public static final void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }

    public static final void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Declared to return Void so a call can stand where a value is expected, though it always
     * throws.
     */
    public static final Void illegalArgumentNothing(String message) {
        throw new IllegalArgumentException(message);
    }

    public static final void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
