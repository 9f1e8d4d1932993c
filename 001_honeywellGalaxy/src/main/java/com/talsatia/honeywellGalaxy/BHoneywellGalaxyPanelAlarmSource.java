package com.talsatia.honeywellGalaxy;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

/**
 * BHoneywellGalaxyPanelAlarmSource defines configuration for constructing an alarm from
 * specific inputs from a Galaxy Panel. Functionally,
 * it defines two things, the name the source will be defined as, as well as a
 * text description for the offnormal string.  Both of these can be thought of as
 * pieces of a template used by their respective entities when generating the AlarmRecord.
 */
public class BHoneywellGalaxyPanelAlarmSource extends BAlarmSourceInfo
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "sourceName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the HoneywellGalaxy sourceName config property.
   * This property stores the HoneywellGalaxy specific source name for each object that is an alarm source.
   */
  public static final Property sourceName = newProperty(0, BFormat.make("%parent.parent.displayName%"), null);
  
  /**
   * Get the display sourceName property from HoneywellGalaxy Config.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource#sourceName
   */
  public BFormat getSourceName(){ return(BFormat)get(sourceName);}

  /**
   * Set the HoneywellGalaxy sourceName property in Config.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource#sourceName
   */
  public void setSourceName(BFormat source){ set(sourceName, source, null); }

////////////////////////////////////////////////////////////////
// Property "toOffnormalText"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>toOffnormalText</code> property.
   * Format for toOffnormalText
   */
  public static final Property toOffnormalText = newProperty(0, BFormat.make("%alarmData.AsciiBlockData%.%alarmData.EventDescription%"), null);
  
  /**
   * Get the <code>toOffnormalText</code> property.
   * Format for toOffnormalText
   */
  public BFormat getToOffnormalText(){ return(BFormat)get(toOffnormalText);}

  /**
   * Set the <code>toOffnormalText</code> property.
   * Format for toOffnormalText
   */
  public void setToOffnormalText(BFormat source){ set(toOffnormalText, source, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  public Type getType() { return TYPE; }
  /**
   * The default sourceName resolves two levels up from this info object, so the alarm is named
   * after the panel's parent, and the offnormal text joins the alarm data's AsciiBlockData and
   * EventDescription fields with a dot. Both formats are resolved against that context when the
   * alarm record is built, so renaming those fields leaves the placeholders unresolved.
   */
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPanelAlarmSource.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
  
//////////////////////////////////////////////////////////////////////////
}
