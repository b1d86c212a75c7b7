/*
 * Skips one XML subtree and then hands parsing back to an earlier handler. It is installed while
 * an element is already open, so depth starts at 1. Each start event adds one, each end event
 * subtracts one, and when depth reaches 0 the reader gets restoreHandler back. For example,
 * installed inside <a> whose body is <b/>, depth goes 2, 1, then 0 at </a>. All other events are
 * dropped.
 */
package game;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.XMLReader;

public class HandlerSwitchBack implements ContentHandler {
  private int depth = 1;
  private ContentHandler restoreHandler;
  private XMLReader reader;

  public HandlerSwitchBack(XMLReader reader, ContentHandler handler) {
    restoreHandler = handler;
    this.reader = reader;
  }

  @Override
  public void characters(char[] ch, int start, int length) {
  }

  @Override
  public void endDocument() {
  }

  @Override
  public void endElement(String uri, String localName, String qName) {
    --depth;
    // Should be sufficient to check for one element end since elements can't overlap
    if (depth == 0) {
      // The end event that closes the skipped element is consumed here, so restoreHandler never
      // receives it.
      reader.setContentHandler(restoreHandler);
    }
  }

  @Override
  public void endPrefixMapping(String prefix) {
  }

  @Override
  public void ignorableWhitespace(char[] ch, int start, int length) {
  }

  @Override
  public void processingInstruction(String target, String data) {
  }

  @Override
  public void setDocumentLocator(Locator locator) {
  }

  @Override
  public void skippedEntity(String name) {
  }

  @Override
  public void startDocument() {
  }

  @Override
  public void startElement(String uri, String localName, String qName, Attributes attributes) {
    ++depth;
  }

  @Override
  public void startPrefixMapping(String prefix, String uri) {
  }
}
