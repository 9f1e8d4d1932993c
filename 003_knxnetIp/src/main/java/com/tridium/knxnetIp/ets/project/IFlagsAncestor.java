package com.tridium.knxnetIp.ets.project;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.BEtsProjectFile;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;

/**
 * IFlagsAncestor is an interface implemented on classes which have Flags ancestors in ETS.
 * It provides the object size, the priority and each of the flag values.
 */
public interface IFlagsAncestor
{
	/**
	 * Size of the communication object as declared by the nearest Flags ancestor.
	 */
	public BKnxComObjectSizeEnum getObjectSize( BEtsProjectFile projectFile ) throws Exception;
	public BEtsComObjectPriorityEnum getPriority( BEtsProjectFile projectFile ) throws Exception;
	public String getDatapointType( BEtsProjectFile projectFile ) throws Exception;
	/**
	 * Each flag getter may throw if the project file cannot be read or resolved.
	 */
	public boolean getReadFlag( BEtsProjectFile projectFile ) throws Exception;
	public boolean getWriteFlag( BEtsProjectFile projectFile ) throws Exception;
	public boolean getCommunicationFlag( BEtsProjectFile projectFile ) throws Exception;
	public boolean getTransmitFlag( BEtsProjectFile projectFile ) throws Exception;
	public boolean getUpdateFlag( BEtsProjectFile projectFile ) throws Exception;
	public boolean getReadOnInitFlag( BEtsProjectFile projectFile ) throws Exception;
}
