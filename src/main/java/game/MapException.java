package game;

/**
 * Subclass of GameException, so a GameException handler also catches it.
 */
public class MapException extends GameException {
    private static final long serialVersionUID = 1L;

    public MapException() {
        super();
    }

    public MapException(String msg) {
        super(msg);
    }
}
