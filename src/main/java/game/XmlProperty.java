package game;

/**
 * One name and value pair from a property element of a map or tileset.
 */
public class XmlProperty {
  private final String name;
  private final String value;

  /**
   * Either part may be null, because SAX getValue returns null for a missing attribute.
   */
  public XmlProperty(String name, String value) {
    this.name = name;
    this.value = value;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }
}
