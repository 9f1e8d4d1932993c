// Stand-in for the host framework's ping monitor settings of a device network: how often devices are pinged and the startup alarm delay.
package javax.baja.driver.ping;

import javax.baja.sys.*;

public class BPingMonitor extends BStruct
{
  public static final Property pingFrequency = newProperty(0, BRelTime.makeMinutes(5), null);
  public static final Property startupAlarmDelay = newProperty(0, BRelTime.makeMinutes(5), null);
  public static final Type TYPE = Sys.loadType(BPingMonitor.class);
  public Type getType() { return TYPE; }

  public void setPingFrequency(BRelTime v) { set(pingFrequency, v, null); }
  public void setStartupAlarmDelay(BRelTime v) { set(startupAlarmDelay, v, null); }
}
