/*
 * Supplies the alarm source settings for the panel alarm state. The source name is a format
 * resolved from the display name of the component reached through three parent steps from the
 * object being formatted. Fixed default texts label the fault, offnormal and normal transitions
 * that AlarmSupport records.
 */
package com.talsatia.honeywellGalaxy;

import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFormat;

public class BHoneywellGalaxyPanelAlarmStateAlarmSource
  extends BAlarmSourceInfo
{

/*===========================================================================*
 * Properties
 *===========================================================================*/

  public static final Property sourceName = newProperty(0, BFormat.make("%parent.parent.parent.displayName%"), null);
  public BFormat getSourceName() { return (BFormat)get(sourceName); }
  public void setSourceName(BFormat f) { set(sourceName, f, null); }

  /**
   * Text for fault transitions. refreshPanelAlarmState itself raises only offnormal and normal
   * records.
   */
  public static final Property toFaultText = newProperty(0, BFormat.make("Panel In Fault"), null);
  public BFormat getToFaultText() { return (BFormat)get(toFaultText); }
  public void setToFaultText(BFormat f) { set(toFaultText, f, null); }

  /**
   * Used when a zone in alarm moves the panel offnormal.
   */
  public static final Property toOffnormalText = newProperty(0, BFormat.make("Panel In Alarm"), null);
  public BFormat getToOffnormalText() { return (BFormat)get(toOffnormalText); }
  public void setToOffnormalText(BFormat f) { set(toOffnormalText, f, null); }

  /**
   * Used when a refresh finds no zone in alarm after one did.
   */
  public static final Property toNormalText = newProperty(0, BFormat.make("Panel Alarms Cleared"), null);
  public BFormat getToNormalText() { return (BFormat)get(toNormalText); }
  public void setToNormalText(BFormat f) { set(toNormalText, f, null); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPanelAlarmStateAlarmSource.class);
}
