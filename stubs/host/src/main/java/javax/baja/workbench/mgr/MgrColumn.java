// Stand-in for the host framework's manager column: reads a value from a row object (a component or a discovery)
// for the table, loads it into an edit row cell and saves the cell back to the target component.
package javax.baja.workbench.mgr;

import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;

public class MgrColumn
{
  /** Shown in the edit dialog and saved from it. */
  public static final int EDITABLE = 0x01;
  /** Not shown in the table unless the user asks for it. */
  public static final int UNSEEN = 0x02;
  public static final int READONLY = 0x04;

  public MgrColumn(String name) { this(name, 0); }
  public MgrColumn(String name, int flags) { this.name = name; this.flags = flags; }

  public String getDisplayName() { return displayName != null ? displayName : name; }
  public void setDisplayName(String displayName) { this.displayName = displayName; }
  public boolean isEditable() { return (flags & EDITABLE) != 0 && (flags & READONLY) == 0; }
  public void setReadOnly() { flags = (flags | READONLY) & ~EDITABLE; }

  /** The value of this column for a row object. */
  public Object get(Object row) { return null; }

  public String toDisplayString(Object row, Object value, Context cx)
  {
    if (value == null) return "";
    if (value instanceof BObject) return ((BObject)value).toString(cx);
    return value.toString();
  }

  /** The cell value of an edit row, read from its target component. */
  public BValue load(MgrEditRow row)
    throws Exception
  {
    Object v = get(row.getTarget());
    return v instanceof BValue ? ((BValue)v).newCopy() : v == null ? null : BString.make(v.toString());
  }

  /** Writes a cell value to the target component of the row. */
  public void save(MgrEditRow row, BValue value, Context cx)
    throws Exception
  {
  }

  /** The editor of this column's cells in the given rows (the cell of the first row is loaded). */
  public BWbEditor toEditor(MgrEditRow[] rows, int colIndex, BWbEditor currentEditor)
    throws Exception
  {
    BValue v = rows[0].getCell(colIndex);
    if (v == null) return null;
    BWbFieldEditor fe = currentEditor instanceof BWbFieldEditor && currentEditor.getClass() == BWbFieldEditor.makeFor(v).getClass()
      ? (BWbFieldEditor)currentEditor : BWbFieldEditor.makeFor(v);
    fe.loadValue(v);
    return fe;
  }

  /** Puts the editor's value into the cells of the rows. */
  public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor)
    throws Exception
  {
    fromFieldEditor(rows, colIndex, editor, null);
  }

  protected void fromFieldEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor, Context cx)
    throws Exception
  {
    if (!(editor instanceof BWbFieldEditor)) return;
    BValue v = (BValue)((BWbFieldEditor)editor).saveValue(cx);
    for (int i = 0; i < rows.length; i++) rows[i].setCell(colIndex, i == 0 ? v : v.newCopy());
  }

  /** A property of the row component. */
  public static class Prop
    extends MgrColumn
  {
    public Prop(String name, Property prop, int flags) { super(name, flags); this.prop = prop; }
    public Prop(Property prop, int flags) { this(prop.getName(), prop, flags); }
    public Prop(Property prop) { this(prop, 0); }

    public String getDisplayName() { return prop.getDisplayName(null); }

    public Object get(Object row) { return row instanceof BComplex && ((BComplex)row).getProperty(prop.getName()) != null ? ((BComplex)row).get(prop) : null; }

    public void save(MgrEditRow row, BValue value, Context cx)
      throws Exception
    {
      BComponent target = row.getTarget();
      if (value != null && target.getProperty(prop.getName()) != null && !value.equivalent(target.get(prop))) target.set(prop, value.newCopy(), cx);
    }

    private final Property prop;
  }

  /** A property reached through a path of properties from the row component. */
  public static class PropPath
    extends MgrColumn
  {
    public PropPath(String name, Property[] path, int flags) { super(name, flags); this.path = path; }
    public PropPath(Property[] path, int flags) { this(join(path), path, flags); }
    public PropPath(Property[] path) { this(path, 0); }

    public Property[] getPath() { return path; }
    public String getDisplayName() { return path[path.length - 1].getDisplayName(null); }

    public Object get(Object row)
    {
      BComplex c = parent(row);
      return c == null ? null : c.get(path[path.length - 1]);
    }

    public void save(MgrEditRow row, BValue value, Context cx)
      throws Exception
    {
      BComplex c = parent(row.getTarget());
      if (c != null && value != null && !value.equivalent(c.get(path[path.length - 1]))) c.set(path[path.length - 1], value.newCopy(), cx);
    }

    private BComplex parent(Object row)
    {
      Object o = row;
      for (int i = 0; i < path.length - 1; i++)
      {
        if (!(o instanceof BComplex) || ((BComplex)o).getProperty(path[i].getName()) == null) return null;
        o = ((BComplex)o).get(path[i]);
      }
      return o instanceof BComplex && ((BComplex)o).getProperty(path[path.length - 1].getName()) != null ? (BComplex)o : null;
    }

    private static String join(Property[] path)
    {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < path.length; i++) { if (i > 0) sb.append('.'); sb.append(path[i].getName()); }
      return sb.toString();
    }

    private final Property[] path;
  }

  /** The slot name of the row component (the row name in an edit). */
  public static class Name
    extends MgrColumn
  {
    public Name() { this(EDITABLE); }
    public Name(int flags) { super("name", flags); }
    public Object get(Object row) { return row instanceof BComplex ? ((BComplex)row).getDisplayName(null) : null; }
    public BValue load(MgrEditRow row) { return BString.make(row.getName() == null ? "" : row.getName()); }
    public void save(MgrEditRow row, BValue value, Context cx) { if (value != null && value.toString().length() > 0) row.setName(value.toString()); }
  }

  /** The slot path of the row component. */
  public static class Path
    extends MgrColumn
  {
    public Path() { this(0); }
    public Path(int flags) { super("path", flags); }
    public Object get(Object row) { return row instanceof BComplex && ((BComplex)row).getSlotPath() != null ? ((BComplex)row).getSlotPath().toString() : null; }
    public BValue load(MgrEditRow row) { Object v = get(row.getTarget()); return BString.make(v == null ? "" : v.toString()); }
  }

  /** The type of the row (chosen from the row's types in an edit). */
  public static class Type
    extends MgrColumn
  {
    public Type() { this(0); }
    public Type(int flags) { super("type", flags); }
    public Object get(Object row) { return row instanceof BObject ? ((BObject)row).getType().getDisplayName(null) : null; }
    public BValue load(MgrEditRow row) { return BString.make(row.getType() == null ? "" : row.getType().getDisplayName()); }
    public void fromEditor(MgrEditRow[] rows, int colIndex, BWbEditor editor) throws Exception {}
  }

  /** The row component's string form. */
  public static class ToString
    extends MgrColumn
  {
    public ToString(String name, int flags) { super(name, flags); }
    public Object get(Object row) { return row instanceof BObject ? ((BObject)row).toString(null) : null; }
  }

  private final String name;
  private String displayName;
  private int flags;
}
