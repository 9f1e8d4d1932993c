// Stand-in for the host framework's BACnet discovered point: one property of one object, with its value
// and facets, as a point discovery offers it.
package com.tridium.bacnet.job;

import javax.baja.bacnet.datatypes.BBacnetObjectIdentifier;
import javax.baja.bacnet.enums.BBacnetPropertyIdentifier;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public class BDiscoveryPoint
  extends BComponent
{
  public static final Property objectName = newProperty(0, "", null);
  public String getObjectName() { return getString(objectName); }
  public void setObjectName(String v) { setString(objectName, v, null); }

  public static final Property objectId = newProperty(0, BBacnetObjectIdentifier.DEFAULT, null);
  public BBacnetObjectIdentifier getObjectId() { return (BBacnetObjectIdentifier)get(objectId); }
  public void setObjectId(BBacnetObjectIdentifier v) { set(objectId, v, null); }

  /** The property's tag, for example "presentValue". */
  public static final Property propertyIdentifier = newProperty(0, "", null);
  public String getPropertyIdentifier() { return getString(propertyIdentifier); }
  public void setPropertyIdentifier(String v) { setString(propertyIdentifier, v, null); }

  /** The array index of the property, "" when it is not an array element. */
  public static final Property index = newProperty(0, "", null);
  public String getIndex() { return getString(index); }

  public static final Property value = newProperty(0, BString.DEFAULT, null);
  public BValue getValue() { return get(value); }
  public void setValue(BValue v) { set(value, v, null); }

  public static final Property description = newProperty(0, "", null);

  public static final Property facets = newProperty(0, BFacets.DEFAULT, null);
  public BFacets getFacets() { return (BFacets)get(facets); }
  public void setFacets(BFacets v) { set(facets, v, null); }

  public BDiscoveryPoint() {}

  /** isArray tells that the property is an array; a whole array is offered with no index. */
  public BDiscoveryPoint(String name, BBacnetObjectIdentifier id, String propertyId, BValue value,
                         BFacets facets, boolean isArray)
  {
    setObjectName(name);
    setObjectId(id);
    setPropertyIdentifier(propertyId);
    setValue(value);
    setFacets(facets);
  }

  /** The property identifier's ordinal. */
  public int getPropertyId() { return BBacnetPropertyIdentifier.make(getPropertyIdentifier()).getOrdinal(); }
  /** The array index, -1 when the property is not an array element. */
  public int getPropertyArrayIndex() { return getIndex().length() == 0 ? -1 : Integer.parseInt(getIndex()); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDiscoveryPoint.class);
}
