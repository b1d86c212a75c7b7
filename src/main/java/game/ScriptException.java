/*
 * Script-related GameException that offers only the no-argument and message constructors, both
 * forwarding directly.
 */
package game;

public class ScriptException extends GameException {
    private static final long serialVersionUID = 1L;

    public ScriptException() {
        super();
    }

    public ScriptException(String msg) {
        super(msg);
    }
}
