/*
 * Keeps a final reference to the owning BEtsProjectFileImportJob, set once by its constructor.
 */
package com.tridium.knxnetIp.ets.job;

final class BEtsProjectFileImportJob$1
{
	final com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob owner;
	BEtsProjectFileImportJob$1(com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob owner)
	{
		this.owner = owner;
	}
}
