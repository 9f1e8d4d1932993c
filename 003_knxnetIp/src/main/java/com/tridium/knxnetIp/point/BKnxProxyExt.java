package com.tridium.knxnetIp.point;

import com.tridium.knxnetIp.addresses.BGroupAddresses;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.comms.enums.BSendCemiMessageResultEnum;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.driver.BKnxPointDeviceExt;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.point.actions.BKnxAction;
import com.tridium.knxnetIp.util.CatchAll;

import java.util.Vector;

import javax.baja.control.BControlPoint;
import javax.baja.control.BIWritablePoint;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.log.Log;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusValue;
import javax.baja.sys.Action;
import javax.baja.sys.BComplex;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.NotRunningException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;
import javax.baja.util.QueueFullException;

public abstract class BKnxProxyExt extends BProxyExt
  implements BIKnxPollable
{
/**
 * Slot for the <code>knxId</code> property.
 */
  public String getKnxId()
  {
    return getString(knxId);
  }

  public void setKnxId(String v) { setString(knxId, v, null); }

  public static final Property knxId = newProperty(9, "", null);
/**
 * Slot for the <code>groupAddresses</code> property.
 */
  public BGroupAddresses getGroupAddresses()
  {
    return (BGroupAddresses) get(groupAddresses);
  }

  public void setGroupAddresses(BGroupAddresses v) { set(groupAddresses, v, null); }

  public static final Property groupAddresses = newProperty(0, new BGroupAddresses(), null);
/**
 * Slot for the <code>dataValueTypeId</code> property.
 */
  public String getDataValueTypeId()
  {
    return getString(dataValueTypeId);
  }

  public void setDataValueTypeId(String v) { setString(dataValueTypeId, v, null); }

  public static final Property dataValueTypeId = newProperty(0, "", null);
/**
 * Slot for the <code>pollEnable</code> property.
 */
  public boolean getPollEnable()
  {
    return getBoolean(pollEnable);
  }

  public void setPollEnable(boolean v) { setBoolean(pollEnable, v, null); }

  public static final Property pollEnable = newProperty(0, false, null);
/**
 * Slot for the <code>pollOnceOnSubscribed</code> property.
 */
  public boolean getPollOnceOnSubscribed()
  {
    return getBoolean(pollOnceOnSubscribed);
  }

  public void setPollOnceOnSubscribed(boolean v) { setBoolean(pollOnceOnSubscribed, v, null); }

  public static final Property pollOnceOnSubscribed = newProperty(0, false, null);
/**
 * Slot for the <code>pollOnceOnOperational</code> property.
 */
  public boolean getPollOnceOnOperational()
  {
    return getBoolean(pollOnceOnOperational);
  }

  public void setPollOnceOnOperational(boolean v) { setBoolean(pollOnceOnOperational, v, null); }

  public static final Property pollOnceOnOperational = newProperty(0, false, null);
/**
 * Slot for the <code>pollUntilAnswer</code> property.
 */
  public boolean getPollUntilAnswer()
  {
    return getBoolean(pollUntilAnswer);
  }

  public void setPollUntilAnswer(boolean v) { setBoolean(pollUntilAnswer, v, null); }

  public static final Property pollUntilAnswer = newProperty(0, false, null);
/**
 * Slot for the <code>pollAfterWrite</code> property.
 */
  public boolean getPollAfterWrite()
  {
    return getBoolean(pollAfterWrite);
  }

  public void setPollAfterWrite(boolean v) { setBoolean(pollAfterWrite, v, null); }

  public static final Property pollAfterWrite = newProperty(0, false, null);
/**
 * Slot for the <code>pollFrequency</code> property.
 */
  public BPollFrequency getPollFrequency()
  {
    return (BPollFrequency)get(pollFrequency);
  }

  public void setPollFrequency(BPollFrequency v) { set(pollFrequency, v, null); }

  public static final Property pollFrequency = newProperty(0, BPollFrequency.normal, null);
/**
 * Slot for the <code>pollNow</code> action.
 * @see com.tridium.knxnetIp.point.BKnxProxyExt#pollNow()
 */
  public void pollNow()
  {
    invoke(pollNow, null, null);
  }

  public static final Action pollNow = newAction(0, null);
/**
 * Slot for the <code>writeNow</code> action.
 * @see com.tridium.knxnetIp.point.BKnxProxyExt#writeNow()
 */
  public void writeNow()
  {
    invoke(writeNow, null, null);
  }

  public static final Action writeNow = newAction(0, null);
/**
 * Slot for the <code>dump</code> action.
 * @see com.tridium.knxnetIp.point.BKnxProxyExt#dump()
 */
  public void dump()
  {
    invoke(dump, null, null);
  }

  public static final Action dump = newAction(4, null);
/**
 * Slot for the <code>busDataReceived</code> topic.
 * @see com.tridium.knxnetIp.point.BKnxProxyExt#fireBusDataReceived(BValue event)
 */
  public void fireBusDataReceived(BValue event)
  {
    fire(busDataReceived, event, null);
  }

  public static final Topic busDataReceived = newTopic(0, null);

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxProxyExt.class);

  protected static final Lexicon lex = Lexicon.make(BKnxProxyExt.class);
//////////////////////////////////////////////////////////////////
// Debug (static)
//////////////////////////////////////////////////////////////////
  public static final Log log = Log.getLog(TYPE.getModule().getModuleName() + ".proxyext");
//////////////////////////////////////////////////////////////////
// Fields
//////////////////////////////////////////////////////////////////
  protected static final String DATA_VALUE_TYPE_SPEC_NOT_FOUND = "'Data Value Type' Spec. Not Found";
  protected boolean m_bDataValueTypeSpecNotFound;
  private boolean                   pollSubscribed;
  private Object                    pollSubscribedLock;
  private BStatus                   oldStatus;
//////////////////////////////////////////////////////////////////
// BObject
//////////////////////////////////////////////////////////////////
  public void started() throws Exception
  {
    super.started();

    // Flag 1 is set on deviceFacets at each start.
    setFlags(deviceFacets, 1);

    checkDataValueTypeFacets();
    checkActionSlots();

    // The value is stale until the first bus data or poll answer arrives.
    setStale(true, null);

    // Seeds the edge detection in changed() with the status at start.
    oldStatus = getStatus();

    // writeNow is given flag 4 when the parent cannot be written.
    if (!(getParentPoint() instanceof BIWritablePoint))
      setFlags(writeNow, 4);
  }

  public void stopped() throws Exception
  {
    // Scheduler subscription state is guarded by pollSubscribedLock, shared with readSubscribed
    // and readUnsubscribed.
    synchronized(pollSubscribedLock)
    {
      if (pollSubscribed)
      {
        network().getPollScheduler().unsubscribe(this);
        pollSubscribed = false;
      }
    }
    device().getGroupDataManager().unregisterProxyExt(this);
    super.stopped();
  }

  public void changed(Property property, Context context)
  {
    super.changed(property, context);

    if (!isRunning())
      return;

    // Group address edits need no handling here; registration with the group data manager happens
    // in descendantsStarted and registerLDataListener.
    if (property.equals(groupAddresses))
    {
    }
    else if (property.equals(status))
    {
      // our own status bits, with the fault bit taken from the device
      BStatus newmStatus =
        BStatus.make(
          (getStatus().getBits() &~ 2) |
          (device().getStatus().getBits() & 2));

      // The composite status keeps this extension's own bits but takes the fault bit (value 2)
      // from the device, so a faulted device makes the point non-operational even when the point
      // itself is fine.
      if (isOperational(newmStatus))
      {
        // Polling on the operational edge only fires on the transition into operational, not on
        // every status change, because oldStatus is compared before being replaced below.
        if (!isOperational(oldStatus) &&
          getPollOnceOnOperational())
        {
          if (getPollUntilAnswer())
          {
            try
            {
              readSubscribed(null);
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
          }
          else
            doPollNow();
        }
      }
      else
      {
        if (isOperational(oldStatus))
        {
          // A fault leaves the poll subscription in place; readUnsubscribed is only tried when the
          // drop is from disabled or down.
          if (!newmStatus.isFault())
          {
            try
            {
              readUnsubscribed(null);
            }
            catch(Exception e)
            {
              e.printStackTrace();
            }
          }
          setStale(true, null);
        }
      }
      // oldStatus must be updated after both branches so the next status change sees the correct
      // edge.
      oldStatus = newmStatus;
    }
    else if (property.equals(pollOnceOnOperational) ||
             property.equals(pollOnceOnSubscribed))
    {
      // Unsubscribe when neither poll-once flag is set or poll-until-answer is off, because in
      // both cases no scheduler subscription is wanted for these flags; readUnsubscribed still
      // keeps it when pollEnable is on.
      if (
        (getPollOnceOnOperational() == false &&
         getPollOnceOnSubscribed()  == false) ||
        getPollUntilAnswer() == false)
      {
        try
        {
          readUnsubscribed(null);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
      else
      {
        // Re-subscribe only while the point is subscribed, since poll-once-on-subscribed has no
        // meaning for an unsubscribed point.
        if (isSubscribed())
        {
          try
          {
            readSubscribed(null);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
      }
    }
    else if (property.equals(dataValueTypeId))
    {
      BDataValueTypeDef ddef = getActingDataValueTypeDef();
      if (ddef != null)
      {
        // Facets from the new data value type are pushed to both the device facets and the parent
        // point so display and conversion agree.
        setDeviceFacets(ddef.getDefinedFacets(getParentPoint()));
        if (getParentPoint() != null)
          getParentPoint().setFacets(getDeviceFacets());
      }
      // Same composite status as in the status branch: own bits with the device's fault bit.
      BStatus newStatus =
       BStatus.make((getStatus().getBits() &~ 2) |
         (device().getStatus().getBits() & 2));
      if (isOperational(newStatus) && getPollOnceOnOperational())
      {
        if (getPollUntilAnswer())
        {
          try
          {
            readSubscribed(null);
          }
          catch(Exception e)
          {
            e.printStackTrace();
          }
        }
        else
          doPollNow();
      }
    }
    else if (property.equals(pollEnable))
    {
      try
      {
        // Polling also requires the extension to be enabled; otherwise the scheduler subscription
        // is dropped.
        if (getPollEnable() && getEnabled())
          readSubscribed(null);
        else
          readUnsubscribed(null);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
    else if (property.equals(pollUntilAnswer))
    {
      // The subscription is released only when neither poll-until-answer nor pollEnable still
      // needs it.
      if (getPollUntilAnswer() == false && getPollEnable() == false)
      {
        try
        {
          readUnsubscribed(null);
        }
        catch(Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public void descendantsStarted() throws Exception
  {
    super.descendantsStarted();
    device().getGroupDataManager().registerProxyExt(this);
  }
/**
 * Callback for a 'poll'.
 */
  public void poll()
  {
    commsTrace("poll()");

    if (log.isTraceOn())
      log.trace(getGroupAddresses().getPrimaryGroupAddress() + " poll");

    doPollNow();
  }
/**
 * Update the status of the proxyExt (and thus the point) based
 * on the quality of the group address configuration.
 */
  public final void updateConfigStatus ()
  {
    // An empty group list forces a read fault; the fault is cleared again only if it has exactly
    // this cause, so other fault causes are left in place.
    if (getGroupAddresses().getGroups().size() == 0)
      readFail("No valid 'Group Addresses' configured.");
    else
    {
      String fc = getFaultCause();
      // This text must match the cause readFail produced above, including the "Read fault: "
      // prefix added by the base class.
      if (fc.equals("Read fault: No valid 'Group Addresses' configured."))
        readOk(getReadValue());
    }
  }

  static final boolean isOperational(BStatus s)
  {
    return !s.isDisabled() && !s.isDown() && !s.isFault();
  }
/**
 * Our parent proxy point has been 'registered'. Tell our device that we want to know about all LDATA messages.
 */
  public void registerLDataListener()
  {
    updateConfigStatus();

    if (!isRunning())
      return;

    device().getGroupDataManager().registerProxyExt(this);

    setStale(true, null);
  }
/**
 * Our parent proxy point has been 'unregistered'. Tell our device that we no longer want to know about all LDATA messages.
 */
  public void unregisterLDataListener()
  {
    if (!isRunning())
      return;
    device().getGroupDataManager().unregisterProxyExt(this);
  }
/**
 * Extract data from the message.
 */
  public void setValue(CemiMessage cemiMessage)
  {
    commsTrace("setValue(...)");

    CemiMessageData cemiMessageData = null;
    try
    {
      cemiMessageData = cemiMessage.getData();
    }
    catch(Exception e)
    {
      e.printStackTrace();
      readFail("data unavailable");
      return;
    }
    try
    {
      // Decoding throws IllegalArgumentException on bad data; both exception kinds become a read
      // fault with the message as cause.
      BStatusValue oValue = decodeFromBytes(cemiMessageData);
      readOk(oValue);
      fireBusDataReceived(oValue);
      // Only reached after a good decode, so a failed decode keeps a poll-until-answer
      // subscription alive for another try.
      checkPollOnceSatisfied(cemiMessage);
    }
    catch (IllegalArgumentException e)
    {
      readFail(e.getMessage());
    }
    catch (Exception e)
    {
      readFail(e.getMessage());
    }
  }
/**
 * If our poll until answer is set, and our polling once per event,
 * then make sure we unsubscribe.
 */
  void checkPollOnceSatisfied(CemiMessage cemiMessage)
  {
    commsTrace("checkPollOnceSatisfied(...)");

    // the message answers our primary group address
    if (cemiMessage.getDestination().getAddress() ==
          getGroupAddresses().getPrimaryGroupAddress().getAddress())
    {
      try
      {
        readUnsubscribed(null);
      }
      catch(Exception e)
      {
        e.printStackTrace();
      }
    }
  }
/**
 * Convert message data into a BStatusValue.
 * @param cemiMessageData The data to convert.
 * @return The converted BStatusValue.
 */
  public abstract BStatusValue decodeFromBytes(CemiMessageData cemiMessageData)
    throws IllegalArgumentException;
/**
 * Go find all the proxy points that are mapped to the primary group
 * address and give them all the same value.
 */
  protected void readOkAll(CemiMessageData cemiMessageData)
  {
    int k = getGroupAddresses().getPrimaryGroupAddress().getAddress();

    // Get all the proxy points that map to this group address
    Vector v = device().getGroupDataManager().getGroupedExtensions(k);

    // A null list means no extensions are registered for this address.
    if (v == null)
      return;

    for (int x=0; x<v.size(); x++)
    {
      BKnxProxyExt ext = (BKnxProxyExt)v.elementAt(x);
      // Each extension decodes with its own data value type, and a failure in one does not stop
      // the others.
      try
      {
        ext.readOk(ext.decodeFromBytes(cemiMessageData));
      }
      catch(Throwable t)
      {
        // ThreadDeath is rethrown so thread termination is not turned into a read fault.
        if (t instanceof ThreadDeath)
          throw (ThreadDeath)t;
        ext.readFail(t.getMessage());
      }
    }
  }
/**
 * This points device extension type.
 */
  public Type getDeviceExtType()
  {
    return BKnxPointDeviceExt.TYPE;
  }
/**
 * Get the mode of our parent point.
 */
  public BReadWriteMode getMode()
  {
    return
      getParentPoint().isWritablePoint() ?
      BReadWriteMode.readWrite :
      BReadWriteMode.readonly;
  }
/**
 * Add ourself to the proxy points poll scheduler.
 */
  public void readSubscribed(Context cx) throws Exception
  {
    synchronized (pollSubscribedLock)
    {
      // Repeated calls are ignored, so the scheduler never holds this extension twice.
      if (pollSubscribed)
      {
        if (log.isTraceOn())
          log.trace("Already Sub <" + this + '>');
        return;
      }

      if (getPollEnable())   // we have our own polling enabled
      {
        network().getPollScheduler().subscribe(this);
        pollSubscribed = true;

        if (log.isTraceOn())
          log.trace("Sub [Poll Enabled] <" + this + '>');
      }
      else
      {
        // Poll-until-answer subscribes to the scheduler and relies on checkPollOnceSatisfied to
        // unsubscribe once the primary address answers.
        if (getPollUntilAnswer())
        {
          if (getPollOnceOnOperational() || getPollOnceOnSubscribed())
          {
            network().getPollScheduler().subscribe(this);
            pollSubscribed = true;

            if (log.isTraceOn())
              log.trace("Sub [Poll Until Answer] <" + this + '>');
          }
        }
        else  // once per event (subscribed)
        {
          // Poll-once-on-subscribed without poll-until-answer sends a single read instead of
          // subscribing.
          if (getPollOnceOnSubscribed())
          {
            if (!isUnoperational())
              doPollNow();
          }
        }
      }
    }
  }
/**
 * Remove ourself from the proxy points poll scheduler.
 */
  public void readUnsubscribed(Context cx) throws Exception
  {
    synchronized (pollSubscribedLock)
    {
      if (!pollSubscribed)
      {
        if (log.isTraceOn())
          log.trace("Already Unsub <" + this + '>');
        return;
      }

      // Unsubscribe if the point is down, not wanted by anyone, or has no own polling; with
      // pollEnable on and the point in use, the subscription stays.
      if (isUnoperational() ||
        (!isSubscribedDesired() && !isSubscribed()) ||
        !getPollEnable())
      {
        network().getPollScheduler().unsubscribe(this);
        pollSubscribed = false;

        if (log.isTraceOn()) log.trace("Unsub <" + this + '>');
      }

      else if (log.isTraceOn())
        log.trace("NOT Unsub [Poll Enabled] <" + this + '>');
    }
  }
/**
 * The point status gets changed.
 */
  public void readFail(String message)
  {
      commsTrace("readFail(...) cause = "+message);
      super.readFail(message);
  }
/**
 * When writing from a proxy point extension, we write 1
 * value object
 *
 * Derived classes must test the mode (getMode()) and not set the
 * override if it's read only. This would save an unnecessary conversion or two
 */
  public boolean write(Context cx) throws Exception
  {
    commsTrace("write(...)");
    if (getMode() == BReadWriteMode.readonly)
    {
      return false;
    }
    else
    {
      BStatusValue oValue = getWriteValue();

      // A null status on the write value means nothing is to be written, so no message is posted.
      if (oValue.getStatus().isNull())
      {
        commsTrace("the point is auto'd with no fallback");
        return false;
      }

      if (network().getLog().isTraceOn())
        network().getLog().trace("Write <" + this + "> " + oValue);

      commsTrace("Posting a WriteAsyncRequest <" + this + "> " + oValue);

      try
      {
        return enqueueTunnelWrite(oValue);
      }
      catch (Exception e)
      {
        commsTrace("Posting of WriteAsyncRequest Failed");
        writeFail(lex.getText("postWriteFail")+": "+e);
        network().getLog().error("Could not post write for " +
                  getParent().getName(), e);

        return false;
      }
    }
  }

  /**
   * Fail the outstanding write for whatever reason.
   */
  final public void writeFail(String cause)
  {
    commsTrace("writeFail(...)");

    if (log.isTraceOn())
      log.error(getSlotPath().toDisplayString() + ' ' +
                getParentPoint().getOutStatusValue() + " to " +
                getWriteValue() + ' ' + cause);

    super.writeFail(cause);
  }
/**
 * Set the 'writeValue', convert it to bytes and then write the encoded value.
 *
 * @return was the write successfully posted
 */
  protected boolean setWriteValueAndWrite(BStatusValue bValue)
  {
    setWriteValue(bValue);

    return enqueueTunnelWrite(bValue);
  }
/**
 * Convert the specified value to bytes and post the write.
 * @param bValue The value of the write.
 * @return The success of setting up for the write.
 */
  private final boolean enqueueTunnelWrite (BStatusValue bValue)
  {
    CemiMessageData cemiMessageData;
    try
    {
      cemiMessageData = encodeToBytes(bValue);
      return enqueueTunnelWrite(cemiMessageData);
    }
    catch (IllegalArgumentException e)
    {
      writeFail(e.getMessage());
      return false;
    }
  }
/**
 * Post the write of the encoded value to the device's group data manager.
 * @param cemiMessageData The value of the write.
 * @return The success of setting up for the write.
 */
  private final boolean enqueueTunnelWrite (CemiMessageData cemiMessageData)
  {
    try
    {
      // Writes need the full definition; a missing one fails the write rather than sending
      // unencoded data.
      BDataValueTypeDef ddef = getDataValueTypeDef();
      if (ddef == null)
      {
        writeFail("The specified Data Value Type "+getDataValueTypeId() + " is not supported.");
        return false;
      }

      device().getGroupDataManager().postWrite(
        this,
        getGroupAddresses().getPrimaryGroupAddress(),
        ddef,
        cemiMessageData);

      // True only means the write was queued; the outcome arrives later in writeCompleted.
      return true;
    }
    catch(Exception e)
    {
      e.printStackTrace();
      writeFail(e.getMessage());
    }
    return false;
  }
/**
 * Callback for when the write completes.
 */
  public void writeCompleted (BSendCemiMessageResultEnum bscmre, CemiMessageData cemiMessageData)
  {
    // For the case there is any invalid data
    if (bscmre == null)
    {
      writeFail("write operation returned a 'null'");
      return;
    }
    if (cemiMessageData == null)
    {
      writeFail("write operation lost the write message data");
      return;
    }
    if (bscmre.equals(BSendCemiMessageResultEnum.good))
    {
      // The written value is decoded back from the sent bytes, so the point shows exactly what
      // went onto the bus.
      BStatusValue bValue = decodeFromBytes(cemiMessageData);
      writeOk(bValue);
      readOkAll(cemiMessageData);    // propagate the written value to all points on the group address

      // Reads back after a confirmed write, but only while someone is subscribed to the point.
      if (getParentPoint().isSubscribed() && getPollAfterWrite())
        pollNow();
    }
    else
    {
      writeFail("confirmation - " + bscmre.getDisplayTag(null));
    }
  }
/**
 * Convert a BStatusValue into message data.
 *
 * @return the bytes of the value to write.
 */
  public abstract CemiMessageData encodeToBytes(BStatusValue bValue)
    throws IllegalArgumentException;
/**
 * @param cause        The failure reason, as a string.
 *
 * Set the status fault cause on the point.
 */
  public void setFaultCause(String cause)
  {
    // An empty cause would clear the fault text; while the spec is missing, that text is kept
    // instead.
    if(cause.equals("") && m_bDataValueTypeSpecNotFound)
      super.setFaultCause(DATA_VALUE_TYPE_SPEC_NOT_FOUND);
    else
      super.setFaultCause(cause);
  }
/**
 * @param status  The new status of the point.
 *
 * Set the BStatus on the Point
 */
  public void setStatus(BStatus status)
  {
    // While the data value type spec is missing, any non-fault status gets the fault bit (value 2)
    // added, so the point stays faulted until the spec is found.
    if (!status.isFault())
    {
      if(m_bDataValueTypeSpecNotFound)
        super.setStatus(
          BStatus.make(status, status.getBits() | 2));
      else
        super.setStatus(status);
    }
    else
      super.setStatus(status);
  }
/**
 * Callback for action 'dump'
 */
  public void doDump()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(getName()).append("group addreses:").append(getGroupAddresses().dump());
    System.out.println(sb.toString());
  }
/**
 * Callback for 'pollNow'.
 */
  public void doPollNow()
  {
    commsTrace("doPollNow() posting async runnable");

    try
    {
      // Reads are not queued while the point is non-operational.
      if (!isUnoperational())
        device().getGroupDataManager().postRead(this, getGroupAddresses().getPrimaryGroupAddress());
    }
    catch(QueueFullException qse)
    {
      log.error("Failed to enqueue a 'read request' for '"
               + getParentPoint().getDisplayName(null)
               + "'. The 'Read' queue for Device '"
               + getDevice().getDisplayName(null)
               + "' is full.");
      // A full queue is reported as a read fault on this point, not thrown to the caller.
      readFail("The 'Read' queue is full.");
    }
    catch(Throwable t)
    {
      CatchAll.throwable(t);
    }
  }
/**
 * Callback for when a user action fires a 'writeNow'.
 */
  public void doWriteNow()
  {
    commsTrace("doWriteNow");
    try
    {
      write(null);
    }
    catch(Exception e)
    {
      commsTrace("doWriteNow Failed - "+e.getMessage());
      e.printStackTrace();
    }
  }
/**
 * Display string.
 */
  public String toString( Context cx )
  {
    // Slots are loaded first so the primary address can be read even when the group addresses are
    // not yet loaded.
    getGroupAddresses().loadSlots();
    StringBuffer sb = new StringBuffer();
    sb.append(super.toString( cx ));
    sb.append(" - Group Address:").append(getGroupAddresses().getPrimaryGroupAddress());
    return sb.toString();
  }
/**
 * Look up the definition of the configured data value type.
 */
  public BDataValueTypeDef getDataValueTypeDef()
  {
    try
    {
      BDataValueTypeDef ddef = network().getKnxDataDefs().getKnxDefs().getDataValueTypeDef(getDataValueTypeId());

      // Every lookup refreshes the spec-not-found flag, which in turn drives the forced fault
      // status.
      if (ddef == null)
        setDataValueTypeSpecNotFound(true);
      else
        setDataValueTypeSpecNotFound(false);

      return ddef;
    }
    catch(Exception e)
    {
      setDataValueTypeSpecNotFound(true);
    }
    catch(Throwable t)
    {
      CatchAll.throwable(t);
    }
    setDataValueTypeSpecNotFound(true);
    return null;
  }
/**
 * The DataValueTypeDef that this point is acting as.
 *
 * Deals with single field DataValueTypes and Fields.
 */
  public BDataValueTypeDef getActingDataValueTypeDef()
  {
    BDataValueTypeDef ddef = getDataValueTypeDef();

    // Composites and fields are used as they are; a simple type acts as its one field, and a
    // simple type with a field count other than one yields null.
    if (ddef == null || ddef.isCompositeDataValueType() || ddef.isAField())
      return ddef;

    BDataValueTypeDef[] fieldDefs = ddef.getDataValueTypeFieldDefs();
    if (fieldDefs.length == 1)
    {
      fieldDefs[0].loadSlots();
      return fieldDefs[0];
    }
    return null;
  }

  private final void setDataValueTypeSpecNotFound(boolean b)
  {
    // updateStatus runs only on a real change, avoiding status churn on every lookup.
    if (m_bDataValueTypeSpecNotFound != b)
    {
      m_bDataValueTypeSpecNotFound = b;
      updateStatus();
    }
  }
/**
 * Set the field editor facet on the 'dataValueTypeId' slot.
 */
  private final void checkDataValueTypeFacets()
  {
    if (getParentPoint() != null)
    {
      String sImplType = getParentPoint().getType().getTypeName();
      String sFE = BDataValueType.TYPE.getTypeSpec()+"FE";

      BFacets feFacet  = BFacets.make("fieldEditor", sFE+sImplType);
      setFacets(dataValueTypeId, feFacet);
    }
  }
/**
 * Get the parent KNX device.
 */
  protected final BKnxDevice device()
  {
    try
    {
      // getDevice throws NotRunningException when not running; the fallback walks the parent chain
      // instead.
      return (BKnxDevice)getDevice();
    }
    catch(NotRunningException nre)
    {
      // Without a station there is no tree to search, so null is returned.
      if (Sys.getStation() == null)
        return null;

      // search the ancestors for the device
      BComplex c = getParent();
      while (c != null)
      {
        if (c instanceof BKnxDevice)
          return (BKnxDevice)c;

        c = c.getParent();
      }
    }
    catch(Throwable t)
    {
      CatchAll.throwable(t);
    }
    return null;
  }
/**
 * The proxy points parent KNX network.
 */
  protected final BKnxNetwork network()
  {
    return device().getKnxNetwork();
  }

  static Class knxActionArrayClass;

/**
 * Check for new KnxActions that we want to have as slots on ourselves.
 */
  public final void checkActionSlots()
  {
    BControlPoint pt = getParentPoint();

    // The BKnxAction component class is resolved once and cached in a static field; concurrent
    // first calls only load it twice.
    Class c = knxActionArrayClass;
    if (c == null)
    {
      c = knxActionArrayClass = loadClass("[Lcom.tridium.knxnetIp.point.actions.BKnxAction;", false);
    }
    BKnxAction[] actions = (BKnxAction[])pt.getChildren(c);

    for (int i=0; i<actions.length; ++i)
    {
      BKnxAction.SlotDefinition[] sd = actions[i].getSlotDefinitions();
      for (int j=0; j<sd.length; ++j)
      {
        BKnxAction.SlotDefinition s = sd[j];
        // Existing slots are never replaced, so repeated starts do not duplicate or reset action
        // slots.
        BValue curSlot = get(s.slotName);
        if (curSlot == null)
          add(s.slotName, s.value, s.flags, s.facets, null);
      }
    }
  }
/**
 * Send a string to the comms trace file.
 * @param s The specified string.
 */
  protected void commsTrace( String s )
  {
    if ( BKnxNetwork.isCommsTraceOn() )
    {
      StringBuffer sb = new StringBuffer();
      sb.append("  Group Address = ").append(getGroupAddresses().getPrimaryGroupAddress());

      BKnxDevice device = device();
      if (device != null)
      {
        if (device.getDeviceInetAddress() != null)
          sb.append("  device().getDeviceInetAddress().getHostAddress() = ").append(device().getDeviceInetAddress().getHostAddress());
        else
          sb.append("  device().getDeviceInetAddress() = ").append(device().getDeviceInetAddress());
      }
      else
        sb.append("\tdevice() == null !!!");

      BKnxNetwork.commsTrace( TYPE, s + sb.toString() );
    }
  }

  /**
   * Load a class by name, optionally reducing an array class name
   * to its component type.
   *
   * @param className
   *          the fully qualified class name
   * @param keepArray
   *          whether or not to keep the array part of the class name if given
   * @return the loaded class; throws NoClassDefFoundError if the class can't be
   *         loaded
   */
  static Class loadClass(String className, boolean keepArray)
  {
    try
    {
      Class c = Class.forName(className);

      // if the array part was specified and it's not desired then flatten it
      if (!keepArray)
        c = c.getComponentType();

      return c;
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  private void initFields()
  {
    m_bDataValueTypeSpecNotFound = false;
  
    pollSubscribed = false;
  
    // The lock is created per instance in the constructor, so stopped() and the subscribe calls
    // always have a lock to synchronize on.
    pollSubscribedLock = new Object();
  
    oldStatus = BStatus.DEFAULT;
  }

  public BKnxProxyExt()
  {
    initFields();
  }
}
