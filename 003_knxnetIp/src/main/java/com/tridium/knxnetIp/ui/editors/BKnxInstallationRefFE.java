package com.tridium.knxnetIp.ui.editors;

import com.tridium.knxnetIp.comms.BKnxInstallationRef;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.workbench.fieldeditors.BFrozenEnumFE;

import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.sys.BComplex;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * @description
 * Field editor for selecting a KNX installation.
 */
public final class BKnxInstallationRefFE
  extends BFrozenEnumFE
{
//region Type
  public final Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(com.tridium.knxnetIp.ui.editors.BKnxInstallationRefFE.class);
//endregion Type

  private BKnxNetwork knxNetwork;

//region Extension
/**
 * Find the owning KNX network and load the installation enum.
 */
protected final void doLoadValue(BObject baseObject, Context cx)
{
// get the device network
  if(baseObject instanceof BComplex)
  {
    BComplex obj = (BComplex)baseObject;
    while(obj != null)
    {// Keep going up the tree till we are at a device network;
      if(obj instanceof BDeviceNetwork)
      {
        break;// We are at a device network;
      } else {
        obj = obj.getParent();
      }
    }
    if(obj != null)
    {// We are at a device network
      if(obj instanceof BKnxNetwork)
      {// We are a knx network;
        knxNetwork = (BKnxNetwork)obj;
      } else {// We are not at a BKnxNetwork - look among the sibling networks
        // Assumes the parent of a device network is a driver container.
        BDriverContainer driverNetwork = (BDriverContainer)obj.getParent();
        BDeviceNetwork[] children = (BDeviceNetwork[])driverNetwork.getChildren(BDeviceNetwork.class);
        for(int i=0;i<children.length;i++)
        {
          if(children[i] instanceof BKnxNetwork)
          {// We have the BKnxNetork;
            // Slots are loaded before the network is used below.
            children[i].loadSlots();
            knxNetwork = (BKnxNetwork)children[i];
            break;
          }
        }
      }
    }
  }
  // knxNetwork must be set by now, either found in the tree or given earlier through setNetwork. A
  // value outside any device network relies on the latter.
  BDynamicEnum dEnum = ((BKnxInstallationRef)baseObject).getKnxInstallationIdEnum();
  BDynamicEnum installationsEnum = knxNetwork.getLocalInterfaces().fetchKnxInstallationsEnum(dEnum);
  // Falls back to the stored enum when the network supplies no installations enum.
  if(installationsEnum != null)
  {
    super.doLoadValue(installationsEnum, cx);
  } else {
    super.doLoadValue(dEnum, cx);
  }
}

protected final BObject doSaveValue(BObject baseObject,Context cx)
{
  // Get the selected enum from the baseWidget
  BDynamicEnum dynaEnum = (BDynamicEnum)super.doSaveValue(baseObject, cx);
  // The chosen enum is written back only to a BKnxInstallationRef. Any other value is returned
  // unchanged.
  if(baseObject instanceof BKnxInstallationRef)
  {
    ((BKnxInstallationRef)baseObject).setKnxInstallationIdEnum(dynaEnum );
    return baseObject;
  } else {
    return baseObject;
  }

}

public final void setNetwork(BKnxNetwork knxNetwork)
{
  this.knxNetwork=knxNetwork;
}
//endregion Extension
}
