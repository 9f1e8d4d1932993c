// Stand-in for the host framework's spy writer: writes a component's diagnostic page as HTML tables.
package javax.baja.spy;

import java.io.PrintWriter;
import java.io.Writer;

public class SpyWriter extends PrintWriter
{
  public SpyWriter(Writer out) { super(out); }

  public void startTable(boolean border) { print(border ? "<table border='1'>\n" : "<table>\n"); }
  public void endTable() { print("</table>\n"); }
  public void trTitle(Object title, int span) { print("<tr><th colspan='" + span + "'>" + title + "</th></tr>\n"); }

  public void tr(Object... cells)
  {
    print("<tr>");
    for (Object c : cells) print("<td>" + c + "</td>");
    print("</tr>\n");
  }

  public void startProps(String title) { startTable(true); trTitle(title, 2); }
  public void startProps() { startTable(true); }
  public void endProps() { endTable(); }
  public void prop(Object name, Object value) { tr(name, value); }
  public void prop(Object name, boolean value) { tr(name, String.valueOf(value)); }
  public void prop(Object name, int value) { tr(name, String.valueOf(value)); }
}
