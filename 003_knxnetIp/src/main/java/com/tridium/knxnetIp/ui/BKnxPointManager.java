/*
 * Provides the Workbench view for managing the control points under a KNX point folder: listing,
 * creating, editing and deleting points, and importing group addresses from an ETS project file as
 * discovery rows. The outer manager holds the state its inner parts share: the discovered points
 * and maximum group depth, the column references set when the model builds its columns, and the
 * cached KNX network. Loading a value checks the data definitions and then has the controller
 * enable or disable commands. The learn part turns discovered points into edit rows, and the model
 * places the resulting points inside group folders. The data value type, type and optional-actions
 * columns recompute facets, available types and action choices whenever they are edited.
 */
package com.tridium.knxnetIp.ui;

import com.tridium.knxnetIp.driver.BKnxNetwork;
import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.ets.enums.BEtsComObjectPriorityEnum;
import com.tridium.knxnetIp.ets.job.BEtsProjectFileImportJob;
import com.tridium.knxnetIp.knxDataDefs.BDataValueTypeDef;
import com.tridium.knxnetIp.knxDataDefs.BKnxStationDataDefs;
import com.tridium.knxnetIp.point.BDataValueType;
import com.tridium.knxnetIp.point.BKnxBooleanProxyExt;
import com.tridium.knxnetIp.point.BKnxEnumProxyExt;
import com.tridium.knxnetIp.point.BKnxNumericProxyExt;
import com.tridium.knxnetIp.point.BKnxPointFolder;
import com.tridium.knxnetIp.point.BKnxProxyExt;
import com.tridium.knxnetIp.point.BKnxStringProxyExt;
import com.tridium.knxnetIp.point.actions.BKnxAction;
import com.tridium.knxnetIp.ui.editors.BDataValueTypeFE;
import com.tridium.knxnetIp.util.CatchAll;
import com.tridium.knxnetIp.wb.BKnxWbDataDefs;
import com.tridium.knxnetIp.wb.BKnxWbService;
import com.tridium.knxnetIp.wb.IImportEtsProjectFilesManager;
import com.tridium.knxnetIp.wb.ImportEtsProjectFilesController;
import com.tridium.util.ArrayUtil;

import java.util.Vector;

import javax.baja.control.BBooleanPoint;
import javax.baja.control.BControlPoint;
import javax.baja.control.BEnumPoint;
import javax.baja.control.BNumericPoint;
import javax.baja.control.BStringPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.driver.BDeviceNetwork;
import javax.baja.driver.BDriverContainer;
import javax.baja.driver.point.BIPointFolder;
import javax.baja.driver.point.BProxyExt;
import javax.baja.driver.ui.point.BPointManager;
import javax.baja.driver.ui.point.PointController;
import javax.baja.driver.ui.point.PointModel;
import javax.baja.driver.ui.point.PointState;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.gx.BImage;
import javax.baja.job.BJob;
import javax.baja.log.Log;
import javax.baja.naming.SlotPath;
import javax.baja.registry.TypeInfo;
import javax.baja.space.Mark;
import javax.baja.sync.Transaction;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BComponentEvent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.BString;
import javax.baja.sys.BValue;
import javax.baja.sys.BVector;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.ui.BWidget;
import javax.baja.ui.Command;
import javax.baja.ui.CommandArtifact;
import javax.baja.ui.util.UiLexicon;
import javax.baja.util.BFormat;
import javax.baja.util.BNameMap;
import javax.baja.util.BTypeSpec;
import javax.baja.workbench.BWbEditor;
import javax.baja.workbench.fieldeditor.BWbFieldEditor;
import javax.baja.workbench.mgr.BAbstractManager;
import javax.baja.workbench.mgr.BMgrEditDialog;
import javax.baja.workbench.mgr.MgrColumn;
import javax.baja.workbench.mgr.MgrController;
import javax.baja.workbench.mgr.MgrEdit;
import javax.baja.workbench.mgr.MgrEditRow;
import javax.baja.workbench.mgr.MgrLearn;
import javax.baja.workbench.mgr.MgrModel;
import javax.baja.workbench.mgr.MgrState;
import javax.baja.workbench.mgr.MgrTypeInfo;

/**
 * BKnxPointManager allows the user to manage the points of a BKnxDevice.
 * This includes importing points (via an ETS project file), creating points,
 * editing points, and deleting points.
 *
 */
public final class BKnxPointManager 
	extends BPointManager 
	implements IImportEtsProjectFilesManager, 
		ICheckDataDefsDialogClient
{
	
	/*- BKnxPointManager definitions -*/
	
	////////////////////////////////////////////////////////////////
	// Definitions
	////////////////////////////////////////////////////////////////
	
	public static final Action
		configureDefaultDataTypesForDataSizes = newAction( 0, null );
	
	/**
	 * Must stay declared before log below, because static fields initialise in text order and the
	 * log's name is built from this type's module.
	 */
	public static final javax.baja.sys.Type TYPE = 
		Sys.loadType( BKnxPointManager.class );
	
	////////////////////////////////////////////////////////////////
	// Reflection
	////////////////////////////////////////////////////////////////
	
	public final void configureDefaultDataTypesForDataSizes()
	{
		// Routes the call through invoke so that the framework dispatches to
		// doConfigureDefaultDataTypesForDataSizes, instead of calling that method directly.
		this.invoke( configureDefaultDataTypesForDataSizes, null, null );
	}
	
	public javax.baja.sys.Type getType()
	{
		return TYPE;
	}
	
	/*- BKnxPointManager implementation -*/
	
	////////////////////////////////////////////////////////////////
	// Construction
	////////////////////////////////////////////////////////////////
	
	public BKnxPointManager()
	{
		// clearDiscoveredRows resets the same two fields to the same starting values.
		this.initFields();
	}
	
	private void initFields()
	{
		// Starts as an empty vector rather than null, so updateDiscoveryRows and doLoadValue can
		// read its children before any import has run.
		this.discoveredPoints = new BVector();
		this.maxGroupDepth 	= 0;
	} // initFields()
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	private static final String DISPLAY_NAMES = "displayNames";
	
	/**
	 * Lexicon for this class; CheckDataDefsCommand reads its label from it under the
	 * checkDataDefsCommand key.
	 */
	static final UiLexicon 
		lex 		= new UiLexicon( BKnxPointManager.class );
	
	/**
	 * Used for the trace checks around timing output and for the message addInstance logs when a
	 * discovered point has no data value type.
	 */
	private static final Log
		log = Log.getLog( TYPE.getModule().getModuleName() + ".pointManager" );
	
	/** 
	 * The ETS-like list of discovered points (included groups)
	 */
	public 	BVector		discoveredPoints;
	
	/**
	 * The depth of the GA groups tree.
	 */
	private int maxGroupDepth;
	
	/**
	 * Set by KnxPointMgrModel.makeColumns and null until it runs. colEnabled and the two facets
	 * columns also stay null if no inherited property-path column yields the matching value. The
	 * learn part's toRow and the column editors write cells through these references.
	 */
	private MgrColumn 
		colEnabled, 
		colPointFacets,
		colDeviceFacets,
		colKnxId,
		colGroupAddress,
		colDataValueTypeId,
		colPollEnable,
		colPollOnceOnSub,
		colPollOnceOnOper,
		colPollUntilAnswer,
		colPollAfterWrite,
		colPollFrequency;
	
	/**
	 * Assigned at the end of makeColumns; the editors check it for null before writing the
	 * optional actions cell.
	 */
	private OptionalActionsMgrColumn colOptionalActions;
	
	/**
	 * Resolved by doLoadValue through the static lookup, or lazily by getNetwork(). updateCommands
	 * counts a null value as a data definition error.
	 */
	private BKnxNetwork network;
	
	////////////////////////////////////////////////////////////////
	// Virtual Methods
	////////////////////////////////////////////////////////////////
	
	// - BPointManager
	protected MgrController makeController() 
	{
		// Each factory hands its inner part this manager; the inner parts then reach the shared
		// fields through BKnxPointManager.this.
		return( new KnxPointMgrController( this ) );
	}

	// - BPointManager
	protected MgrModel makeModel() 
	{
		return( new KnxPointMgrModel( this ) );
	}

	// - BPointManager
	protected MgrState makeState() 
	{
		return( new KnxPointMgrState() );
	}

	// - BPointManager
	protected MgrLearn makeLearn() 
	{
		return( new KnxPointMgrLearn( this ) );
	}
	
	// - BPointManager
	public void handleComponentEvent( BComponentEvent componentevent ) 
	{
		// Events with id 5 on a proxy's busDataReceived slot return here without reaching the base
		// handling. All other events go on to the base. The model's accept registers every KNX
		// proxy for events, so without this filter each bus data update on a proxy would go
		// through the base event handling.
		if( componentevent.getId() == 5 && 
			componentevent.getSlotName().equals( 
				BKnxProxyExt.busDataReceived.getName() ) 
		)
		{
			return;
		} // don't rebuild the plugin tree upon being processed.
		
		super.handleComponentEvent( componentevent );
	} // handleComponentEvent( ... )
	
	////////////////////////////////////////////////////////////////
	// BKnxPoinManager Methods
	////////////////////////////////////////////////////////////////
	
	/**
	 * For internal use only
	 */
	public final void doConfigureDefaultDataTypesForDataSizes()
	{
	}
	
	////////////////////////////////////////////////////////////////
	// Virtual Methods
	////////////////////////////////////////////////////////////////
						
	 /**
	   * This method tells the discovery rows to rebuild and informs the model 
	   * that the updated roots list can be used.
	   */	
	final void updateDiscoveryRows() 
	{
		// Pushes roots only when something was discovered. An empty vector leaves the learn roots
		// as they were, which is why clearDiscoveredRows empties them itself.
		if( this.discoveredPoints.getChildComponents().length > 0 ) 
		{
			BComponent[] cmps = this.discoveredPoints.getChildComponents();
			this.getLearn().updateRoots( cmps );
		} // if
	} // updateDiscoveryRows()	
	
	// - BPointManager
	public final void doLoadValue( BObject obj, Context cx ) 
	{
		try
		{
			// Set network
			this.network = BKnxPointManager.getNetwork( (BIPointFolder)obj );
			
			// check to see if project data is up to date
			long ct = System.currentTimeMillis();
			// Runs the data definition check with this manager as the dialog client and the loaded
			// object. The elapsed milliseconds are printed to standard output only when trace
			// logging is on.
			BCheckDataDefsDialog.doCheckDataDefs( this, obj, cx );
			if( BKnxPointManager.log.isTraceOn() )
			{
				System.out.println(
					 "BKnxPointManager.doLoadValue(...)"
					+" Total: "
					+(
						System.currentTimeMillis() 
						-ct
					) 
				);
			} // if
			
			// Properly initialize the learn mode button as far as its text goes...
			if( this.discoveredPoints == null || 
				this.discoveredPoints.getChildComponents().length == 0 
			)
			{
				((PointController)this.getController()).learnMode.setSelected( false );
			}
			else
			{
				((PointController)this.getController()).learnMode.setSelected( true );
			}//end else
			
			((KnxPointMgrController)this.getController()).updateCommands();
		}
		catch( Throwable tr )
		{
			// Every Throwable, errors included, goes to CatchAll, so a failure in the check or in
			// the command update does not propagate out of doLoadValue.
			CatchAll.throwable( tr );
		}
	} // doLoadValue( ... )
	
	/**
	 * HACK
	 * @see #network
	 * @see #getNetwork()
	 * @param manager The point folder whose network is wanted.
	 * @return The KNX network.
	 */
	private static final BKnxNetwork getNetwork( BIPointFolder manager )
	{
		// The empty loop body climbs parents until the first BDeviceNetwork or the root. A KNX
		// network found this way is returned directly. Otherwise, that network's parent is treated
		// as the driver container, and the first KNX network among its children is returned after
		// loading its slots. When there is no network ancestor, or no KNX sibling network, the
		// method ends in IllegalStateException.
		BComplex complex;
		
		// - find the network that this point folder belongs to
		for( 
			complex=((BComplex)manager).getParent(); 
			( 
				complex != null 
				&& !(complex instanceof BDeviceNetwork) 
			); 
			complex=complex.getParent()  
		)
		{
		}
		
		//paranoia
		if( complex != null )
		{
			if( complex instanceof BKnxNetwork )
			{
				return (BKnxNetwork)complex;
			}
			else
			{
				BDriverContainer dcont = 
					(BDriverContainer)complex.getParent(); // gets driver
				BDeviceNetwork[] nets = 
					(BDeviceNetwork[])dcont
						.getChildren( BDeviceNetwork.class );
				
				for( int i=0; i<nets.length; i++ )
				{
					if( nets[ i ] instanceof BKnxNetwork )
					{
						nets[ i ].loadSlots();
						return (BKnxNetwork)nets[ i ];
					}//end if
				} // for
			} // else
		}
		
		throw( new IllegalStateException() );
	}
	
	/**
	 * HACK
	 * @see #network
	 * @see #getNetwork( BIPointFolder manager )
	 * @see #doLoadValue( BObject obj, Context cx )
	 */
	public final BKnxNetwork getNetwork()
	{
		// Used when doLoadValue has not yet set the field; it asks the current point folder for
		// its network and assumes that network is a KNX network.
		if( this.network == null )
		{
			this.network = (BKnxNetwork)( (BIPointFolder)this.getCurrentValue() ).getNetwork();
		} 
		
		return this.network;
	}//end getNetwork
	
	/**
	 * Loads the value through the base doLoadValue and traces the time
	 * this takes.
	 */
	public final void doLoadValueAsync( BObject obj, Context cx ) 
	{
		// Calls the base doLoadValue directly, skipping this class's override and its data
		// definition check and command update, and only adds timing output on trace.
		final long ct = System.currentTimeMillis();
		super.doLoadValue( obj, cx );
		if( BKnxPointManager.log.isTraceOn() )
		{
			System.out.println(
				"BKnxPointManager.doLoadValueAsync: " 
				+ (
					System.currentTimeMillis() 
					- ct
				) 
			);
		}
	} // doLoadValueAsync( ... )
	
	/**
	 * Change the display name for the action of a
	 * control point.
	 * @param cp The control point.
	 * @param name The name of the action.
	 * @param format The display name, or null to remove it.
	 * @param cx The context.
	 */
	private static final void setActionName( 
		BControlPoint cp, 
		String name, 
		BFormat format, 
		Context cx 
	)
	{
		// The display names live in an optional dynamic slot. A non-empty format adds or replaces
		// the entry for name, starting from an empty map when the slot is absent. A null or empty
		// format removes the entry if a map exists. Removing the last entry gives a null map, and
		// the slot is then removed. A new map on a point without the slot is added with flags 4;
		// otherwise the slot is set. With an empty format and no slot, nothing changes.
		BNameMap names = (BNameMap)cp.get( BKnxPointManager.DISPLAY_NAMES );
		BNameMap newNames = null;
		if( format != null && format.getFormat().length() != 0 )
		{
			newNames = BNameMap.make( ( names == null ) ? BNameMap.NULL : names, name, format );
		}
		else if( names != null )
		{
			newNames = BNameMap.remove( names, name );
		}
		
		if( newNames != null )
		{
			if( newNames.isNull() )
			{
				if( names != null )
				{
					cp.remove( BKnxPointManager.DISPLAY_NAMES, cx );
				}
			}
			else if( names == null )
			{
				cp.add( BKnxPointManager.DISPLAY_NAMES, newNames, 4, cx );
			}
			else
			{
				cp.set( BKnxPointManager.DISPLAY_NAMES, newNames );
			}
		}
	}
	
	public final BOptionalActions getOptionalActions( MgrEditRow row )
	{
		// If the row's type cannot be instantiated, cpType stays null, and the static overload
		// then reports only the actions that already exist on the point, none marked valid.
		final MgrTypeInfo ti = row.getType();
		javax.baja.sys.Type cpType = null;
		try
		{
			cpType = ti.newInstance().getType();
		}
		catch( Exception ex )
		{
			ex.printStackTrace();
		}
		// Reads the data value type id from the row's current cell, so a value just written by an
		// editor is what drives the result.
		final String dataValueTypeId = row.getCell( this.colDataValueTypeId ).toString();
		final BDataValueTypeDef dvtd = 
			this.network.getKnxDataDefs().getKnxDefs().getDataValueTypeDef( dataValueTypeId );
		// An id with no definition maps to unknownSize, so only actions whose size is DEFAULT or
		// unknownSize can qualify.
		final BKnxComObjectSizeEnum comObjectSize = (
			dvtd == null ? BKnxComObjectSizeEnum.unknownSize : dvtd.getComObjectSize() 
		);
		return getOptionalActions( cpType, comObjectSize, (BControlPoint)row.getTarget() );
	} // getOptionalActions( MgrEditRow row )
	
	/**
	 * Get the optional actions for a control point which are available
	 * for use in a control point manager. An optional action shall be
	 * <em>valid</em> and available only if
	 *  <li>its control point type is appropriate for the control point
	 *      whose optional actions are being managed, and</li>
	 *  <li>its com object size is either &quot;default&quot; or
	 *      equal to the com object size of the datavaluetype
	 *      of the control point whose optional actions are being managed.</li>
	 * An optional action shall exist only if there exists a corresponding
	 * action component under the control point.
	 * @param controlPointType The control point type which is being managed.
	 * @param comObjectSize The com object size of the control point's datavaluetype.
	 * @param controlPoint The BControlPoint is required to check for
	 *                     existing action instances.
	 * @return The optional actions.
	 */
	public static final BOptionalActions getOptionalActions( 
		javax.baja.sys.Type controlPointType, 
		BKnxComObjectSizeEnum comObjectSize, 
		BControlPoint controlPoint 
	)
	{
		// The result is built in two passes, keyed by action type name. First, each BKnxAction
		// child of the point is entered with exists set. Then each concrete registered action type
		// is instantiated and checked: its control point type must equal the given type or its
		// direct supertype, and its size must be DEFAULT or equal to comObjectSize. A match reuses
		// the first-pass entry, or adds a new one, and sets valid. An existing action that no
		// longer fits therefore stays listed with exists set but not valid.
		final BOptionalActions optionalActions = new BOptionalActions();
		try 
		{
			if( null != controlPoint )
			{
				final BKnxAction[] actions = 
					(BKnxAction[])controlPoint.getChildren( BKnxAction.class );
				for( int ii = 0; ii < actions.length; ++ii )
				{
					final BKnxAction action = actions[ ii ];
					final BOptionalAction optionalAction = new BOptionalAction();
					optionalAction.setActionTypeInfo(
						action.getType().getTypeSpec() 
					);
					optionalAction.setExists( true );
					optionalActions.add(
						action.getType().getTypeName(), 
						optionalAction 
					);
				} //end for
			} //end if
			// A null type, as OptionalActionsMgrColumn.get passes, skips this pass, so only
			// existing actions are listed.
			if( null != controlPointType )
			{
				final TypeInfo[] actionTypes = 
					Sys.getRegistry().getConcreteTypes( BKnxAction.TYPE.getTypeInfo() );
				for( int ii = 0; ii < actionTypes.length; ++ii )
				{
					final BKnxAction a = (BKnxAction)actionTypes[ ii ].getInstance();
					if( ( 
							( a.getControlPointType().equals( controlPointType )
							|| a.getControlPointType().equals( controlPointType.getSuperType() ) ) 
						&& ( a.getComObjectSize().equals( BKnxComObjectSizeEnum.DEFAULT )
						|| a.getComObjectSize().equals( comObjectSize ) ) ) 
					)
					{
						BOptionalAction optionalAction = (
							(BOptionalAction)optionalActions.get( a.getType().getTypeName() ) 
						);
						if( null == optionalAction )
						{
							optionalAction = new BOptionalAction();
							optionalAction.setActionTypeInfo( a.getType().getTypeSpec() );
							optionalActions.add(
								a.getType().getTypeName(),
								optionalAction 
							);
						} //end if
						optionalAction.setValid( true );
					} //end if
				} //end for
			} //end if
		}
		catch( Exception e )
		{
			// An exception is printed and whatever entries were built so far are returned.
			e.printStackTrace();
		}
		return optionalActions;
	} // getOptionalActions( ... )
	
	/**
	 * Get the BMgrEditDialog.
	 * @param from The calling BWbEditor.
	 * @return The BMgrEditDialog or null.
	 */
	private static final BMgrEditDialog getMgrEditDialog( BWbEditor from )
	{
		// Walks up the editor's parents to the enclosing edit dialog, returning null when there is
		// none. The callers in the column classes call syncInputPane on the result without a null
		// check.
		for( BComplex c = from.getParent();
			c != null;
			c = c.getParent() )
		{
			if( c instanceof BMgrEditDialog )
			{
				return (BMgrEditDialog)c;
			}//end if
		}//end for
		return null; // paranoia
	} // getMgrEditDialog( ... )
			
	/**
	 * Clears the discovered rows and resets the list of
	 * discovered points.
	 */
	public final void clearDiscoveredRows()
	{
		// Replaces the vector instead of emptying it, so a KnxPointMgrState that saved the old
		// reference keeps its points. The roots are emptied directly because updateDiscoveryRows
		// ignores an empty vector.
		this.discoveredPoints 	= new BVector();
		this.maxGroupDepth 		= 0;
		this.getLearn().updateRoots( new Object[ 0 ] );
	}
	
	/*- BKnxPointManager innner classes */
	
	/**
	 * The controller for the KnxPointMgrView.
	 */
	class KnxPointMgrController extends PointController 
	{
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		public final MgrCommand 
			checkDataDefsCommand;
		
		/**
		 * Gives the inner code access to the manager's network and column fields.
		 */
		final BKnxPointManager pointManager 		= BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// Public Methods
		////////////////////////////////////////////////////////////////
		
		public KnxPointMgrController( BKnxPointManager manager )
		{
			super( manager );
			
			// Created with the manager as its widget; makeCommands appends it to the base
			// commands, and updateCommands exempts it from disabling.
			this.checkDataDefsCommand 	= new CheckDataDefsCommand( manager );
			this.checkDataDefsCommand.setFlags( 7 );
		}
		
		public CommandArtifact doDiscover( Context cx ) 
			throws Exception 
		{
			// Runs the base discovery first and then starts the ETS import, returning its
			// artifact. The import's results reach the manager through jobComplete in the learn
			// part, which reads them from a BEtsProjectFileImportJob.
			super.doDiscover( cx );
			final BKnxPointManager manager = (BKnxPointManager)this.getManager();
			return new ImportEtsProjectFilesController().doImport(
				manager, 
				"Import Points from an ETS project", 
				false, 
				cx );
		} // doDiscover( ... )
		
		public MgrEdit makeEdit( String title ) 
		{
			// The column editors cast rows to KnxPointMgrEditRow, which relies on edits coming
			// from KnxPointMgrEdit.
			return new KnxPointMgrEdit( this.getManager(), title );
		}
		
		protected MgrController.IMgrCommand[] makeCommands() 
		{
			final KnxPointMgrController controller = this;
			// Puts the check command after all base commands, so the base commands keep their
			// positions.
			MgrController.IMgrCommand[] commands = 
				MgrController.append( 
					super.makeCommands(), 
					new MgrController.IMgrCommand[] { controller.checkDataDefsCommand } );
				
			return( commands );
		} // makeCommands()
		
		
		public void updateCommands()
		{
			try
			{
				// Counts as an error: no Workbench KNX service, service definitions that are null
				// or fail the integrity check, an unresolved network, or network definitions that
				// are null or fail the check.
				boolean errors = false;
				final BKnxWbService wbKnxService = BKnxWbService.getService();
				if( null == wbKnxService )
				{
					errors = true;
				}
				else
				{
					final BKnxWbDataDefs knxDataDefs = wbKnxService.getKnxDataDefs();
					if( null == knxDataDefs || !knxDataDefs.isDataIntegrityGood( false ) )
					{
						errors = true;
					}
					else if( this.pointManager.network == null )
					{ 
						errors = true;
					}
					else
					{
						final BKnxStationDataDefs networkKnxDataDefs = this.pointManager.network.getKnxDataDefs();
						if(	null == networkKnxDataDefs || !networkKnxDataDefs.isDataIntegrityGood( false ) )
						{
							errors = true;
						}
					}
				}
				// On error, every Command except the check command is disabled, so the check
				// command stays available for fixing the definitions.
				if( errors )
				{
					// disable every command except the check data defs command
					final KnxPointMgrController controller = this;
					final MgrController.IMgrCommand[] commands = controller.getCommands();
					for( int ii = 0; ii < (commands.length); ii++ )
					{
						if( commands[ ii ] instanceof Command )
						{
							if( (commands[ ii ] instanceof CheckDataDefsCommand) )
							{
							}
							else
							{
								((Command)commands[ ii ]).setEnabled( false );
							}//end else
						}//end if
					}//end for
				}
				else
				{
					// These commands may have been disabled by an earlier error pass, so they are
					// enabled explicitly before the base update applies its own rules.
					this.checkDataDefsCommand.setEnabled( true );
					this.newFolder.setEnabled( true );
					this.allDescendants.setEnabled( true );
					this.newCommand.setEnabled( true );
					this.learnMode.setEnabled( true );
					super.updateCommands();
				}
			}
			catch( Throwable tr )
			{
				// Failures are passed to CatchAll instead of propagating into the caller.
				CatchAll.throwable( tr );
			}
		} // updateCommands()
		
		public CommandArtifact doCheckDataDefs( Context cx )
			throws Exception
		{
			//check to see if project data is up to date
			final long startTime = System.currentTimeMillis();
			// Uses the overload without a loaded object. updateCommands then follows so the
			// enabled state reflects the result of the check.
			BCheckDataDefsDialog.doCheckDataDefs( (ICheckDataDefsDialogClient)this.getManager(), cx );
			if( BKnxPointManager.log.isTraceOn() )
			{
				System.out.println(
					"BKnxPointManager.KnxDeviceMgrController.doCheckDataDefs(...)"
					+" Total: "
					+( System.currentTimeMillis() - startTime ) 
				);
			} // if
			
			this.updateCommands();
			// Null means the command leaves no artifact.
			return( null );
		} // doCheckDataDefs( ... )
		
		////////////////////////////////////////////////////////////////
		// Inner Classes
		////////////////////////////////////////////////////////////////
		
		/**
		 * The checkDataDefs command.
		 */
		final class CheckDataDefsCommand extends MgrController.MgrCommand
		{
			
			////////////////////////////////////////////////////////////////
			// Attributes
			////////////////////////////////////////////////////////////////
			
			final KnxPointMgrController controller 	= KnxPointMgrController.this;
			
			////////////////////////////////////////////////////////////////
			// Command Implementation
			////////////////////////////////////////////////////////////////
			
			public final CommandArtifact doInvoke() 
				throws Exception 
			{
				// Invoked without a context.
				return( this.controller.doCheckDataDefs( null ) );
			} // doInvoke()
			
			////////////////////////////////////////////////////////////////
			// Command Methods
			////////////////////////////////////////////////////////////////
			
			CheckDataDefsCommand( BWidget widget )
			{
				// Takes its label and other display text from the manager's lexicon under the
				// checkDataDefsCommand key.
				super( widget, BKnxPointManager.lex, "checkDataDefsCommand" );
			} // CheckDataDefsCommand
		};//end CheckDataDefsCommand
	} // KnxPointMgrController
	
	class KnxPointMgrModel extends PointModel 
	{

		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		final BKnxPointManager pointManager = BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// Public Methods
		////////////////////////////////////////////////////////////////
		
		protected MgrColumn[] makeColumns() 
		{
			
			// Pick up inherited columns
			MgrColumn[] cols = super.makeColumns();
			
			// For each parent column, check for overidables such as Type
			BControlPoint point = new BBooleanPoint();
			// A throwaway boolean point with a KNX boolean proxy, so that each inherited
			// property-path column can be probed by the type of value it yields.
			point.setProxyExt( this.newInstance( point ) );
			boolean readOnlyFacetsDone = false;
			for( int ii=0; ii<(cols.length); ii++ ) 
			{
				final MgrColumn col = cols[ ii ];
				
				// Make Knx style Type column
				if( col instanceof MgrColumn.Type ) 
				{
					// Replaces the base Type column so that changing a row's type also refreshes
					// its facets, available types and optional actions.
					cols[ ii ] = this.pointManager.new TypeMgrColumn();
				}
				
				// Setup some columns for future reference, we dont
				// know which out of several properties we want
				if( col instanceof MgrColumn.PropPath ) 
				{
					// Each BBoolean-valued column overwrites colEnabled, so the last one seen
					// before the loop stops wins.
					Object o = col.get( point );
					if( o instanceof BBoolean ) 
					{					
						this.pointManager.colEnabled = col;
					} // if
					
					if( o instanceof BFacets ) 
					{
						// The first facets column becomes the point facets and the second the
						// read-only device facets, and the loop then stops. For example, with
						// [Name, Type, Enabled, Facets, DeviceFacets, Tuning], Type is replaced,
						// Enabled and both facets are recorded, and Tuning is never inspected. A
						// Type column after the second facets column would keep its base class.
						if( readOnlyFacetsDone == true ) 
						{
							this.pointManager.colDeviceFacets = col;
							this.pointManager.colDeviceFacets.setReadOnly(); // set to read only
							break;
						}
						else 
						{
							this.pointManager.colPointFacets = col;
							readOnlyFacetsDone = true; // done with first instance of BFacets
						} // else
					} // if
				} // if
			} // for
			
			// Now add our own columns
			cols = (MgrColumn[])ArrayUtil.add( cols, new MgrColumn[]
			{
			 	this.pointManager.colKnxId
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.knxId }, 
						5 ),
			 	this.pointManager.colGroupAddress
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.groupAddresses }, 
						1 ),
				this.pointManager.colDataValueTypeId
				= this.pointManager.new DataValueTypeMgrColumn( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.dataValueTypeId }, 
						1 ),
				this.pointManager.colPollEnable
				= new MgrColumn.PropPath( 
					new Property[]{
						BControlPoint.proxyExt, BKnxProxyExt.pollEnable }, 
						1 ),
				this.pointManager.colPollOnceOnSub
				= new MgrColumn.PropPath( 
					new Property[]{
						BControlPoint.proxyExt, BKnxProxyExt.pollOnceOnSubscribed }, 
						3 ),
				this.pointManager.colPollOnceOnOper
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.pollOnceOnOperational }, 
						3 ),
				this.pointManager.colPollUntilAnswer
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.pollUntilAnswer }, 
						3 ),
				this.pointManager.colPollAfterWrite
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.pollAfterWrite }, 
						3 ),
				this.pointManager.colPollFrequency
				= new MgrColumn.PropPath( 
					new Property[]{ 
						BControlPoint.proxyExt, BKnxProxyExt.pollFrequency },
						3 ),
				this.pointManager.colOptionalActions
				= this.pointManager.new OptionalActionsMgrColumn(
					"optionalActions", 
					3 )
			} );
				
			// The KNX columns are appended after all inherited ones; the numbers passed with them
			// are column flags.
			return( cols );
		} // makeColumns()
			
		public boolean accept( BComponent c ) 
		{
			// Add subscriptions to added proxies to facilitate point rename mgt
			if( c instanceof BControlPoint ) 
			{
				BProxyExt proxy = (BProxyExt)((BControlPoint)c).getProxyExt();
				if( proxy instanceof BKnxProxyExt ) 
				{
					// Registers each KNX proxy for component events so renames can be followed;
					// handleComponentEvent then filters out this proxy's bus data updates.
					this.getManager().registerForComponentEvents( proxy, 1 );
				} // if
			} // if		
			return( super.accept( c ) );
		} // accept()
		
		// - PointModel
		public int getSubscribeDepth() 
		{
			// Subscribes only one level deep.
			return( 1 );
		} // getSubscribeDepth()
			
		public BComponent newInstance( MgrTypeInfo ti ) 
			throws Exception 
		{
			// Point types with a KNX proxy get one defaulted to DPST-1-1, matching the 1-bit size
			// the data value type editor assumes. Any other type is returned with no proxy set.
			BComponent c = ti.newInstance();
			BControlPoint point = (BControlPoint)c;
			BKnxProxyExt proxy = this.newInstance( point );
			if( proxy != null )
			{
				// Default to DPST-1-1
				proxy.setDataValueTypeId( "DPST-1-1" );
				point.setProxyExt( proxy );
				return( point );
			} // if
			return( c );
		} // newInstance()
		
		/**
		 * Make the Knx proxy extension which fits the control point type.
		 */
		private final BKnxProxyExt newInstance( BControlPoint point )
		{
			// Checks the boolean, enum, numeric and string point classes in that order; any other
			// point gets null, and the caller then leaves it without a KNX proxy.
			if( point instanceof BBooleanPoint )
			{
				return( new BKnxBooleanProxyExt() );
			}
			if( point instanceof BEnumPoint )
			{
				return( new BKnxEnumProxyExt() );
			}
			if( point instanceof BNumericPoint )
			{
				return( new BKnxNumericProxyExt() );
			}
			if( point instanceof BStringPoint )
			{
				return( new BKnxStringProxyExt() );
			}
			return( null );
		} // newInstance( ... )
		
		////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////

		public CommandArtifact addInstances( MgrEditRow[] rows, Context cx )
			throws Exception 
		{
			// Rows are added one at a time in order. An exception on one row stops the loop,
			// leaving the earlier rows already added.
			int ii;
			for( ii=0; ii<(rows.length); ii++ ) 
			{
				// Add the next component instance discovered to the device
				this.addInstance( rows[ ii ], cx );
			} // for
			
			return( null );
		} // addInstances( ... )
		
		private final CommandArtifact addInstance( MgrEditRow row, Context cx ) 
			throws Exception 
		{
			// Rows created from discovery carry a BDiscoveredPoint and are placed inside group
			// folders. Manually created rows have none and take the else branch.
			BDiscoveredPoint discPt = (BDiscoveredPoint)row.getDiscovery();
			BComponent c = row.getTarget();
			if( discPt != null ) 
			{
				// Build group folder hierarchy
				Vector folders = new Vector( discPt.getDepth(), 1 );
				BDataValueTypeDef dvtd = discPt.getDataValueTypeDef();
				// A non-group point without a data value type is only logged here; processing goes
				// on.
				if( !discPt.getIsGroup() && dvtd == null ) 
				{
					BKnxPointManager.log.message(
						"Unable to add GroupAddress '" 
						+ discPt.getGroupAddresses().getPrimaryGroupAddress().getFriendlyAddress() 
						+ "' - NO DataValueType SPECIFIED" );
				}
				if( discPt.getDepth() > 0 )
				{
					// Collects ancestors nearest first. For a point at depth 2 under group A and
					// subgroup B, folders holds [B, A]. A parent that is missing or not a
					// discovered point ends the add with an exception.
					BDiscoveredPoint disc = discPt;
					while( disc.getDepth() > 0 ) 
					{
						disc = (BDiscoveredPoint)disc.getParent();
						if( disc == null )
						{
							throw new Exception( "Missing 'Discovery Point' parent." );
						}//end if 
						
						folders.add( disc );
					} // while
				
					// Folders are built from the device extension of the current point folder,
					// outermost group first. In the example above, ii runs 2 then 1, so A is
					// resolved before B inside it.
					BComplex cursorfolder = (BComplex)( (BIPointFolder)this.pointManager.getCurrentValue() ).getDeviceExt();
					int ii;
					for( ii=folders.size(); ii>0; ii-- ) 
					{
						BDiscoveredPoint fdisc =(BDiscoveredPoint)folders.get( ii -1 );
						String sFolderName = "";
						sFolderName = fdisc.getGroupName();
						String sFolderNameEscaped = SlotPath.escape( sFolderName );
						
						// An empty escaped group name cannot become a slot, so the add stops here.
						if( sFolderNameEscaped.equals("") )
						{
							throw new Exception( "sFolderName == ''" );
						}//end if
						
						BKnxPointFolder cursorPF = null;
						// An existing slot with the escaped group name is reused, so importing
						// several points of one group creates its folder only once.
						BValue bvCursorPF = 
							cursorfolder.get( sFolderNameEscaped );
						if( bvCursorPF != null )
						{
							cursorPF = (BKnxPointFolder)bvCursorPF;
						}
						else // create it
						{
							// Each move into a folder is wrapped in its own Transaction start and
							// end on that folder.
							cursorPF = new BKnxPointFolder();
							Context parentfolderCx = 
								Transaction.start( 
									(BComponent)cursorfolder,  
									cx );
							Mark mark = new Mark( cursorPF, sFolderNameEscaped );
							mark.moveTo( (BComponent)cursorfolder, cx );
							Transaction.end( 
								(BComponent)cursorfolder, 
								parentfolderCx );
							// Reads the new folder back from the parent by name instead of reusing
							// cursorPF. The continue then skips the assignment below.
							cursorfolder = (BComplex)
								( (BComponent)cursorfolder )
									.get( sFolderNameEscaped );
							continue;
						}//end else
						cursorfolder = cursorPF;
					} //end for
				
					// Add the point instance
					
					String sInstanceName = row.getName();
					// The point's slot name comes from the row; it must be non-null and non-empty.
					if( sInstanceName == null || sInstanceName.equals( "" ) )
					{
						throw new Exception( "sInstanceName == ''" );
					}//end if
					
					Context instanceCx = 
						Transaction.start( (BComponent)cursorfolder, cx );
					Mark mark = new Mark( c, sInstanceName );
					mark.moveTo( (BComponent)cursorfolder, cx );
					Transaction.end( (BComponent)cursorfolder, instanceCx );
				} // if
			}
			else // add component instance directly (no group folders)
			{
				// Without a discovery, the point goes to the row's target parent, or to the device
				// extension when the row has none.
				BValue target = row.getTargetParent();
				target 	= target != null 
				? target 
				: (BValue)( (BIPointFolder)this.pointManager.getCurrentValue() ).getDeviceExt();
				Context targetCx = Transaction.start( (BComponent)target, cx );
				Mark mark = new Mark( c, row.getName() );
				mark.moveTo( (BComponent)target, cx );
				Transaction.end( (BComponent)target, targetCx );
			}
			
			return( null );
		} // addInstance( ... )
		
		KnxPointMgrModel( BKnxPointManager manager ) 
		{
			super( manager );
		}
	} // KnxPointMgrModel

	/**
	 * KnxPointMgrState implements the state management of the KnxPointMgr
	 * component.
	 */
	class KnxPointMgrState extends PointState 
	{
		
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		private BVector 	discoveredPoints;
		/**
		 * Copies of the manager's discovery fields, kept while the view navigates away and back.
		 */
		int 				maxGroupDepth;
		
		////////////////////////////////////////////////////////////////
		// Saved state
		////////////////////////////////////////////////////////////////
		
		protected void saveForOrd(BAbstractManager manager ) 
		{
			KnxPointMgrState state = (KnxPointMgrState)this;
			BKnxPointManager man = (BKnxPointManager)manager;
			// Holds the same vector the manager uses, not a copy.
			state.discoveredPoints = man.discoveredPoints;
			state.maxGroupDepth = man.maxGroupDepth;
		} // saveForOrd()
		
		protected void restoreForOrd(BAbstractManager manager ) 
		{
			KnxPointMgrState state = (KnxPointMgrState)this;
			BKnxPointManager man = (BKnxPointManager)manager;
			man.discoveredPoints = state.discoveredPoints;
			man.maxGroupDepth = state.maxGroupDepth;
			// Rebuilds the learn rows from the restored vector; an empty vector leaves the rows
			// unchanged.
			man.updateDiscoveryRows();
		} // restoreForOrd( ... )
		
		////////////////////////////////////////////////////////////////
		// Constructor
		////////////////////////////////////////////////////////////////
		
		private final void initState()
		{
			this.discoveredPoints 	= null;
			this.maxGroupDepth 		= 0;
		} // initState()
		
		KnxPointMgrState() 
		{
			// Starts with no saved points and depth zero until saveForOrd runs.
			this.initState();
		}
	} // KnxPointMgrState
	
	
	  /** 
	   * KnxPointMgrLearn is the Column manager for the discoveryMgr
	   */
	class KnxPointMgrLearn extends MgrLearn 
	{
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		final BKnxPointManager pointManager = BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// MgrLearn
		////////////////////////////////////////////////////////////////
		
		/**
		 * Overidden to pick up children of folders
		 */
		public Object[] getChildren( Object parent ) 
		{
			// Groups list their discovered point children. A point whose data value type is
			// composite, and which is not set to use the composite as one value, lists its parts
			// instead. Every other point is a leaf. hasChildren and isGroup use the same
			// condition, so the tree stays consistent.
			BDiscoveredPoint point = (BDiscoveredPoint)parent;
			if( point.getIsGroup() ) 
			{
				return( (BDiscoveredPoint[])point.getChildren( BDiscoveredPoint.class ) );
			}
			
			BDataValueTypeDef dataValueTypeDef = point.getDataValueTypeDef();
			
			if( dataValueTypeDef == null || !dataValueTypeDef.isCompositeDataValueType() 
				|| point.getUseComposite() ) 
			{ // true, leaf node or composite shown (of composite)
				return( new Object[ 0 ] );
			}
			else // false, leaf node not shown (of composite not shown)
			{
				return( (BDiscoveredPoint[])point.getChildren( BDiscoveredPoint.class ) );
			} // else
		} // getChildren( ... )
		
		/**
		 * Folder or leaf component icon
		 */
		public BImage getIcon( Object obj ) 
		{
			if( this.isGroup( obj ) ) 
			{
				// Groups and expanded composites get no icon. Other points show the icon of the
				// first candidate point type, or the base icon when there is no candidate type.
				return( null );
			}
			else 
			{
				MgrTypeInfo[] tiArr = this.toTypes( obj );
				if( tiArr != null && tiArr.length > 0 ) 
				{
					try
					{
						// Instantiates the type only to read its icon. A failure prints the trace
						// and shows no icon.
						return( BImage.make( tiArr[ 0 ].newInstance().getIcon() ) );
					} // try
					catch( Exception ex ) 
					{
						ex.printStackTrace();
						return( null );
					} // catch
				}
				else 
				{
					return( super.getIcon( obj ) );
				}
			}
		} // getIcon( ... )
		
		public boolean hasChildren( Object o ) 
		{
			BDiscoveredPoint discoveredPoint = (BDiscoveredPoint)o;
			BDataValueTypeDef dataValueTypeDef = discoveredPoint.getDataValueTypeDef();
			if( discoveredPoint.getIsGroup() 
				|| ( 
					dataValueTypeDef != null 
					&& dataValueTypeDef.isCompositeDataValueType() 
					&& !discoveredPoint.getUseComposite() ) 
			)
			{
				return( true );
			}
			else 
			{
				return( false );
			}
		} // hasChildren( ... )
		
		public boolean isDepthExpandable( int depth )
		{
			boolean isExpandable = false;
			// Depths from the top down to maxGroupDepth + 1 can expand. For example, with a group
			// depth of 3, depths up to 4 expand, which leaves room for composite parts below the
			// deepest group.
			if( depth <=( this.pointManager.maxGroupDepth +1 ) ) 
			{
				isExpandable = true;
			} // if
						
			return( isExpandable );
		} // isDepthExpandable( ... )
		
		/**
		 * Return true if the component represents the obj
		 */
		public boolean isExisting( Object obj, BComponent c ) 
		{
			// A component counts as existing for a discovery when both primary group addresses
			// have the same numeric address. Components that are not control points, or have a
			// non-KNX proxy, never match.
			if( c instanceof BControlPoint ) 
			{
				BDiscoveredPoint point = (BDiscoveredPoint)obj;
				BAbstractProxyExt proxy = ((BControlPoint)c).getProxyExt();
				if( proxy instanceof BKnxProxyExt ) 
				{
					BKnxProxyExt knxProxy = (BKnxProxyExt)proxy;
					boolean add = false;
					if( knxProxy.getGroupAddresses().getPrimaryGroupAddress().getAddress() ==
						point.getGroupAddresses().getPrimaryGroupAddress().getAddress() ) 
					{
						add = true;
					} // if
					
					return( add );
				} // if
			} // if
			
			return( false );
		} // isExisting( ... )
		
		public boolean isGroup( Object obj ) 
		{
			BDiscoveredPoint point = (BDiscoveredPoint)obj;
			BDataValueTypeDef dataValueTypeDef = point.getDataValueTypeDef();
						
			if( point.getIsGroup() ||( 
				dataValueTypeDef != null 
				&& dataValueTypeDef.isCompositeDataValueType() 
				&& !point.getUseComposite() )
			) 
			{
				return( true );
			}
			else 
			{
				return( false );
			}
		} // isGroup( ... )
		
		public boolean isMatchable( Object o, BComponent c ) 
		{
			if( o != null && c != null 
				&& o instanceof BDiscoveredPoint 
				&& c instanceof BControlPoint ) 
			{
				boolean matchable = false;
				BDiscoveredPoint discoveredPoint = (BDiscoveredPoint)o;
				BAbstractProxyExt proxy = ((BControlPoint)c).getProxyExt();
				BKnxProxyExt knxProxy = (BKnxProxyExt)proxy;
				
				// Matching uses the KNX id, unlike isExisting, which compares group addresses.
				if( discoveredPoint.getKnxId().equals( knxProxy.getKnxId() ) ) 
				{
					matchable = true;
				} // if
						
				return( matchable );
			}
			else 
			{
				return( false );
			}
		} // isMatchable( ... )
		
		// Override to set points like discovery ones
		public void jobComplete( BJob job ) 
		{
			// The job is assumed to be the ETS import job. Its discovered points replace the
			// manager's, and its deepest group level sets how far the tree may expand.
			this.pointManager.discoveredPoints = ((BEtsProjectFileImportJob)job).getDiscoveredPoints();
			this.pointManager.maxGroupDepth = ((BEtsProjectFileImportJob)job)
				.getImportedEtsProjectFile().getMaxGroupDepth();
			this.pointManager.updateDiscoveryRows();
		} // jobComplete( ... )
		
		/**
		 * The Column manager for the discoveryMgr.
		 */
		protected MgrColumn[] makeColumns() 
		{
			// The discovery table shows the properties of each discovered point; the 2 passed with
			// the flag columns is a column flag.
			MgrColumn[] cols = new MgrColumn[]
	    	{
	     		new MgrColumn.Prop( BDiscoveredPoint.groupName ),
	     		new MgrColumn.Prop( BDiscoveredPoint.groupAddresses ),
	     		new MgrColumn.Prop( BDiscoveredPoint.knxId ),
				new MgrColumn.Prop( BDiscoveredPoint.sendNotReceive, 2 ),
				new MgrColumn.Prop( BDiscoveredPoint.dataValueTypeId ),
	     		new MgrColumn.Prop( BDiscoveredPoint.comObjectSize ),
	     		new MgrColumn.Prop( BDiscoveredPoint.priority ),
	     		new MgrColumn.Prop( BDiscoveredPoint.readFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.writeFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.communicationFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.transmitFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.updateFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.readOnInitFlag, 2 ),
	     		new MgrColumn.Prop( BDiscoveredPoint.deviceFacets )
	 		};	
	 		return( cols );
		} // makeColumns()
	
		/**
		 * Map discovery to new manager row.
		 */
		public void toRow( Object obj, MgrEditRow row ) 
			throws Exception 
		{
			// The row's target must be a control point; this cast happens outside the try, so a
			// failure propagates to the caller.
			BControlPoint point = ( (BControlPoint)row.getTarget() );
			try 
			{
				BDiscoveredPoint disc = (BDiscoveredPoint)obj;
				// Make default name and value
				row.setDefaultName( SlotPath.escape( disc.getGroupName() ) );
				row.setCell( this.pointManager.colEnabled, BBoolean.make( !point.isWritablePoint() ) );
				row.setCell( this.pointManager.colKnxId, BString.make( disc.getKnxId() ) );
				row.setCell( this.pointManager.colGroupAddress, disc.getGroupAddresses() );
				row.setCell( this.pointManager.colPointFacets, BFacets.make( disc.getDeviceFacets() ) ); // separate copy per column
				row.setCell( this.pointManager.colDeviceFacets, BFacets.make( disc.getDeviceFacets() ) ); // separate copy per column
				
				row.setCell( this.pointManager.colDataValueTypeId, BString.make( disc.getDataValueTypeId() ) );
				
				// The poll frequency is derived from the communication object's priority, as
				// traced in getPollFreqFromPriority.
				row.setCell( this.pointManager.colPollFrequency, this.getPollFreqFromPriority( disc.getPriority() ) );
				
				// Polling depends on the communication, read and transmit flags. With C and R set
				// and T clear, pollEnable is on and the three once/until options are off. With C,
				// R and T all set, this is reversed. If C or R is clear, all four are off.
				row.setCell( this.pointManager.colPollEnable, BBoolean.make( disc.getCommunicationFlag() 
					&& disc.getReadFlag() 
					&& !disc.getTransmitFlag() ? true : false ) );
				
				row.setCell( this.pointManager.colPollOnceOnOper, BBoolean.make( disc.getCommunicationFlag() 
					&& disc.getReadFlag() 
					&& disc.getTransmitFlag() ? true : false ) );
				
				row.setCell( this.pointManager.colPollOnceOnSub, BBoolean.make( disc.getCommunicationFlag() 
					&& disc.getReadFlag() 
					&& disc.getTransmitFlag() ? true : false ) );
				
				row.setCell( this.pointManager.colPollUntilAnswer, BBoolean.make( disc.getCommunicationFlag() 
					&& disc.getReadFlag() 
					&& disc.getTransmitFlag() ? true : false ) );
				
				// pollAfterWrite is copied straight from the discovery.
				row.setCell( this.pointManager.colPollAfterWrite, BBoolean.make( disc.getPollAfterWrite() ) );
					
			} // try
			catch( Exception ex ) 
			{
				// An exception is printed and the row keeps whatever cells were already set.
				ex.printStackTrace();
			} // catch
		} // toRow( ... )
		
		private final BPollFrequency getPollFreqFromPriority( BEtsComObjectPriorityEnum priority )
		{
			// Maps priority ordinal 0 to slow, 1 to normal and 2 to fast. Any other ordinal, or a
			// null priority, keeps DEFAULT.
			BPollFrequency frequency = BPollFrequency.DEFAULT;
			if( priority != null )
			{
				switch( priority.getOrdinal() )
				{
					case 0:
						frequency = BPollFrequency.slow;
						break;
						
					case 1:
						frequency = BPollFrequency.normal;
						break;
						
					case 2:
						frequency = BPollFrequency.fast;
						break;
						
					default:
						break;
				}//end switch
			}//end if
			return frequency;
		} // getPollFreqFromPriority( final BEtsComObjectPriorityEnum priority )
		
		public MgrTypeInfo[] toTypes( Object obj ) 
		{
			BDiscoveredPoint disc = (BDiscoveredPoint)obj;
			// Groups and expanded composites cannot become points, so they offer no types. For
			// other points, the candidates come from the data value type and the write flag.
			if( this.isGroup( obj ) ) 
			{
				return( null );
			}
			else 
			{
				return( BDiscoveredPoint.toTypes( 
					disc.getDataValueTypeDef(), 
					disc.getWriteFlag() ) );
			} // else
		} // toTypes( ... )
		
		KnxPointMgrLearn( BKnxPointManager manager ) 
		{
			// Gives the learn part its manager; the outer manager is also reached through
			// BKnxPointManager.this.
			super( manager );
		}
	} // KnxPointMgrLearn
	
	/**
	 * The data value type column. Its editor works across several rows only when they agree, and
	 * saving it refreshes facets, available types and optional actions.
	 */
	public class DataValueTypeMgrColumn 
		extends MgrColumn.PropPath 
	{
		
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		final BKnxPointManager pointManager = BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// Construction
		////////////////////////////////////////////////////////////////
		
		public DataValueTypeMgrColumn( String name, Property[] props, int flags )
		{
			super( name, props, flags );
		}
		
		public DataValueTypeMgrColumn( Property[] props, int flags )
		{
			super( props, flags );
		}
		
		public DataValueTypeMgrColumn( Property[] props )
		{
			super( props );
		}
		
		////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////
		
		/**
		 * Override to add multi-edit capabilities
		 */
		public BWbEditor toEditor( MgrEditRow[] rows, int col, BWbEditor editor ) 
		{	
			// The editor is loaded with the first row's value; the other rows are only checked for
			// compatibility.
			BString value = (BString)rows[ 0 ].getCell( col );
			
			//Grab datavaluetype.  If the value isn't found, assume a 1 bit com object size.
			BDataValueTypeDef dataValueTypeDef = 
				BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDataValueTypeDef( value.getString() );
			// Sizes are looked up in the Workbench service definitions; an unknown id counts as
			// 1-bit. For example, rows holding DPST-1-1 and an unknown id both count as 1-bit and
			// can be edited together if their point types also match.
			BKnxComObjectSizeEnum comObjectSize =
				(
					dataValueTypeDef != null
					? BDataValueType.make( dataValueTypeDef ).getComObjectSize()
					: BKnxComObjectSizeEnum._1_Bit
				);
			
			MgrTypeInfo to = null;
			
			for( int ii=0; ii<( rows.length ); ii++ ) 
			{
				MgrEditRow row = rows[ ii ];
				BString value2 = (BString)row.getCell( col );
				
				//Grab datavaluetype.  If the value isn't found, assume a 1 bit com object size.
				dataValueTypeDef = 
					BKnxWbService.getService().getKnxDataDefs().getKnxDefs().getDataValueTypeDef( value2.getString() );
				BKnxComObjectSizeEnum comObjectSize2 =
					(
						dataValueTypeDef != null
						? BDataValueType.make( dataValueTypeDef ).getComObjectSize()
						: BKnxComObjectSizeEnum._1_Bit
					);
				
				// Any row with a different size, or a different point type from the first, means
				// no shared editor, so null is returned.
				if( !comObjectSize.equals( comObjectSize2 ) )
				{
					return( null );
				} // if
				
				if( null == to )
				{
					to = row.getType();
				} 
				else 
				{
					if( !to.equals( row.getType() ) )
					{
						return( null );
					}//end if
				} //end else
			} //end for
			// Reached only with no rows.
			if( to == null )
			{
				return( null );
			}//end if
			
			String s = to.toSlotName();
			// The editor type is chosen by appending the point type's slot name to the editor's
			// type spec. The caller's editor is reused when it has the same class.
			BDataValueTypeFE e = (BDataValueTypeFE)BTypeSpec.make( BDataValueTypeFE.TYPE.getTypeSpec() + s )
				.getInstance();
			if( ( editor != null ) && ( editor.getClass() == e.getClass() ) ) 
			{
				e = (BDataValueTypeFE)editor;
			} // if
			
			e.loadValue( value );
			return( e );
		} // toEditor( ... )
	
		/**
		 * Override to add multi-edit capabilities
		 */
		public void fromEditor( MgrEditRow[] rows, int col, BWbEditor editor ) 
			throws Exception 
		{
			// Unlike toEditor, the definition here comes from the network's definitions.
			BString value = (BString)((BDataValueTypeFE)editor).saveValue();
			
			try
			{
				BDataValueTypeDef dataValueTypeDef = 
					this.pointManager.getNetwork().getKnxDataDefs().getKnxDefs().getDataValueTypeDef( value.getString() );
				if( dataValueTypeDef != null )
				{
					dataValueTypeDef.loadSlots();
				}
				// The facets are computed once from the first row's type and written to every row.
				BFacets f = (
					dataValueTypeDef == null 
					? null 
					: dataValueTypeDef.getDefinedFacets( rows[ 0 ].getType().newInstance() )
				);
				int ii;
				for( ii=0; ii<( rows.length ); ii++ ) 
				{
					KnxPointMgrEditRow row = (KnxPointMgrEditRow)rows[ ii ];
					// The new id is written before the optional actions are recomputed, because
					// getOptionalActions(row) reads this cell.
					row.setCell( col, value );
					
					if( dataValueTypeDef != null )
					{
						if( this.pointManager.colDeviceFacets != null )
						{
							row.setCell( this.pointManager.colDeviceFacets, f );
						}//end if
						if( this.pointManager.colPointFacets != null )
						{
							row.setCell( this.pointManager.colPointFacets, f );
						}//end if
						
						// Only rows not yet mounted get new available types. A manually created
						// row counts as writable; a discovered row uses its write flag.
						if( !row.getTarget().isMounted() )
						{							
							boolean writable = true;
							if( row.getDiscovery() != null )
							{
								writable = ( (BDiscoveredPoint)row.getDiscovery() ).getWriteFlag();
							}
							MgrTypeInfo[] typeInfo = BDiscoveredPoint.toTypes( dataValueTypeDef, writable );
							( (KnxPointMgrEditRow)rows[ ii ] ).setAvailableTypes( typeInfo );
						}//end if
					}//end if
					
					// Recomputed even when the id has no definition; the size then falls back to
					// unknownSize.
					BOptionalActions optionalActions = this.pointManager.getOptionalActions( row );
					
					if( this.pointManager.colOptionalActions != null )
					{
						row.setCell( this.pointManager.colOptionalActions, optionalActions );
					}//end if
				} //end for
				
				BMgrEditDialog med = BKnxPointManager.getMgrEditDialog( editor );
				// Refreshes the dialog so the new cells show at once.
				med.syncInputPane();
			} //end try
			catch( Exception ex )
			{
				// Errors are printed and not rethrown, so the dialog stays open even when the
				// refresh fails partway.
				ex.printStackTrace();
			}
		} // fromEditor( ... )
	} // DataValueTypeMgrColumn

	/**
	 * The Type column replacement. After the base applies a new point type, it refreshes the
	 * facets, available types and optional actions that depend on it.
	 */
	public class TypeMgrColumn
		extends MgrColumn.Type 
	{
		
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		final BKnxPointManager pointManager = BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// Construction
		////////////////////////////////////////////////////////////////
		
		public TypeMgrColumn()
		{
		}
		
		////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////
		
		/** 
		 * Override to pick up DataValueType.
		 */
		public void fromEditor( MgrEditRow[] rows, int col, BWbEditor editor )
			throws Exception 
		{
			// The base applies the new type first, so that row.getType() below returns the new
			// type.
			super.fromEditor( rows, col, editor );		
			
			try
			{
								
				// Goes through getNetwork(), which resolves the network lazily if doLoadValue has
				// not set it.
				BKnxNetwork network = this.pointManager.getNetwork();
				boolean changes = false;
								
				int ii;
				for( ii=0; ii<( rows.length ); ii++ ) 
				{
					KnxPointMgrEditRow row = (KnxPointMgrEditRow)rows[ ii ];
					// Each row's own data value type id is used, so rows with different ids get
					// different facets.
					String value = ( (BString)row.getCell( this.pointManager.colDataValueTypeId ) ).getString();				
					BDataValueTypeDef dataValueTypeDef = 
						network.getKnxDataDefs().getKnxDefs().getDataValueTypeDef( value );										
					// An id with no definition leaves the row's facets and available types as they
					// are; only the optional actions are refreshed.
					if( dataValueTypeDef == null )
					{
						if( this.pointManager.colOptionalActions != null )
						{
							changes = true;
							row.setCell( this.pointManager.colOptionalActions, this.pointManager.getOptionalActions( row ) );
						}//end if
						continue;
					}//end if
					// Facets are computed per row from that row's new type.
					dataValueTypeDef.loadSlots();
					BFacets f = 
						dataValueTypeDef.getDefinedFacets( rows[ ii ].getType().newInstance() );

					if( this.pointManager.colDeviceFacets != null )
					{
						row.setCell( this.pointManager.colDeviceFacets, f );
						changes = true;
					}//end if
					if( this.pointManager.colPointFacets != null )
					{
						row.setCell( this.pointManager.colPointFacets, f );
						changes = true;
					}//end if
					
					// Rows already mounted keep their available types.
					if( !row.getTarget().isMounted() )
					{
						changes = true;
						boolean writable = true;
						if( row.getDiscovery() != null )
						{
							writable = ( (BDiscoveredPoint)row.getDiscovery() ).getWriteFlag();
						}
						MgrTypeInfo[] typeInfo = BDiscoveredPoint.toTypes( dataValueTypeDef, writable );
						( (KnxPointMgrEditRow)rows[ ii ] ).setAvailableTypes( typeInfo );
					}//end if
					
					BOptionalActions optionalActions = this.pointManager.getOptionalActions( row );
					
					if( this.pointManager.colOptionalActions != null )
					{
						changes = true;
						row.setCell( this.pointManager.colOptionalActions, optionalActions );
					}//end if
				}//end for
				
				// The dialog is synced only when some row's cells changed.
				if( changes )
				{
					( BKnxPointManager.getMgrEditDialog( editor ) ).syncInputPane();
				}//end if
			} //end try
			catch( Exception ex )
			{
				ex.printStackTrace();
				// Rethrown after printing, unlike the data value type column.
				throw( ex );
			}//end catch
		} // fromEditor( ... )
		
	}//end TypeMgrColumn
	
	/**
	 * Shows and edits which KNX actions a point has. Its values are BOptionalActions entries
	 * flagged exists, valid, create and remove.
	 */
	public class OptionalActionsMgrColumn
	 	extends MgrColumn 
	{	
		////////////////////////////////////////////////////////////////
		// Attributes
		////////////////////////////////////////////////////////////////
		
		final BKnxPointManager pointManager = BKnxPointManager.this;
		
		////////////////////////////////////////////////////////////////
		// Construction
		////////////////////////////////////////////////////////////////
		
		protected OptionalActionsMgrColumn( String name )
		{
			// Creates the column with only a name.
			super( name );
		}
		
		public OptionalActionsMgrColumn( String name, int flags )
		{
			// makeColumns uses this constructor with the name optionalActions and flags 3.
			super( name, flags );
		}
		
		////////////////////////////////////////////////////////////////
		// Methods
		////////////////////////////////////////////////////////////////
		
		public Object get( Object o )
		{
			// For display, no control point type is passed, so only the point's existing actions
			// are listed and none is marked valid. load(row) supplies the row's type and so also
			// marks valid ones. A control point whose proxy is not a KNX proxy fails the cast.
			if( o instanceof BControlPoint )
			{
				BControlPoint cp = (BControlPoint)o;
				BKnxProxyExt knxProxyExt = (BKnxProxyExt)cp.getProxyExt();
				String dataValueTypeId = knxProxyExt.getDataValueTypeId();
				final BDataValueTypeDef dvtd =
					pointManager.getNetwork().getKnxDataDefs().getKnxDefs().getDataValueTypeDef( dataValueTypeId );
				final BKnxComObjectSizeEnum comObjectSize = (
					dvtd == null ? BKnxComObjectSizeEnum.unknownSize : dvtd.getComObjectSize()
				);
				return BKnxPointManager.getOptionalActions( null, comObjectSize, cp );
			}
			else
				return null;
		}
		
		/**
		 * Invoke <code>bvo</code>'s editor method. Return the BWbFieldEditor;
		 * the user can modify then call fromEditor().
		 */
		public BWbEditor toEditor( MgrEditRow[] rows, int col, BWbEditor editor ) 
		{
			// Only a single row can be edited; for several rows, the caller's editor is disabled
			// and no editor is returned.
			if( rows.length != 1 ) // only allow editing of a single row
			{
				if( editor != null )
				{
					editor.setEnabled( false );
				}
				return( null );
			} //end if
			
			BOptionalActions v = (BOptionalActions)rows[ 0 ].getCell( col );
			BWbFieldEditor fe = (BWbFieldEditor)editor;
			if( fe == null ) 
			{
 				// A new field editor is made for the value's type only when the caller supplies
 				// none.
 				fe = (BWbFieldEditor)BWbFieldEditor.makeFor( v ); // Any loaded type
			} // if
			fe.setEnabled( true ); 
			
			fe.loadValue( v );
			return( fe );
		} // toEditor( ... )
		
		public BValue load( MgrEditRow row )
	 		throws Exception
	 	{
			// Passes the row's type so the editor can offer valid actions as well as existing
			// ones.
			return this.pointManager.getOptionalActions( row );
	 	}

		public void save( MgrEditRow row, BValue value, Context cx ) 
			throws Exception 
		{
			// A row without a target is left untouched.
			BControlPoint target = (BControlPoint)row.getTarget();
			if( target != null )
			{
				BComponent actions = value.asComponent();
				BOptionalAction[] opActions = 
					(BOptionalAction[])actions.getChildren( BOptionalAction.class );
				for( int ii = 0; ii < opActions.length; ++ii )
				{
					final BOptionalAction opAction = opActions[ ii ];
					// A fresh instance of each listed action type supplies the class, slot name
					// and type used below.
					BKnxAction action =
						(BKnxAction)opAction.getActionTypeInfo().getInstance();
					if( opAction.getCreate() )
					{
						int jj;
						// exists becomes true as soon as the point has any child of this action's
						// class, so create adds at most one action of each class.
						BKnxAction[] targetActions = (BKnxAction[])target.getChildren( action.getClass() );
						boolean exists = false;
						for( jj=0; jj<(targetActions.length); jj++ ) 
						{
							exists = true;
							if( exists )
							{
								break;
							}
						} // for
						if( !exists )
						{
							// Added under the action's own slot name, with a display name taken
							// from the lexicon entry for the action's type.
							target.add( action.getActionSlotName(), action );
							String display = "%lexicon("+action.getType()+")%";
					    	setActionName( target, action.getActionSlotName(), BFormat.make( display ), cx );	
						}//end if
					}//end if
					// Remove runs after create for the same entry, so an entry flagged both ends
					// with no action of that class. Each removed child's display name entry is
					// cleared before its slot is removed.
					if( opAction.getRemove() )
					{
						BKnxAction[] targetActions = (BKnxAction[])target.getChildren( action.getClass() );
						for( int jj = 0; jj < (targetActions.length); ++jj )
						{
							BKnxAction targetAction = targetActions[ jj ];
							setActionName( target, targetAction.getName(), null, cx );
							target.remove( targetAction.getName() );
						}//end for
					}//end if
				}//end for
				
				( (BKnxProxyExt)target.getProxyExt() ).checkActionSlots();
				// After all changes, the proxy's checkActionSlots runs once on the point.
				return;
			}//end if
	 	}//end save
	} // OptionalActionsMgrColumn
	
} // BKnxPointManager
