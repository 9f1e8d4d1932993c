// Stand-in for the host framework's XML pull parser: reads element starts and ends from a stream over the JDK's StAX parser.
package javax.baja.xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.xml.stream.Location;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

/**
 * A pull parser over an XML stream. Each {@link #next()} moves to the next element start or end
 * (text, comments and processing instructions are passed over). {@link #depth()} is the number of
 * open elements, counting the current one both at its start and at its end. Namespace
 * declarations such as xmlns are reported as plain attributes.
 */
public final class XParser
{
  public static final int EOF = -1;
  public static final int ELEM_START = 1;
  public static final int ELEM_END = 2;

  public static XParser make(InputStream in)
    throws Exception
  {
    XMLInputFactory f = XMLInputFactory.newInstance();
    f.setProperty(XMLInputFactory.IS_NAMESPACE_AWARE, Boolean.FALSE);
    f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    return new XParser(f.createXMLStreamReader(in));
  }

  private XParser(XMLStreamReader reader)
  {
    this.reader = reader;
  }

  /** Moves to the next element start or end and returns its type, or EOF at the end of the document. */
  public int next()
    throws Exception
  {
    if (type == EOF) return EOF;
    if (type == ELEM_END)
    {
      stack.remove(stack.size() - 1);
    }
    while (reader.hasNext())
    {
      int ev = reader.next();
      if (ev == XMLStreamConstants.START_ELEMENT)
      {
        int n = reader.getAttributeCount();
        String[] names = new String[n];
        String[] values = new String[n];
        for (int i = 0; i < n; i++)
        {
          names[i] = reader.getAttributeLocalName(i);
          String prefix = reader.getAttributePrefix(i);
          if (prefix != null && prefix.length() > 0) names[i] = prefix + ':' + names[i];
          values[i] = reader.getAttributeValue(i);
        }
        stack.add(new XElem(reader.getLocalName(), names, values));
        return type = ELEM_START;
      }
      if (ev == XMLStreamConstants.END_ELEMENT)
      {
        return type = ELEM_END;
      }
    }
    return type = EOF;
  }

  /** The type of the current position: 0 before the first next(), then ELEM_START, ELEM_END or EOF. */
  public int type() { return type; }

  /** The current element (at its start or end), or null before the first element and at EOF. */
  public XElem elem()
  {
    if (type != ELEM_START && type != ELEM_END) return null;
    return stack.get(stack.size() - 1);
  }

  /** The number of open elements, the current one included. */
  public int depth() { return stack.size(); }

  public int line()
  {
    Location l = reader.getLocation();
    return l == null ? -1 : l.getLineNumber();
  }

  public int column()
  {
    Location l = reader.getLocation();
    return l == null ? -1 : l.getColumnNumber();
  }

  /** Closes the parser; the stream it reads stays with its owner. */
  public void close()
  {
    try { reader.close(); } catch (XMLStreamException e) { }
  }

  private final XMLStreamReader reader;
  private final ArrayList<XElem> stack = new ArrayList<XElem>();
  private int type;
}
