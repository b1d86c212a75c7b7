package game;

/**
 * A map or tileset file that could not be read or parsed; the cause is kept.
 */
public class TmxException extends MapException {
  /**
   * Throwable is Serializable, so a fixed serial id is declared.
   */
  private static final long serialVersionUID = 1L;

  public TmxException(Throwable cause) {
    super(cause);
  }

  public TmxException(String msg, Throwable cause) {
    super(msg, cause);
  }
}
