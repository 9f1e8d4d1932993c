/*
 * Describes one facet of a data value type definition by name, type and default value, each held
 * as a read-only string. It may only sit under BDataValueTypeDef and takes no children.
 * calcDataIntegrity adds the three strings, in that order, and then its own content to the
 * integrity digest of the enclosing data definitions.
 */
package com.tridium.knxnetIp.knxDataDefs;

import javax.baja.sys.BComponent;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BFacetDef
 */
public final class BFacetDef extends BKnxImportableComponent
  implements IDataIntegrity
{
  public static final Property facetName = newProperty(Flags.READONLY, "", null);
  public String getFacetName() { return getString(facetName); }  
  public void setFacetName(String v) { setString(facetName, v, null); }
  
  public static final Property facetType = newProperty(Flags.READONLY, "", null);
  public String getFacetType() { return getString(facetType); }  
  public void setFacetType(String v) { setString(facetType, v, null); }

  /**
   * Stored as text, and nothing here parses it against facetType.
   */
  public static final Property defaultValue = newProperty(Flags.READONLY, "", null);
  public String getDefaultValue() { return getString(defaultValue); }  
  public void setDefaultValue(String v) { setString(defaultValue, v, null); }
  
  ////////////////////////////////////////////////////////////////
  // Constructor
  ////////////////////////////////////////////////////////////////
  public BFacetDef() {}

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacetDef.class);  
  
  ////////////////////////////////////////////////////////////////
  // IParentChild Legal
  ////////////////////////////////////////////////////////////////
  public boolean isParentLegal(BComponent v) 
  { 
    // Only a data value type definition.
    return (v instanceof BDataValueTypeDef);     
  }
  
  public boolean isChildLegal(BComponent v) { return false; }  
  
  ////////////////////////////////////////////////////////////////
  // IDataIntegrity
  ////////////////////////////////////////////////////////////////
  public void calcDataIntegrity(DataIntegrityCalculator dic)
  {
    // Changing the order or the set of these updates changes the digest. BKnxDataDefs would then
    // report data definitions signed earlier as damaged or corrupted.
    dic.update(getFacetName());
    dic.update(getFacetType());
    dic.update(getDefaultValue());
    dic.update(this);    
  }
}
