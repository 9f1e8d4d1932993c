/*
 * A vector component that accepts any parent but refuses every child component, so individual
 * device addresses cannot be added as child components. Its Type is resolved by loading the array
 * class name and taking the component type.
 */
package com.tridium.knxnetIp.addresses;

import javax.baja.sys.BComponent;
import javax.baja.sys.BVector;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public final class BIndividualDeviceAddresses extends BVector
{

  public final Type getType() { return TYPE; }

  static Class individualDeviceAddressesArrayClass;

  public static final Type TYPE = Sys.loadType(individualDeviceAddressesArrayClass != null ? individualDeviceAddressesArrayClass : (individualDeviceAddressesArrayClass = loadClass("[Lcom.tridium.knxnetIp.addresses.BIndividualDeviceAddresses;", false)));

  public final boolean isParentLegal(BComponent parentComponent)
  {
    return true;
  }

  public final boolean isChildLegal(BComponent childComponent)
  {
    // Returns false for every child component, with no exceptions.
    return false;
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

}
