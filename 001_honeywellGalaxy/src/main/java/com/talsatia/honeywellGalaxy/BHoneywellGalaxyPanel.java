package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.talsatia.honeywellGalaxy.structs.BUserProfiles;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.security.BPassword;
import javax.baja.spy.SpyWriter;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * The BHoneywellGalaxyPanel is the component responsible for representing
 * 1) The type of Galaxy panel (i.e. GalaxyG3, GalaxyG2, ...)
 * 2) The Current status of 3-Digit to 4-Digit zone mapping on the Galaxy panel
 * 3) User handling of Alarms (acknowledging)
 */


public class BHoneywellGalaxyPanel extends BComponent implements BIAlarmSource
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "panelAlarmState"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the panelAlarmState.
   * The current alarm state of the Galaxy panel.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmState
   */
  public static final Property panelAlarmState = newProperty(3, new BHoneywellGalaxyPanelAlarmState() ,null);

  /**
   * Get the panelAlarmState property.
   * The current alarm state of the Galaxy panel.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmState
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel#panelAlarmState
   */
    public BHoneywellGalaxyPanelAlarmState getPanelAlarmState() { return (BHoneywellGalaxyPanelAlarmState)get(panelAlarmState); }
  
  /**
   * Set the panelAlarmState property.
   * The current alarm state of the Galaxy panel.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmState
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel#panelAlarmState
   */
    public void setPanelAlarmState(BHoneywellGalaxyPanelAlarmState v) { set(panelAlarmState,(BHoneywellGalaxyPanelAlarmState)v,null); }

////////////////////////////////////////////////////////////////
// Property "alarmSourceInfo"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the alarmSourceInfo property.
   * Alarm source info for HoneywellGalaxy panel Objects.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource alarmSourceInfo
   */
  public static final Property alarmSourceInfo = newProperty(0, new BHoneywellGalaxyPanelAlarmSource(), null);
  
  /**
   * Get the alarmSourceInfo property.
   * Alarm source info for HoneywellGalaxy panel Objects.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource alarmSourceInfo
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel#alarmSourceInfo
   */
  public BAlarmSourceInfo getAlarmSourceInfo() { return(BAlarmSourceInfo)get(alarmSourceInfo); }
  
  /**
   * Set the alarmSourceInfo property.
   * Alarm source info for HoneywellGalaxy panel Objects.
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource alarmSourceInfo
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanel#alarmSourceInfo
   */
  public void setAlarmSourceInfo(BAlarmSourceInfo v) { set(alarmSourceInfo, v, null); }

////////////////////////////////////////////////////////////////
// Property "remoteServicesPin"
////////////////////////////////////////////////////////////////

	/**
	 *  Honeywell Galaxy Password Property
	 *  The password that needs to be sent to the Galaxy
	 *  panel before remote switch 3 functionality can be accessed.
	 */
	
	public static final Property remoteServicesPin = newProperty(0, BPassword.make("543210"), null);
	
	/**
	 * Honeywell Galaxy Password Property
	 * The password that needs to be sent to the Galaxy
	 * panel before remote switch 3 functionality can be accessed.
	 */
	public BPassword getRemoteServicesPin() { return (BPassword) get(remoteServicesPin); }
	
	/**
	 * Honeywell Galaxy Password Property
	 * The password that needs to be sent to the Galaxy
	 * panel before remote switch 3 functionality can be accessed.
	 */
	public void setRemoteServicesPin(BPassword passwd) { set(remoteServicesPin, passwd, null); }

////////////////////////////////////////////////////////////////
// Property "loggedOnToGalaxy"
////////////////////////////////////////////////////////////////

	/**
	 * Honeywell Galaxy Property
	 * This boolean tracks the state of our access to Galaxy (Switch 3 functionality)
	 * In other words, this indicates whether we are logged-on (locally) or not.
	 */
	
	public static final Property loggedOnToGalaxy = newProperty(3, false, null);

	/**
	 * Honeywell Galaxy Property
	 * This boolean gets the state of our access to Galaxy (switch 3 functionality)
	 * @return getBoolean(loggedOnToGalaxy)
	 */
	public boolean getLoggedOnToGalaxy() { return getBoolean(loggedOnToGalaxy); }

	/**
	 * Honeywell Galaxy Property
	 * This boolean tracks the state of our access to Galaxy (Switch 3 functionality)
	 * In other words, this indicates whether we are logged-on (locally) or not.
	 */
	public void setLoggedOnToGalaxy(boolean v){ setBoolean(loggedOnToGalaxy, v, null); }

////////////////////////////////////////////////////////////////
// Property "panelVersion"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the panelVersion property.
   * A string value uniquely specifying the version and model of the connected Galaxy panel.
   */
  public static final Property panelVersion = newProperty(3, "", null);

  /**
   * Get the panelVersion property.
   * A string value uniquely specifying the version and model of the connected Galaxy panel.
   */
  public String getPanelVersion() { return getString(panelVersion); }
  
  /**
   * Set the panelVersion property.
   * A string value uniquely specifying the version and model of the connected Galaxy panel.
   */
  public void setPanelVersion(String v) { setString(panelVersion, v, null); }

////////////////////////////////////////////////////////////////
// Property "timeAndDate"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the Galaxy Time & Date.
   */
  public static final Property timeAndDate = newProperty(3, BAbsTime.make(0), null);

  /**
   * Get the Galaxy time & the date.
   */
  public BAbsTime getTimeAndDate() { return (BAbsTime)get(timeAndDate); }
  
  /**
   * Set the Galaxy time & the date.
   */
  public void setTimeAndDate(BAbsTime v) { set(timeAndDate,(BAbsTime)v,null); }

////////////////////////////////////////////////////////////////
// Property "userProfiles"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the User Profiles property.
   */
  public static final Property userProfiles = newProperty(1, new BUserProfiles(), null);

  /**
   * Get the User Profiles property.
   */
  public BUserProfiles getUserProfiles() { return (BUserProfiles)get(userProfiles); }
  
  /**
   * Set the User Profiles property.
   */
  public void setUserProfiles(BUserProfiles v) { set(userProfiles,(BUserProfiles)v,null); }
    
////////////////////////////////////////////////////////////////
// Property "switch3pin8"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the switch3pin8 boolean.
   * This property tells the driver whether switch 3 pin 8 is DIPPED (true=TRADITIONAL ADDRESSING)
   * or UP (default addressing)
   */
  
  public static final Property switch3pin8 = newProperty(264, false, null);
  
  /**
   * Get the switch3pin8 boolean.
   * This property tells the driver whether switch 3 pin 8 is DIPPED (true=TRADITIONAL ADDRESSING)
   * or UP (default addressing)
   */
  public boolean getSwitch3pin8() { return getBoolean(switch3pin8); }
  
  /**
   * Set the switch3pin8 boolean.
   * This property tells the driver whether switch 3 pin 8 is DIPPED (true=TRADITIONAL ADDRESSING)
   * or UP (default addressing)
   */
  public void setSwitch3pin8(boolean b) { setBoolean(switch3pin8, b, null); }   
  
////////////////////////////////////////////////////////////////
// Action "ackAlarm"
////////////////////////////////////////////////////////////////
  
  /**
   * Ack the designated alarm.
   * The parameter passed should be the BAlarmRecord returned by
   * the alarmDb at the time of query.  Thus if you have two instances of the
   * alarm from different times, although they will return "equal", ensure
   * you are using the second (or whichever one you wish to ack.)
   * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyPanelAlarmSource BHoneywellGalaxyPanelAlarmSource.
   */
  
  public static final Action ackAlarm = newAction(5, new BAlarmRecord(), null);
  /**
   * The result is FALSE when the acknowledgement throws, TRUE otherwise.
   */
  public BBoolean ackAlarm(BAlarmRecord r) { return (BBoolean)invoke(ackAlarm, r, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  /**
   * Type for this class.
   */
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPanel.class);
  
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	/**
	 * Write a new Alarm.
	 */
	public void logAlarm(BFacets f)
	{
		// Alerts raised before started() creates the alarm support are dropped silently.
		Logger.trace();
		
		// Null until started() runs.
		if (alarmSupport == null)
			return;
		
		try
		{
			// Failures while raising the alert are printed and not passed on to the caller.
			alarmSupport.newAlert(f);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Do whatever is necessary to ack an alarm.
	 */
	public BBoolean doAckAlarm(BAlarmRecord alarm)
	{
		Logger.trace();
		try
		{
			// If this runs before started(), alarmSupport is null and the exception is turned into
			// FALSE.
			alarmSupport.ackAlarm(alarm);
		}
		catch (Exception e)
		{
			return BBoolean.FALSE;
		}
		return BBoolean.TRUE;
	}
		
	/**
	 * Created in started() because it needs the component's alarm source info, which is only set
	 * up by then.
	 */
	private AlarmSupport alarmSupport;
    
    public void started() throws Exception
    {   	
       super.started();
       // The super call comes first so the component is fully started before alarm support is
       // bound to it.
       alarmSupport = new AlarmSupport(this, getAlarmSourceInfo());

	   // regenerate the ZoneTable based on the new setting
	   ProtocolHandler.generateZoneMappingTable(getSwitch3pin8()); 

    }
    
    /**
     * Changes to other properties are ignored; the zone table is rebuilt only when this setting
     * changes while running.
     */
    public void changed(Property p, Context c) {
       if (isRunning()) {
           if (p.equals(switch3pin8)) {
               // regenerate the ZoneTable based on the new setting
               ProtocolHandler.generateZoneMappingTable(getSwitch3pin8()); 
           }
           
       }
    }
	
//	Spy Function
	
	private final void writeAddressHeader(SpyWriter out) {	
		out.tr("<b>CCC ID</b>", "<b>RIO Address</b>", "<b>System Line</b>", "<b>Line RIO Address</b>", "<b>Zone on RIO</b>", "<b>RIO Comm Address</b>");
	}
	
	/**
	 * Addresses above 9000 are reduced by 9000 for display, for example 9123 shows as RIO address
	 * 0123.
	 */
	private final void writeRioAddress(SpyWriter out, int rioIndex, int addr4d) {
		String strRioIndex = TextUtil.padLeft( Integer.toString(rioIndex).toString(), 3);
		int rioAddr = 0;
		if (addr4d > 9000) {
			rioAddr = addr4d - 9000;
		} else {
			rioAddr = addr4d;
		}
		String addrRio = TextUtil.padZeros( Integer.toString(rioAddr), 4);
		// At or below 1000 the line is marked virtual; the line digit is the first digit of the
		// zero-padded address, for example 2154 gives line 2.
		String linenum = (rioAddr > 1000 ? "" : "VIRT. ") + "" + TextUtil.padZeros( Integer.toString(rioAddr), 4).substring(0,1);
		// The middle two digits give the RIO on the line, for example 2154 gives 15, and the last
		// digit gives the zone on that RIO, 4.
		String lineRioAddress = TextUtil.padZeros( Integer.toString(addr4d), 4).substring(1,3);
		String zoneOnRio = TextUtil.padZeros( Integer.toString(addr4d), 4).substring(3);
		String fullAddress = TextUtil.padZeros( Integer.toString(addr4d), 4);
		
		out.tr(strRioIndex, addrRio, linenum, lineRioAddress, zoneOnRio, fullAddress);
	}
	
	private final void outputRS485LineSpy(SpyWriter writer, String tableTitle, int first4dZone, int last4dZone) {
		int i;
		int outputCount = 0;
		int index4d = 0;
		writer.startTable(true);
		writer.trTitle(tableTitle, 6);
		boolean traditional = getSwitch3pin8();
		for (i = first4dZone; i <= last4dZone; i++) {
			int index = i;
			index4d = ProtocolHandler.convertThreeDigitZoneToFourDigitZone(traditional, index);
			// Zones 17 to 32 are skipped, except that 25 to 32 are kept when switch 3 pin 8 is
			// set.
			if (i > 16 & i < 33 && ! (getSwitch3pin8() & i >= 25)) {
				continue;
			} else {
				// The header is repeated every 16 rows so long tables stay readable.
				if (outputCount % 16 == 0) {
					writeAddressHeader(writer);
				}
				writeRioAddress(writer, i, index4d);
				outputCount++;
			}
		}
		writer.endTable();
	}

	private final void writeCcMapHeader(SpyWriter out) {
		out.tr("<b>Zone Number</b>", "<b>3 Digit Contact ID</b>", "<b>4 Digit ID</b>");
	}
	
	public void writeCc(SpyWriter out, int zoneNumber, int cc3D, int cc4D) {
		String sZoneNumber = TextUtil.padLeft( Integer.toString(zoneNumber).toString(), 3);
		String sCc3D       = TextUtil.padZeros( Integer.toString(cc3D), 3);
		String sCc4D       = TextUtil.padZeros( Integer.toString(cc4D), 4);
		out.tr(sZoneNumber, sCc3D, sCc4D);
	}
	
	public void spy(SpyWriter writer) throws Exception {
		super.spy(writer);

		// render "Mapping Parameters Table"
		writer.startTable(false);
		writer.trTitle("Zone / Hardware Mapping Tables", 2);
		writer.prop("Line 0 - Switch 3 Pin 8 Enabled", getSwitch3pin8());
		writer.endTable();

		// render "Zone Mapping Table"
		int i;

		writer.startTable(true);
		writer.trTitle("Zone Number - Current Protocol Mappings", 3);
		BComponent networkPointer = this;
		BHoneywellGalaxyNetwork honeywellGalaxyNetwork = null;
		// Find Parent Honeywell Galaxy Network
		while(networkPointer != null && !(networkPointer instanceof BHoneywellGalaxyNetwork)) {
			// The walk climbs parents until it finds a Galaxy network; it assumes every parent is
			// a component.
			networkPointer = (BComponent)networkPointer.getParent();
		}
		if (networkPointer != null) {
			honeywellGalaxyNetwork = (BHoneywellGalaxyNetwork)networkPointer;
		}
		boolean traditional;
		// If no network was found above the panel, honeywellGalaxyNetwork is still null and this
		// line throws.
		traditional = honeywellGalaxyNetwork.getZoneAddressing().equals(BZoneAddressingModeEnum.traditional);
		int index = 0;
		// Zones 1 to 528 are listed with the same 17 to 32 skip rule as the RIO tables.
		for (i = 1; i <= 528; i++) {
			if (i >= 17 & i <= 32 && ! (getSwitch3pin8() & i >= 25)) {
				continue;
			} else {
				if (i == 1 || index % 16 == 0) {
					writeCcMapHeader(writer);
				}
				// write 3-Digit Line
				int lMapped3dZone = i;
				int lIndex4d3 = 0;
				
				if (traditional == true) {
					// In traditional mode, zones 257 to 512 are moved up by 16 and 513 to 528 are
					// folded down by 256, for example 513 becomes 257.
					if ( (lMapped3dZone > 256) && (lMapped3dZone < 513)) {
						lMapped3dZone += 16; }
					else if ( (lMapped3dZone > 512) && (lMapped3dZone <= 528) ) {
						lMapped3dZone -= 256; }
				}
				lIndex4d3 = ProtocolHandler.convertThreeDigitZoneToFourDigitZone(getSwitch3pin8(), lMapped3dZone);
				
				// The round trip checks that the four-digit mapping converts back to the same
				// three-digit zone; a mismatch is only logged.
				int l3dZone = ProtocolHandler.convertFourDigitZoneToThreeDigitZone(lIndex4d3);
				if (l3dZone != lMapped3dZone) {
					// level 3: error
					if (Logger.logGeneral.isLoggable(3)) {
						Logger.logGeneral.error("BAD INTERNAL MAPPING! " + l3dZone + " != " + lMapped3dZone + " 4dCC = " + lIndex4d3);
					}
				}
				
				writeCc(writer, i, lMapped3dZone, lIndex4d3);
				index++;
			}
		}
		writer.endTable();
		// The five ranges together cover zones 1 to 528: the on-board RIO first, then 128 zones
		// per line, except line 1 which spans 112.
		outputRS485LineSpy(writer, "On-board RIO addresses", 1, 32);
		outputRS485LineSpy(writer, "Line 1 RIO addresses", 33, 144);
		outputRS485LineSpy(writer, "Line 2 RIO addresses", 145, 272);
		outputRS485LineSpy(writer, "Line 3 RIO addresses", 273, 400);
		outputRS485LineSpy(writer, "Line 4 RIO addresses", 401, 528);
	}
	
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //////////////////////////////////////////////////////////////////////////
  // Constructor
  //////////////////////////////////////////////////////////////////////////

  public BHoneywellGalaxyPanel() { initFields(); }

  private final void initFields()
  {
    alarmSupport = null;
  }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  
//////////////////////////////////////////////////////////////////////////
}
