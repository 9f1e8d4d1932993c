/*
 * Derives the panel's alarm state from the alarm bits of zone points on the owning device and
 * reports changes through the alarm framework's AlarmSupport. refreshPanelAlarmState scans the
 * device's control points and picks those whose proxy extension carries a zone point id. It writes
 * the result to out and compares it with the result of the previous scan, raising an offnormal
 * alarm or a return to normal only when the result changes. started() builds the AlarmSupport from
 * the alarmSourceInfo property, so alarm calls need the component to have started. ackAlarm and
 * logAlarm use that same AlarmSupport.
 */
package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.control.BControlPoint;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BHoneywellGalaxyPanelAlarmState extends BComponent implements BIAlarmSource {

////////////////////////////////////////////////////////////////
// out -- this is the actual alarm state of the panel, based on received alarm data from the panel
////////////////////////////////////////////////////////////////
  public static final Property out = newProperty(3, new BStatusBoolean(false), null);

  public BStatusBoolean getOut() {
    return (BStatusBoolean)get(out);
  }

  public void setOut(BStatusBoolean v) {
    set(out, v, null);
  }

////////////////////////////////////////////////////////////////
// AlarmSourceInfo
////////////////////////////////////////////////////////////////
  public static final Property alarmSourceInfo = newProperty(0, new BHoneywellGalaxyPanelAlarmStateAlarmSource(), null);

  public BAlarmSourceInfo getAlarmSourceInfo() {
    return (BAlarmSourceInfo)get(alarmSourceInfo);
  }

  public void setAlarmSourceInfo(BAlarmSourceInfo v) {
    set(alarmSourceInfo, v, null);
  }

///////////////////////////////////////////////////////////////
// AlarmSupport
///////////////////////////////////////////////////////////////
  private AlarmSupport alarmSupport;
  
  /**
   * Result of the previous refresh, starting false. The first refresh that finds a zone in alarm
   * raises an offnormal alarm, and a first refresh that finds none raises nothing.
   */
  private boolean anyZoneInAlarmStateLastTimesValue = false;
  
  
  public void refreshPanelAlarmState() {
    boolean anyZoneInAlarmState = false;
    
    BStatus alarmZoneStatus = BStatus.ok;
    
    //this method iterates over all points to be sure that no zone points belong to the panel that
    //is considered to be in alarm state
    BHoneywellGalaxyDevice galDevice = (BHoneywellGalaxyDevice)(Object)this.getParent().getParent();
    // The device is the component two levels up the parent chain. If it is not a
    // BHoneywellGalaxyDevice, the cast throws before out is set.
    BControlPoint[] controlPoints = galDevice.getPoints().getPoints();
    
    for (int i=0; i < controlPoints.length; i++) {
      Logger.message("point: " + i + " of: " + controlPoints.length);
        
      // Points whose proxy extension belongs to another driver are skipped.
      if (controlPoints[i].getProxyExt() instanceof BHoneywellGalaxyProxyExt) {
        // Only zone point ids carry the alarm bit tested here, so non-zone Galaxy points never
        // affect the panel state.
        if (((BHoneywellGalaxyProxyExt)controlPoints[i].getProxyExt()).getPointId() instanceof BHoneywellGalaxyZonePointId) {
          BHoneywellGalaxyZonePointId pid = (BHoneywellGalaxyZonePointId)((BHoneywellGalaxyProxyExt)controlPoints[i].getProxyExt()).getPointId();
          
          Logger.message("this is a zone point, alarmBit contains: " + pid.getAlarmBit());
          
          // Any nonzero alarm bit counts. For example, with bits 0, 0 and 4 the result is true
          // with alarm status, and the loop stops at the third point because one zone is enough.
          if (pid.getAlarmBit() != 0) {
            anyZoneInAlarmState = true;
            alarmZoneStatus = BStatus.alarm;
            break;
          }
        }
        
      }
    }
    
    Logger.message("setting panelAlarmState to: " + anyZoneInAlarmState + ", with status flag: " + alarmZoneStatus);
    
    // out is written on every refresh, even when nothing changed, while alarm records below are
    // raised only on a transition.
    setOut(new BStatusBoolean(anyZoneInAlarmState, alarmZoneStatus));
    
    //if there is a change in a state, then raise an alarm or return to normal
    if (anyZoneInAlarmStateLastTimesValue != anyZoneInAlarmState) {
      // The value is stored before AlarmSupport is called, so a transition whose call throws is
      // still recorded and is not raised again on the next refresh.
      anyZoneInAlarmStateLastTimesValue = anyZoneInAlarmState;
      
      try {
        if (anyZoneInAlarmState) {
          alarmSupport.newOffnormalAlarm();
        } else {
          // Reached only when the result went from true to false.
          alarmSupport.toNormal();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  
  /**
   * Raises a standalone alert with the given facets, separate from the offnormal/normal tracking.
   * Before started() has run, it returns without doing anything.
   */
  public void logAlarm(BFacets facets) {
    Logger.trace();
    if (alarmSupport == null) {
      return;
    }
    
    try {
      alarmSupport.newAlert(facets);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void started() throws Exception {
    super.started();

    // Built from the alarmSourceInfo value held at start time, which supplies the source name and
    // transition texts for the records.
    alarmSupport = new AlarmSupport(this, getAlarmSourceInfo());
  }

  public static final Action ackAlarm = newAction(5, new BAlarmRecord(), null);

  /**
   * Returns FALSE if AlarmSupport throws while acknowledging, and TRUE otherwise.
   */
  public BBoolean doAckAlarm(BAlarmRecord r) {
    Logger.trace();
    try {
      alarmSupport.ackAlarm(r);
    } catch (Exception e) {
      return BBoolean.FALSE;
    }
    return BBoolean.TRUE;
  }

  public BBoolean ackAlarm(BAlarmRecord r) {
    // Runs the acknowledgement as the ackAlarm action, which ends in doAckAlarm.
    return (BBoolean)invoke(ackAlarm, r, null);
  }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  public Type getType() {
    return TYPE;
  }

  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPanelAlarmState.class);

}
