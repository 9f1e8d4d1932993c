/*
 * Extends the client-registration connection contract with the local individual address and with
 * ways to send cEMI messages. It offers one general request and group-address read and write calls
 * that take a priority. Each send returns a result enum.
 */
package com.tridium.knxnetIp.comms;

import com.tridium.knxnetIp.addresses.BGroupAddress;
import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.cemi.CemiMessage;
import com.tridium.knxnetIp.comms.cemi.CemiMessageData;
import com.tridium.knxnetIp.comms.enums.BSendCemiMessageResultEnum;

/**
 * ILDataConnection 
 *
 */
public interface ILDataConnection extends ICommsConnection
{
	public BIndividualDeviceAddress getIndividualAddress();
	
	public BSendCemiMessageResultEnum sendRequest(CemiMessage msg);
	
	public BSendCemiMessageResultEnum sendLDataReadRequest(int priority, BGroupAddress groupAddress);

	public BSendCemiMessageResultEnum sendLDataWriteRequest(
			int priority,
			BGroupAddress groupAddress, 
			CemiMessageData data);

}
