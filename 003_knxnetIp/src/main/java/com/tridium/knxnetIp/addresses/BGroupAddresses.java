/*
 * Keeps a primary KNX group address plus dynamically added group addresses under a KNX proxy
 * extension, and mirrors them into an int-keyed map of address to BGroupAddress. The started,
 * changed, added and removed callbacks all go through reRegisterLDataListener, which rebuilds that
 * map via initializeGroups and registers the parent extension's LData listener again. The map is
 * created in the constructor but rebuilt only while the component is running, so exists, getGroups
 * and dump reflect the last rebuild rather than edits made while stopped.
 */
package com.tridium.knxnetIp.addresses;

import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.nre.util.IntHashMap;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BGroupAddresses extends BVector
{
  /**
   * The default is a three-level BGroupAddress with address 0, and a primary address of 0 leaves
   * the group map empty.
   */
  public static final Property primaryGroupAddress = newProperty(0, new BGroupAddress(), null);

  public BGroupAddress getPrimaryGroupAddress() { return (BGroupAddress)get(primaryGroupAddress); }
  public void setPrimaryGroupAddress(BGroupAddress v) { set(primaryGroupAddress, v, null); }

    public Type getType()
    {
      return TYPE;
    }

    static Class groupAddressesArrayClass;

    /**
     * loadClass is given the array class name with false, so it returns the array's component
     * type, BGroupAddresses itself.
     */
    public static final Type TYPE = Sys.loadType(groupAddressesArrayClass != null ? groupAddressesArrayClass : (groupAddressesArrayClass = loadClass("[Lcom.tridium.knxnetIp.addresses.BGroupAddresses;", false)));

    /**
     * Passes false, so the parent extension registers its listener without first unregistering.
     */
    public void started() throws Exception
    {
      super.started();

      // Add ourselves as an LDataListener (conditionally).
      reRegisterLDataListener(false);
    }

    public boolean isParentLegal(BComponent newParent)
    {
      if (newParent instanceof BKnxProxyExt)
      {
        return true;
      }
      return false;
    }

    public void changed(Property prop, Context cx)
    {
      super.changed(prop, cx);
      if (cx != null)
      {
        // Changes made while decoding or copying do not trigger re-registration, while added skips
        // only decoding and removed never skips.
        if (cx.equals(Context.decoding) || cx.equals(Context.copying))
          return;
      }
      reRegisterLDataListener(true);
    }

    public void added(Property prop, Context cx)
    {
      super.added(prop, cx);
      if (cx != null)
      {
        if (cx.equals(Context.decoding))
          return;
      }
      reRegisterLDataListener(true);
    }

    public void removed(Property prop, BValue oldValue, Context cx)
    {
      super.removed(prop, oldValue, cx);
      reRegisterLDataListener(true);
    }

    // -----------
    //  Icon
    // -----------
    private static final BIcon icon = BIcon.std("deviceFolder.png");

    public BIcon getIcon()
    {
      return icon;
    }

    /**
     * Add the specified group address.
     * Will do nothing if the address is already exists in the vector.
     */
    public void add(int ga)
    {
      // Duplicate check: an address already held by any BGroupAddress child makes the call a
      // no-op.
      BGroupAddress[] addresses = (BGroupAddress[])getChildren(BGroupAddress.class);
      for (int i = 0; i < addresses.length; i++)
        if (addresses[i].getAddress() == ga)
          return;

      BGroupAddress address = BGroupAddress.make(ga, getPrimaryGroupAddress().getStyle());
      // The slot name is "ga" plus the lowercase hex address, for example 2565 becomes "gaa05";
      // the new address takes the primary's style.
      add(new StringBuffer("ga").append(Integer.toHexString(ga)).toString(), address);
    }

    private final void reRegisterLDataListener(boolean doWeNeedToUnsubscribe)
    {
      if (!isRunning()) return;

      // Find the KnxProxyExt.  This may not be it's immediate parent.
      // We only care if its immediate parent is a KnxProxyExt.
      BKnxProxyExt knxProxyExt = null;
      BComplex compx = getParent();
      // Only an immediate BKnxProxyExt parent counts, so under any other parent nothing is
      // registered or rebuilt.
      if (compx instanceof BKnxProxyExt)
      {
        knxProxyExt = (BKnxProxyExt)compx;
        // Unsubcribe & Re-subscribe as LDataListener.
        if (doWeNeedToUnsubscribe) knxProxyExt.unregisterLDataListener();
        // Synchronize our local 'groups' structure to the addresses in
        // our immediate list of 'subordinate' address objects, then
        // re-register with the KnxProxyExt as an LDataListener.
        initializeGroups();
        knxProxyExt.registerLDataListener();
      }
    }

    private final void createGroups() { groups = new IntHashMap(); }

    private final void initializeGroups()
    {
      if (!isRunning())
        return;

      Property[] addresses = getDynamicPropertiesArray();
      // Rebuilt from scratch each time, so removed addresses disappear from the map.
      groups.clear();

      // Add the primary group address first to the group list.
      if (getPrimaryGroupAddress().getAddress() != 0)
      {
        groups.put(getPrimaryGroupAddress().getAddress(), getPrimaryGroupAddress());
      }
      else
      {
        // With a primary address of 0, the map stays empty and dynamic addresses are ignored.
        return;
      }

      // Add all other group addresses to the group list.
      for (int i = 0; i < addresses.length; i++)
      {
        // The cast expects every dynamic property to hold a BGroupAddress; any other value throws
        // ClassCastException.
        BGroupAddress groupAddress = (BGroupAddress)get(addresses[i]);
        int pga = groupAddress.getAddress();

        // A single dynamic address of 0 empties the whole map, including the primary.
        if (pga == 0)
        {
          groups.clear();
          return;
        }
        else
        {
          // The first entry for an address wins: primary 2049 followed by a dynamic 2049 keeps the
          // primary object.
          if (groups.containsKey(pga) == false)
            groups.put(pga, groupAddress);
        }
      }
    }

    public String dump()
    {
      StringBuffer sb = new StringBuffer();
      IntHashMap.Iterator iterator = groups.iterator();

      while (iterator.hasNext())
      {
        BGroupAddress ga = (BGroupAddress)iterator.next();
        int key = iterator.key();
        sb.append("\t key:").append(key).append(" ").append(ga.toString(null) ).append("\n");
      }
      // Also prints the listing to standard output.
      System.out.println(sb.toString());
      return sb.toString();
    }

    public boolean exists(int key)
    {
        return groups.containsKey(key);
    }

    public IntHashMap getGroups()
    {
      return groups;
    }

    public String toString(Context cx)
    {
        StringBuffer sb = new StringBuffer(getPrimaryGroupAddress().toString(cx));

        BGroupAddress[] ga = (BGroupAddress[])getChildren(BGroupAddress.class);
        // Appends every child after the first returned by getChildren, separated by spaces.
        for (int i = 1; i < ga.length; i++)
        {
            sb.append( " " ).append( ga[i].toString(cx) );
        }
        return (sb.toString() );
    }

    static Class loadClass(String className, boolean isArray)
    {
      try
      {
        Class loadedClass = Class.forName(className);
        return isArray ? loadedClass : loadedClass.getComponentType();
      }
      catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

    private IntHashMap groups;

    public BGroupAddresses()
    {
      // The map must exist before the started callback can call initializeGroups or dump is
      // called.
      createGroups();
    }

}
