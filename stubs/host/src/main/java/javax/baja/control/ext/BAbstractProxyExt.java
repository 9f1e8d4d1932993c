// Stand-in for the host framework's proxy extension: holds the value read from the device and the
// value to write to it, and drives the parent point's out and status from them.
package javax.baja.control.ext;

import javax.baja.control.BControlPoint;
import javax.baja.control.BPointExtension;
import javax.baja.status.*;
import javax.baja.sys.*;

public abstract class BAbstractProxyExt extends BPointExtension
{
  public static final Property status = newProperty(Flags.READONLY | Flags.TRANSIENT, BStatus.ok, null);
  public static final Property faultCause = newProperty(Flags.READONLY | Flags.TRANSIENT, "", null);
  /**
   * Nothing here reads enabled, so false leaves status unchanged, unlike the host, where a
   * disabled proxy extension marks its point disabled.
   */
  public static final Property enabled = newProperty(0, true, null);
  public static final Property deviceFacets = newProperty(0, BFacets.NULL, null);
  public static final Property readValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Property writeValue = newProperty(Flags.READONLY | Flags.TRANSIENT, new BStatusNumeric(), null);
  public static final Type TYPE = Sys.loadType(BAbstractProxyExt.class);
  public Type getType() { return TYPE; }

  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public boolean getEnabled() { return getBoolean(enabled); }
  public BFacets getDeviceFacets() { return (BFacets)get(deviceFacets); }
  public void setDeviceFacets(BFacets v) { set(deviceFacets, v, null); }
  public BStatusValue getReadValue() { matchPoint(); return (BStatusValue)get(readValue); }
  public BStatusValue getWriteValue() { matchPoint(); return (BStatusValue)get(writeValue); }
  public void setWriteValue(BStatusValue v) { set(writeValue, v.newCopy(), null); }

  /** Makes readValue and writeValue of the parent point's value type. */
  private void matchPoint()
  {
    BControlPoint p = getParentPoint();
    if (p == null) return;
    BStatusValue out = p.getOutStatusValue();
    if (get(readValue).getClass() != out.getClass()) set(readValue, out.newCopy(), null);
    if (get(writeValue).getClass() != out.getClass()) set(writeValue, out.newCopy(), null);
  }

  /** The facets of the parent point, NULL without one. */
  public BFacets getPointFacets() { BControlPoint p = getParentPoint(); return p == null ? BFacets.NULL : p.getFacets(); }
  protected boolean isBoolean() { return getParentPoint() instanceof javax.baja.control.BBooleanPoint; }
  protected boolean isNumeric() { return getParentPoint() instanceof javax.baja.control.BNumericPoint; }
  protected boolean isEnum() { return getParentPoint() instanceof javax.baja.control.BEnumPoint; }
  protected boolean isString() { return getParentPoint() instanceof javax.baja.control.BStringPoint; }

  /** A value came from the device. */
  public void readOk(BStatusValue v)
  {
    BStatusValue rv = getReadValue();
    if (v.getValueValue() != null) rv.setValueValue(v.getValueValue());
    rv.setStatus(v.getStatus());
    setStatus(BStatus.make(getStatus().getBits() & ~(BStatus.FAULT | BStatus.STALE | BStatus.DOWN)));
    setFaultCause("");
    updatePoint();
  }

  /** Reading from the device failed. */
  public void readFail(String cause)
  {
    setStatus(BStatus.makeFault(getStatus(), true));
    setFaultCause(cause == null ? "" : cause);
    updatePoint();
  }

  /** A value was written to the device. */
  public void writeOk(BStatusValue v)
  {
    setStatus(BStatus.make(getStatus().getBits() & ~(BStatus.FAULT | BStatus.DOWN)));
    setFaultCause("");
    if (v != null) setWriteValue(v);
    updatePoint();
  }

  /** Writing to the device failed. */
  public void writeFail(String cause)
  {
    setStatus(BStatus.makeFault(getStatus(), true));
    setFaultCause(cause == null ? "" : cause);
    updatePoint();
  }

  public void setStale(boolean stale, Context cx)
  {
    setStatus(BStatus.makeStale(getStatus(), stale));
    updatePoint();
  }

  /** The parent point commanded a new value. */
  public void commanded(BStatusValue value) { }

  protected void updatePoint() { BControlPoint p = getParentPoint(); if (p != null) p.execute(); }
}
