// Stand-in for the host framework's export operation: the object to export and the stream to write it to.
package javax.baja.file;

import java.io.OutputStream;

import javax.baja.sys.BObject;

public class ExportOp
{
  public static ExportOp make(BObject target, OutputStream out) { return new ExportOp(target, out); }

  private ExportOp(BObject target, OutputStream out)
  {
    this.target = target;
    this.out = out;
  }

  /** The object being exported. */
  public BObject get() { return target; }
  public OutputStream getOutputStream() { return out; }

  private final BObject target;
  private final OutputStream out;
}
