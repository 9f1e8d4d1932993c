package com.tridium.knxnetIp.comms;

import javax.baja.sys.BStruct;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Struct describing one TCP/IP adapter. The default adapterId value means no adapter is chosen,
 * and BLocalInterfaces.isAdapterAlreadyInUse treats that value as never in use.
 */
public final class BTcpIpAdapter
  extends BStruct
{
/*-
 class BTcpIpAdapter
{
  properties
  {
   adapterId        : String default {["No Adapter selected"]}
   description      : String default {[""]}
   ipAddress        : String default {[""]}
   subnetMask       : String default {[""]}
   missing          : boolean default {[false]}
   disabled         : boolean default {[false]}
  }
}
 +*/

	/**
	 * Slot for the {@code adapterId} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getAdapterId
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setAdapterId
	 */
	public static final Property adapterId = newProperty(64, "No Adapter selected", null);

	/**
	 * Get the {@code adapterId} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#adapterId
	 */
	public final String getAdapterId() { return getString(adapterId); }

	/**
	 * Set the {@code adapterId} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#adapterId
	 */
	public final void setAdapterId(String v) { setString(adapterId, v, null); }

////////////////////////////////////////////////////////////////
// Property "description"
////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code description} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getDescription
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setDescription
	 */
	public static final Property description = newProperty(64, "", null);

	/**
	 * Get the {@code description} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#description
	 */
	public final String getDescription() { return getString(description); }

	/**
	 * Set the {@code description} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#description
	 */
	public final void setDescription(String v) { setString(description, v, null); }

////////////////////////////////////////////////////////////////
// Property "ipAddress"
////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code ipAddress} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getIpAddress
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setIpAddress
	 */
	public static final Property ipAddress = newProperty(64, "", null);

	/**
	 * Get the {@code ipAddress} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#ipAddress
	 */
	public final String getIpAddress() { return getString(ipAddress); }

	/**
	 * Set the {@code ipAddress} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#ipAddress
	 */
	public final void setIpAddress(String v) { setString(ipAddress, v, null); }

////////////////////////////////////////////////////////////////
// Property "subnetMask"
////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code subnetMask} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getSubnetMask
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setSubnetMask
	 */
	public static final Property subnetMask = newProperty(64, "", null);

	/**
	 * Get the {@code subnetMask} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#subnetMask
	 */
	public final String getSubnetMask() { return getString(subnetMask); }

	/**
	 * Set the {@code subnetMask} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#subnetMask
	 */
	public final void setSubnetMask(String v) { setString(subnetMask, v, null); }

////////////////////////////////////////////////////////////////
// Property "missing"
////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code missing} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getMissing
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setMissing
	 */
	public static final Property missing = newProperty(66, false, null);

	/**
	 * Get the {@code missing} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#missing
	 */
	public final boolean getMissing() { return getBoolean(missing); }

	/**
	 * Set the {@code missing} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#missing
	 */
	public final void setMissing(boolean v) { setBoolean(missing, v, null); }

	////////////////////////////////////////////////////////////////
	// Property "disabled"
	////////////////////////////////////////////////////////////////

	/**
	 * Slot for the {@code disabled} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#getDisabled
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#setDisabled
	 */
	public static final Property disabled = newProperty(66, false, null);

	/**
	 * Get the {@code disabled} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#disabled
	 */
	public final boolean getDisabled() {
		// The disabled flag adds a bracketed lexicon note to the toString(Context) text.
		return getBoolean(disabled);
	}

	/**
	 * Set the {@code disabled} property.
	 * @see com.tridium.knxnetIp.comms.BTcpIpAdapter#disabled
	 */
	public final void setDisabled(boolean v) {
		setBoolean(disabled, v, null);
	}

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

	@Override
	public final Type getType()
	{
		return TYPE;
	}
	public static final Type TYPE = Sys.loadType(BTcpIpAdapter.class);

	/**
	 * This constant must stay equal to the adapterId default, because callers compare against that
	 * default value.
	 */
	public static final String NO_ADAPTER_SELECTED = "No Adapter selected";

	public final String toString(Context cx)
	{
		// The text is built as the adapter id followed by an optional "not found" note and then an
		// optional "disabled" note, for example "eth0 [notFound] [disabled]" using the lexicon
		// text for each.
		StringBuffer sb = new StringBuffer(getAdapterId());
		if (getMissing())
			sb.append(" [" + getLexicon().get("notFound") + ']');
		if (getDisabled())
			sb.append(" [" + getLexicon().get("disabled") + ']');

		return sb.toString();
	}

} // end class BTcpIpAdapter
