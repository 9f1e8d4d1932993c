// Stand-in for the host framework's alarm source: a component whose alarms can be acknowledged.
package javax.baja.alarm;

import javax.baja.sys.BBoolean;
import javax.baja.sys.BInterface;

public interface BIAlarmSource extends BInterface
{
  BBoolean ackAlarm(BAlarmRecord record);
}
