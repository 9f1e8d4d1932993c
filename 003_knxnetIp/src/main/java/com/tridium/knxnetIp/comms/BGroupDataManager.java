package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BKnxAddressStyle;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.comms.enums.BSendCemiMessageResultEnum;
import com.tridium.knxnetIp.comms.frames.ConnectedRequestIpFrame;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.knxSpec.BApciCodesEnum;
import com.tridium.knxnetIp.knxSpec.BCemiMessageCodesEnum;
import com.tridium.knxnetIp.point.BKnxProxyExt;
import com.tridium.knxnetIp.util.BKnxWorker;
import com.tridium.knxnetIp.util.CatchAll;

import java.util.Iterator;
import java.util.Vector;

import javax.baja.driver.BDeviceExt;
import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.ICoalesceable;
import javax.baja.util.IFuture;

/**
 * BGroupDataManager manages the interface between KNX proxy extensions
 * and the ILDataConnection that carries their group data.
 */
public final class BGroupDataManager
  extends BDeviceExt
  implements IConnectionClient
{

  ////////////////////////////////////////////////////////////////
  // Property "lDataWorker"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code lDataWorker} property.
   * @see #getLDataWorker
   * @see #setLDataWorker
   */
  public static final Property lDataWorker = newProperty(5, BKnxWorker.make("LDataWorker", 1000), BFacets.make(BFacets.MIN, 2));

  /**
   * Get the {@code lDataWorker} property.
   * @see #lDataWorker
   */
  public final BKnxWorker getLDataWorker() { return (BKnxWorker)get(lDataWorker); }

  /**
   * Set the {@code lDataWorker} property.
   * @see #lDataWorker
   */
  public final void setLDataWorker(BKnxWorker v) { set(lDataWorker, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "hopCount"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code hopCount} property.
   * @see #getHopCount
   * @see #setHopCount
   */
  public static final Property hopCount = newProperty(4, 6, BFacets.makeInt(0, 7));

  /**
   * Get the {@code hopCount} property.
   * @see #hopCount
   */
  public final int getHopCount() { return getInt(hopCount); }

  /**
   * Set the {@code hopCount} property.
   * @see #hopCount
   */
  public final void setHopCount(int v) { setInt(hopCount, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "maxPendingReads"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code maxPendingReads} property.
   * @see #getMaxPendingReads
   * @see #setMaxPendingReads
   */
  public static final Property maxPendingReads = newProperty(0, 4, BFacets.make(BFacets.make(BFacets.MIN, 1), BFacets.make(BFacets.MAX, 10)));

  /**
   * Get the {@code maxPendingReads} property.
   * @see #maxPendingReads
   */
  public final int getMaxPendingReads() { return getInt(maxPendingReads); }

  /**
   * Set the {@code maxPendingReads} property.
   * @see #maxPendingReads
   */
  public final void setMaxPendingReads(int v) { setInt(maxPendingReads, v, null); }

  ////////////////////////////////////////////////////////////////
  // Property "readBeforeWriteTimeout"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code readBeforeWriteTimeout} property.
   * @see #getReadBeforeWriteTimeout
   * @see #setReadBeforeWriteTimeout
   */
  public static final Property readBeforeWriteTimeout = newProperty(0, BRelTime.make(500), BFacets.make(BFacets.make(BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE), BFacets.make(BFacets.MIN, BRelTime.make(100))), BFacets.make(BFacets.MAX, BRelTime.make(6000))));

  /**
   * Get the {@code readBeforeWriteTimeout} property.
   * @see #readBeforeWriteTimeout
   */
  public final BRelTime getReadBeforeWriteTimeout() { return (BRelTime)get(readBeforeWriteTimeout); }

  /**
   * Set the {@code readBeforeWriteTimeout} property.
   * @see #readBeforeWriteTimeout
   */
  public final void setReadBeforeWriteTimeout(BRelTime v) { set(readBeforeWriteTimeout, v, null); }

  ////////////////////////////////////////////////////////////////
  // Action "dumpObjectMap"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code dumpObjectMap} action.
   * @see #dumpObjectMap()
   */
  public static final Action dumpObjectMap = newAction(0, null);

  /**
   * Invoke the {@code dumpObjectMap} action.
   * @see #dumpObjectMap
   */
  public final void dumpObjectMap() { invoke(dumpObjectMap, null, null); }

  ////////////////////////////////////////////////////////////////
  // Action "checkPendingReads"
  ////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code checkPendingReads} action.
   * @see #checkPendingReads()
   */
  public static final Action checkPendingReads = newAction(4, null);

  /**
   * Invoke the {@code checkPendingReads} action.
   * @see #checkPendingReads
   */
  public final void checkPendingReads() { invoke(checkPendingReads, null, null); }

  //region Type

  /**
   * Gets the type.
   */
  public final Type getType() { return TYPE; }

  /**
   * The type representation
   */
  public static final Type TYPE = Sys.loadType(BGroupDataManager.class);

  //endregion Type

  /**
   * Overridden to return true only if parent is BKnxDevice.
   * @param parent
   */
  public final boolean isParentLegal(BComponent parent)
  {
    return (parent instanceof BKnxDevice);
  }

  /**
   * Overridden to return false.
   * @param child
   */
  public final boolean isChildLegal(BComponent child)
  {
    return false;
  }

  /**
   * Register with the data connection if the device is neither disabled nor
   * in fault, otherwise unregister.
   */
  public final void updateStatus()
  {
    // Registration is decided under dataConnectionLock so it cannot interleave with
    // checkDataConnection swapping the connection.
    synchronized (dataConnectionLock) {
      if (dataConnection != null) {
        BKnxDevice device = (BKnxDevice)getDevice();
        if ((device != null) && ((device.isDisabled() == false) && (device.isFault() == false))) {
          dataConnection.registerClient(this);
        } else {
          dataConnection.unregisterClient(this);
        }
      }
    }

  }

  /* ------------------------------------------------------------
   *  IConnectionClient interface
   * ------------------------------------------------------------ */

  /**
   * Report a successful ping on the running device.
   */
  public final void connectionOpened()
  {
    try {
      BKnxDevice device = (BKnxDevice)getDevice();
      if ((device != null) && device.isRunning()) {
        device.pingOk();
      }
    } catch (Throwable t) {
      CatchAll.throwable(t);
    }
  }

  /**
   * Report a failed ping on the running device, wake any waiting
   * read-before-write and drop all pending reads.
   */
  public final void connectionClosing()
  {
    try {
      BKnxDevice device = (BKnxDevice)getDevice();
      if ((device != null) && device.isRunning()) {
        device.pingFail("Connection closed.");
      }
    } catch (Throwable t) {
      CatchAll.throwable(t);
    }

    // Wakes a read-modify-write blocked in sendWriteRequest so it stops waiting for a reply that
    // will not come; it then sees readBeforeWriteMsg still null and reports confirmTimedOut.
    try {
      synchronized (writeMonitor) {
        writeMonitor.notifyAll();
      }
    } catch (Throwable t) {
      CatchAll.throwable(t);
    }

    // Clearing the pending reads means no timeout failure is reported for reads lost with the
    // connection, and any sender throttled by maxPendingReads can proceed.
    try {
      synchronized (pendingReadsMapLock) {
        pendingReadsMap.clear();
      }
    } catch (Throwable t) {
      CatchAll.throwable(t);
    }

  }

  /**
   * Process incoming IP service
   * @param conn
   * @param frame
   */
  public final void processCemiMessage(ICommsConnection conn, ConnectedRequestIpFrame frame)
  {
    CemiMessage cemi = frame.getCemi();
    // Only group value responses and writes that arrive as L_Data indications update extensions;
    // reads and other services are ignored.
    if (cemi.getCemiMessageCode().equals(BCemiMessageCodesEnum.L_Data_ind) &&
        ((cemi.getApciCode().equals(BApciCodesEnum.A_GroupValue_Response_PDU)) ||
         (cemi.getApciCode().equals(BApciCodesEnum.A_GroupValue_Write_PDU)))
       ) {
      int groupAddr = cemi.getDestination().getAddress();

      //if locked waiting for read to return (for writeRMW) then save
      //this indication 
      synchronized (writeMonitor) {
        // A response or write to the address being read for a read-modify-write counts as the
        // current value, whether or not it answers that read.
        if ((writeOperation != null) &&
            (writeOperation.destination.getAddress() == groupAddr)) {
          readBeforeWriteMsg = cemi;
          writeMonitor.notify();
        }
      }

      //if reading groupAddr remove its pendingRead
      synchronized (pendingReadsMapLock) {
        // Removing the entry stops doCheckPendingReads from failing this read; the notify releases
        // one sender waiting for a free pending-read slot.
        if (pendingReadsMap.containsKey(groupAddr)) {
          pendingReadsMap.remove(groupAddr);
          pendingReadsMapLock.notify(); //maybe someone waiting on 
        }
      }

      Vector mapped = getGroupedExtensions(groupAddr);
      //If grouped extensions then write to proxyExt.
      if (mapped != null) {
        // A ThreadDeath from one extension is held back until every extension has received the
        // value, then rethrown.
        Throwable ex = null; //tricky we'll throw it later, after the loop.
        //go through each and set value.
        for (int i = 0; i < mapped.size(); i++) {
          BKnxProxyExt grExt = (BKnxProxyExt)mapped.elementAt(i);
          try {
            grExt.setValue(cemi);
          } catch (Throwable t) {
            CatchAll.throwable(t);
            if (t instanceof ThreadDeath) ex = t; //Don't kill the thread yet
          }
        }
        if (ex != null) throw (ThreadDeath)ex; //every extension has been set
      }
    }
  }

  /**
   * Register proxyExt under each of its group addresses
   *
   * @param proxyExt
   * @return true if it was registered under at least one address
   */
  public final boolean registerProxyExt(BKnxProxyExt proxyExt)
  {
    boolean rtn = false;

    //put proxyExt into the vector of each of its group addresses
    synchronized (groupAddressMapLock) {
      IntHashMap groups = proxyExt.getGroupAddresses().getGroups();
      for (IntHashMap.Iterator it = groups.iterator(); it.hasNext();) {
        it.next();
        int groupAddr = it.key();
        // Address 0 is never registered, so messages to it reach no extension.
        if (groupAddr != 0) {
          Vector mapped = getGroupedExtensions(groupAddr);
          if (mapped == null) {
            mapped = new Vector();
            groupAddressMap.put(groupAddr, mapped);
          }
          // A proxyExt appears at most once per address even if registered repeatedly.
          if (!mapped.contains(proxyExt)) {
            mapped.add(proxyExt);
          }
          // True as soon as any nonzero address is mapped, including one mapped by an earlier
          // call.
          rtn = true;
        }
      }
    }
    return rtn;
  }

  public final void unregisterProxyExt(BKnxProxyExt proxyExt)
  {
    synchronized (groupAddressMapLock) {
      for (IntHashMap.Iterator it = groupAddressMap.iterator(); it.hasNext();) {
        it.next();
        int groupAddr = it.key();
        if (groupAddr != 0) {
          Vector mapped = getGroupedExtensions(groupAddr);
          if (mapped != null) {
            // Every copy is removed, and empty vectors are dropped so the map holds only addresses
            // with listeners.
            while (mapped.contains(proxyExt)) {
              mapped.removeElement(proxyExt);
            }
            if (mapped.isEmpty()) {
              groupAddressMap.remove(groupAddr);
            }
          }
        }
      }
    }
  }

  public final Vector getGroupedExtensions(int groupAddr)
  {
    try {
      synchronized (groupAddressMapLock) {
        return (Vector)groupAddressMap.get(groupAddr);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * Dump to system out
   */
  public final void doDumpObjectMap()
  {
    // Iterates groupAddressMap without groupAddressMapLock, so concurrent registration can change
    // the map during the dump.
    IntHashMap.Iterator it = groupAddressMap.iterator();
    StringBuffer buf = new StringBuffer();
    buf.append("---ALL GROUPS---\n");
    while (it.hasNext()) {
      Vector proxExtGroup = (Vector)it.next();
      buf.append("  group key:").
        append(BKnxAddressStyle.kas3LevelGroup.getFriendlyAddress(new BGroupAddress(it.key()))).
        append(' ');
      for (int i = 0; i < proxExtGroup.size(); i++) {
        buf.append(((BKnxProxyExt)proxExtGroup.get(i)).getParent().getDisplayName(null)).append("  ");
      }
      buf.append("\n");
    }
    System.out.println(buf.toString());
  }

  /* ----------------------------------------------------------
   * Read and write requests
   * ----------------------------------------------------------*/

  /**
   * Post a group value read of the given address on the LData worker.
   *
   * @param proxyExt
   * @param ga
   */
  public final IFuture postRead(BKnxProxyExt proxyExt, BGroupAddress ga)
  {
    LDataReadOperation op = new LDataReadOperation(proxyExt, ga);
    BKnxWorker w = getLDataWorker();
    return w.post(op);
  }

  /**
   * Post a group value write to groupAddr on the LData worker. The originator
   * is told whether the write completed or failed.
   *
   * @param proxyExt
   * @param groupAddr
   * @param dataValueType
   * @param schAplData
   */
  public final IFuture postWrite(BKnxProxyExt proxyExt,
                                 BGroupAddress groupAddr,
                                 BDataValueTypeDef dataValueType,
                                 CemiMessageData schAplData)
  {
    LDataWriteOperation op = new LDataWriteOperation(proxyExt, groupAddr, dataValueType,
                                                     schAplData);

    BKnxWorker w = getLDataWorker();
    return w.post(op);
  }

  /**
   * If the current data connection differs from conn, replace it with conn and
   * register for datagrams.
   *
   * @param conn
   */
  public final void checkDataConnection(ILDataConnection conn)
  {
    synchronized (dataConnectionLock) {
      // A null conn also drops the current connection, leaving the manager with no data
      // connection.
      if ((dataConnection != null) &&
        ((conn == null) || (!dataConnection.equals(conn)))) {
        //regain new Connection.
        try {
          dataConnection.unregisterClient(this);
        } finally {
          dataConnection = null;
        }
      }
      // Only replaced when absent, so passing the same connection again keeps it and just
      // re-registers the client.
      if (dataConnection == null) {
        dataConnection = conn;
      }
      if (dataConnection != null) {
        BKnxDevice device = (BKnxDevice)getDevice();
        if ((device != null) && ((device.isDisabled() == false) && (device.isFault() == false))) {
          dataConnection.registerClient(this);
        }
      }
    }
  }

  public final boolean isConnected()
  {
    synchronized (dataConnectionLock) {
      if (dataConnection != null) {
        return dataConnection.isConnected();
      } else {
        return false;
      }
    }
  }

  private BSendCemiMessageResultEnum sendReadRequest(BGroupAddress ga)
  {
    // sendRequestLock serializes all reads and writes, so a read-modify-write holds off other
    // requests until its read reply or timeout.
    synchronized (sendRequestLock) {
      if (isConnected() == false) {
        return BSendCemiMessageResultEnum.notConnected;
      }

      //wait until fewer than maxPendingReads are outstanding
      synchronized (pendingReadsMapLock) {
        // Polls every 100 ms as well as waiting for notify, since a slot may free via
        // doCheckPendingReads or connectionClosing with no notify.
        while (pendingReadsMap.size() >= getMaxPendingReads()) {
          try {
            pendingReadsMapLock.wait(100);
          } catch (InterruptedException ie) {
            if (isTraceHandledExceptionsOn()) {
              ie.printStackTrace();
            }
          } catch (Throwable t) {
            CatchAll.throwable(t);
            if (t instanceof ThreadDeath) throw (ThreadDeath)t;
          }
        }
      }
      //request read.  This can't be sent cross thread and be guaranteed.
      BSendCemiMessageResultEnum code = dataConnection.sendLDataReadRequest(getHopCount(), ga);

      if (code.equals(BSendCemiMessageResultEnum.good)) {
        synchronized (pendingReadsMapLock) {
          int address = ga.getAddress();
          // A repeated read of the same address only pushes back its deadline, so one address
          // holds at most one slot. Example: sent at tick 10000, deadline 13000.
          if (pendingReadsMap.containsKey(address)) {
            ((PendingRead)pendingReadsMap.get(address)).ticks = Clock.ticks() + 3000L;
          } else {
            pendingReadsMap.put(address, new PendingRead(address, Clock.ticks() + 3000L));
          }
          //If no check is scheduled, schedule a timer to find out whether the read returns.
          if (pendingReadsTicket == null) {
            pendingReadsTicket = Clock.schedule(this, BRelTime.make(3000L), checkPendingReads, null);
          }
        }
      }
      return code;
    }
  }

  private BSendCemiMessageResultEnum sendWriteRequest(LDataWriteOperation op,
                                                      BGroupAddress ga,
                                                      CemiMessageData cmd)
  {
    synchronized (sendRequestLock) {
      if (isConnected() == false) {
        return BSendCemiMessageResultEnum.notConnected;
      }

      if (op.readModifyWrite == false) {
        return dataConnection.sendLDataWriteRequest(getHopCount(), ga, cmd);
      } else {
        synchronized (writeMonitor) {
          try {
            // Set before the read goes out so processCemiMessage can capture a reply arriving
            // before the wait starts; both sides hold writeMonitor.
            writeOperation = op;
            readBeforeWriteMsg = null;
            BSendCemiMessageResultEnum respCode = sendReadRequest(ga);
            if (respCode.equals(BSendCemiMessageResultEnum.good)) {
              //wait for the indication, saved by processCemiMessage.
              try {
                // A wakeup from connectionClosing or the timeout leaves readBeforeWriteMsg null,
                // giving confirmTimedOut.
                writeMonitor.wait(getReadBeforeWriteTimeout().getMillis());
                try {
                  if (readBeforeWriteMsg == null) {
                    return BSendCemiMessageResultEnum.confirmTimedOut;
                  } else {
                    CemiMessageData data = readBeforeWriteMsg.getData();
                    // Only bits set in the mask are replaced. Example: current 0b1010_0000, mask
                    // 0b0000_1111, data 0b0000_0101 gives 0b1010_0101.
                    for (int i = 0; i < op.msgData.data.length; i++) {
                      data.data[i] &= (byte)~(op.msgData.mask[i]);
                      data.data[i] |= op.msgData.data[i];
                    }
                    op.writtenData = data;
                    //send the write for real in current thread.
                    return dataConnection.sendLDataWriteRequest(getHopCount(), ga, data);
                  }
                } catch (Exception e) {
                  if (isTraceHandledExceptionsOn()) {
                    e.printStackTrace();
                  }
                  return BSendCemiMessageResultEnum.exception;
                }
              } catch (Exception e) {
                if (isTraceHandledExceptionsOn()) {
                  e.printStackTrace();
                }
                return BSendCemiMessageResultEnum.exception;
              }
            } else {
              return respCode;
            }
          } catch (Exception e) {
            if (isTraceHandledExceptionsOn()) {
              e.printStackTrace();
            }
            return BSendCemiMessageResultEnum.exception;
          } finally {
            // Cleared on every exit so later indications are not taken as answers to this write.
            writeOperation = null;
          }
        }
      }
    }
  }

  /**
   * Fail the reads whose data has not arrived in time, remove them from
   * pendingReadsMap and reschedule the check for the next pending read.
   */
  public final void doCheckPendingReads()
  {
    synchronized (pendingReadsMapLock) {
      // Cancels the ticket whether this call came from the timer or was invoked directly, so only
      // one check is ever scheduled.
      if (pendingReadsTicket != null) {
        pendingReadsTicket.cancel();
        pendingReadsTicket = null;
      }

      IntHashMap.Iterator it = pendingReadsMap.iterator();
      long thisTicks = Clock.ticks();
      PendingRead pr = null;
      while (it.hasNext()) {
        pr = (PendingRead)it.next();
        if (thisTicks >= pr.ticks) {
          //Kill it, tell originators the read failed.
          Vector mapped = getGroupedExtensions(pr.groupAddress);
          if (mapped != null) {
            //go through each and fail proxyExt
            for (int i = 0; i < mapped.size(); i++) {
              BKnxProxyExt grExt = (BKnxProxyExt)mapped.elementAt(i);
              try {
                grExt.readFail("no Data following CONfirmation");
              } catch (Throwable t) {
                CatchAll.throwable(t);
                if (t instanceof ThreadDeath) throw (ThreadDeath)t;
              }
            }
          }
          // Removes by key while iterating pendingReadsMap.
          pendingReadsMap.remove(pr.groupAddress);
        }
      }

      //schedule the check for the next one.
      pr = null;
      it = pendingReadsMap.iterator();
      if (it.hasNext()) {
        pr = (PendingRead)it.next();
        // Delay is at least 10 ms. Only the first remaining entry is used, not necessarily the
        // earliest deadline, so a later-due entry can wait one extra round.
        pendingReadsTicket = Clock.schedule(this, BRelTime.make(Math.max(10L, (pr.ticks - thisTicks))),
                                            checkPendingReads, null);
      }
    }

  }

  private boolean isTraceHandledExceptionsOn()
  {
    try {
      return ((BKnxDevice)getDevice()).getLog().isTraceOn();
    } catch (Exception ex) {
      ex.printStackTrace(); //device isn't up.
      // Without a reachable device, handled exceptions are traced by default.
      return true;
    }
  }

  static Class class_(String nameEnc, boolean classFlag)
  {
    try {
      Class cls = Class.forName(nameEnc);
      if (!classFlag)
        cls = cls.getComponentType();
      return cls;
    } catch (ClassNotFoundException x) {
      String msg = x.getMessage();
      throw new NoClassDefFoundError(msg);
    }
  }

  /**
   * Reads coalesce by group address: queued reads of the same address collapse into one, keeping
   * the queued operation and its originator.
   */
  private final class LDataReadOperation
    implements Runnable, ICoalesceable
  {

    protected final BKnxProxyExt originator;
    protected final BGroupAddress sourceGroupAddress;
    protected final int hashCode;

    /**
     * Do a readRequest
     */
    public final void run()
    {
      try {
        BSendCemiMessageResultEnum confirm = sendReadRequest(sourceGroupAddress);
        if (confirm.equals(BSendCemiMessageResultEnum.good) == false) {
          originator.readFail(new StringBuffer("confirmation - ").append(confirm.getDisplayTag(null)).toString());
        }
      } catch (Throwable t) {
        CatchAll.throwable(t);
        originator.readFail(t.toString());
        if (t instanceof ThreadDeath) throw (ThreadDeath)t;
      }
    }

    public final Object getCoalesceKey()
    {
      return sourceGroupAddress;
    }

    public final ICoalesceable coalesce(ICoalesceable op)
    {
      // Equal means the same address, so the already queued operation is kept.
      if (((LDataReadOperation)op).equals(this)) {
        return this;
      }
      return op;
    }

    public final int hashCode()
    {
      return hashCode;
    }

    public final boolean equals(Object obj)
    {
      if (obj instanceof LDataReadOperation) {
        LDataReadOperation op = (LDataReadOperation)obj;
        return (sourceGroupAddress.getAddress() == op.sourceGroupAddress.getAddress());
      } else {
        return false;
      }
    }

    public final String toString()
    {
      return new StringBuffer("LDataReadOperation (originator=").
        append(originator).append(", sourceGroupAddress=").
        append(sourceGroupAddress).append(')').toString();
    }

    private LDataReadOperation(BKnxProxyExt proxyExt, BGroupAddress sourceGA)
    {
      this.originator = proxyExt;
      this.sourceGroupAddress = sourceGA;
      this.hashCode = sourceGA.hashCode();
    }
  }

  /**
   * Write operation; field-typed values use read-modify-write and merge with queued writes to the
   * same destination.
   */
  private final class LDataWriteOperation
    implements Runnable, ICoalesceable
  {

    protected final BKnxProxyExt originator; //this is needed for unsolicited action
    protected final BGroupAddress destination;
    protected final boolean readModifyWrite;
    protected final int hashCode;  //hashCode could be just originator,
                                   //or  if  coalesceable, the destinationAddress
    protected final CemiMessageData msgData;
    private Vector mergedWrites;
    protected CemiMessageData writtenData;

    /**
     * Do a writeRequest
     */
    public final void run()
    {
      // Any ThreadDeath is held until every originator, including merged ones, has been told of
      // the failure.
      Throwable ex = null; //tricky..we make sure each mergedWriter is told of the failure
                           //before we throw the ex, if there is one.
      try {
        BSendCemiMessageResultEnum confirm = sendWriteRequest(this, destination,
                                                              msgData);
        //execute the originator
        CemiMessageData cmd = readModifyWrite ? writtenData : msgData;
        try {
          originator.writeCompleted(confirm, cmd);
        } catch (Throwable t) {
          CatchAll.throwable(t);
          if (t instanceof ThreadDeath) throw (ThreadDeath)t;
        }
        if (mergedWrites != null) {
          for (Iterator it = mergedWrites.iterator(); it.hasNext();) {
            LDataWriteOperation op = (LDataWriteOperation)it.next();
            try {
              op.originator.writeCompleted(confirm, cmd);
            } catch (Throwable t) {
              CatchAll.throwable(t);
              if (t instanceof ThreadDeath) throw (ThreadDeath)t;
            }
          }
        }
      } catch (Throwable t) {
        CatchAll.throwable(t);
        if (t instanceof ThreadDeath) ex = t;
        String errMsg = t.toString();
        try {
          originator.writeFail(errMsg);
        } catch (Throwable tt) {
          CatchAll.throwable(tt);
          if (tt instanceof ThreadDeath) ex = tt;
        }
        if (mergedWrites != null) {
          for (Iterator it = mergedWrites.iterator(); it.hasNext();) {
            LDataWriteOperation op = (LDataWriteOperation)it.next();
            try {
              op.originator.writeFail(errMsg);
            } catch (Throwable tt) {
              CatchAll.throwable(tt);
              if (tt instanceof ThreadDeath) ex = tt;
            }
          }
        }
      } finally {
        if (ex != null) throw (ThreadDeath)ex;
      }
    }

    public final Object getCoalesceKey()
    {
      // Each write is its own key, so coalesce runs only for keys the worker finds equal under
      // equals and hashCode.
      return this;
    }

    public final ICoalesceable coalesce(ICoalesceable op)
    {
      // Merges the later write into this one: its masked bits override ours, masks are combined
      // and its originator is notified with ours.
      if (readModifyWrite) {
        LDataWriteOperation theOp = (LDataWriteOperation)op;

        //can't coalesce if msgData isn't same length!
        if (msgData.data.length != theOp.msgData.data.length ||
            msgData.shouldOptimize() != theOp.msgData.shouldOptimize()) {
          return this;
        }
        for (int i = 0; i < msgData.data.length; i++) {
          msgData.data[i] = (byte)((msgData.data[i] & (byte)~theOp.msgData.mask[i]) |
                                   theOp.msgData.data[i]);
          msgData.mask[i] |= theOp.msgData.mask[i];
        }
        if (mergedWrites == null) {
          mergedWrites = new Vector(1, 1);
        }
        mergedWrites.add(theOp);
        return this;
      } else {
        return op;
      }

    }

    public final int hashCode()
    {
      return this.hashCode;
    }

    public final boolean equals(Object obj)
    {
      if (obj instanceof LDataWriteOperation) {
        LDataWriteOperation theOp = (LDataWriteOperation)obj;
        // Read-modify-write writes match by destination, length and optimize flag. Plain writes
        // match only if they have the same originator, so a newer plain write replaces an older
        // one.
        if (readModifyWrite) {
          return ((destination.getAddress() == theOp.destination.getAddress()) &&
                  (readModifyWrite == theOp.readModifyWrite) &&
                  (msgData.data.length == theOp.msgData.data.length) &&
                  (msgData.shouldOptimize() == theOp.msgData.shouldOptimize()));
        } else {
          return (originator == theOp.originator);
        }
      } else {
        return false;
      }
    }

    public final String toString()
    {
      StringBuffer buf = new StringBuffer();
      buf.append("LDataWriteOperation (");
      buf.append("originator=").append((originator == null ? "null" : originator.toString()));
      buf.append(", destination=").append((destination == null ? "null" : destination.toString()));
      buf.append(", readModifyWrite=").append(readModifyWrite);
      buf.append(", hashCode=").append(hashCode);
      buf.append(", msgData=").append((msgData == null ? "null" : msgData.toString()));
      buf.append(", mergedWrites=").append((mergedWrites == null ? "null" : mergedWrites.toString()));
      buf.append(", writtenData=").append((writtenData == null ? "null" : writtenData.toString()));
      buf.append(")");
      return buf.toString();
    }

    private LDataWriteOperation(BKnxProxyExt proxyExt,
                                BGroupAddress dest,
                                BDataValueTypeDef dataVTDef,
                                CemiMessageData msgData)
    {
      this.originator = proxyExt;
      this.destination = dest;
      this.readModifyWrite = dataVTDef.isAField();
      // hashCode follows the same split as equals, keeping equal operations in one hash bucket.
      this.hashCode = this.readModifyWrite ? destination.hashCode() : originator.hashCode();
      this.msgData = msgData;
    }
  }

  private static final class PendingRead
  {
    private final int groupAddress;
    /**
     * Deadline in Clock.ticks; not final because a repeated read extends it.
     */
    private long ticks;

    private PendingRead(int groupAddress, long ticks)
    {
      this.groupAddress = groupAddress;
      this.ticks = ticks;
    }
  }

  private static final String L_DATA_WORKER_NAME = "LDataWorker";

  private Object groupAddressMapLock;
  private IntHashMap groupAddressMap;
  private Object dataConnectionLock;
  private ILDataConnection dataConnection;
  private Object sendRequestLock; //making send requests for local or remote.
  /**
   * Also guards writeOperation and readBeforeWriteMsg, which processCemiMessage sets from the
   * receiving thread.
   */
  private Object writeMonitor;  //only used to waitfor RMW.
  private LDataWriteOperation writeOperation;
  private CemiMessage readBeforeWriteMsg;
  private Object pendingReadsMapLock;
  //keyed by groupAddress. value = PendingRead
  private IntHashMap pendingReadsMap;
  private Clock.Ticket pendingReadsTicket;

  {
    groupAddressMapLock = new Object();
    groupAddressMap = new IntHashMap(100);
    dataConnectionLock = new Object();
    sendRequestLock = new Object();
    writeMonitor = new Object();
    pendingReadsMapLock = new Object();
    pendingReadsMap = new IntHashMap();
  }
}
