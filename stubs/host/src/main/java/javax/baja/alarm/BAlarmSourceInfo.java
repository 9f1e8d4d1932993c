// Stand-in for the host framework's alarm source info: how a source's alarms are named, classed and worded.
package javax.baja.alarm;

import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BAlarmSourceInfo extends BStruct
{
  public static final Property alarmClass = newProperty(0, "defaultAlarmClass", null);
  public String getAlarmClass() { return getString(alarmClass); }

  public static final Property sourceName = newProperty(0, BFormat.make("%parent.displayName%"), null);
  public static final Property toOffnormalText = newProperty(0, BFormat.make(""), null);
  public static final Property toNormalText = newProperty(0, BFormat.make(""), null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAlarmSourceInfo.class);

  /** The text of the named slot (sourceName, toOffnormalText, ...) formatted against the target. */
  String text(String slot, Object target)
  {
    Object f = get(slot);
    return f instanceof BFormat ? ((BFormat)f).format(target) : "";
  }
}
