/*
 * Map-related checked exception; being a GameException, it is also caught by handlers for that
 * type, and every constructor forwards unchanged.
 */
package game;

public class MapException extends GameException {
    private static final long serialVersionUID = 1L;

    public MapException() {
        super();
    }

    public MapException(String msg) {
        super(msg);
    }

    public MapException(Throwable cause) {
        super(cause);
    }

    public MapException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
