/*
 * Save-related GameException that offers only the no-argument and message constructors, both
 * forwarding directly.
 */
package game;

public class SaveException extends GameException {
    private static final long serialVersionUID = 1L;

    public SaveException() {
        super();
    }

    public SaveException(String msg) {
        super(msg);
    }
}
