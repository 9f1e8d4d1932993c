// Stand-in for the host framework's alarm record: one alarm of a source, its data, and its acknowledgement.
package javax.baja.alarm;

import javax.baja.naming.BOrd;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmRecord extends BStruct
{
  public static final Property timestamp = newProperty(0, BAbsTime.NULL, null);

  public static final Property source = newProperty(0, BOrd.NULL, null);
  public BOrd getSource() { return (BOrd)get(source); }

  public static final Property alarmClass = newProperty(0, "", null);

  /** "alert", "offnormal" or "normal". */
  public static final Property sourceState = newProperty(0, "", null);
  /**
   * A plain string here; the host record's sourceState is an enum.
   */
  public String getSourceState() { return getString(sourceState); }

  public static final Property msgText = newProperty(0, "", null);
  public String getMsgText() { return getString(msgText); }

  public static final Property alarmData = newProperty(0, BFacets.NULL, null);
  public BFacets getAlarmData() { return (BFacets)get(alarmData); }

  public static final Property ackTime = newProperty(0, BAbsTime.NULL, null);
  public BAbsTime getAckTime() { return (BAbsTime)get(ackTime); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmRecord.class);

  /**
   * Read from ackTime here; the host record keeps a separate ackState.
   */
  public boolean isAcknowledged() { return !getAckTime().isNull(); }

  /** Marks the record acknowledged now. */
  public void ack() { if (!isAcknowledged()) set(ackTime, BAbsTime.now(), null); }
}
