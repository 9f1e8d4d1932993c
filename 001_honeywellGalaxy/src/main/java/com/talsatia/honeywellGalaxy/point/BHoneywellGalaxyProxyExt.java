package com.talsatia.honeywellGalaxy.point;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxyPointDeviceExt;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadGroupsStatusRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadOutputsRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteGroupRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteOutputsRequest;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;
import com.talsatia.honeywellGalaxy.enums.BEnumZoneWriteValue;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupReadParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputWriteParams;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.IDdfReadable;
import com.tridium.ddf.comm.req.IDdfWritable;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.comm.req.util.DdfWriteRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;
import com.tridium.ddf.point.BDdfProxyExt;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BAlarmSourceInfo;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Proxy extension for a Galaxy point that adds output and group write handling, zone and group
 * state slots on the parent point, and alarm support through its alarm source info.
 */
public class BHoneywellGalaxyProxyExt extends BDdfProxyExt implements BIAlarmSource {

    //region Property "readParameters"

    /**
     * Slot for the <i>readParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#getReadParameters
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#setReadParameters
     */
    public static final Property readParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <i>readParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#readParameters
     */
    public BDdfIdParams getReadParameters() { return (BDdfIdParams)get(readParameters); }
    
    /**
     * Set the <i>readParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#readParameters
     */
    public void setReadParameters(BDdfIdParams v) { set(readParameters, v, null); }
    
    //endregion Property "readParameters"
   
    //region Property "pointId"

    /**
     * Slot for the <i>pointId</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#getPointId
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#setPointId
     */
    public static final Property pointId = newProperty(0, new BHoneywellGalaxyPointId(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <i>pointId</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#pointId
     */
    public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }
    
    /**
     * Set the <i>pointId</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#pointId
     */
    public void setPointId(BDdfIdParams v) { set(pointId, v, null); }

    //endregion Property "pointId"

    //region Property "writeParameters"

    /**
     * Slot for the <i>writeParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#getWriteParameters
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#setWriteParameters
     */
    public static final Property writeParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <i>writeParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#writeParameters
     */
    public BDdfIdParams getWriteParameters() { return (BDdfIdParams)get(writeParameters); }
    
    /**
     * Set the <i>writeParameters</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#writeParameters
     */
    public void setWriteParameters(BDdfIdParams v) { set(writeParameters, v, null); }

    //endregion Property "writeParameters"

    //region Property "alarmSourceInfo"

    /**
     * Slot for the <i>alarmSourceInfo</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#getAlarmSourceInfo
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#setAlarmSourceInfo
     */
    public static final Property alarmSourceInfo = newProperty(0, new BHoneywellGalaxyProxyExtAlarmSource(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <i>alarmSourceInfo</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#alarmSourceInfo
     */
    public BAlarmSourceInfo getAlarmSourceInfo() { return (BAlarmSourceInfo)get(alarmSourceInfo); }
    
    /**
     * Set the <i>alarmSourceInfo</i> property.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#alarmSourceInfo
     */
    public void setAlarmSourceInfo(BAlarmSourceInfo v) { set(alarmSourceInfo, v, null); }
    
    //endregion Property "alarmSourceInfo"
    
    //region Action "ackAlarm"

    /**
     * Slot for the <i>ackAlarm</i> action.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#ackAlarm()
     */
    public static final Action ackAlarm = newAction(5, new BAlarmRecord(), null);
    
    /**
     * Invoke the <i>ackAlarm</i> action.
     * @see com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt#ackAlarm
     */
    public BBoolean ackAlarm(BAlarmRecord parameter) { return (BBoolean)invoke(ackAlarm, parameter, null); }
    
    //endregion Action "ackAlarm"

    //region Type

    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyProxyExt.class);

    //endregion Type
    
    //region Properties
    
    public Type getDeviceExtType() {
        return BHoneywellGalaxyPointDeviceExt.TYPE;
    }

    /**
     * The mode follows from which parameter slots still hold the plain BDdfIdParams default; an
     * unchanged read parameter wins even when the write parameter is also unchanged.
     */
    public BReadWriteMode getMode() {
        BReadWriteMode mode;

        // A read parameter left at the base type means the point cannot be read, so the mode used
        // is 2; otherwise an unchanged write parameter gives 0, and only a point with both
        // parameters specialised gets 1.
        if (getReadParameters().getType() == BDdfIdParams.TYPE) {
            mode = BReadWriteMode.make(2);
        } else if (getWriteParameters().getType() == BDdfIdParams.TYPE) {
            mode = BReadWriteMode.make(0);
        } else {
            mode = BReadWriteMode.make(1);
        }

        return mode;
    }

    //endregion Properties
    
    //region Writing
    
    @Override
    public void doWrite(BStatusValue value) {
        // A plain write never adds the value to the request, so output and group writes then go
        // out carrying only the copied write parameters.
        doWrite(value, false);
    }
    
    /**
     * Special handling for writing Honeywell Galaxy outputs and groups if appropriate,
     * otherwise resort to the default handling.
     * <p>
     * An output write is followed by a synchronous read back of the output. A group
     * write schedules a read back of the group status.
     */
    public void doWrite(BStatusValue value, boolean includeValue) {
        /*
         * Writes need to be processed in the network background processor thread.
         */
        String threadName = Thread.currentThread().getName();
        
        // The thread is recognised only by its name suffix, so renaming the network background
        // processor thread sends every write down the default path at the end of this method.
        if (threadName.endsWith("backgroundProcessor")) {
            /*
             * Handle output writes.
             */
            if (getWriteParameters() instanceof BHoneywellGalaxyOutputWriteParams) {
                // This assumes the point sits under a Galaxy network; a null network here throws
                // before the try block, and the pending count is then never raised.
                BHoneywellGalaxyNetwork net = getHoneywellGalaxyNetwork();
                
                /*
                 * Indicate a pending output write.
                 */
                net.addPendingOutputWrite();
                
                // Errors are printed and not rethrown, so a failed write still reaches the finally
                // block and the pending counter stays balanced.
                try {
                    BHoneywellGalaxyWriteOutputsRequest writeRequest = new BHoneywellGalaxyWriteOutputsRequest();
                    
                    // Only this point is the writable source, so the request acts on one output
                    // per call.
                    writeRequest.setWritableSource(new IDdfWritable[] { this });
                    
                    // Pass a copy of the write parameters.
                    writeRequest.setWriteParameters((BHoneywellGalaxyOutputWriteParams)getWriteParameters().newCopy());
                    
                    // Include the write value for the point as well if requested.
                    if (includeValue) {
                        // The value is copied so the request holds its own instance and later
                        // changes to the caller's value do not reach it.
                        writeRequest.add("writeValue", value.newCopy());
                    }
                    
                    // Process the output write request.
                    DdfRequestUtil.communicateSync(
                            net.getDdfCommunicator(), writeRequest);
                    
                    /*
                     * Synchronously read back this one point right now.
                     */
                    BHoneywellGalaxyReadOutputsRequest readRequest = new BHoneywellGalaxyReadOutputsRequest();
                    // The read back runs on the same thread right after the write, so the output's
                    // status refreshes before the pending write flag is cleared.
                    readRequest.setReadableSource(new IDdfReadable[] { this });
                    DdfRequestUtil.communicateSync(
                            net.getDdfCommunicator(), readRequest);   
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    /*
                     * Always clear the pending write indication.
                     */
                    net.removePendingOutputWrite();
                }
            }

            /*
             * Handle group writes.
             */
            else if (getWriteParameters() instanceof BHoneywellGalaxyGroupWriteParams) {
                BHoneywellGalaxyNetwork net = getHoneywellGalaxyNetwork();
                
                /*
                 * Indicate a pending group write.
                 */
                net.addPendingGroupWrite();
                
                try {
                    BHoneywellGalaxyWriteGroupRequest writeRequest = new BHoneywellGalaxyWriteGroupRequest();
                    
                    writeRequest.setWritableSource(new IDdfWritable[] { this });
                    
                    // Pass a copy of the write parameters.
                    writeRequest.setWriteParameters((BHoneywellGalaxyGroupWriteParams)getWriteParameters().newCopy());
                    
                    // Include the write value for the point as well if requested.
                    if (includeValue) {
                        writeRequest.add("writeValue", value.newCopy());
                    }
                    
                    // Process the group write request.
                    DdfRequestUtil.communicateSync(
                            net.getDdfCommunicator(), writeRequest);
                    
                    /*
                     * Schedule a group status read after writing a group, to get
                     * a group status update more promptly.
                     */
                    switch (((BStatusEnum)value).getEnum().getOrdinal()) {
                    // Ordinals 0, 1, 2, 4 and 5 schedule a read back; ordinal 3 and any other
                    // ordinal write without one.
                    case 0:
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        BHoneywellGalaxyReadGroupsStatusRequest groupRequest = new BHoneywellGalaxyReadGroupsStatusRequest();
                        
                        /*
                         * Read all known group points, or just this one if none are known.
                         */
                        BHoneywellGalaxyPointDeviceExt dext = (BHoneywellGalaxyPointDeviceExt)getDeviceExt();
                        // A null list is treated as no known groups; an empty array is passed
                        // through as it is.
                        BHoneywellGalaxyProxyExt[] groups = dext.getGroupPoints();
                        if (groups != null) {
                            groupRequest.setReadableSource(groups);
                        } else {
                            groupRequest.setReadableSource(new IDdfReadable[] { this });
                        }
                        
                        /*
                         * Cancel pending group read schedules that may have been created
                         * by a previous group write (allowing only one group read schedule
                         * to be pending).
                         */
                        cancelPendingReadback();
    
                        /*
                         * Schedule the group read for a quick readback.
                         */
                        pendingReadback = Clock.schedule(net, BRelTime.makeSeconds(5), BHoneywellGalaxyNetwork.queueForBackgroundProcessing, groupRequest);
                        
                        /*
                         * Schedule another group read as a fail safe.
                         */
                        pendingReadbackFailSafe = Clock.schedule(net, BRelTime.makeSeconds(10), BHoneywellGalaxyNetwork.queueForBackgroundProcessing, groupRequest);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                } finally {
                    /*
                     * Always clear the pending write indication.
                     */
                    net.removePendingGroupWrite();
                }
            }
            
            /*
             * Anything other than an output or group write is processed in the normal way.
             */
            else {
                // This default path is also used when the write parameters are output or group
                // types but the caller is not on the background thread.
                DdfWriteRequestUtil.doWrite(this, value);
            }
        }
        
        /*
         * Warn if this gets called from another thread.
         */
        else {
            // Unlike the background path, this branch copes with a null network by skipping the
            // warning rather than failing.
            BHoneywellGalaxyNetwork net = getHoneywellGalaxyNetwork();
            Log log = net != null ? net.getLog() : null;
            
            if (log != null && log.isLoggable(2)) {
                log.warning("Writing data using original method as calling thread not identified");
            }                
            DdfWriteRequestUtil.doWrite(this, value);
        }
    }
    
    //endregion Writing
    

    
    //region Lifecycle
    
    protected void proxyExtStarted() {
        // Alarm support is built on every start from the current alarm source info; logAlarm does
        // nothing until this has run.
        alarmSupport = new AlarmSupport(this, getAlarmSourceInfo());

        BHoneywellGalaxyPointDeviceExt dev = (BHoneywellGalaxyPointDeviceExt)getDeviceExt();
        
        /*
         * Keep a reference to any group points so that group status reads can cover them all.
         */
        if (getReadParameters() instanceof BHoneywellGalaxyGroupReadParams) {
            // This registration must be matched by the removal in proxyExtStopped, or stopped
            // group points stay in the device's group read list.
            dev.addGroupPoint(this);
        }

        /**
         * Add zone state slots and zone write actions to the parent point.
         */
        if (getPointId() instanceof BHoneywellGalaxyZonePointId ) {
            BHoneywellGalaxyZonePointId point = (BHoneywellGalaxyZonePointId)getPointId();
            BControlPoint parentpoint = (BControlPoint)getParentPoint();
            
            // Each slot is added only when absent, so a restart leaves existing slots and their
            // values as they are.
            if (parentpoint.get("AlarmState") == null) {
                boolean b = false;
                
                // A bit counts as true only when it equals exactly 1; any other value gives false.
                if (point.getAlarmBit() == 1) {
                    b = true;
                }
                
                // The flag value 9 is passed unchanged to every slot and action added here.
                parentpoint.add("AlarmState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }
                
            if (parentpoint.get("OpenState") == null) {
                boolean b = false;
                
                if (point.getOpenBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("OpenState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }
            
            if (parentpoint.get("TamperState") == null) {
                boolean b = false;
                
                if (point.getCircuitBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("TamperState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }

            if (parentpoint.get("ResistanceFault") == null) {
                boolean b = false;
                
                if (point.getLowOrHighBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("ResistanceFault", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }

            if (parentpoint.get("OmittedState") == null) {
                boolean b = false;
                
                if (point.getOmittedBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("OmittedState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }

            if (parentpoint.get("MaskState") == null) {
                boolean b = false;
                
                if (point.getMaskBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("MaskState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }
                
            if (parentpoint.get("FaultState") == null) {
                boolean b = false;
                
                if (point.getFaultBit() == 1) {
                    b = true;
                }
                
                parentpoint.add("FaultState", 
                        new BStatusBoolean(b, BStatus.ok), 9);
            }
            
            if (parentpoint.get("Unomit") == null) {
                parentpoint.add("Unomit", 
                        generateAction(BEnumZoneWriteValue.unomit), 9);
            }

            if (parentpoint.get("Omit") == null) {
                parentpoint.add("Omit", 
                        generateAction(BEnumZoneWriteValue.omit), 9);
            }
            
            if (parentpoint.get("SoakTestOff") == null) {
                parentpoint.add("SoakTestOff", 
                        generateAction(BEnumZoneWriteValue.soakTestOff), 9);
            }

            if (parentpoint.get("SoakTestOn") == null) {
                parentpoint.add("SoakTestOn", 
                        generateAction(BEnumZoneWriteValue.soakTestOn), 9);
            }

            if (parentpoint.get("PartSetOff") == null) {
                parentpoint.add("PartSetOff", 
                        generateAction(BEnumZoneWriteValue.partSetOff), 9);
            }

            if (parentpoint.get("PartSetOn") == null) {
                parentpoint.add("PartSetOn", 
                        generateAction(BEnumZoneWriteValue.partSetOn), 9);
            }

            if (parentpoint.get("ForceOff") == null) {
                parentpoint.add("ForceOff", 
                        generateAction(BEnumZoneWriteValue.forceOff), 9);
            }

            if (parentpoint.get("ForceOn") == null) {
                parentpoint.add("ForceOn", 
                        generateAction(BEnumZoneWriteValue.forceOn), 9);
            }

            if (parentpoint.get("ForceOnOff") == null) {
                parentpoint.add("ForceOnOff", 
                        generateAction(BEnumZoneWriteValue.forceOnOff), 9);
            }

            if (parentpoint.get("ForceTamper") == null) {
                parentpoint.add("ForceTamper", 
                        generateAction(BEnumZoneWriteValue.forceTamper), 9);
            }

            try {
                // Zones read at once on start so the state slots show live values, and a failed
                // read only prints its error and leaves start-up to go on.
                readSubscribed(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        
        /**
         * Add group state slots and group write actions to the parent point.
         */
        else if (getPointId() instanceof BHoneywellGalaxyGroupPointId) {
            BHoneywellGalaxyGroupPointId point = (BHoneywellGalaxyGroupPointId)getPointId();
            BControlPoint parentpoint = (BControlPoint)getParentPoint();

            // The status values are built before the absence check, so they are created even when
            // the slot already exists and then unused.
            BStatusEnum se = new BStatusEnum(point.getAlarmState());
            if (parentpoint.get("AlarmState") == null) {
                parentpoint.add("AlarmState", se, 9);
            }
            
            se = new BStatusEnum(point.getReadyState());
            if (parentpoint.get("ReadyState") == null) {
                parentpoint.add("ReadyState", se, 9);
            }
            
            /**
             * As a shortcut only, allow direct setting with a parameter.
             */
            if (parentpoint.get("DirectSet") == null) {
                parentpoint.add("DirectSet", 
                        new BHoneywellGalaxyWriteGroupArgumentAction(), 9);
            }
            
            /**
             * Add a group write action for each set/unset/reset value.
             */
            BEnumRange range = BEnumSetUnsetReset.unset.getRange();
            // One action is made per ordinal in the set/unset/reset range, so adding a value to
            // that enum adds a group action here on the next start.
            int[] ords = range.getOrdinals();
            
            for (int i = 0; i < ords.length; i++) {
                int ord = ords[i];
                BEnum value = range.get(ord);
                
                // For example, a tag "unset" becomes the action name "UnsetGroup"; only the first
                // letter is changed.
                String actionname = value.getTag() + "Group";
                char firstletter = actionname.charAt(0);
                if (Character.isLowerCase(firstletter)) {
                    firstletter = Character.toUpperCase(firstletter);
                    actionname = firstletter + actionname.substring(1);
                }
                                 
                if (parentpoint.get(actionname) == null) {
                    parentpoint.add(actionname, 
                            generateAction(BEnumSetUnsetReset.make(ord)), 9);
                }
            }
        }       
    }
    
    
    /**
     * Only the group list entry is removed on stop; the zone and group slots added to the parent
     * point stay.
     */
    protected void proxyExtStopped() {
        BHoneywellGalaxyPointDeviceExt dev = (BHoneywellGalaxyPointDeviceExt)getDeviceExt();
        
        /*
         * Drop this point from the group list.
         */
        if (getReadParameters() instanceof BHoneywellGalaxyGroupReadParams) {
            dev.removeGroupPoint(this);
        }
    }
    
    
    /**
     * Generate the needed write action to instruct a zone to write value.
     * 
     * @param value zone write value from BEnumZoneWriteValue
     * @return the zone write action
     */
    private final static BHoneywellGalaxyWriteZoneAction generateAction(BEnumZoneWriteValue value) {
        BHoneywellGalaxyWriteZoneAction action = new BHoneywellGalaxyWriteZoneAction();
        action.setWriteValue(value);
        return action;
    }
    
    
    /**
     * Generate the needed write action to instruct a group write value.
     * 
     * @param value group write value from BEnumSetUnsetReset
     * @return the group write action
     */
    private final static BHoneywellGalaxyWriteGroupAction generateAction(BEnumSetUnsetReset value) {
        BHoneywellGalaxyWriteGroupAction action = new BHoneywellGalaxyWriteGroupAction();
        action.setWriteValue(value);
        return action;
    }
    
    //endregion Lifecycle
    
    /**
     * Log an alert.
     */
    public void logAlarm(BFacets f) {
        Logger.trace();
        
        // Alerts raised before the extension has started are dropped silently.
        if (alarmSupport == null) return;
        try {
            alarmSupport.newAlert(f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Acknowledge an alert.
     */
    public BBoolean doAckAlarm(BAlarmRecord record) {
        Logger.trace();
        try {
            alarmSupport.ackAlarm(record);
        } catch (Exception e) {
            return BBoolean.FALSE;
        }
        return BBoolean.TRUE;
    }
    
    /**
     * These tickets are static, so at most one pending pair of group read backs exists across all
     * proxies.
     */
    private static Clock.Ticket pendingReadback = null;
    private static Clock.Ticket pendingReadbackFailSafe = null;
    public static void cancelPendingReadback() {
        if (pendingReadback != null) {
            pendingReadback.cancel();
            pendingReadback = null;
        }
        if (pendingReadbackFailSafe != null) {
            pendingReadbackFailSafe.cancel();
            pendingReadbackFailSafe = null;
        }
    }

    /**
     * Do subscription for zones.
     */
    public boolean requiresPointSubscription() {
        // Only zone points ask for point subscription; outputs and groups depend on the read backs
        // after writes.
        if (getPointId() instanceof BHoneywellGalaxyZonePointId ) {
            return true;
        }
        
        return false;
    }

    /**
     * Get access to the network through the parentage.
     */
    public BHoneywellGalaxyNetwork getHoneywellGalaxyNetwork() {
    	// The network found is cached on the first successful lookup and never refreshed, so
    	// moving the point under another network keeps the old reference.
    	if (network != null) return network;
    	
        BComplex p = this;
        if (p != null) {
            for (p = p.getParent(); p != null && !(p instanceof BHoneywellGalaxyNetwork); p = p.getParent()) {
            }
            if (p != null) network = (BHoneywellGalaxyNetwork)p;
        }
        
    	return network;
    }    
    
    /**
     * Package visible cache of the parent network; null until a lookup finds one.
     */
    BHoneywellGalaxyNetwork network = null;
    private AlarmSupport alarmSupport = null;
}
