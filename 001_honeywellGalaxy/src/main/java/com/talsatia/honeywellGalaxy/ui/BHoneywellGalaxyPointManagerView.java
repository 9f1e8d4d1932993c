/*
 * Customizes the DDF point manager for the Galaxy driver with its own model and controller. The
 * model subscribes three levels deep and adds two columns that reach through each point's proxy
 * extension into its alarm source info for the alarm class and source name. The controller strips
 * the new, add, match and cancel commands from the toolbar. Both inner classes build typed arrays
 * through loadClass, which turns an array class name into its element class, and cache that class
 * in a static field after first use.
 */
package com.talsatia.honeywellGalaxy.ui;

import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExtAlarmSource;
import com.tridium.ddf.ui.point.BDdfPointManager;
import com.tridium.ddf.ui.point.DdfPointController;
import com.tridium.ddf.ui.point.DdfPointModel;

import javax.baja.control.BControlPoint;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Array;
import javax.baja.util.IFilter;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrModel;

public
class BHoneywellGalaxyPointManagerView
        extends BDdfPointManager
{

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BHoneywellGalaxyPointManagerView.class);

////////////////////////////////////////////////////////////////
// custom make metheds
////////////////////////////////////////////////////////////////

/**
 * Make the point model.
 */
  protected MgrModel makeModel()
  {
    Logger.trace();
    return new HoneywellGalaxyPointModel(this);
  }

/**
 * Make the point controller.
 */
  protected MgrController makeController()
  {
    Logger.trace();

    return new HoneywellGalaxyPointController(this);
  }

////////////////////////////////////////////////////////////////
// HoneywellGalaxyPointModel
////////////////////////////////////////////////////////////////

  private static class HoneywellGalaxyPointModel
          extends DdfPointModel
  {
    public int getSubscribeDepth() { return 3; }

    public HoneywellGalaxyPointModel(BDdfPointManager mgr)
    {
      super(mgr);
      Logger.trace();
    }

    public Type getFolderType()
    {
        return super.getFolderType();
    }

    public Type[] getIncludeTypes()
    {
        Logger.trace();

         return super.getIncludeTypes();
    }

    protected MgrColumn[] makeColumns()
    {
        Logger.trace();

        // The element class is looked up once and cached in mgrColumnArrayClass; loadClass with
        // false turns the array class name into MgrColumn, so the Array is typed for the cast
        // after trim.
        Class objArrayClass = mgrColumnArrayClass;
        if (objArrayClass == null)
            mgrColumnArrayClass = objArrayClass = loadClass("[Ljavax.baja.workbench.mgr.MgrColumn;", false);

        Array array = new Array(objArrayClass);
        array.addAll(super.makeColumns());


  //add the proxyExt.alarmSourceInfo alarmClass and sourceName columns
        array.add(new MgrColumn.PropPath( new Property[] {
            BControlPoint.proxyExt,
            BHoneywellGalaxyProxyExt.alarmSourceInfo,
            BHoneywellGalaxyProxyExtAlarmSource.alarmClass
                        },1));

        // Both paths run from the point through proxyExt and alarmSourceInfo to one field, and are
        // appended after the inherited columns, so alarm class then source name follow the
        // standard ones.
        array.add(new MgrColumn.PropPath( new Property[] {
            BControlPoint.proxyExt,
            BHoneywellGalaxyProxyExt.alarmSourceInfo,
            BHoneywellGalaxyProxyExtAlarmSource.sourceName
                        },3));

        return (MgrColumn[])array.trim();
    }

    private static Class mgrColumnArrayClass;
  }

////////////////////////////////////////////////////////////////
// HoneywellGalaxyPointController
////////////////////////////////////////////////////////////////

  private static class HoneywellGalaxyPointController extends DdfPointController
  {
      
    public HoneywellGalaxyPointController(BDdfPointManager mgr)
    {
        super(mgr);
        Logger.trace();
    }
    
    public IMgrCommand[] makeCommands() {
      Class elementType;
      
      Logger.trace();
      // Same cache pattern as the model; the '$' is the JVM binary name of the nested IMgrCommand
      // interface, and loadClass strips the array level.
      elementType = mgrCommandArrayClass;
      if(elementType == null)
        mgrCommandArrayClass = elementType = loadClass("[Ljavax.baja.workbench.mgr.MgrController$IMgrCommand;", false);
      Array tmpCmdArray = new Array(elementType);
      tmpCmdArray.addAll(super.makeCommands());
      return (MgrController.IMgrCommand[])tmpCmdArray.filter(
        new IFilter() {
          public boolean accept(Object obj) {
            Logger.trace();
            // The cast holds because the array is typed to IMgrCommand and filled only from
            // super.makeCommands.
            Logger.message("obj is: "+((MgrController.IMgrCommand)obj).getName());
            //filter the new command
            if(obj == newCommand)
              return false;
            //filter the add new point command
            if(obj == add)
              return false;
            // match and cancel are removed as well, each compared by reference to the controller's
            // own command instance.
            if(obj == match)
              return false;
            if(obj == cancel)
              return false;
            return true;
          }
        }
      ).trim();
    }
    
    private static Class mgrCommandArrayClass;

  }

  static Class loadClass(String s, boolean flag) {
    try {
      Class cls = Class.forName(s);
      // With flag false the component type is returned, e.g.
      // "[Ljavax.baja.workbench.mgr.MgrColumn;" gives MgrColumn.class; with true the array class
      // itself.
      return flag ? cls : cls.getComponentType();
    }
    catch(ClassNotFoundException classnotfoundexception) {
      // A missing class is rethrown as NoClassDefFoundError, an Error, so callers need no checked
      // exception handling.
      throw new NoClassDefFoundError(classnotfoundexception.getMessage());
    }
  }

}
