/*
 * Turns a write on a zone point into one panel control frame and accepts the matching reply. The
 * constructor captures the write value, the proxy that identifies the zone, and two network
 * settings: whether switch 3 pin 8 is set on the panel, and whether zones use traditional
 * addressing. toByteArray derives the panel zone from the proxy's point id and read parameters and
 * maps it through ProtocolHandler. It then picks an omit, zone-state or forced-state command from
 * the write value's ordinal. processReceive accepts only replies of type 0x38.
 */
package com.talsatia.honeywellGalaxy.comm.req;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.CommonGalaxyUtils;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.comm.rsp.BHoneywellGalaxyWriteZoneResponse;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneMode;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneStates1;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneStates2;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZoneReadParams;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.req.BDdfWriteRequest;
import com.tridium.ddf.comm.rsp.BIDdfResponse;
import com.tridium.ddf.comm.rsp.DdfResponseException;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/*
 * PointWrite zone request class.
 *
 */
public class BHoneywellGalaxyWriteZoneRequest extends BDdfWriteRequest
{
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Type

    @Override
    public Type getType() {
        return TYPE;
    }
    
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyWriteZoneRequest.class);
    
  //endregion Type

  /*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

    @Override
    public byte[] toByteArray()
    {
        // proxyRef is set only by the three-argument constructor, so this line needs an instance
        // made that way.
        int zone = ((BHoneywellGalaxyZonePointId)proxyRef.getPointId()).getZone();
        byte[] cmdFrame = null;
        
        // In traditional addressing, group 2 zones are shifted past group 1's 16 zones. Zone 3 of
        // group 2 becomes 19, while zone 3 of group 1 stays 3. Any other group number throws
        // before a frame is built.
        if (this.traditionalAddressing)
        {
            // zone group 2 is offset by 16 zones in traditional addressing
            switch(((BHoneywellGalaxyZoneReadParams)proxyRef.getReadParameters()).getZoneGroup())
            {
                case 1:
                    break;

                case 2:
                    zone += 16;
                    break;

                default:
                    throw new RuntimeException("Unknown addressing group for zone action " + zone);
            }
        }
        
        Logger.trace();
        Logger.zoneWriteMessage("zone: " + zone + ", writeValue: " + writeValue);
        
        // A null write value is rejected here, before any frame is built.
        if (writeValue == null)
            throw new RuntimeException("writeValue is null - this should not happen");
        
        // The possibly shifted zone is converted to the panel's four-digit form, with
        // line0enabled, read from switch 3 pin 8 at construction, passed to the conversion.
        int mappedZone = ProtocolHandler.convertThreeDigitZoneToFourDigitZone(line0enabled, zone);
        
        // These locals reach only the forced-state commands (ordinals 6 to 9). This frameType of 1
        // shadows the static 0x38 reply type, and code stays null.
        int frameType = 1;
        int listMode  = 1;
        String code   = null;    

            Logger.zoneWriteMessage("writeValue is: " + writeValue.getOrdinal());

            // Ordinals 0 and 1 select unomit and omit, and 2 to 5 select soak-test and part-set
            // off or on. 6 to 9 select force off, on, on-off and tamper. Any other ordinal throws.
            switch (this.writeValue.getOrdinal())
            {
               case 0 : 
                   Logger.zoneWriteMessage("UNOMIT...");
                   cmdFrame = ControlAndRequestCommands.createControlCommandOmitZones(mappedZone, BEnumZoneMode.unomit);
                   break;
                   
               case 1 : 
                   Logger.zoneWriteMessage("OMIT...");
                   cmdFrame = ControlAndRequestCommands.createControlCommandOmitZones(mappedZone, BEnumZoneMode.omit);

                   break;

                 case 2 : 
                    Logger.zoneWriteMessage("SOAK_TEST_OFF...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates1.soakTestOff);
                    break;

                 case 3 : 
                    Logger.zoneWriteMessage("SOAK_TEST_ON...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates1.soakTestOn);
                    break;

                 case 4 : 
                    Logger.zoneWriteMessage("PART_SET_OFF...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates1.partSetOff);
                    break;

                 case 5 : 
                    Logger.zoneWriteMessage("PART_SET_ON...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates1.partSetOn);
                    break;

                 // Forced states use the five-argument builder, which also takes the frame type,
                 // list mode and code set above.
                 case 6 : 
                    Logger.zoneWriteMessage("FORCE_OFF...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates2.forceOff, frameType, listMode, code);
                    break;

                 case 7 : 
                    Logger.zoneWriteMessage("FORCE_ON...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates2.forceOn, frameType, listMode, code);
                    break;

                 case 8 : 
                    Logger.zoneWriteMessage("FORCE_ON_OFF...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates2.forceOnOff, frameType, listMode, code);
                    break;
                
                 case 9 : 
                    Logger.zoneWriteMessage("FORCE_TAMPER...");
                    cmdFrame = ControlAndRequestCommands.createControlCommandZoneStates(mappedZone, BEnumZoneStates2.forceTamper, frameType, listMode, code);
                     break;
                   
                 default:
                   throw new RuntimeException("error - fix this code!");                

            }
        
        return cmdFrame;
    }
    
    @Override
    public BIDdfResponse processReceive(IDdfDataFrame responseFrame)
            throws DdfResponseException
    {
        byte[] rspFrame = CommonGalaxyUtils.cloneFrameData(responseFrame);
        // This compares against the static 0x38 field, not the local of toByteArray. Other reply
        // types give null.
        if (rspFrame[1] != frameType)
        {
            return null;
        }
        // The zone response is built from the reply bytes alone, without the zone or write value.
        return new BHoneywellGalaxyWriteZoneResponse(rspFrame);
    }
    
////////////////////////////////////////////////////////////////
// Constructors
////////////////////////////////////////////////////////////////
    public BHoneywellGalaxyWriteZoneRequest()
    {
        initFields();
    }
    
    public BHoneywellGalaxyWriteZoneRequest(BHoneywellGalaxyNetwork net, BHoneywellGalaxyProxyExt proxyRef, BEnumZoneWriteValue writeValue)
    {
        initFields();
        this.writeValue = writeValue;
       
        // The network must reach a device with a panel at construction time, or this chain fails.
        line0enabled = net.getDevice().getPanel().getSwitch3pin8();
        // Only the traditional mode enables the group 2 offset. Any other mode leaves zone numbers
        // unshifted.
        traditionalAddressing = net.getZoneAddressing().equals(BZoneAddressingModeEnum.traditional);
        this.proxyRef = proxyRef;
    }
    
    private final void initFields()
    {
        line0enabled = false;
        traditionalAddressing = false;
    }
    
////////////////////////////////////////////////////////////////
// Attributes
////////////////////////////////////////////////////////////////
    private BEnumZoneWriteValue writeValue;
    private int         zone;
    private BHoneywellGalaxyProxyExt proxyRef;
    
    
    /**
     * Reply type expected at byte 1 of the response, the same value the other write requests
     * check.
     */
    private static final int frameType = 0x38;

    private boolean     line0enabled;
    private boolean     traditionalAddressing;
}
