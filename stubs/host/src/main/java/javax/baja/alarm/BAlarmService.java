// Stand-in for the host framework's alarm service: keeps the alarm records routed to it, in order.
package javax.baja.alarm;

import java.util.ArrayList;
import java.util.List;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BAlarmService extends BComponent
{
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmService.class);

  public void routeAlarm(BAlarmRecord record) { synchronized (records) { records.add(record); } }

  public BAlarmRecord[] getAlarms() { synchronized (records) { return records.toArray(new BAlarmRecord[records.size()]); } }

  private final List<BAlarmRecord> records = new ArrayList<BAlarmRecord>();
}
