package com.tridium.knxnetIp.comms;

/**
 * Allows multicast search to be directed to the specific
 * classes for each search service
 *
 */
public interface IMulticastListener
{
}
