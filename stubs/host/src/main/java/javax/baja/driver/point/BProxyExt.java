// Stand-in for the host framework's driver proxy extension: links a control point to a device. A
// running proxy is subscribed (readSubscribed) and a point's commanded value is written (write).
package javax.baja.driver.point;

import javax.baja.control.BIWritablePoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDevice;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.*;

public abstract class BProxyExt extends BAbstractProxyExt
{
  public static final Property tuningPolicyName = newProperty(0, "defaultPolicy", null);
  public static final Property conversion = newProperty(0, "default", null);
  public static final Type TYPE = Sys.loadType(BProxyExt.class);
  public Type getType() { return TYPE; }

  public abstract Type getDeviceExtType();

  public BPointDeviceExt getDeviceExt()
  {
    for (BComplex p = getParent(); p != null; p = p.getParent()) if (p instanceof BPointDeviceExt) return (BPointDeviceExt)p;
    return null;
  }
  public BDevice getDevice() { BPointDeviceExt e = getDeviceExt(); return e == null ? null : e.getDevice(); }
  public BDeviceNetwork getNetwork() { BDevice d = getDevice(); return d == null ? null : d.getNetwork(); }

  public BReadWriteMode getMode() { return getParentPoint() instanceof BIWritablePoint ? BReadWriteMode.readWrite : BReadWriteMode.readonly; }
  public boolean isSubscribed() { return subscribed; }
  /** Whether the parent point wants to be subscribed (it is watched); here the same as being subscribed. */
  public boolean isSubscribedDesired() { return subscribed; }
  public boolean isDisabled() { BDevice d = getDevice(); return !getEnabled() || d != null && d.isDisabled(); }
  /** Recomputes the status from the device and passes it on to the point. */
  public void updateStatus() { setStatus(getStatus()); updatePoint(); }
  /** Converts a value of the point to the device value type: same type copied, boolean and numeric as 1/0, enum as its ordinal. */
  public void convertProxyToDevice(BStatusValue from, BStatusValue to)
  {
    to.setStatus(from.getStatus());
    BValue v = from.getValueValue();
    if (to.getValueValue() != null && v != null && to.getValueValue().getClass() != v.getClass())
    {
      double d = v instanceof BNumber ? ((BNumber)v).getDouble() : v instanceof BBoolean ? (((BBoolean)v).getBoolean() ? 1 : 0) : v instanceof BEnum ? ((BEnum)v).getOrdinal() : Double.NaN;
      if (to.getValueValue() instanceof BBoolean) v = BBoolean.make(d != 0 && !Double.isNaN(d));
      else if (to.getValueValue() instanceof BDouble) v = BDouble.make(d);
      else if (to.getValueValue() instanceof BString) v = BString.make(from.valueToString(null));
    }
    if (v != null) to.setValueValue(v);
  }
  /** Disabled, or its device is disabled, down or in fault: nothing is read or written. */
  public boolean isUnoperational() { BDevice d = getDevice(); return !getEnabled() || d == null || d.isDisabled() || d.isDown() || d.isFault(); }

  /** The point is being watched: start reading it from the device. */
  public void readSubscribed(Context cx) throws Exception { }
  /** The point is no longer watched. */
  public void readUnsubscribed(Context cx) throws Exception { }
  /** Writes the write value to the device; true when the write is under way. */
  public boolean write(Context cx) throws Exception { return false; }

  protected void running() throws Exception
  {
    if (!getEnabled()) { setStatus(BStatus.makeDisabled(getStatus(), true)); return; }
    subscribed = true;
    readSubscribed(null);
  }

  protected void stopping() throws Exception
  {
    if (!subscribed) return;
    subscribed = false;
    readUnsubscribed(null);
  }

  public void commanded(BStatusValue value)
  {
    if (!isRunning() || !getMode().isWritable()) return;
    setWriteValue(value);
    try { write(null); }
    catch (Exception e) { writeFail(String.valueOf(e.getMessage())); }
  }

  protected void updatePoint()
  {
    BDevice d = getDevice();
    if (d != null)
    {
      int bits = getStatus().getBits() & ~(BStatus.DOWN | BStatus.DISABLED);
      if (d.isDown()) bits |= BStatus.DOWN;
      if (d.isDisabled() || !getEnabled()) bits |= BStatus.DISABLED;
      if (bits != getStatus().getBits()) setStatus(BStatus.make(bits));
    }
    super.updatePoint();
  }

  private volatile boolean subscribed;
}
