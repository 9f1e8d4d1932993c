/*
 * Describes how a Receive element of an ETS project XML file is imported as a connector. Its
 * GroupAddressRefId attribute is read as an ID reference into the inherited groupAddressRefId
 * property, and its Acknowledge attribute is read as a boolean into acknowledge.
 */
package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

final public class BEtsReceive 
	extends BEtsConnector
{
	public final Type getType() { return TYPE; }
	public final String getIdPropertyName() { return ""; }
	public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
	/**
	 * Receive has no child elements to import, so the inherited empty child spec array is
	 * returned.
	 */
	public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
	
	public static final Type TYPE = Sys.loadType(BEtsReceive.class);

	//	Import Specs
	public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = 
	{
		XmlPropertyImportSpec.make
			( groupAddressRefId, "Receive", "GroupAddressRefId", BEtsAttributeTypeEnum.knx_IDREF_Referers ),
		XmlPropertyImportSpec.make
			( acknowledge, "Receive", "Acknowledge",BEtsAttributeTypeEnum.xs_boolean, true, "false" )
	};
}
