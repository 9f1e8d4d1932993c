package com.talsatia.honeywellGalaxy.comm;

import com.talsatia.honeywellGalaxy.BHoneywellGalaxyDevice;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxyEthernetNetwork;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxyNetwork;
import com.talsatia.honeywellGalaxy.BHoneywellGalaxySerialNetwork;
import com.talsatia.honeywellGalaxy.Logger;
import com.talsatia.honeywellGalaxy.comm.req.BHoneywellGalaxyEventAckRequest;
import com.talsatia.honeywellGalaxy.enums.BEventType;
import com.talsatia.honeywellGalaxy.enums.BZoneAddressingModeEnum;
import com.talsatia.honeywellGalaxy.identify.BHoneywellGalaxyPointId;
import com.talsatia.honeywellGalaxy.point.BHoneywellGalaxyProxyExt;
import com.talsatia.honeywellGalaxy.protocol.ProtocolHandler;
import com.tridium.ddf.BDdfCommNetwork;
import com.tridium.ddf.comm.BIDdfCommunicator;
import com.tridium.ddf.comm.IDdfDataFrame;
import com.tridium.ddf.comm.defaultComm.BDdfCommunicator;
import com.tridium.ddf.comm.defaultComm.BDdfUnsolicitedMgr;

import java.util.HashMap;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.control.ext.BNullProxyExt;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BString;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.TextUtil;

/**
 * Handles blocks the panel sends unprompted, as a three-step ID, event and ASCII sequence. It
 * holds the earlier blocks of that sequence in fields until the ASCII block completes it.
 */
public class BHoneywellGalaxyUnsolicitedMessageHandler 
	extends BDdfUnsolicitedMgr
{
	public Type getType(){ return TYPE; }
	public static final Type TYPE = Sys.loadType(BHoneywellGalaxyUnsolicitedMessageHandler.class);
	
	////////////////////////////////////////////////////////////////
	// BHoneywellGalaxyUnsolicitedMessageHandler Methods
	////////////////////////////////////////////////////////////////
	
	private BIDdfCommunicator localCachedDdfCommunicator;
	
	public boolean isParentLegal( BComponent p_parent )
	{
		boolean isLegal = false;
		
		// The parent is either the serial communicator itself or the Galaxy network.
		// getDdfCommunicator relies on this when it picks its cast.
		if( ( p_parent.getType().is( BIDdfCommunicator.TYPE ) ) || ( p_parent.getType().is( BHoneywellGalaxyNetwork.TYPE ) ) )
		{
			isLegal = true;
		}
		
		return isLegal;
	}

	public BIDdfCommunicator getDdfCommunicator()
	{
		// The communicator is cached after the first lookup. stopUnsolicitedMgr clears it so the
		// next lookup resolves it from the current parent again.
		if( localCachedDdfCommunicator != null )
		{
			return localCachedDdfCommunicator;
		}

		BComplex complex = this.getParent();
		if( complex instanceof BIDdfCommunicator )
		{
			//serial communicator
			localCachedDdfCommunicator = ( BIDdfCommunicator )complex;
		}
		else
		{
			//assume its the ethernet network
			localCachedDdfCommunicator = ( ( BHoneywellGalaxyEthernetNetwork )complex ).getDdfCommunicator();
		}
		
		return localCachedDdfCommunicator;
	}

	public void stopUnsolicitedMgr()
	{
		super.stopUnsolicitedMgr();
		localCachedDdfCommunicator = null;
	}        
	
	////////////////////////////////////////////////////////////////
	// Unsolicited Event Handler State Machine
	//
	// here we simply identify an unsolicited message sent by the
	// panel and kick off an appropriate action.
	////////////////////////////////////////////////////////////////

	public void processUnsolicitedFrame( IDdfDataFrame p_frame ) throws Exception
	{
		// The communicator's parent must be a Galaxy network, because the next line casts it to
		// one to reach the device.
		BDdfCommNetwork rawIo = ( BDdfCommNetwork )( ( BDdfCommunicator )getDdfCommunicator() ).getParent();
		BHoneywellGalaxyDevice device = (( BHoneywellGalaxyNetwork)rawIo).getDevice();
		
		//force a ping of the panel when the device is down or not logged on
		if( device.getStatus().isDown() || !device.getPanel().getLoggedOnToGalaxy() ) 
		{
			// The frame is still processed after the ping. The ping does not change whether ACK or
			// REJECT is sent.
			device.doAutoRecoveryPing();
		}
		
		boolean enableTransmit = true;
		
		//frames emulated via the BHoneywellGalaxyEventManager did not come from the panel,
		//so no ACK or REJECT is sent for them
		if( p_frame instanceof BHoneywellGalaxyEventManager.ReceivedSiaEvent )
		{
			//we are not wanting to transmit
			enableTransmit = false;
		}
		
		BDdfCommunicator comm = null;
		if( rawIo instanceof BHoneywellGalaxySerialNetwork )
		{
			//what we want is the BDdfCommunicator.... cast the BIDdfCommunicator as a BDdfCommunicator
			Logger.message( ">>>>>>>>>>>>>>>>>>>>> processUnsolicitedFrame for SERIAL interface <<<<<<<<<<<<<<<<<<<<<<<<" );
			comm = (BDdfCommunicator)getDdfCommunicator();
			// This overrides the emulated-frame check above. On serial, every block is answered,
			// including ReceivedSiaEvent frames.
			enableTransmit = true; //always transmit for serial
		}
		else if( rawIo instanceof BHoneywellGalaxyEthernetNetwork )
		{
			Logger.message( ">>>>>>>>>>>>>>>>>>>>> processUnsolicitedFrame for ETHERNET interface <<<<<<<<<<<<<<<<<<<<<<<<" );
			comm = (BDdfCommunicator)getDdfCommunicator();
		}
		else
		{
			//this would be bad 
			throw new Exception( "processUnsolicitedFrame called for unknown interface type - this should NOT happen!!!" );
		}
		
	    ///////////////////////////////////////////////////////////////////
	    //
	    // ID/Event/ASCII Message State Machine
	    //
	    // state 0: waiting for ID block
	    // state 2: waiting for event block
	    // state 4: waiting for ASCII block
	    ///////////////////////////////////////////////////////////////////

		//start
		switch( getState() )
		{
			// Byte 1 of each frame is taken as the block code. A frame shorter than two bytes
			// throws here.
			case 0:
			{	
				//we stored this guy because we'll need it further down
				idPacket = p_frame.getFrameBytes();
				idPacketSize = p_frame.getFrameSize();
		
				//check block code ('#' = ID block)
				if( idPacket[ 1 ] == 35 )
				{
					
					Logger.message( "valid ID block received, sending ACK block to panel..." );
					if( enableTransmit )
					{
						//only acknowledge blocks that actually came from the panel
						comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockPosAckPacket() ) );
					}
					// The ID frame's bytes stay in idPacket until the ASCII block arrives. The
					// event and ASCII decoding both depend on this earlier block.
					setState( 2 );    //change state
				}
				else
				{
				
					Logger.message( "was expecting ID block, but " + ProtocolHandler.blockCodeToString( idPacket[ 1 ] ) + " block received, sending REJECT block to panel..." );
					if( enableTransmit )
					{	
						comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockRejectPacket() ) );
					}
					//and reset the state
					setState( 0 );
				}
				break;
			}
			case 2: 
			{
				
				//you can choose to save part or all of the event frame
				//in this example we save the whole event frame until the message is
				//no longer needed.
				eventPacket = p_frame.getFrameBytes();
				eventPacketSize = p_frame.getFrameSize();
				
				//check block code ('N' or 'O' = event block)
				if( ( eventPacket[ 1 ] == 78 ) || ( eventPacket[ 1 ] == 79 ) )
				{
					
					Logger.message( "valid EVENT block received, sending ACK block to panel..." );
					if( enableTransmit )
					{	
						comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockPosAckPacket() ) );
					}		
					setState( 4 );    //change state
				}
				else
				{
					//an ID block received out of order starts the sequence again
					if( eventPacket[ 1 ] == 35 )
					{
						// The new ID block replaces the earlier one, and the handler keeps waiting
						// for an event block. The old ID is discarded.
						idPacket = eventPacket;
						idPacketSize = eventPacketSize;
						
						Logger.message( "OUT OF ORDER, but valid ID block received, sending ACK block to panel..." );
						if( enableTransmit )
						{		
							comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockPosAckPacket() ) );
						}		
						setState( 2 );    //change state
					}
					else
					{
	
						Logger.message( "was expecting NEW EVENT block, but " + ProtocolHandler.blockCodeToString( eventPacket[ 1 ] ) + " block received, sending REJECT block to panel..." );
						if( enableTransmit )
						{		
							comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockRejectPacket() ) );
						}		
						setState( 0 );	
					}  
				}				  				
				break;
			}

			case 4:
			{
				
				//you can choose to save part or all of the event frame
				//in this example we save the whole event frame until the message is
				//no longer needed.
				asciiPacket = p_frame.getFrameBytes();
				asciiPacketSize = p_frame.getFrameSize();
				
				//check block code ('A' = ASCII block)
				if( asciiPacket[ 1 ] == 65 )
				{
					
					Logger.message( "valid ASCII BLOCK block received, sending ACK block to panel..." );
					if( enableTransmit )
					{	
						comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockPosAckPacket() ) );
					}	
					
					// An alarm is logged only after the ID, event and ASCII blocks have all been
					// accepted in order. A reject at any step drops the partial sequence.
					logAlarm( device, idPacket, idPacketSize, eventPacket, eventPacketSize, asciiPacket, asciiPacketSize );
					
					// The state returns to 0 even if logAlarm throws first. In that case the state
					// stays at 4, and the next frame is checked as an ASCII block.
					setState( 0 );    //change state back
				}
				else
				{
				
					Logger.message( "processUnsolicitedFrame: was expecting ASCII Block, but " + ProtocolHandler.blockCodeToString( asciiPacket[ 1 ] ) + " block received, sending REJECT block to panel..." );
					if( enableTransmit )
					{	
						comm.getTransmitter().forceTransmit( new BHoneywellGalaxyEventAckRequest( ProtocolHandler.createBlockRejectPacket() ) );
					}	
					setState( 0 );
				}  
				break;
			} 
		}  
	}

	private final void setState( int p_state )
	{ 
		state = p_state;
	}
	
	public int getState()
	{
		return state;
	}
	
	public void logAlarm( BHoneywellGalaxyDevice p_device, byte[] p_idPacket, int p_idPacketSize, byte[] p_eventPacket, int p_eventPacketSize, byte[] p_asciiPacket, int p_asciiPacketSize )
	{
		Logger.trace();
		HashMap hashMap = new HashMap();
		
		//here we just want to decode the packets into the map, the decoding lives in ProtocolHandler
		ProtocolHandler.decodeIdPacket( p_idPacket, p_idPacketSize, hashMap );
		ProtocolHandler.decodeEventPacket( p_eventPacket, p_eventPacketSize, hashMap );
		ProtocolHandler.decodeAsciiPacket( p_asciiPacket, p_asciiPacketSize, hashMap );
		
		//now that we know what kind of event we are getting we can find the obj that is the "source" of the event.
		BEventType type = determineTypeOfEvent( hashMap );
		
		BComponent source = determineSourceOfEvent( p_device, type, hashMap );
		
		//the decoded values are passed on as facets
		BFacets facets = BFacets.make( hashMap );
		
		if( source instanceof BHoneywellGalaxyDevice )
		{
			p_device.getPanel().logAlarm( facets );
		}
		else if( source instanceof BHoneywellGalaxyProxyExt )
		{
			((BHoneywellGalaxyProxyExt)source).logAlarm( facets );
		}
	}
	
	private final BEventType determineTypeOfEvent( HashMap p_hashMap )
	{
		Logger.trace();
		
		BEventType type = null;
		
		if( p_hashMap.containsKey( "UserId" ) && p_hashMap.containsKey( "Peripheral" ) )
		{
			Logger.message( "event type is USER" );
			type = BEventType.user;
		}
		else if( p_hashMap.containsKey( "Peripheral" ) )
		{
			Logger.message( "event type is MODULE" );
			type = BEventType.module;
		}
		else if( p_hashMap.containsKey( "ZoneNumber" ) )
		{
			Logger.message( "event type is ZONE" );
			type = BEventType.zone;
		}
		else
		{
			Logger.message( "event type is EVENT" );
			type = BEventType.event;
		}
		
		return type;
	}
	
	//zone events are attributed to the matching zone point if one exists,
	//all other events are attributed to the device
	private final BComponent determineSourceOfEvent( BHoneywellGalaxyDevice p_device, BEventType p_type, HashMap p_hashMap )
	{
		Logger.trace();
		
		// Ordinal 0 is taken to be the zone type. Reordering BEventType would break this switch.
		switch( p_type.getOrdinal() )
		{
			case 0: //zone
			{
				Logger.message( "examining zone event..." );
				//Get the zones label so we can look for a child point with the same label indicating it is the source
				BString zoneNumberInEvent = ((BString)p_hashMap.get( "ZoneNumber" ) );
				
				Logger.message( "zone number in event is: " + zoneNumberInEvent );
				
				// A non-numeric ZoneNumber throws NumberFormatException here. A missing ZoneNumber
				// throws NullPointerException one line earlier.
				int zoneNumber = Integer.valueOf( zoneNumberInEvent.getString() ).intValue();
				BString formatedZoneNumber;
				
				// Only four-digit numbers are converted. A number with leading zeros loses them in
				// parseInt, so "0123" is treated as 123 and not converted.
				if( String.valueOf( zoneNumber ).length() == 4 )
				{
					zoneNumber = ProtocolHandler.convertFourDigitZoneToThreeDigitZone( zoneNumber );
					
					//with traditional addressing the converted zone number is remapped
					boolean usingTraditional = ((BHoneywellGalaxyNetwork)p_device.getNetwork()).getZoneAddressing().equals( BZoneAddressingModeEnum.traditional );
					if( usingTraditional )
					{
						// With traditional addressing, converted zones 257–272 move up by 256, so
						// 260 becomes 516. Zones above 272 move down by 16, so 300 becomes 284.
						if( zoneNumber > 256 && zoneNumber < 273 )
						{
							zoneNumber += 256;
						}
						else if( zoneNumber > 256 )
						{
							zoneNumber -= 16;
						}
					}
			
					//be sure conversion did not fail
					if( zoneNumber == -1 )
					{
						String error = "failed to convert four digit zone number: " + zoneNumberInEvent + " to three digit number - this should not happen";
						Logger.error( error );
						throw new RuntimeException( error );
					}
					formatedZoneNumber = BString.make( String.valueOf( zoneNumber ) );
					Logger.message( "three digit version of zone number: " + formatedZoneNumber );
				}
				else
				{
					formatedZoneNumber = BString.make( String.valueOf( zoneNumber ) );
				}
			
				// Zone 7 becomes "Zone_007". Four-digit results are not truncated, so 516 becomes
				// "Zone_516".
				String zonesLabel = "Zone_" + TextUtil.padZeros( formatedZoneNumber.getString(), 3 );
				
				//Get list of this devices children
				BControlPoint points[] = p_device.getPoints().getPoints();
				
				//Compare list of children with the zones label to find if we have a child point that is a match
				int numberOfPoints = points.length;
				
				Logger.message( "number of points returned by device.getPoints(): " + numberOfPoints );
				
				for( int i = 0; i < points.length; ++i )
				{
					BControlPoint point = points[i];
					BAbstractProxyExt proxyExt = point.getProxyExt();
					
					if( proxyExt instanceof BNullProxyExt )
					{
						Logger.message( "point: " + i + " is a BNullProxyExt..." );
					}
					else if( proxyExt instanceof BHoneywellGalaxyProxyExt )
					{
						Logger.message( "point: " + i + " is a BHoneywellGalaxyProxyExt..." );
						
						BHoneywellGalaxyProxyExt galaxyProxyExt = ((BHoneywellGalaxyProxyExt)proxyExt);
						Logger.message( "point name: " + ((BHoneywellGalaxyPointId)galaxyProxyExt.getPointId()).getPointName() );
						
						// The first point whose name matches wins, so duplicate names resolve to
						// the earliest point.
						if( zonesLabel.equals( ((BHoneywellGalaxyPointId)galaxyProxyExt.getPointId()).getPointName() ) == true )
						{
							Logger.message( "point found, returning point as alarm source" );
							return galaxyProxyExt;
						}
					}
				}
				
				Logger.message( "point NOT found, returning device as alarm source" );
				return p_device;
			}
			default:
			{
				Logger.message( "source set to device because this is a USER/MODULE/EVENT type..." );
				return p_device;
			}
		}
	}
	
	public BHoneywellGalaxyUnsolicitedMessageHandler()
	{
	}
	
	
	////////////////////////////////////////////////////////////////
	// Members
	////////////////////////////////////////////////////////////////
	
	private int state = 0;
	private byte[] idPacket;
	private int idPacketSize;
	private byte[] eventPacket;
	private int eventPacketSize;
	private byte[] asciiPacket;
	private int asciiPacketSize;
	
	
}
