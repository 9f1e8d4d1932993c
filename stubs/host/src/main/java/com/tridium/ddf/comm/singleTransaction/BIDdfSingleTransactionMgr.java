// Stand-in for the host framework's marker of ddf transaction managers that run one request at a time.
package com.tridium.ddf.comm.singleTransaction;

import javax.baja.sys.BInterface;

public interface BIDdfSingleTransactionMgr extends BInterface
{
}
