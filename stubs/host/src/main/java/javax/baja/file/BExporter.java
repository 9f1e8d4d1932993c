// Stand-in for the host framework's exporter: a component that writes an object out as a file of one type.
package javax.baja.file;

import javax.baja.registry.TypeInfo;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BExporter
  extends BComponent
{
  /** The file type that export writes. */
  public abstract TypeInfo getFileType();
  /** The extension of the files that export writes, without the dot. */
  public abstract String getFileExtension();
  /** Writes the object op.get() to op.getOutputStream(). */
  public abstract void export(ExportOp op) throws Exception;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExporter.class);
}
