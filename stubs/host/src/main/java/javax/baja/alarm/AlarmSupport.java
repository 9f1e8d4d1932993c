// Stand-in for the host framework's alarm support of a source: makes the source's alarm records and routes
// them to the station's alarm service (logged when the station has none), and acknowledges them.
package javax.baja.alarm;

import javax.baja.log.Log;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.ServiceNotFoundException;
import javax.baja.sys.Sys;

public class AlarmSupport
{
  public AlarmSupport(BIAlarmSource source, BAlarmSourceInfo info)
  {
    this.source = source;
    this.info = info;
  }

  /** A one-off alarm with the given data. */
  public BAlarmRecord newAlert(BFacets alarmData) { return route(make("alert", alarmData, "toOffnormalText")); }

  /** The source went offnormal. */
  public BAlarmRecord newOffnormalAlarm()
  {
    offnormal = make("offnormal", BFacets.NULL, "toOffnormalText");
    return route(offnormal);
  }

  /** The source is back to normal. */
  public void toNormal()
  {
    if (offnormal == null) return;
    route(make("normal", BFacets.NULL, "toNormalText"));
    offnormal = null;
  }

  public BBoolean ackAlarm(BAlarmRecord record)
  {
    if (record == null) return BBoolean.FALSE;
    record.ack();
    return BBoolean.TRUE;
  }

  private BAlarmRecord make(String state, BFacets data, String textSlot)
  {
    BAlarmRecord r = new BAlarmRecord();
    r.set(BAlarmRecord.timestamp, BAbsTime.now(), null);
    if (source instanceof BComponent) r.set(BAlarmRecord.source, ((BComponent)source).getHandleOrd(), null);
    r.setString(BAlarmRecord.alarmClass, info == null ? "" : info.getAlarmClass(), null);
    r.setString(BAlarmRecord.sourceState, state, null);
    r.set(BAlarmRecord.alarmData, data == null ? BFacets.NULL : data, null);
    if (info != null) r.setString(BAlarmRecord.msgText, info.text(textSlot, r), null);
    return r;
  }

  private BAlarmRecord route(BAlarmRecord r)
  {
    try { ((BAlarmService)Sys.getService(BAlarmService.TYPE)).routeAlarm(r); }
    catch (ServiceNotFoundException e) { Log.getLog("alarm").message("alarm " + r.getSourceState() + " from " + r.getSource() + ": " + r.getAlarmData()); }
    return r;
  }

  private final BIAlarmSource source;
  private final BAlarmSourceInfo info;
  private BAlarmRecord offnormal;
}
