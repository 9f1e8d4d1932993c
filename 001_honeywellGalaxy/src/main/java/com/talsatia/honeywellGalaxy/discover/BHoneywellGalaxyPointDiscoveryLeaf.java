/*
 * Describes one point offered by Galaxy point discovery: a point id plus read and write parameter
 * structs, all included in the manager view. The kind of point id decides what the leaf reports.
 * Its name comes from the id, its facets are those the discovery job set on the id, and its
 * database type is an enum point for zones, an enum writable for groups and a boolean writable for
 * outputs. Any other kind of id yields null facets and null types.
 */
package com.talsatia.honeywellGalaxy.discover;

import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyGroupPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyOutputPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyPointId;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyZonePointId;
import com.tridium.ddf.IDdfFacetConst;
import com.tridium.ddf.discover.BDdfPointDiscoveryLeaf;
import com.tridium.ddf.identify.BDdfIdParams;

import javax.baja.control.BBooleanWritable;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BEnumWritable;
import javax.baja.registry.TypeInfo;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BHoneywellGalaxyPointDiscoveryLeaf
 *
 */
public class BHoneywellGalaxyPointDiscoveryLeaf
  extends BDdfPointDiscoveryLeaf
{
/*
///////////////////////////////////////////////////////////////
// Slots
///////////////////////////////////////////////////////////////
*/

 /*-
  - Slot-property accessors for pointId
  -                                  -*/
 public BDdfIdParams getPointId() { return (BDdfIdParams)get(pointId); }

 public void setPointId(BDdfIdParams v) { set(pointId, v, null); }
 /**
  * Defaults to a plain BHoneywellGalaxyPointId. The job replaces it with a group, zone or output
  * id, and getDiscoveryName casts it, so it must remain a BHoneywellGalaxyPointId.
  */
 public static final Property pointId = newProperty(0, new BHoneywellGalaxyPointId(), IDdfFacetConst.MGR_INCLUDE);

        /**
         * Get the <code>readParameters</code> property.
         * @return the property value.
         */
        public BDdfIdParams getReadParameters(){ return (BDdfIdParams)get(readParameters); }
        public void setReadParameters(BDdfIdParams v){ set(readParameters, v, null); }

    /**
     * The job sets read parameters on every leaf. Zone leaves keep the empty BDdfIdParams default
     * for write parameters, which fits their read-only BEnumPoint type.
     */
    public static final Property readParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);

        /**
         * Get the <code>writeParameters</code> property.
         *
         * @return the property value.
         */
   public BDdfIdParams getWriteParameters(){ return (BDdfIdParams)get(writeParameters); }

        /**
         * Set the <code>writeParameters</code> property.
         *
         * @param v the property to set.
         */
   public void setWriteParameters(BDdfIdParams v){ set(writeParameters, v, null); }

        /**
         * Property/field declaration for <b>writeParameters</b>.
         *
    * @see #getWriteParameters()
   * @see #setWriteParameters(BDdfIdParams)
         */
public static final Property writeParameters = newProperty(0, new BDdfIdParams(), IDdfFacetConst.MGR_INCLUDE);

/*
///////////////////////////////////////////////////////////////
// Type
///////////////////////////////////////////////////////////////*/

  public Type getType() { return TYPE; }
  static Class typeClass;
  public static final Type TYPE = Sys.loadType(typeClass == null
    ? (typeClass = findClass("[Lcom.talsatia.honeywellGalaxy.discover.BHoneywellGalaxyPointDiscoveryLeaf;", false))
      : typeClass);

  /**
   * Resolves the class from its array descriptor and returns the element type, the class itself; a
   * missing class becomes NoClassDefFoundError.
   */
  static Class findClass(String className, boolean wantArray)
  {
    try
    {
      Class cls = Class.forName(className);
      if (wantArray)
        return cls;
      else
        return cls.getComponentType();
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

/*
///////////////////////////////////////////////////////////////
// Property Overrides
///////////////////////////////////////////////////////////////
*/

/**
  * Return the name of the point.
  **/
@Override
public String getDiscoveryName()
  { return ((BHoneywellGalaxyPointId)getPointId()).getPointName(); }

/**
  * Return the facets of the point id for zone, group and output points.
  **/
@Override
public BFacets getDiscoveryPointFacets()
  {
    // Each branch casts to the id's own type to reach getPointFacets. For example, a zone id
    // returns the enum facets over BEnumZoneState that the job gave it, and an output id returns
    // boolean facets.
    if(getPointId() instanceof BHoneywellGalaxyZonePointId)
      return ((BHoneywellGalaxyZonePointId)getPointId()).getPointFacets();
    else if(getPointId() instanceof BHoneywellGalaxyGroupPointId)
      return ((BHoneywellGalaxyGroupPointId)getPointId()).getPointFacets();
    else if(getPointId() instanceof BHoneywellGalaxyOutputPointId)
      return ((BHoneywellGalaxyOutputPointId)getPointId()).getPointFacets();
    else
      return null;
  }

/**
  * Return the control point type for the kind of point id:
  * zones become enum points, groups enum writables and
  * outputs boolean writables.
  **/
@Override
public TypeInfo[] getValidDatabaseTypes()
  {
    // Zones map to BEnumPoint, which has no write input, matching their lack of write parameters.
    // Groups map to BEnumWritable and outputs to BBooleanWritable, each returned as a one-element
    // array.
    if(getPointId() instanceof BHoneywellGalaxyZonePointId)
      return new TypeInfo[] {BEnumPoint.TYPE.getTypeInfo()};
    if(getPointId() instanceof BHoneywellGalaxyGroupPointId)
      return new TypeInfo[] {BEnumWritable.TYPE.getTypeInfo()};
    else if(getPointId() instanceof BHoneywellGalaxyOutputPointId)
      return new TypeInfo[] {BBooleanWritable.TYPE.getTypeInfo()};
    else
      return  null;
  }

}
