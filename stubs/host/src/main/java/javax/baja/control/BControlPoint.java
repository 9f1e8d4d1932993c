// Stand-in for the host framework's control point: an out value with a status, facets and a proxy
// extension that links it to a device.
package javax.baja.control;

import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

public abstract class BControlPoint extends BComponent
{
  public static final Property facets = newProperty(0, BFacets.NULL, null);
  public static final Property proxyExt = newProperty(0, new BNullProxyExt(), null);
  public static final Type TYPE = Sys.loadType(BControlPoint.class);
  public Type getType() { return TYPE; }

  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }
  public BAbstractProxyExt getProxyExt() { return (BAbstractProxyExt)get(proxyExt); }
  public void setProxyExt(BAbstractProxyExt v) { set(proxyExt, v, null); }

  public abstract Property getOutProperty();
  public BStatusValue getOutStatusValue() { return (BStatusValue)get(getOutProperty()); }
  public BStatus getStatus() { return getOutStatusValue().getStatus(); }
  public boolean isWritablePoint() { return this instanceof BIWritablePoint; }
  public BPointExtension[] getExtensions() { return getChildren(BPointExtension.class); }

  /** The value that a writable point commands; null for a point that only reads. */
  public BStatusValue getCommandedValue() { return null; }

  /** A writable point's set action: what it commands takes v and the proxy writes it. */
  protected void command(BValue v)
  {
    BStatusValue c = getCommandedValue();
    c.setValueValue(v);
    c.setStatus(BStatus.ok);
    execute();
    getProxyExt().commanded(c);
  }

  /** Recomputes out: a point with a device's proxy from its read value, a point without one from what it commands. */
  public void execute()
  {
    BAbstractProxyExt ext = getProxyExt();
    // The host's writable points also weigh inputs in1 to in16 by priority; this stub has only the
    // fallback.
    BStatusValue src = ext instanceof BNullProxyExt ? getCommandedValue() : ext.getReadValue();
    if (src == null) return;
    BStatusValue out = getOutStatusValue();
    BValue sv = src.getValueValue(), ov = out.getValueValue();
    // Any enum fits an enum point's out, whatever its class (a frozen enum read from the device).
    if (sv != null && (sv.getClass() == ov.getClass() || sv instanceof javax.baja.sys.BEnum && ov instanceof javax.baja.sys.BEnum)) out.setValueValue(sv);
    int extBits = ext.getStatus().getBits() & (BStatus.FAULT | BStatus.DOWN | BStatus.STALE | BStatus.DISABLED);
    out.setStatus(BStatus.make(src.getStatus().getBits() | extBits));
  }

  protected void starting() throws Exception { execute(); }
}
