package com.tridium.micros.point;

import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.micros.BMicrosDevice;
import com.tridium.micros.BMicrosNetwork;

import javax.baja.control.BControlPoint;
import javax.baja.driver.point.BReadWriteMode;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BMicrosProxyExt is the write-only proxy extension of a Micros room point,
 * identified within the network by its room number.
 */
public final class BMicrosProxyExt
  extends BBasicProxyExt
{
  /**
   * Method called to init members.
   */
  private void initOldRoomNumber()
  {
    // "-1" matches the roomNumber default and means no room yet, so the first update after start
    // has no real earlier number.
    oldRoomNumber = "-1";
  }

  public BMicrosProxyExt()
  {
    initOldRoomNumber();
  }

//////////////////////////////////////////////////////////////////
// Accessor Methods
//////////////////////////////////////////////////////////////////

  public final BMicrosNetwork getMicrosNetwork() { return (BMicrosNetwork)getNetwork(); }
  public final BMicrosDevice getMicrosDevice() { return (BMicrosDevice)getDevice(); }
  public final BMicrosPointDeviceExt getMicrosPointDeviceExt() { return (BMicrosPointDeviceExt)getDeviceExt(); }
  public final Type getDeviceExtType() { return BMicrosPointDeviceExt.TYPE; }
  
  /**
   * Always write-only: values come in through the set action, not by polling the device.
   */
  public final BReadWriteMode getMode() 
  { 
    return BReadWriteMode.writeonly; 
  }
  
  public void readSubscribed(Context c) throws Exception
  {
    // Marked not stale right after the base read, so a subscribed point keeps its last value
    // instead of going stale while no reads happen.
    super.readSubscribed(c);
    setStale(false, c);
  }

//////////////////////////////////////////////////////////////////
// Status
//////////////////////////////////////////////////////////////////

  @Override
  public void started()
    throws Exception
  {
    super.started();

    //  make sure there is a add'l set action in the parent point
    BControlPoint parentPoint = (BControlPoint)getParentPoint();
    // Adds the set action only once; running again on restart must not add a second "set" slot.
    if( parentPoint.getSlot( "set" ) == null )
    {
      parentPoint.add( "set", new BMicrosSetAction() );
    }

    // If we don't have a room # yet, take the lowest one that is not
    // already used in the network.
    if( getRoomNumber().equals("-1") )
    {
      // Searches from 1 upward, so the first free number wins; with rooms 1, 2 and 4 registered it
      // picks 3.
      int candidate = 0;
      BMicrosNetwork network = getMicrosNetwork();
      do
      {
        candidate++;
      } while( network.lookupProxyExt( String.valueOf(candidate) ) != null);
      setRoomNumber( String.valueOf(candidate) );
    }
    
    // autogenerate name if necessary
    checkName();
    
    // add ourselves to the network's list of registered proxyexts
    getMicrosNetwork().registerProxyExt( this );
    
    // Must run after registration so a later room change hands the network the number this
    // extension was registered under.
    oldRoomNumber = getRoomNumber();
  }

  @Override
  public void stopped()
    throws Exception
  {
    // Unregisters after the base stop so the network stops sending updates to a stopped extension.
    super.stopped();
    // remove ourselves from the network's list of registered proxyexts
    getMicrosNetwork().unregisterProxyExt( this );
  }

  @Override
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);

    // check to see what changed
    if( isRunning() )
    {
      // Room changes while stopped are ignored here; started() registers under whatever number is
      // set by then.
      if( prop.equals( roomNumber ) )
      {
        // if the room number changed and we were already running, we
          // notify the network so it can update its registration of us.
          //
          // note that if not running, we will get registered when we are
          // started
          getMicrosNetwork().updateProxyExt( oldRoomNumber, this );
          // Saved only after the network update, which needs the previous number to find the old
          // entry.
          oldRoomNumber = getRoomNumber();
          checkName();
        
      }
      else if( prop.equals( autoGenerateName ) )
      {
        checkName();
      }
    }
  }

  /**
   * With auto naming on, renames the parent point to Room_ plus the room number; with it off the
   * name is left as is.
   */
  private void checkName()
  {
    if( getAutoGenerateName() == true)
    {
      BControlPoint parentPoint = (BControlPoint)getParentPoint();
      BComponent parent = parentPoint.getParent().asComponent();
      // Two points with the same room number would ask for the same name, so the rename could
      // fail.
      parent.rename( parentPoint.getPropertyInParent(), "Room_" + String.valueOf( getRoomNumber() ) );
    }
  }

//////////////////////////////////////////////////////////////////
// member variables
//////////////////////////////////////////////////////////////////

  private String oldRoomNumber;

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "autoGenerateName"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code autoGenerateName} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#getAutoGenerateName
   * @see com.tridium.micros.point.BMicrosProxyExt#setAutoGenerateName
   */
  public static final Property autoGenerateName = newProperty(0, true, null);

  /**
   * Get the {@code autoGenerateName} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#autoGenerateName
   */
  public final boolean getAutoGenerateName() { return getBoolean(autoGenerateName); }

  /**
   * Set the {@code autoGenerateName} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#autoGenerateName
   */
  public final void setAutoGenerateName(boolean v) { setBoolean(autoGenerateName, v, null); }

////////////////////////////////////////////////////////////////
// Property "roomNumber"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code roomNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#getRoomNumber
   * @see com.tridium.micros.point.BMicrosProxyExt#setRoomNumber
   */
  public static final Property roomNumber = newProperty(0, "-1", null);

  /**
   * Get the {@code roomNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#roomNumber
   */
  public final String getRoomNumber() { return getString(roomNumber); }

  /**
   * Set the {@code roomNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#roomNumber
   */
  public final void setRoomNumber(String v) { setString(roomNumber, v, null); }

////////////////////////////////////////////////////////////////
// Property "currentGuestReservationNumber"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code currentGuestReservationNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#getCurrentGuestReservationNumber
   * @see com.tridium.micros.point.BMicrosProxyExt#setCurrentGuestReservationNumber
   */
  public static final Property currentGuestReservationNumber = newProperty(67, -1, null);

  /**
   * Get the {@code currentGuestReservationNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#currentGuestReservationNumber
   */
  public final int getCurrentGuestReservationNumber() { return getInt(currentGuestReservationNumber); }

  /**
   * Set the {@code currentGuestReservationNumber} property.
   * @see com.tridium.micros.point.BMicrosProxyExt#currentGuestReservationNumber
   */
  public final void setCurrentGuestReservationNumber(int v) { setInt(currentGuestReservationNumber, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /**
   * The type for this class
   */
  public static final Type TYPE = Sys.loadType(BMicrosProxyExt.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
