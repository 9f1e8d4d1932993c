// Stand-in for the host framework's BQL query, the "bql:select from module:Type" form: the components
// below a base component that are of that type.
package javax.baja.naming;

import java.util.ArrayList;
import java.util.List;

import javax.baja.collection.BICollection;
import javax.baja.collection.BIList;
import javax.baja.collection.BITable;
import javax.baja.sys.*;
import javax.baja.util.IFilter;

public final class BqlSelect extends BObject implements BIList
{
  public static final Type TYPE = Sys.loadType(BqlSelect.class);
  public Type getType() { return TYPE; }

  /** Runs "select from module:Type" below base. */
  static BqlSelect query(String query, BComplex base)
  {
    String q = query.trim();
    // Only the "select from module:Type" form is read here; any other BQL, which the host
    // framework accepts, throws UnresolvedException.
    if (!q.startsWith("select from ")) throw new UnresolvedException("bql:" + query);
    List<Object> r = new ArrayList<Object>();
    // A type that is not loaded yet has no instances.
    Type t;
    try { t = Sys.getType(q.substring("select from ".length()).trim()); }
    catch (TypeNotFoundException e) { return new BqlSelect(r); }
    collect(base, t, r);
    return new BqlSelect(r);
  }

  private static void collect(BComplex c, Type t, List<Object> r)
  {
    for (Property p : c.getPropertiesArray())
    {
      BValue v = c.get(p);
      if (!(v instanceof BComplex)) continue;
      if (v instanceof BComponent && v.getType().is(t)) r.add(v);
      collect((BComplex)v, t, r);
    }
  }

  private BqlSelect(List<Object> items) { this.items = items; }

  public Cursor cursor()
  {
    return new Cursor()
    {
      public boolean next() { return ++i < items.size(); }
      public Object get() { return items.get(i); }
      public Context getContext() { return null; }
      int i = -1;
    };
  }
  public BIList toList() { return this; }
  public BITable toTable() { throw new UnsupportedOperationException("toTable"); }
  public BICollection filter(IFilter f)
  {
    List<Object> r = new ArrayList<Object>();
    for (Object o : items) if (f.accept(o)) r.add(o);
    return new BqlSelect(r);
  }

  private final List<Object> items;
}
