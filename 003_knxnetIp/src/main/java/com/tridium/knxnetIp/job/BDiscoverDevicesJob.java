/*
 * Searches KNX installations for KNX IP devices and records each responding device as a
 * BDiscoveredDevice child of the learnedDevices vector, firing deviceLearned for it. For each
 * installation, run registers this job as a multicast listener, sends a search request, waits ten
 * seconds and then unregisters the job. During that wait, rcvSearchFrame is called back with the
 * responses and turns them into devices under a shared lock. Progress is split into equal slices,
 * one per installation. The two-argument constructor must be used, because a job built with the
 * default constructor fails at the start of run.
 */
package com.tridium.knxnetIp.job;

import com.tridium.knxnetIp.addresses.BIndividualDeviceAddress;
import com.tridium.knxnetIp.comms.BKnxHpai;
import com.tridium.knxnetIp.comms.BKnxInstallation;
import com.tridium.knxnetIp.comms.IDiscoveryListener;
import com.tridium.knxnetIp.comms.enums.BConnectionMethods;
import com.tridium.knxnetIp.comms.frames.CoreSearchResponse;
import com.tridium.knxnetIp.comms.frames.KnxIpFrame;
import com.tridium.knxnetIp.comms.frames.parts.BDeviceInfoDIB;
import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.enums.BConnectionMethodEnum;
import com.tridium.knxnetIp.util.CatchAll;

import java.io.IOException;
import java.util.Vector;

import javax.baja.job.BJobState;
import javax.baja.job.BSimpleJob;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.DuplicateSlotException;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Topic;
import javax.baja.sys.Type;

/**
 * DiscoverDevicesJob discovers KNX IP Devices
 * 
 */
public final class BDiscoverDevicesJob 
	extends BSimpleJob
	implements 
		IDiscoveryListener, IDevicesJob
{
	public final BVector getLearnedDevices() { return (BVector)get( learnedDevices ); }
	public final void setLearnedDevices( BVector v ) { set( learnedDevices, v, null ); }
	/**
	 * Each discovered device is added here as a named child, so the vector grows as search
	 * responses arrive during the job.
	 */
	public static final Property learnedDevices = newProperty( 0, new BVector(), null );

	public final void fireDeviceLearned( BValue value ) { fire( deviceLearned, value, null ); }
	public static final Topic deviceLearned = newTopic( 0, null );
	public final Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BDiscoverDevicesJob.class);
	
	/**
	 * All installations known to the caller; run chooses its search candidates from these, and
	 * getEnumRange builds its enum range from the full array.
	 */
	private BKnxInstallation[]	knxInstallations;
	/**
	 * When this is null, every installation with OK status is searched and a failure on one
	 * installation is only logged. When it is set, only this installation is searched, and any
	 * failure ends the job.
	 */
	private BKnxInstallation    knxInstallationToSearch;
	/**
	 * Created once in init and never replaced, so every callback synchronizes on the same object.
	 */
	private Object              searchResponseLock;

	public final void run(Context cx) throws Exception
	{
		if( knxInstallations == null )
			throw new IllegalStateException("Must submit via 'Device Manager'.");
		
		if( knxInstallations.length == 0 )
			throw new IllegalStateException("No 'KNX Installations' found to discover devices on.");
	
		// A job that is no longer alive returns here without sending any search request.
		if( !isAlive() )
			return;

		if ( knxInstallationToSearch == null || knxInstallationToSearch.getStatus().isOk() )
		{
			Vector v = new Vector(1, 1);
			if( knxInstallationToSearch == null || !knxInstallationToSearch.getStatus().isOk() )
			{
				// use all of the status ok knxInstallations
				for(int i = 1; i < knxInstallations.length; i++)
				{
					if(knxInstallations[i].getStatus().isOk())
						v.add(knxInstallations[i]);
				}
			}
			else
			{
				v.add( knxInstallationToSearch );
			}
			
			// If no installation passes the status check, the array is empty and the job fails on
			// the next line instead of finishing with nothing found.
			BKnxInstallation[] knx = (BKnxInstallation[])v.toArray( new BKnxInstallation[v.size()] );
			if(knx.length == 0)
				throw new IllegalStateException("No 'KNX Installations' found to discover devices on.");

			try
			{
				// first, register listeners and discover multicast devices 
				try
				{
					for( int i = 0; i < knx.length; ++i )
					{
						try
						{
							knx[i].registerMulticastListener(this);
							// Each installation gets 100 divided by the count in percent, all in
							// integer arithmetic; with 2 installations and i = 1, the value is
							// 100*1/2 + 5/2 = 50 + 2 = 52.
							progress( 0 + ( ( ( 100 * i ) / knx.length ) + ( ( 5 ) / knx.length ) ) );	
							discoverKnxDevices( knx, i );
						}
						catch(Exception e)
						{
							// An InterruptedException from the wait lands here. While canceling,
							// or when a single installation was requested, the job fails;
							// otherwise the error is logged and the next installation is searched.
							if (getJobState().equals(BJobState.canceling) || knxInstallationToSearch!=null)
								throw new Exception(e);
							log().failed("Failed to discover devices on 'KNX Installation' with Id = " + knx[i].getKnxInstallationId(), e);
						}
						finally
						{
							// Unregistering after each installation stops late responses from one
							// search being added while the next search is running.
							knx[i].unregisterMulticastListener(this);
						}
					}
				}
				catch(Exception e)
				{
					throw new Exception(e);
				}
			}
			finally
			{
				for( int i = 0; i < knx.length; ++i )
					knx[i].unregisterMulticastListener(this);
			}
		}
		else
		{
			String msg = "Cannot search on 'KNX Installation' '" + knxInstallationToSearch.getDisplayName(cx) + 
					 "' its status = '" + knxInstallationToSearch.getStatus() + "'.";
			logMessage(msg);
		}	
	}

	/**
	 * The request is sent only when the installation's status is OK. The ten-second wait happens
	 * in either case, and this is the window in which rcvSearchFrame collects responses.
	 */
	private final void discoverKnxDevices(BKnxInstallation[] knx, int index )
	throws IOException, InterruptedException
	{
		BKnxInstallation interFace = knx[index];
		if ( interFace.getStatus().isOk() )
		{
			logMessage("sending 'Search Request' on 'KNX Installation' with Id = " + interFace.getKnxInstallationId());
			interFace.sendSearchRequest();
		}
		progress( 0 + ( ( ( 100 * index ) / knx.length ) + ( ( 10 ) / knx.length ) ) );
		int i=1;
		
		// wait ten seconds for search responses, updating the progress each second
		try
		{
			for( ; i <= 10 ; ++i )
			{
				Thread.sleep( 1000 );
				// The progress value reaches the end of this installation's slice on the last
				// step; with 1 installation it goes 10, 19, 28 and so on, with i = 10 giving (10 +
				// 90)/1 = 100.
				progress( 0 + ( ( ( 100 * index ) / knx.length ) + ( ( 10 + (9 * i) ) / knx.length ) ) );
			}
		}
		catch( InterruptedException e )
		{
			// Cancellation interrupts the sleep, so the interrupt is logged only when it did not
			// come from a cancel.
			if( !getJobState().equals( BJobState.canceling ) )
				logMessage( "ERROR - InterruptedException\n" + e.toString() );
			throw e;
		}
	}
	

	
	/**
	 * Frames that are not a CoreSearchResponse are ignored.
	 */
	public final void rcvSearchFrame(BKnxInstallation interFace, KnxIpFrame searchResponse)
		throws IOException
	{
		if ( searchResponse instanceof CoreSearchResponse )
		{
			CoreSearchResponse rsp = (CoreSearchResponse)searchResponse;
			
			// we only need to allow one thread into the mix at a time so get a lock
			synchronized (searchResponseLock)
			{
				logMessage("received 'Search Response' on 'KNX Installation' - " + interFace);
				BDiscoveredDevice device = new BDiscoveredDevice();
				// The id is wrapped in a dynamic enum whose range lists every installation, so the
				// device records which installation found it.
				device.getKnxInstallation().setKnxInstallationIdEnum(BDynamicEnum.make(interFace.getKnxInstallationId(), getEnumRange() ) );
				// is the device directly addressable ?
				if( !interFace.getLocalInterface().isDeviceAccessible( rsp.getHpai().getAddress() ) )
				{
					device.setConnectionMethod(BConnectionMethods.make(BConnectionMethodEnum.proxyRouting));
					device.setComment("This Device is not directly accessible because its IP subnet differs from the 'KNX Installation's' 'Local Interface'.");
				}

				// The device stores a copy of the address instead of the object held inside the
				// response frame.
				device.setIndividualDeviceAddress((BIndividualDeviceAddress) rsp.getDeviceInfoDIB().getIndividualAddress().newCopy(true));
			
				logMessage("reading 'Host Protocol Address Information' on 'KNX Installation' - " + interFace);
				
				device.setControlHPAI(BKnxHpai.make(rsp.getHpai()));
				device.setIpAddress( device.getControlHPAI().getIpAddress() );
				
				logMessage("reading 'Hardware Description Information Blocks' on 'KNX Installation' - " + interFace);

				BDeviceInfoDIB hardwareInfo = rsp.getDeviceInfoDIB();
				device.setMacAddress(hardwareInfo.getMacAddress());
				device.setFriendlyName(hardwareInfo.getFriendlyName());
				// The name combines the friendly name, the IP address and the installation
				// ordinal. Two responses with the same values therefore clash on the slot name,
				// which the retry below handles.
				String name = device.getFriendlyName() + ' ' + 
							    device.getIpAddress() + " on 'KNX Installation' with Id = " +
							  device.getKnxInstallation().getKnxInstallationIdEnum().getOrdinal();
				
				/*
				 * A duplicate slot name must not fail the job, so retry once with a marked name;
				 * any other problem is only logged.
				 */
				try
				{					
					getLearnedDevices().add(SlotPath.escape(name), device);
				}
				catch(DuplicateSlotException dse)
				{
					try
					{
						name = name + " - Duplicate ?";
						getLearnedDevices().add(SlotPath.escape(name), device);
					}
					catch (Throwable t)
					{
						CatchAll.throwable(t);
					}
				}
				catch (Throwable t)
				{
					CatchAll.throwable(t);
				}
				
				logMessage("firing 'DeviceLearned' topic on 'KNX Installation' - " + interFace + " IpAddress=" + device.getIpAddress() + 
						" IndividualDeviceAddress=" + device.getIndividualDeviceAddress() + " MacAddress=" + device.getMacAddress() + 
						" FriendlyName=" + device.getFriendlyName());
				fireDeviceLearned(device);
			}
		}
	}
	
	/*
	 * Build the Enum based on all of the available KNX Installations that can be discovered against.
	 */
	private final BEnumRange getEnumRange()
	{
		// The ids and tags arrays are parallel. A null installation gets id 0 and a placeholder
		// tag, so the range still has one entry per array slot.
		int[] ids = new int[knxInstallations.length];
		String[] tags = new String[knxInstallations.length];
		
		for (int i=0; i<knxInstallations.length; i++)
		{
			BKnxInstallation installation = knxInstallations[i];
			if (installation == null)
			{
				ids[i] = 0;
				tags[i] = SlotPath.escape("No 'KNX Installation' selected");
			}
			else
			{
				ids[i] = installation.getKnxInstallationId();
				tags[i] = SlotPath.escape(installation.getDisplayName(null) + " (" + installation.getLocalInterface().getDisplayName(null) + " (" + installation.getLocalInterface().getAdapterId().getAdapterId() + "))");
			}
		}
		return BEnumRange.make(ids, tags);
	}
	
	
	// Private Methods
	
	private final void logMessage( String message )
	{
		log().message( message );
		// additionally log in the KNX Network Log
		Log networkLog = BKnxNetwork.getNetworkLog();
		if( networkLog != null )
		{
			// The current severity is saved, set to 1 for this one message, and then restored, so
			// the network log's configured level is unchanged afterwards.
			int  loglevel = networkLog.getSeverity();
			networkLog.setSeverity( 1 );
			networkLog.message( "Discover Devices Job:" + message );
			networkLog.setSeverity( loglevel );
		}
	}
	
	/**
	 * Both constructors call init, so the lock always exists even when the job is built with the
	 * default constructor.
	 */
	private final void init()
	{
		knxInstallations = null;
		knxInstallationToSearch = null;
		searchResponseLock = new Object();
	};
	
	public BDiscoverDevicesJob()
	{
		init();
	};
	
	public BDiscoverDevicesJob(BKnxInstallation[] installations, BKnxInstallation toSearch)
	{
		init();
		knxInstallations = installations;
		knxInstallationToSearch = toSearch;
	};
}
