// Stand-in for the host framework's alarm source: a component whose alarms can be acknowledged.
package javax.baja.alarm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public interface BIAlarmSource extends BInterface
{
  Type TYPE = Sys.loadType(BIAlarmSource.class);

  BBoolean ackAlarm(BAlarmRecord record);
}
