package com.tridium.knxnetIp.knxDataDefs;

import com.tridium.knxnetIp.driver.BKnxDevice;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import java.security.NoSuchAlgorithmException;

import javax.baja.control.BControlPoint;
import javax.baja.driver.BDevice;
import javax.baja.naming.SlotPath;
import javax.baja.nre.util.ByteArrayUtil;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BObject;
import javax.baja.sys.BValue;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.LocalizableRuntimeException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxDataDefs models a collection of knx related data definitions.
 *
 * @see BKnxStationDataDefs
 */
public final class BKnxDataDefs extends BKnxImportableComponent
  implements IKnxDataDefs, IDataIntegrity
{
  public static final Property xmlNameSpace= newProperty(Flags.READONLY, "", null);
  public String getXmlNameSpace() { return getString(xmlNameSpace); }  
  public void setXmlNameSpace(String v) { setString(xmlNameSpace, v, null); }

  public static final Property id= newProperty(Flags.READONLY, "", null);
  public String getId() { return getString(id); }  
  public void setId(String v) { setString(id, v, null); }

  public static final Property version= newProperty(Flags.READONLY, "", null);
  public String getVersion() { return getString(version); }  
  public void setVersion(String v) { setString(version, v, null); }

  /**
   * calculateDataIntegrityStatus compares this hex digest with a fresh one. It writes it only
   * while it still reads "???" and these definitions have no parent.
   */
  public static final Property signature = newProperty(Flags.READONLY | Flags.HIDDEN, "", null);
  public String getSignature() { return getString(signature); }  
  public void setSignature(String v) { setString(signature, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  public BKnxDataDefs() { initIntegrityCheckLock(); }

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BKnxDataDefs.class);
  
  ////////////////////////////////////////////////////////////////
  // Checking Remove
  ////////////////////////////////////////////////////////////////
  private static final String NO_REMOVE_DATA_VALUE_TYPE_IN_USE_LEX_KEY = "noRemove.DataValueTypeInUse";
  
  /**
   * Prevents removal of a data value type definition whose id is used by a point of a device 
   * in the network that holds these data definitions.
   */
  public void checkRemove(Property property, Context cx)
  {  
    // Let the superclass do its check first.
    super.checkRemove(property, cx);
    
    Object child = get(property);
    
    // Only data value type definitions are checked; other children are removed without this test.
    if (!(child instanceof BDataValueTypeDef))
      return;
    
    // Removal is blocked only when these definitions sit under station data definitions that sit
    // directly under a BKnxNetwork.
    BComplex parentOfParent = getParent();
   
    // Only definitions held by station data definitions are checked.
    if (parentOfParent instanceof BKnxStationDataDefs)
      parentOfParent = parentOfParent.getParent();
    else
      return;
    
    if (parentOfParent == null || !(parentOfParent instanceof BKnxNetwork))
    {
      return;
    }

    // Look at the proxy extensions of all points of the knx devices of this network; if any of them 
    // uses the data value type id, do not allow the removal.
    
    BDevice[] devices = ((BKnxNetwork)parentOfParent).getDevices();
    
    for(int i = 0; i < devices.length; i++)
    {
      BDevice device = devices[i];
      // Devices that are not knx devices are skipped.
      if (!(device instanceof BKnxDevice))
        continue;
      BControlPoint[] points =  ((BKnxDevice)device).getPoints().getPoints();
		
      for(int j = 0; j < points.length; j++)
      {
        // An exact match between a point's data value type id and the definition's KNX_ID blocks
        // the removal with the localized in-use message.
        if (((BKnxProxyExt)points[j].getProxyExt()).getDataValueTypeId().equals(
        	((BDataValueTypeDef)child).getKNX_ID()))
            throw new LocalizableRuntimeException(TYPE.getModule().getModuleName(), 
            NO_REMOVE_DATA_VALUE_TYPE_IN_USE_LEX_KEY);
      }     
    }
  }
    
  ////////////////////////////////////////////////////////////////
  // IParentChild Legal
  ////////////////////////////////////////////////////////////////
  public boolean isParentLegal(BComponent v) { return (v instanceof BKnxStationDataDefs);}  
  
  /**
   * Default, enum and data value type definitions are the only children accepted.
   */
  public boolean isChildLegal(BComponent v) 
  { 
  	  return (v instanceof BDefaultDef ||
        v instanceof BEnumDef ||
        v instanceof BDataValueTypeDef);      
  }	  
  
  ////////////////////////////////////////////////////////////////
  // Child changes
  ////////////////////////////////////////////////////////////////
  
  public void removed(Property property, BValue value, Context context)
  {
    // Any removal, rename or reorder of a child leaves the previous integrity status stale, so the
    // parent is reset to unknown.
    super.removed(property, value, context);
    setDataDefsStatusToUnknown();
  }
  
  public void renamed(Property property, String oldName, Context context)
  {
    super.renamed(property, oldName, context);
    setDataDefsStatusToUnknown();
  }    
  
  public void reordered(Context context)
  {
    super.reordered(context);
    setDataDefsStatusToUnknown();
  }
    
  private void setDataDefsStatusToUnknown()
  {
    BComplex parent = getParent();

    // Only station data definitions hold a status; unparented definitions are left alone. The
    // status is set before the change call so the handler sees unknown.
    if (parent instanceof BKnxStationDataDefs)
    {
      ((BKnxStationDataDefs) parent).setStatus(BKnxDataDefsStatusEnum.unknownDataDefsStatus);
      ((BKnxStationDataDefs) parent).dataDefsStatusChanged();
    }
  }
  
  ////////////////////////////////////////////////////////////////
  // IDataIntegrity
  ////////////////////////////////////////////////////////////////
  public void calcDataIntegrity(DataIntegrityCalculator dic)
  {
    // Hashing order is namespace, id, version, a fixed string, then the component itself. Changing
    // it changes every computed signature.
    dic.update(getXmlNameSpace());
    dic.update(getId());
    dic.update(getVersion());    
    // A fixed string is hashed here instead of getSignature(); altering it alters every signature.
    dic.update("???");
    dic.update(this);    
  }
  
  private static final String DATA_DEFS_ADMIN_INTEGRITY_CALCULATOR_CLIENT_CLASS_NAME = 
    "com.tridium.knxDefsAdmin.dataDefs.db.ui.BKnxDataDefsExportDialog";
    
  /**
   * Calculates the data integrity status of these data definitions on behalf of the given client.
   */
  public BKnxDataDefsStatusEnum calculateDataIntegrityStatus(Object client)
  {
    // A client that is not a BObject, or that comes from a module other than this one or
    // knxDefsAdmin, gets unableToCalculate.
    if (!(client instanceof BObject))
      return BKnxDataDefsStatusEnum.unableToCalculate;
    
    // Is the client in the same module?
    final String cModuleName = ((BObject)client).getType().getModule().getModuleName();
    final String thisModuleName = getType().getModule().getModuleName();
    if (!cModuleName.equals(thisModuleName))
    {
      // Otherwise only clients of the knxDefsAdmin module are allowed.
      if (!cModuleName.equals("knxDefsAdmin"))
        return BKnxDataDefsStatusEnum.unableToCalculate;
    }

    try
    {
      // The lock serializes calculations on this instance, including the signature write.
      synchronized (integrityCheckLock)
      {
        // The slots may not be loaded yet.
        loadSlots();
        
        // Without any data value type definitions, the data definitions are considered missing.
        if (getDataValueTypeDefs().length > 0) 
        {
           // If MD5 is unavailable, the catch below returns unableToCalculate.
           DataIntegrityCalculator dic = DataIntegrityCalculator.make("MD5");
           // Elapsed ticks of the digest are reported to the parent when there is one.
           long t0 = Clock.ticks();
           ((IDataIntegrity)this).calcDataIntegrity(dic);
           long t1 = Clock.ticks();
           BKnxStationDataDefs knxStationDataDefs = (BKnxStationDataDefs)getParent();
           if (knxStationDataDefs != null)
             knxStationDataDefs.updateIntegrityChecksStatistics(t1 - t0);
                
           String calculatedSignature = ByteArrayUtil.toHexString(dic.digest());
                      
           // Unparented data definitions still carrying the placeholder signature may only be signed here.
           if (knxStationDataDefs == null && getSignature().equals("???"))
           {
             // Signing needs both the export dialog's class name and a calling frame from that
             // class. Any other client of unsigned, unparented definitions gets unableToCalculate.
             String clientClassName = ((BObject)client).getType().getTypeInfo().getTypeClassName();
                          
             // The only client who can set the signature is the data defs export dialog, and only when 
             // the call comes from that class.
             if (clientClassName.equals(DATA_DEFS_ADMIN_INTEGRITY_CALCULATOR_CLIENT_CLASS_NAME) &&
                getStackTraceElement().getClassName().startsWith(clientClassName))
             {
               setSignature(calculatedSignature);
               return BKnxDataDefsStatusEnum.goodDataDefs;
            }
            else
              return BKnxDataDefsStatusEnum.unableToCalculate;           
           }
           else 
           {     
             // Parented or already signed definitions are judged by exact string equality with the
             // stored signature.
             if (!calculatedSignature.equals(getSignature()))
               return BKnxDataDefsStatusEnum.damagedOrCorruptedDataDefs;
            else
               return BKnxDataDefsStatusEnum.goodDataDefs;
           }
         }
         else
           return BKnxDataDefsStatusEnum.missingDataDefs;
       }
     }
     catch(NoSuchAlgorithmException e)
     {
        return BKnxDataDefsStatusEnum.unableToCalculate;
     }
   }   
    
  /**
   * Returns the first stack frame that belongs to a class other than this one, or null.
   */
  private static final StackTraceElement getStackTraceElement()
  {    
    // Frame 0 is this method. Frames of this class are skipped, so the result is the caller of
    // calculateDataIntegrityStatus.
    try 
    {
      Throwable throwable = new Throwable();
      StackTraceElement[] stackTrace = throwable.getStackTrace();
      for (int i = 1; i < stackTrace.length; i++) 
      {
        StackTraceElement e = stackTrace[i];
        String className = e.getClassName();
        if (!className.equals(stackTrace[0].getClassName()))
           return e;
        }
      }
      catch (java.lang.Throwable temp)
      {
        temp.printStackTrace();
      }
   
      return null;
  }
  
  /**
   * Return the default datapoint subtype id for the specified com object size.
   */
  public String getDefaultDatapointTypeForSize(BKnxComObjectSizeEnum comObjectSizeEnum)
  {
    // Children are scanned in slot order, so with duplicate sizes the first wins. Without a match
    // the id is built from the ordinal, e.g. ordinal 3 gives "DPST-0-3".
    final BDefaultDef[] defaultDefs = (BDefaultDef[])getChildren(BDefaultDef.class);
      
    for (int i = 0; i < defaultDefs.length; i++) 
    {
      BDefaultDef defaultDef = defaultDefs[i];
      defaultDef.loadSlots();
      if (defaultDef.getComObjectSize().equals(comObjectSizeEnum))
        return defaultDef.getDatapointSubtypeId();
    }
   
    // No default definition for this size; fall back to a generic subtype id.
    return "DPST-0-" + comObjectSizeEnum.getOrdinal();
  }

  /**
   * Return the id of the first datapoint subtype definition for the specified datapoint type id, 
   * or an empty string if there is none.
   */  
  public String getDefaultDatapointTypeForType(String datapointTypeId)
  {   
    // Only ids starting with "DPT-" are handled; anything else gives "". "DPT-1" is searched as
    // "DPST-1-", so "DPST-10-1" does not match.
    if (datapointTypeId.startsWith("DPT-"))
    {
      String dataPointSubTypeIdPrefix = 
        TextUtil.replace(datapointTypeId, "DPT-", "DPST-");
         
      final BDataValueTypeDef[] dataDefs = (BDataValueTypeDef[])getChildren(BDataValueTypeDef.class);
       
      for (int i = 0; i < dataDefs.length; i++) 
      {
        BDataValueTypeDef dataValueTypeDef = dataDefs[i];
        dataValueTypeDef.loadSlots();
        String id = dataValueTypeDef.getKNX_ID();
        if (id.startsWith(dataPointSubTypeIdPrefix + "-"))
        { 
          return id;
        }
      }
      
      return "";      
    }
    else
      return "";
  }
  
  /**
   * Return the enumeration definition identified by the specified enum id, or null.
   */        
  public BEnumDef getEnumDef(int enumId)
  {
    // E.g. enumId 7 is looked up as "DEE.7". The first match in slot order wins, and null is
    // returned if none matches.
    String enumIdStr = BEnumDef.DATA_ENCODING_ENUM_ID_PREFIX.concat(Integer.toString(enumId));
   
    final BEnumDef[] enumDefs = (BEnumDef[])getChildren(BEnumDef.class);
    
    for (int i = 0; i < enumDefs.length; i++) 
    {
      BEnumDef enumDef = enumDefs[i];
      enumDef.loadSlots();
      String id = enumDef.getEnumId();
      if (enumIdStr.equals(id))
        return enumDef;
      }

    return null;
  }

  /**
   * Return the data value type definition with the specified data value type id. 
   */
  public BDataValueTypeDef getDataValueTypeDef(String dataValueTypeId)
  {
    // An id of four parts is looked up inside the definition named by everything before its last part.
    BComponent macroContainer = this;
    // A four-part id is looked up inside the child named by its first three parts, e.g.
    // "DPST-1-1-2" inside "DPST-1-1". If that child is missing, the result is null.
    String[] parts = TextUtil.split(dataValueTypeId, '-');
    if (parts.length == 4)    
      macroContainer = (BComponent)get(SlotPath.escape(dataValueTypeId.substring(0, dataValueTypeId.lastIndexOf('-'))));

    // An id of two parts (e.g. DPT-1) resolves to the first matching subtype definition.
    if (parts.length == 2)    
    {
      // "DPT-1" is searched as "DPST-1-", so "DPST-10-1" is not taken. With no match the lookup
      // falls through to a slot named by the id.
      String subTypeId = TextUtil.replace(dataValueTypeId, "DPT-", "DPST-");
     
      BDataValueTypeDef[] dataValueTypeDefs = getDataValueTypeDefs();
        
      for (int i = 0; i < dataValueTypeDefs.length; i++) 
      {
        BDataValueTypeDef dataValueTypeDef = dataValueTypeDefs[i];
        dataValueTypeDef.loadSlots();
        String id = dataValueTypeDef.getKNX_ID();
        if (id.startsWith(subTypeId + "-"))
          return dataValueTypeDef;
        }
      }      
     
    // Ids of other lengths are looked up directly as an escaped slot name on this component.
    if (macroContainer != null)
      return (BDataValueTypeDef)macroContainer.get(SlotPath.escape(dataValueTypeId));
    else
      return null;
  }    
    
  /**
   * Return all supported data value type definitions.
   */
  public BDataValueTypeDef[] getDataValueTypeDefs()
  {
    return (BDataValueTypeDef[])getChildren(BDataValueTypeDef.class);
  }

  /**
   * Guards the data integrity calculation.
   */
  private Object integrityCheckLock ;
    
  /**
   * Called from the constructor so the lock exists before any integrity calculation.
   */
  private final void initIntegrityCheckLock()
  {
    integrityCheckLock = new Object();
  }
    
}
