/*
 * Describes how a Send element of an ETS project XML file is imported as a connector.
 * GroupAddressRefId is read as an ID reference into groupAddressRefId, and Acknowledge is read as
 * a boolean into acknowledge, in the same way as for Receive.
 */
package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.ets.enums.BEtsAttributeTypeEnum;
import com.tridium.knxnetIp.xml.XmlChildImportSpec;
import com.tridium.knxnetIp.xml.XmlPropertyImportSpec;

import javax.baja.sys.Sys;
import javax.baja.sys.Type;

final public class BEtsSend 
	extends BEtsConnector
{
	public final Type getType() { return TYPE; }
	public final String getIdPropertyName() { return ""; }
	public final XmlPropertyImportSpec[] getImportSpecs() { return XML_PROPERTY_SPECS; }
	/**
	 * Send has no nested elements, so the inherited empty child spec array is returned.
	 */
	public final XmlChildImportSpec[] getImportChildSpecs() { return emptyChildImportSpecs; }
	
	public static final Type TYPE = Sys.loadType(BEtsSend.class);

	//	Import Specs
	public static final XmlPropertyImportSpec[] XML_PROPERTY_SPECS = 
	{
		XmlPropertyImportSpec.make
			( groupAddressRefId, "Send", "GroupAddressRefId", BEtsAttributeTypeEnum.knx_IDREF_Referers ),
		XmlPropertyImportSpec.make
			( acknowledge, "Send", "Acknowledge", BEtsAttributeTypeEnum.xs_boolean, true, "false" )
	};
}
