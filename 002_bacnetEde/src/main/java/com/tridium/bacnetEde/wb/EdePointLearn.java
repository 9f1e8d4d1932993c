/*
 * A discovery view for the point manager: it lists the points found by an EDE point discovery job
 * in six columns, suggests control-point types for each, and matches discovered entries to
 * existing proxy points. When the job completes, jobComplete reads the job's BDiscoveryPoint
 * children and passes them to updateRoots. toTypes builds an ordered list of candidate point types
 * from the BACnet object type, an EDE settable facet and the property's ASN type. isExisting
 * treats a control point as already present when its BACnet proxy extension matches on object id,
 * property and array index. The columns are built by initColumns in the constructor and returned
 * by makeColumns.
 */
package com.tridium.bacnetEde.wb;

import com.tridium.bacnet.asn.AsnConst;
import com.tridium.bacnet.asn.AsnUtil;
import com.tridium.bacnet.job.BDiscoveryPoint;
import com.tridium.bacnetEde.BEdeRecord;
import com.tridium.bacnetEde.jobs.BPointDiscoveryJob;

import javax.baja.bacnet.point.BBacnetProxyExt;
import javax.baja.bacnet.util.PropertyInfo;
import javax.baja.control.BBooleanPoint;
import javax.baja.control.BBooleanWritable;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BNumericWritable;
import javax.baja.control.BStringPoint;
import javax.baja.control.BStringWritable;
import javax.baja.job.BJob;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.util.Array;
import javax.baja.util.Lexicon;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * PointLearn the points that are defined in a bacnet device.
 * These represent points that are discovered via the point discovery
 * of an existing device.
 */
public abstract class EdePointLearn extends MgrLearn
    implements AsnConst
{
    
    ////////////////////////////////////////////////////////////////
    // Access
    ////////////////////////////////////////////////////////////////

    protected BDiscoveryPoint lr(Object dis) { return (BDiscoveryPoint)dis; }
    /**
     * The cast holds only while the manager's job is a point discovery job.
     */
    BPointDiscoveryJob getDiscoveryJob() { return (BPointDiscoveryJob)getJob(); } 
        
    ////////////////////////////////////////////////////////////////
    // MgrLearn
    ////////////////////////////////////////////////////////////////

    protected MgrColumn[] makeColumns() 
    {
        // Returns the array that initColumns built in the constructor; its order is the column
        // display order.
        return dcols;
    }
    
    public void jobComplete(BJob job)
    {
        // Leasing to depth 1 loads the job's direct children before getChildren collects the
        // discovered points.
        job.lease(1);
        BDiscoveryPoint[] root = (BDiscoveryPoint[])job.getChildren(BDiscoveryPoint.class);
        updateRoots(root);
    }

    public MgrTypeInfo[] toTypes(Object dis) 
    {
        BDiscoveryPoint learn = lr(dis);
        Array typeList = new Array(MgrTypeInfo.class);
        boolean writableFirst = false;
        int objectType = learn.getObjectId().getObjectType();  
        int propId = learn.getPropertyId();
        BFacets facets = learn.getFacets();
        // Settable is true only when the facet under BEdeRecord.settable's name is a BBoolean
        // whose text equals TRUE's text; a missing facet or any other type leaves it false.
        BObject bObject = facets.get(BEdeRecord.settable.getName());
        boolean settable = false;
        if (bObject != null && bObject.getType().is(BBoolean.TYPE)) {
            if (bObject.toString().equals(BBoolean.TRUE.toString()))
                settable = true;
        }
        
        // Set flags: analog output, binary output, multi-state output
        if((objectType == 1) ||
           (objectType == 4) ||
           (objectType == 14) ||
           settable)
            writableFirst = true;
        
        // Based on value type, present proper types

        BEdeBacnetPointManager mgr = (BEdeBacnetPointManager)getManager();
        // The ASN type comes from the device's property info for this object type and property;
        // when no info exists, it is derived from the type of the discovered value.
        PropertyInfo propInfo = mgr.getDevice().getPropertyInfo(objectType, propId);
        int asnType = -1;
        if (propInfo == null)
            asnType = AsnUtil.getAsnType(learn.getValue().getType());
        else
            asnType = propInfo.getAsnType();
        
        // Cases -3, -1 and 0 return null, so no types are offered for those entries.
        switch(asnType)
        {
            case -3:
                return null;

            case -2:  // array element
            {
                // Array elements are supported only with an index above 0. For index 0 or below,
                // the method returns null.
                if (learn.getPropertyArrayIndex() > 0) {
                    switch(learn.getObjectId().getObjectType())
                    {
                        case 1:  // analog output
                        case 2:  // analog value
                            // For output and value objects, writable types come first regardless
                            // of settable. Other object types let settable decide.
                            addNumericTypes(typeList, true);
                            addBooleanTypes(typeList, true);
                            addEnumTypes(typeList, true);
                            addStringTypes(typeList, false);
                            break;

                        case 4:  // binary output
                        case 5:  // binary value
                            // prefer boolean and enum types
                            addBooleanTypes(typeList, true);
                            addEnumTypes(typeList, true);
                            addNumericTypes(typeList, true);
                            addStringTypes(typeList, false);
                            break;

                        case 14:  // multi-state output
                        case 19:  // multi-state value
                                addEnumTypes(typeList, true);
                            addNumericTypes(typeList, true);
                            addBooleanTypes(typeList, true);
                            addStringTypes(typeList, false);
                            break;

                        default:
                            addNumericTypes(typeList, settable);
                            addBooleanTypes(typeList, settable);
                            addEnumTypes(typeList, settable);
                            addStringTypes(typeList, false);
                            break;
                    }
                    
                    // The array case returns here, so the string types appended after the switch
                    // are not added a second time.
                    return (MgrTypeInfo[])typeList.trim();
                }
                return null;  // not supported
            }
            
            case -1:
                return null;
            
            case 0:  // null
                return null;  // not supported
            
            case 1:  // boolean
                addBooleanTypes(typeList, writableFirst);
                break;

            // Integer values are offered as enum, then boolean, then numeric.
            case 2:  // unsigned
            case 3:  // signed
            {
                // Unlike the boolean case, the unsigned and signed cases offer all three families,
                // and writableFirst only orders each pair.
                addEnumTypes(typeList, writableFirst);
                addBooleanTypes(typeList, writableFirst);
                addNumericTypes(typeList, writableFirst);
                break;
            }

            case 4:  // real
            case 5:  // double
                addNumericTypes(typeList, writableFirst);
                break;

            case 9:  // enumerated
            {
                if (propInfo != null) {
                    // Enumerated properties whose info type is BacnetBinaryPv get boolean types
                    // ahead of enum types. With no property info, only enum types are offered.
                    if (propInfo.getType().equals("bacnet:BacnetBinaryPv"))
                        addBooleanTypes(typeList, writableFirst);
                }
                addEnumTypes(typeList, writableFirst);
                break;
            }
            
            // Any other ASN type adds nothing here and ends up with only the two string types.
            default:
                break;
        }
        
        // strings are always ok
         addStringTypes(typeList, false);

        // Trim sizes the result to the entries added. For example, a real value on an analog
        // output yields NumericWritable, NumericPoint, StringPoint and StringWritable, in that
        // order.
        return (MgrTypeInfo[])typeList.trim();
    }
    
    /**
     * Each add helper always appends both the writable and the read-only variant; the flag only
     * decides which one is listed first.
     */
    void addNumericTypes(Array typeList, boolean writableFirst)
    {
        if(writableFirst) {
            typeList.add(MgrTypeInfo.make(BNumericWritable.TYPE));
            typeList.add(MgrTypeInfo.make(BNumericPoint.TYPE));
        } else {
            typeList.add(MgrTypeInfo.make(BNumericPoint.TYPE));
            typeList.add(MgrTypeInfo.make(BNumericWritable.TYPE));
        }
    }    
        
    void addBooleanTypes(Array typeList, boolean writableFirst)
    {
        if(writableFirst) {
            typeList.add(MgrTypeInfo.make(BBooleanWritable.TYPE));
            typeList.add(MgrTypeInfo.make(BBooleanPoint.TYPE));
        } else {            
            typeList.add(MgrTypeInfo.make(BBooleanPoint.TYPE));            
            typeList.add(MgrTypeInfo.make(BBooleanWritable.TYPE));
        }
    }    
    
    void addEnumTypes(Array typeList, boolean writableFirst)
    {
        if(writableFirst) {
            typeList.add(MgrTypeInfo.make(BEnumWritable.TYPE));
            typeList.add(MgrTypeInfo.make(BEnumPoint.TYPE));
        } else {            
            typeList.add(MgrTypeInfo.make(BEnumPoint.TYPE));            
            typeList.add(MgrTypeInfo.make(BEnumWritable.TYPE));
        }
    }
    
    /**
     * toTypes always passes false here, so StringPoint always precedes StringWritable.
     */
    void addStringTypes(Array typeList, boolean writableFirst)
    {
        if(writableFirst) {
            typeList.add(MgrTypeInfo.make(BStringWritable.TYPE));
            typeList.add(MgrTypeInfo.make(BStringPoint.TYPE));
        } else {            
            typeList.add(MgrTypeInfo.make(BStringPoint.TYPE));            
            typeList.add(MgrTypeInfo.make(BStringWritable.TYPE));
        }
    }
    
    ////////////////////////////////////////////////////////////////
    // Matching
    ////////////////////////////////////////////////////////////////

    public boolean isExisting(Object dis, BComponent comp)
    {
        BDiscoveryPoint learn = lr(dis);
        
        // Components that are not control points never match.
        if( comp.getType().is(BControlPoint.TYPE) )
        {
            BControlPoint dbPoint = (BControlPoint)comp;

            // The cast assumes every control point under this manager has a BACnet proxy
            // extension.
            BBacnetProxyExt ext = (BBacnetProxyExt)dbPoint.getProxyExt();
            // An empty index string stands for no array index, -1; for example, "3" becomes 3,
            // while non-numeric text throws NumberFormatException.
            int ndx = learn.getIndex().length() > 0 ? Integer.parseInt(learn.getIndex()) : -1;
                
            // All three must match: the object id, the property tag against the discovered
            // property identifier, and the array index.
            return ext.getObjectId().equals(learn.getObjectId()) &&
                   ext.getPropertyId().getTag().equals(learn.getPropertyIdentifier()) &&
                   ext.getPropertyArrayIndex() == ndx;
        }
        return false;
    }

    ////////////////////////////////////////////////////////////////
    //  Constructors
    ////////////////////////////////////////////////////////////////
    
    static Lexicon lex = Lexicon.make("bacnet");
    /**
     * The heading texts come from the bacnet lexicon and are read once, when the class loads.
     */
    static String lexName               = lex.getText("learn.objectName");
    static String lexObjectId           = lex.getText("learn.objectId");
    static String lexPropertyId         = lex.getText("pointManager.property");
    static String lexIndex              = lex.getText("pointManager.index");
    static String lexValue              = lex.getText("pointManager.value");
    static String lexDescription        = lex.getText("pointManager.description");

    
    public EdePointLearn(BEdeBacnetPointManager manager)
    { 
        super(manager);
        // The columns are built after the super constructor returns, and makeColumns hands them
        // out from then on.
        initColumns();
    }

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
//  Field Initialization
////////////////////////////////////////////////////////////////

  private final void initColumns() {
    // Each column shows one BDiscoveryPoint property, with flags 0.
    dcolName              = new MgrColumn.Prop(lexName, BDiscoveryPoint.objectName, 0);
    dcolObjectId          = new MgrColumn.Prop(lexObjectId, BDiscoveryPoint.objectId, 0);
    dcolPropertyId        = new MgrColumn.Prop(lexPropertyId, BDiscoveryPoint.propertyIdentifier, 0);
    dcolIndex             = new MgrColumn.Prop(lexIndex, BDiscoveryPoint.index, 0);
    dcolValue             = new MgrColumn.Prop(lexValue, BDiscoveryPoint.value, 0);
    dcolDescription       = new MgrColumn.Prop(lexDescription, BDiscoveryPoint.description, 0);
    // The order here is the order in which the columns appear in the discovery table.
    dcols = new MgrColumn[] {
        dcolName,
        dcolObjectId,
        dcolPropertyId,
        dcolIndex,
        dcolValue,
        dcolDescription
    };
  }

  //////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////

  MgrColumn dcolName;
  MgrColumn dcolObjectId;
  MgrColumn dcolPropertyId;
  MgrColumn dcolIndex;
  MgrColumn dcolValue;
  MgrColumn dcolDescription;
  MgrColumn[] dcols;
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
