/*
 * Exposes a job's learned-device vector without tying callers to its class.
 */
package com.tridium.knxnetIp.job;

import javax.baja.sys.BVector;

/**
 * IDevicesJob
 */
public interface IDevicesJob
{
	public BVector getLearnedDevices();
}
