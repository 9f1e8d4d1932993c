// Stand-in for the host framework's XML element: the name and attributes of one element that XParser read.
package javax.baja.xml;

/**
 * One XML element as read by {@link XParser}: its name and its attributes in document order.
 */
public final class XElem
{
  XElem(String name, String[] attrNames, String[] attrValues)
  {
    this.name = name;
    this.attrNames = attrNames;
    this.attrValues = attrValues;
  }

  /** The element's name as written (a prefix, if any, stays part of it). */
  public String name() { return name; }

  /** The number of attributes. */
  public int attrSize() { return attrNames.length; }

  /** The index of the named attribute, or -1 if the element has none of that name. */
  public int attrIndex(String attrName)
  {
    for (int i = 0; i < attrNames.length; i++)
      if (attrNames[i].equals(attrName)) return i;
    return -1;
  }

  /** The value of the named attribute, or null if the element has none of that name. */
  public String get(String attrName)
  {
    int i = attrIndex(attrName);
    return i < 0 ? null : attrValues[i];
  }

  public String toString() { return "<" + name + ">"; }

  private final String name;
  private final String[] attrNames;
  private final String[] attrValues;
}
