/*
 * Caches one resolved class. A class name is resolved with Class.forName, and the array's
 * component type is returned when isInterface is false. ClassNotFoundException is rethrown as
 * NoClassDefFoundError.
 */
package com.tridium.knxnetIp.point;

final class BIKnxPollableTypes
{
  static Class typeClass;

  static Class resolveClass(String classname, boolean isInterface)
  {
    try
    {
      Class c = Class.forName(classname);
      return isInterface ? c : c.getComponentType();
    }
    catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
  }

}
