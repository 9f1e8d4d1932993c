// Stand-in for the host framework's value document decoder: reads what ValueDocEncoder writes (plain or gzipped)
// back into a BValue tree.
package javax.baja.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ValueDocDecoder
{
  public ValueDocDecoder(InputStream in)
    throws IOException
  {
    BufferedInputStream b = new BufferedInputStream(in);
    b.mark(2);
    int m1 = b.read(), m2 = b.read();
    b.reset();
    this.in = (m1 == 0x1f && m2 == 0x8b) ? new GZIPInputStream(b) : b;
  }

  public BValue decodeDocument(boolean strict)
    throws Exception
  {
    Element doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
    if (!"bajaObjectGraph".equals(doc.getTagName())) throw new IOException("not a value document: <" + doc.getTagName() + ">");
    Element root = firstChild(doc);
    if (root == null) throw new IOException("empty value document");
    return decode(root);
  }

  private BValue decode(Element e)
    throws Exception
  {
    if ("true".equals(e.getAttribute("null"))) return null;
    // The t attribute is read as a Java class name and loaded with Class.forName. This stub
    // therefore reads only what its own encoder writes. The host's value documents give a
    // module-prefixed type spec there instead, which the host resolves through its type registry.
    Class<?> cls = Class.forName(e.getAttribute("t"));
    if (BFacets.class.isAssignableFrom(cls))
    {
      java.util.ArrayList<String> keys = new java.util.ArrayList<String>();
      java.util.ArrayList<BObject> values = new java.util.ArrayList<BObject>();
      for (Element f = firstChild(e); f != null; f = nextSibling(f))
      {
        keys.add(f.getAttribute("k"));
        values.add(((BSimple)Sys.loadType(Class.forName(f.getAttribute("t"))).getInstance()).decodeFromString(f.getAttribute("v")));
      }
      return BFacets.make(keys.toArray(new String[keys.size()]), values.toArray(new BObject[values.size()]));
    }
    Object def;
    if (BComplex.class.isAssignableFrom(cls))
    {
      java.lang.reflect.Constructor<?> ctor = cls.getDeclaredConstructor();
      ctor.setAccessible(true);
      def = ctor.newInstance();
    }
    else def = Sys.loadType(cls).getInstance();
    if (def instanceof BSimple) return (BValue)((BSimple)def).decodeFromString(e.getAttribute("v"));
    BComplex c = (BComplex)def;
    for (Element p = firstChild(e); p != null; p = nextSibling(p))
    {
      String name = p.getAttribute("n");
      // Flags are parsed as a decimal integer. The host's value documents write flags as letter
      // codes.
      int flags = p.getAttribute("f").length() == 0 ? 0 : Integer.parseInt(p.getAttribute("f"));
      BValue v = decode(p);
      if ((flags & ValueDocEncoder.DYNAMIC) != 0)
      {
        if (c.get(name) != null) ((BComponent)c).remove(name);
        ((BComponent)c).add(name, v, flags & ~ValueDocEncoder.DYNAMIC, Context.decoding);
      }
      else
      {
        Property prop = c.getProperty(name);
        if (prop != null && v != null) c.set(prop, v, Context.decoding);
        if (prop != null && flags != 0) c.setFlags(prop, flags);
      }
    }
    return c;
  }

  private static Element firstChild(Node n)
  {
    for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element)c;
    return null;
  }

  private static Element nextSibling(Node n)
  {
    for (Node c = n.getNextSibling(); c != null; c = c.getNextSibling()) if (c instanceof Element) return (Element)c;
    return null;
  }

  public void close()
    throws IOException
  {
    in.close();
  }

  private final InputStream in;
}
