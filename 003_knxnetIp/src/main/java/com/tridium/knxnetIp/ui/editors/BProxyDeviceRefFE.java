/*
 * Presents a BProxyDeviceRef's proxy-device choice as a frozen-enum picker whose entries are
 * rebuilt from the KNX devices of the enclosing network each time a value is loaded. Loading walks
 * up from the value to find a BKnxNetwork, builds a range from that network's devices, and swaps
 * the range into the reference's enum when it differs before handing the enum to the base editor.
 * The range has a "none" entry, an optional "not found" entry for a stale ordinal, and one entry
 * per device keyed by device id. Saving writes the edited enum back into the original reference
 * object. The device lookups read knxNetwork, so a network must come from this walk or from
 * setNetwork before they run.
 */
package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.comms.BProxyDeviceRef;
import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxDeviceFolder;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.util.ArrayUtil;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import java.util.Vector;

import javax.baja.driver.BDevice;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.Array;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BProxyDeviceRefFE FrozenEnum Field Editor.
 */
public final class BProxyDeviceRefFE
  extends BFrozenEnumFE
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  public final Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BProxyDeviceRefFE.class);

  ////////////////////////////////////////////////////////////////
  // Methods
  ////////////////////////////////////////////////////////////////

  protected final void doLoadValue(BObject value, Context context)
  {
    // Checks the value itself first, then each parent in turn; the first BKnxNetwork found is
    // kept. If none is found, knxNetwork keeps whatever an earlier load or setNetwork stored.
    if (value instanceof BComplex) {
      BComplex traverse = ((BComplex)value);
      while (traverse != null) {
        if (traverse instanceof BKnxNetwork) {
          knxNetwork = (BKnxNetwork)traverse;
          break;
        }
        traverse = traverse.getParent();
      }
    }

    // The cast requires the value to be a BProxyDeviceRef; any other type ends in a
    // ClassCastException here, after the parent walk has already run.
    BProxyDeviceRef ref = (BProxyDeviceRef)value;
    BDynamicEnum refVal = ref.getProxyDeviceIdEnum();

    BDynamicEnum refEnum = (BDynamicEnum)refVal;
    BEnumRange enumRange = getEnumRange(refEnum);

    // If the current range doesn't match the one built from the network's
    // devices, rebuild the enum with the new range.
    BEnumRange currentRange = refEnum.getRange();
    // Only the range is swapped; the ordinal is kept, so the selected device id stays the same
    // even when labels or the set of devices change.
    if (!currentRange.equals(enumRange))
      refEnum = BDynamicEnum.make(refEnum.getOrdinal(), enumRange);

    // The base editor is given the enum, not the reference, so doSaveValue receives an enum from
    // it and must put it back into the reference.
    super.doLoadValue(refEnum, context);
  }

  protected final BObject doSaveValue(BObject oldValue, Context context)
  {
    // Let the base class produce the edited enum, then place it into the
    // original object under edit and return that object.
    BDynamicEnum refEnum = (BDynamicEnum)super.doSaveValue(oldValue, context);
    // A value that is not a BProxyDeviceRef is returned as it came, and the edited enum is
    // dropped.
    if (oldValue instanceof BProxyDeviceRef) ((BProxyDeviceRef)oldValue).setProxyDeviceIdEnum(refEnum);
    return oldValue;
  }

  /**
   * Id 0 is the "no device" tag, so it returns null without scanning. loadSlots is called before
   * reading each device id, and the first device with a matching id is returned.
   */
  private final BKnxDevice getProxyDeviceById(int id)
  {
    if (id == 0) return null;

    BDevice[] devices = knxNetwork.getDevices();
    for (int n = 0; n < devices.length; n++) {
      if (devices[n] instanceof BKnxDevice) {
        BKnxDevice device = ((BKnxDevice)devices[n]);
        device.loadSlots();
        if (device.getDeviceId() == id) return device;
      }
    }
    return null;
  }

  /**
   * Keeps only the BKnxDevice entries, in getDevices order, so other device kinds never appear in
   * the picker.
   */
  private final BKnxDevice[] getProxyDevices()
  {
    Vector bag = new Vector(0,1);
    BDevice[] devices = knxNetwork.getDevices();
    for (int n = 0; n < devices.length; n++) {
      if (devices[n] instanceof BKnxDevice) {
        bag.add((BKnxDevice)devices[n]);
      }
    }
    return (BKnxDevice[])bag.toArray(new BKnxDevice[bag.size()]);
  }

  public final void setNetwork(BKnxNetwork network)
  {
    knxNetwork = network;
  }

  /**
   * Example: current ordinal 7, no device has id 7, and the devices have ids 3 and 5, giving tags
   * [0, 7, 3, 5]. With ordinal 0, or an ordinal that matches a device, the tags would be [0, 3,
   * 5].
   */
  private final BEnumRange getEnumRange(BDynamicEnum refEnum)
  {
    // The first entry is always "no proxy device selected". If the current
    // ordinal matches no device in the network, an extra "not found" entry
    // keeps it selectable so it isn't lost on save.
    int extraRows = 1;

    BKnxDevice orphan = getProxyDeviceById(refEnum.getOrdinal());
    if (orphan == null && refEnum.getOrdinal() != 0) extraRows += 1;

    BKnxDevice[] devices = getProxyDevices();
    int[] tags = new int[devices.length + extraRows];
    String[] names = new String[devices.length + extraRows];
    int n = 0;

    tags[n] = 0;
    names[n++] = SlotPath.escape("No 'Proxy Device' selected");
    if (extraRows == 2) {
      tags[n] = refEnum.getOrdinal();
      // The stale entry reuses the enum's old tag text with the localized "notFound" word in
      // brackets, so the user can still see what was chosen before.
      names[n++] = SlotPath.escape(refEnum.getTag()+" ["+getLexicon().get("notFound")+"]");
    }

    for (int d = 0; d < devices.length; d++, n++) {
      BKnxDevice dev = devices[d]; dev.loadSlots();
      tags[n] = dev.getDeviceId();
      // Names go through SlotPath.escape so that spaces, quotes and the "/" of folder paths become
      // valid enum tag text.
      names[n] = SlotPath.escape(getDeviceName(dev));
    }

    return BEnumRange.make(tags, names);
  }

  /**
   * Example: device D1 in folder B inside folder A inside the network collects [B, A] while
   * walking up; reversing and joining gives "A/B/D1". Parents that are not device folders add
   * nothing, and a device with no network ancestor gets the fixed error text.
   */
  private final String getDeviceName(BKnxDevice dev)
  {
    BComplex parent = dev.getParent();
    Array folders = new Array(String.class);
    while (parent != null) {
      if (parent instanceof BKnxNetwork) {
        break;
      }
      else if (parent instanceof BKnxDeviceFolder) {
        folders.add(parent.getDisplayName(getCurrentContext()));
      }
      parent = parent.getParent();
    }
    if (parent != null) {
      String devName = dev.getDisplayName(getCurrentContext());
      StringBuffer sb = new StringBuffer(devName.length());
      if (folders.size() > 0) {
        sb.append(ArrayUtil.join(((String[])folders.reverse().trim()), "/"));
        sb.append("/");
      }
      sb.append(devName);
      devName = sb.toString();
      return devName;
    }
    else return "Parent 'KnxNetwork' not found !!!";
  }

  ////////////////////////////////////////////////////////////////
  // Attributes
  ////////////////////////////////////////////////////////////////

  private BKnxNetwork knxNetwork;

}
