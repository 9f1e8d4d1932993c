// Stand-in for the host framework's value document encoder: writes a BValue tree as XML (one element per
// property: name, Java class, flags, and the encoded string of a simple), gzipped if asked.
package javax.baja.io;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.GZIPOutputStream;

import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;

public class ValueDocEncoder
{
  public ValueDocEncoder(OutputStream out) { this.out = out; }

  public void setEncodeComments(boolean encodeComments) { this.encodeComments = encodeComments; }
  public void setZipped(boolean zipped) { this.zipped = zipped; }

  public void encodeDocument(BValue value)
    throws IOException
  {
    if (zipped) gzip = new GZIPOutputStream(out);
    writer = new OutputStreamWriter(zipped ? gzip : out, "UTF-8");
    writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<bajaObjectGraph version=\"1.0\">\n");
    if (encodeComments) writer.write("<!-- " + value.getType() + " -->\n");
    encode("root", 0, value, 1);
    writer.write("</bajaObjectGraph>\n");
  }

  private void encode(String name, int flags, BValue v, int depth)
    throws IOException
  {
    StringBuilder sb = new StringBuilder();
    for (int i = 0; i < depth; i++) sb.append(' ');
    sb.append("<p n=\"").append(escape(name)).append('"');
    if (v == null) { writer.write(sb.append(" null=\"true\"/>\n").toString()); return; }
    // Writes the Java class name, which ValueDocDecoder loads back with Class.forName. The host's
    // encoder writes a module-prefixed type spec here instead.
    sb.append(" t=\"").append(v.getClass().getName()).append('"');
    // Flags go out as a decimal integer, with the DYNAMIC bit added for properties added at run
    // time. The host's encoder writes flags as letter codes instead.
    if (flags != 0) sb.append(" f=\"").append(flags).append('"');
    if (v instanceof BFacets && !((BFacets)v).isNull())
    {
      // facets keep the type of each value: one <f> per key
      BFacets f = (BFacets)v;
      writer.write(sb.append(">\n").toString());
      String[] keys = f.list();
      for (int i = 0; i < keys.length; i++)
      {
        BObject fv = f.get(keys[i]);
        for (int d = 0; d <= depth; d++) writer.write(' ');
        writer.write("<f k=\"" + escape(keys[i]) + "\" t=\"" + fv.getClass().getName() + "\" v=\"" + escape(((BSimple)fv).encodeToString()) + "\"/>\n");
      }
      for (int i = 0; i < depth; i++) writer.write(' ');
      writer.write("</p>\n");
      return;
    }
    if (v instanceof BSimple)
    {
      writer.write(sb.append(" v=\"").append(escape(((BSimple)v).encodeToString())).append("\"/>\n").toString());
      return;
    }
    BComplex c = (BComplex)v;
    Property[] props = c.getPropertiesArray();
    if (props.length == 0) { writer.write(sb.append("/>\n").toString()); return; }
    writer.write(sb.append(">\n").toString());
    for (int i = 0; i < props.length; i++)
    {
      Property p = props[i];
      encode(p.getName(), p.isDynamic() ? c.getFlags(p) | DYNAMIC : c.getFlags(p), c.get(p), depth + 1);
    }
    for (int i = 0; i < depth; i++) writer.write(' ');
    writer.write("</p>\n");
  }

  static String escape(String s)
  {
    StringBuilder sb = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char ch = s.charAt(i);
      switch (ch)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\n': sb.append("&#10;"); break;
        case '\r': sb.append("&#13;"); break;
        case '\t': sb.append("&#9;"); break;
        default:
          if (ch < 0x20) sb.append("&#").append((int)ch).append(';');
          else sb.append(ch);
      }
    }
    return sb.toString();
  }

  public void flush()
    throws IOException
  {
    if (writer != null) writer.flush();
    if (gzip != null) gzip.finish();
    out.flush();
  }

  public void close()
    throws IOException
  {
    flush();
    out.close();
  }

  /** Marks a property added at run time (not declared by the class) in the flags attribute. */
  static final int DYNAMIC = 0x40000000;

  private final OutputStream out;
  private GZIPOutputStream gzip;
  private Writer writer;
  private boolean encodeComments = true;
  private boolean zipped;
}
