/*
 * Represents one alarm panel as a driver device. Its properties hold the panel's id parameters,
 * point extension and panel state. Its actions read the panel version, read or set the panel
 * clock, set, unset or reset all groups, and read a user profile. When these panel actions are
 * posted, they are queued on the network's background processor; each matching do method builds a
 * request object and sends it with communicateSync through the network's communicator. Ping
 * results keep the panel's logged-on flag current and throttle the automatic recovery ping, and
 * alarm logging works only after started() has created the alarm support.
 */
package com.talsatia.honeywellGalaxy;

import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyGenericRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadPanelTimeAndDateRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadPanelVersionRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyReadUserProfileRequest;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyWriteTimeAndDateRequest;
import com.talsatia.honeywellGalaxy.enums.BEnumSetUnsetReset;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyDeviceId;
import com.talsatia.honeywellGalaxy.protocol.ControlAndRequestCommands;
import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddf.BDdfDevice;
import com.tridium.ddf.BDdfNetwork;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.comm.req.util.DdfRequestUtil;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.alarm.AlarmSupport;
import javax.baja.alarm.BAlarmRecord;
import javax.baja.alarm.BIAlarmSource;
import javax.baja.driver.loadable.BDownloadParameters;
import javax.baja.driver.loadable.BUploadParameters;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BRelTime;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;
import javax.baja.util.Invocation;

/**
 * Also acts as an alarm source, so alerts raised through logAlarm come from this device and
 * acknowledgements arrive through ackAlarm.
 */
public class BHoneywellGalaxyDevice extends BDdfDevice implements BIAlarmSource {
    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

    
////////////////////////////////////////////////////////////////
// Property "deviceId"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>deviceId</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#getDeviceId
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setDeviceId
     */
    public static final Property deviceId = newProperty(0, new BHoneywellGalaxyDeviceId(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <code>deviceId</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#deviceId
     */
    public BDdfIdParams getDeviceId() {
        return (BDdfIdParams)get(deviceId);
    }
    
    /**
     * Set the <code>deviceId</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#deviceId
     */
    public void setDeviceId(BDdfIdParams v) {
        set(deviceId, v, null);
    }
    
////////////////////////////////////////////////////////////////
// Property "points"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>points</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#getPoints
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setPoints
     */
    public static final Property points = newProperty(0, new BHoneywellGalaxyPointDeviceExt(), null);
    
    /**
     * Get the <code>points</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#points
     */
    public BHoneywellGalaxyPointDeviceExt getPoints() {
        return (BHoneywellGalaxyPointDeviceExt)get(points);
    }
    
    /**
     * Set the <code>points</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#points
     */
    public void setPoints(BHoneywellGalaxyPointDeviceExt v) {
        set(points, v, null);
    }
    
////////////////////////////////////////////////////////////////
// Property "panel"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>panel</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#getPanel
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setPanel
     */
    public static final Property panel = newProperty(0, new BHoneywellGalaxyPanel(), IDdfFacetConst.MGR_INCLUDE);
    
    /**
     * Get the <code>panel</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#panel
     */
    public BHoneywellGalaxyPanel getPanel() {
        // The panel object is the one whose logged-on flag pingOk and pingFail update.
        return (BHoneywellGalaxyPanel)get(panel);
    }
    
    /**
     * Set the <code>panel</code> property.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#panel
     */
    public void setPanel(BHoneywellGalaxyPanel v) {
        set(panel, v, null);
    }
    
////////////////////////////////////////////////////////////////
// Action "upload"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>upload</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#upload(BUploadParameters parameter)
     */
    public static final Action upload = newAction(20, new BUploadParameters(),null);
    
    /**
     * Invoke the <code>upload</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#upload
     */
    public void upload(BUploadParameters parameter) {
        invoke(upload, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Action "download"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>download</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#download(BDownloadParameters parameter)
     */
    public static final Action download = newAction(20, new BDownloadParameters(),null);
    
    /**
     * Invoke the <code>download</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#download
     */
    public void download(BDownloadParameters parameter) {
        invoke(download, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Action "readPanelVersionAction"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>readPanelVersionAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readPanelVersionAction()
     */
    public static final Action readPanelVersionAction = newAction(16,  null);
    
    /**
     * Invoke the <code>readPanelVersionAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readPanelVersionAction
     */
    public void readPanelVersionAction() {
        invoke(readPanelVersionAction, null, null);
    }
    
////////////////////////////////////////////////////////////////
// Action "readTimeAndDateAction"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>readTimeAndDateAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readTimeAndDateAction()
     */
    public static final Action readTimeAndDateAction = newAction(16,  null);
    
    /**
     * Invoke the <code>readTimeAndDateAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readTimeAndDateAction
     */
    public void readTimeAndDateAction() {
        invoke(readTimeAndDateAction, null, null);
    }
    
////////////////////////////////////////////////////////////////
// Action "setTimeAndDateAction"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>setTimeAndDateAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setTimeAndDateAction()
     */
    public static final Action setTimeAndDateAction = newAction(16,  null);
    
    /**
     * Invoke the <code>setTimeAndDateAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setTimeAndDateAction
     */
    public void setTimeAndDateAction() {
        invoke(setTimeAndDateAction, null, null);
    }
    
////////////////////////////////////////////////////////////////
// Action "setAllGroupsAction"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>setAllGroupsAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setAllGroupsAction(BEnumSetUnsetReset parameter)
     */
    public static final Action setAllGroupsAction = newAction(16, BEnumSetUnsetReset.unset,null);
    
    /**
     * Invoke the <code>setAllGroupsAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#setAllGroupsAction
     */
    public void setAllGroupsAction(BEnumSetUnsetReset parameter) {
        // A direct invoke runs doSetAllGroupsAction on the caller's thread; only posting the
        // action sends it through post onto the background processor. The parameter defaults to
        // unset.
        invoke(setAllGroupsAction, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Action "readUserProfileAction"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>readUserProfileAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readUserProfileAction(BInteger parameter)
     */
    public static final Action readUserProfileAction = newAction(16, BInteger.make(0),null);
    
    /**
     * Invoke the <code>readUserProfileAction</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#readUserProfileAction
     */
    public void readUserProfileAction(BInteger parameter) {
        // The integer is the user number handed unchanged to the user profile request; the default
        // is 0.
        invoke(readUserProfileAction, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Action "ackAlarm"
////////////////////////////////////////////////////////////////
    
    /**
     * Slot for the <code>ackAlarm</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#ackAlarm(BAlarmRecord parameter)
     */
    public static final Action ackAlarm = newAction(5, new BAlarmRecord(),null);
    
    /**
     * Invoke the <code>ackAlarm</code> action.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#ackAlarm
     */
    public BBoolean ackAlarm(BAlarmRecord parameter) {
        // Returns the BBoolean produced by doAckAlarm; post never queues this action itself and
        // passes it on to the base class.
        return (BBoolean)invoke(ackAlarm, parameter,null);
    }
    
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
    
    /**
     * The TYPE Type instance for this Baja class.
     *
     * @see com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice#TYPE
     */
    public Type getType() { return TYPE; }
    public static final Type TYPE = Sys.loadType(BHoneywellGalaxyDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// Instance Fields
////////////////////////////////////////////////////////////////
    private long ticksOfLastAutoPing = -1;
    
    /**
     * Null until started() creates it, and logAlarm does nothing while it is null.
     */
    private AlarmSupport alarmSupport;
    
////////////////////////////////////////////////////////////////
// Network API
////////////////////////////////////////////////////////////////
    public Type getNetworkType()
    {
        // Ties this device to BHoneywellGalaxyNetwork as the network type it must live under.
        return BHoneywellGalaxyNetwork.TYPE;
    }

    /**
     * Queues a ping on the network's background processor at most once per five-minute window.
     * BRelTime.makeMinutes(5) is 300000 ms, so after a ping recorded at tick 1000000 the next
     * automatic ping needs Clock.ticks() above 1300000. Because the field starts at -1, the first
     * call pings only once ticks exceed 299999.
     */
    public void doAutoRecoveryPing() throws Exception
    {
// Only ping if the last ping was more than five minutes ago
        if (ticksOfLastAutoPing + BRelTime.makeMinutes(5).getMillis() < Clock.ticks())
        {
            ((BHoneywellGalaxyNetwork)getNetwork()).getBackgroundProcessor().processInBackground(new Invocation(this, ping, null, null));
            // Recorded when the ping is queued, not when it completes, so a slow or failing ping
            // still holds off further automatic pings for five minutes.
            ticksOfLastAutoPing = Clock.ticks();
        }

    }
    

    public void pingFail(String pingError)
    {
        super.pingFail(pingError);
        // Marks the panel as not logged on, after the base class has recorded the failure.
        getPanel().setLoggedOnToGalaxy(false);

    }
    
    public void pingOk()
    {
        super.pingOk();
        getPanel().setLoggedOnToGalaxy(true);
        // Any successful ping, including one not started by doAutoRecoveryPing, restarts the
        // five-minute window that doAutoRecoveryPing checks.
        ticksOfLastAutoPing = Clock.ticks();
    }


    public IFuture post(Action action, BValue arg, Context cx)
    {
        // If either the device or its network is not running, every action, the panel ones
        // included, falls through to the base post.
        if (isRunning() && getNetwork().isRunning())
        {
            // Only these five panel actions are diverted to the background processor, whose thread
            // later runs the matching do method, so their communicateSync calls do not block the
            // poster.
            if (action == readTimeAndDateAction || action == setTimeAndDateAction || action == readPanelVersionAction
              || action == setAllGroupsAction || action == readUserProfileAction )

            {
                // Panel actions run on the network's background processor
                ((BDdfNetwork)getNetwork()).getBackgroundProcessor().processInBackground(new Invocation(this,action,arg,cx));
                // Callers posting a panel action get null instead of a future, so they have
                // nothing to wait on for completion.
                return null;
            }
        }
        return super.post(action, arg, cx);
    }

    /**
     * Builds a version request for this device and sends it through the network's communicator;
     * nothing is returned from here, so results are not passed back to the caller.
     */
    public void doReadPanelVersionAction()
    {
        BHoneywellGalaxyReadPanelVersionRequest request = new BHoneywellGalaxyReadPanelVersionRequest(this);
        // The cast requires the network to be a BDdfCommNetwork; every do method below reaches the
        // communicator the same way.
        DdfRequestUtil.communicateSync(((BDdfCommNetwork)getNetwork()).getDdfCommunicator(), request);
    }

    public void doReadTimeAndDateAction()
    {
              // Same pattern as the version read, using a time and date read request.
              BHoneywellGalaxyReadPanelTimeAndDateRequest request =
                new BHoneywellGalaxyReadPanelTimeAndDateRequest(this);
              DdfRequestUtil.communicateSync(((BDdfCommNetwork)getNetwork()).getDdfCommunicator(), request);

    }

    public void doSetTimeAndDateAction()
    {
        Logger.trace();
        // Current time
        BAbsTime currentDate = BAbsTime.make();
        // Sends the station's current time, taken by BAbsTime.make() just before, so the panel
        // clock is set to the moment this action runs.
        BHoneywellGalaxyWriteTimeAndDateRequest request =
                new BHoneywellGalaxyWriteTimeAndDateRequest(this,currentDate);
        DdfRequestUtil.communicateSync(((BDdfCommNetwork)getNetwork()).getDdfCommunicator(), request);

    }

    public void doSetAllGroupsAction(BEnumSetUnsetReset value)
    {
        Logger.trace();
        Logger.message("value selected is: "+ value.getTag());

        // The enum ordinal, not its tag, selects the control command, so reordering the values of
        // BEnumSetUnsetReset would change which command is sent; the tag is only logged.
        BHoneywellGalaxyGenericRequest request =
                new BHoneywellGalaxyGenericRequest(this, ControlAndRequestCommands.createControlCommandSetUnsetReset(value.getOrdinal()));

        DdfRequestUtil.communicateSync(((BDdfCommNetwork)getNetwork()).getDdfCommunicator(), request);
    }

    public void doReadUserProfileAction(BInteger userNumber)
    {
        Logger.trace();

        // The value of userNumber.getInt() is passed as it is, with no range check here.
        BHoneywellGalaxyReadUserProfileRequest request =
                new BHoneywellGalaxyReadUserProfileRequest(this,userNumber.getInt());

        DdfRequestUtil.communicateSync(((BDdfCommNetwork)getNetwork()).getDdfCommunicator(), request);
    }

    public void logAlarm(BFacets facets)
    {
        Logger.trace();

        // Returns quietly when started() has not yet run, so alarms logged before start are
        // dropped.
        if (alarmSupport == null)
            return;

        try
        {
                alarmSupport.newAlert(facets);
        }
        catch (Exception e)
        {
            // A failure to raise the alert is printed and swallowed, so callers of logAlarm never
            // see it.
            e.printStackTrace();
        }
    }

    public BBoolean doAckAlarm(BAlarmRecord alarm)
    {
        Logger.trace();

        // Adds only a trace; the acknowledgement itself and its result come from the base class.
        return super.doAckAlarm(alarm);
    }

    public void started() throws Exception
    {
        super.started();
        // Created only after super.started() returns; until then alarmSupport stays null and
        // logAlarm drops alarms.
        alarmSupport = new AlarmSupport(this, getAlarmSourceInfo());
    }


}
