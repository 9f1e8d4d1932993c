/*
 * Shared base for the KNX import specs: subclasses supply the id property, property and child
 * tables and new instances, while this class names slots and accepts every importee.
 */
package com.tridium.knxnetIp.knxDataDefs.importSpecs;

import com.tridium.knxnetIp.knxDataDefs.IXmlImportableComponent;
import com.tridium.knxnetIp.xml.IXmlImportableComponentSpec;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;

import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BKnxImportableComponentSpec
 */
public abstract class BKnxImportableComponentSpec
  extends BComponent
  implements IXmlImportableComponentSpec
{
  public Type getType() { return TYPE; }

  public String getSlotName(BComponent parent)
  {
    String id = getIdPropertyName();
    // An empty id name falls back to the type display name; otherwise the id property's value is
    // used, such as a facet's name.
    return (!id.equals("") ? parent.get(id).toString() : parent.getTypeDisplayName(null));
  }

  public boolean doesImporteeMatchFilter(BComponent parent, IXmlImportableComponent importee)  { return true; }

  public static final XmlChildImportSpec[] emptyChildImportSpecs = new XmlChildImportSpec[0];

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
//@formatter:off
    public static final Type TYPE = Sys.loadType(BKnxImportableComponentSpec.class);
//@formatter:on
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
