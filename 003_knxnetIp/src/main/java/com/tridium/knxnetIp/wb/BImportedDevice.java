package com.tridium.knxnetIp.wb;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;

import javax.baja.sys.BStruct;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One device read from an import. All properties are read-only slots, so they are set by code, not
 * edited by users.
 */
public final class BImportedDevice extends BStruct
{


//region /*+------------ BEGIN BAJA AUTO GENERATED CODE -------------+*/
//@formatter:off

  //region Property "knxId"

  /**
   * Slot for the {@code knxId} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getKnxId
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setKnxId
   */
  public static final Property knxId = newProperty( Flags.READONLY, "", null );

  /**
   * Get the {@code knxId} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#knxId
   */
  public String getKnxId() { return getString( knxId ); }

  /**
   * Set the {@code knxId} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#knxId
   */
  public void setKnxId( String v ) { setString( knxId, v, null ); }

  //endregion Property "knxId"

  //region Property "deviceName"

  /**
   * Slot for the {@code deviceName} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getDeviceName
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setDeviceName
   */
  public static final Property deviceName = newProperty( Flags.READONLY, "", null );

  /**
   * Get the {@code deviceName} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#deviceName
   */
  public String getDeviceName() { return getString( deviceName ); }

  /**
   * Set the {@code deviceName} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#deviceName
   */
  public void setDeviceName( String v ) { setString( deviceName, v, null ); }

  //endregion Property "deviceName"

  //region Property "individualDeviceAddress"

  /**
   * Slot for the {@code individualDeviceAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getIndividualDeviceAddress
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setIndividualDeviceAddress
   */
  public static final Property individualDeviceAddress = newProperty( Flags.READONLY, new BIndividualDeviceAddress(), null );

  /**
   * Get the {@code individualDeviceAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#individualDeviceAddress
   */
  public BIndividualDeviceAddress getIndividualDeviceAddress() { return (BIndividualDeviceAddress)get( individualDeviceAddress ); }

  /**
   * Set the {@code individualDeviceAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#individualDeviceAddress
   */
  public void setIndividualDeviceAddress( BIndividualDeviceAddress v ) { set( individualDeviceAddress, v, null ); }

  //endregion Property "individualDeviceAddress"

  //region Property "ipAddress"

  /**
   * Slot for the {@code ipAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getIpAddress
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setIpAddress
   */
  public static final Property ipAddress = newProperty( Flags.READONLY, "", null );

  /**
   * Get the {@code ipAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#ipAddress
   */
  public String getIpAddress() { return getString( ipAddress ); }

  /**
   * Set the {@code ipAddress} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#ipAddress
   */
  public void setIpAddress( String v ) { setString( ipAddress, v, null ); }

  //endregion Property "ipAddress"

  //region Property "port"

  /**
   * Slot for the {@code port} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getPort
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setPort
   */
  public static final Property port = newProperty( Flags.READONLY, "", null );

  /**
   * Get the {@code port} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#port
   */
  public String getPort() { return getString( port ); }

  /**
   * Set the {@code port} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#port
   */
  public void setPort( String v ) { setString( port, v, null ); }

  //endregion Property "port"

  //region Property "nat"

  /**
   * Slot for the {@code nat} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getNat
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setNat
   */
  public static final Property nat = newProperty( Flags.READONLY, false, null );

  /**
   * Get the {@code nat} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#nat
   */
  public boolean getNat() { return getBoolean( nat ); }

  /**
   * Set the {@code nat} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#nat
   */
  public void setNat( boolean v ) { setBoolean( nat, v, null ); }

  //endregion Property "nat"

  //region Property "maskVersion"

  /**
   * Slot for the {@code maskVersion} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#getMaskVersion
   * @see com.tridium.knxnetIp.wb.BImportedDevice#setMaskVersion
   */
  public static final Property maskVersion = newProperty( Flags.READONLY, "", null );

  /**
   * Get the {@code maskVersion} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#maskVersion
   */
  public String getMaskVersion() { return getString( maskVersion ); }

  /**
   * Set the {@code maskVersion} property.
   * @see com.tridium.knxnetIp.wb.BImportedDevice#maskVersion
   */
  public void setMaskVersion( String v ) { setString( maskVersion, v, null ); }

  //endregion Property "maskVersion"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportedDevice.class);

  //endregion Type

//@formatter:on
//endregion /*+------------ END BAJA AUTO GENERATED CODE -------------+*/
  

  public boolean isValid()
  {
    if ( getDeviceName().equals( "" ) )
    {
      return false;
    }
    // An address of 0 is taken to mean that no individual address is set, so the IP route is
    // checked instead.
    if (getIndividualDeviceAddress().getAddress() != 0)
    {
      return true;
    }
    if (getIpAddress().equals(""))
    {
      return false;
    }
    if (getPort().equals(""))
    {
      return false;
    }
    return true;
  }

}
