// Stand-in for the host framework's ddf device: pinged through the ping request that its device id names,
// it hands upload and download to its point device ext, and raises and acknowledges alarms.
package com.tridium.ddf;

import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.req.BDdfPingRequest;
import com.tridium.ddf.comm.req.IDdfPingable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.identify.BDdfDeviceId;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.driver.BDevice;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BDdfDevice extends BDevice implements IDdfPingable
{
  public static final Property alarmSourceInfo = newProperty(0, new BAlarmSourceInfo(), null);
  public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo)get(alarmSourceInfo); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDdfDevice.class);

  /** The device id (the slot named "deviceId"). */
  public BDdfIdParams getDeviceId() { return (BDdfIdParams)get("deviceId"); }

  public BIDdfCommunicator getDdfCommunicator()
  {
    BComplex p = getParent();
    while (p != null && !(p instanceof BDdfCommNetwork)) p = p.getParent();
    return p == null ? null : ((BDdfCommNetwork)p).getDdfCommunicator();
  }

  /** Sends the ping request that the device id names; its answer calls pingOk, its failure pingFail. */
  public void doPing()
  {
    BDdfPingRequest req = (BDdfPingRequest)((BDdfDeviceId)getDeviceId()).getPingRequestType().getInstance();
    req.setPingableSource(new IDdfPingable[] { this });
    DdfRequestUtil.communicateSync(getDdfCommunicator(), req);
  }

  /** Reads every point of the device once. */
  public void doUpload(BUploadParameters p)
  {
    BDdfPointDeviceExt ext = getDdfPointDeviceExt();
    if (ext != null) ext.upload();
  }

  /** Writes the value of every writable point of the device. */
  public void doDownload(BDownloadParameters p)
  {
    BDdfPointDeviceExt ext = getDdfPointDeviceExt();
    if (ext != null) ext.download();
  }

  private BDdfPointDeviceExt getDdfPointDeviceExt()
  {
    Object v = get("points");
    return v instanceof BDdfPointDeviceExt ? (BDdfPointDeviceExt)v : null;
  }

  /** Acknowledges the alarm record: it is marked acknowledged now. */
  public BBoolean doAckAlarm(BAlarmRecord alarm)
  {
    if (alarm == null) return BBoolean.FALSE;
    alarm.ack();
    return BBoolean.TRUE;
  }
}
