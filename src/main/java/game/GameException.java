/*
 * Base checked exception for the game; each constructor hands its message and cause unchanged to
 * Exception.
 */
package game;

public class GameException extends Exception {
    /**
     * Fixed serialization version for this exception class.
     */
    private static final long serialVersionUID = 1L;

    public GameException() {
        super();
    }

    public GameException(String msg) {
        super(msg);
    }

    public GameException(Throwable cause) {
        super(cause);
    }

    public GameException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
