package com.tridium.knxnetIp.point.actions;

import com.tridium.knxnetIp.enums.BKnxComObjectSizeEnum;
import com.tridium.knxnetIp.point.BKnxProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.control.ext.BAbstractProxyExt;
import javax.baja.nre.util.TextUtil;
import javax.baja.sys.BAction;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Defines a knxnetIp Action to be invoked on one or more points.
 *
 */
public abstract class BKnxAction
  extends BAction
{
//region 1 Miscellanea

  ////////////////////////////////////////////////////////////////
  // SlotDefinition class
  ////////////////////////////////////////////////////////////////

  public static class SlotDefinition
  {
    /**
     * A plain holder for the name, default value, flags and facets of one slot an action creates.
     * The arguments are stored as given, without checks.
     */
    public static final SlotDefinition make( String slotName, BValue value, int flags, BFacets facets )
    {
      SlotDefinition def = new SlotDefinition();
      def.slotName = slotName;
      def.value  = value;
      def.flags  = flags;
      def.facets = facets;
      return def;
    }

    public String slotName;

    /**
      Default value.
     */
    public BValue value;

    public int flags;

    public BFacets facets;
  }

//endregion

//region 1 Abstract and Overriden Methods (of BAction())

  ////////////////////////////////////////////////////////////////
  // BAction abstract/overriden methods
  ////////////////////////////////////////////////////////////////

  /**
   * Returns the BControlPoint type.
   */
  public abstract Type getControlPointType();


  /**
   * Subclasses that need a specific com-object size override this; the base class returns the enum
   * default.
   */
  public BKnxComObjectSizeEnum getComObjectSize()
  {
    return BKnxComObjectSizeEnum.DEFAULT;
  }

  /**
   * Returns the slot name used to expose this action.
   */
  public String getActionSlotName()
  {
    // Derives the slot name from the type name. For example "KnxCounterIncrementAction" loses
    // "Knx" and "Action" and becomes "counterIncrement".
    String typeName = getType().getTypeName();
    if( typeName.startsWith( "Knx" ) )
    {
      typeName = typeName.substring( 3 );
    }
    if( typeName.endsWith( "Action" ) )
    {
      // The 6 is the length of "Action".
      typeName = typeName.substring( 0, typeName.length() - 6 );
    }
    // This throws if stripping leaves an empty name, as with a type named exactly "KnxAction".
    typeName = typeName.substring( 0, 1 ).toLowerCase() + typeName.substring( 1 );
    return typeName;
  }

  /**
   * Return an array of SlotDefinition structures to create in the action.
   */
  public SlotDefinition[] getSlotDefinitions()
  {
    return new SlotDefinition[0];
  }

  /**
   * This override always returns null.
   */
  public Type getParameterType()
  {
    return null;
  }

  /**
   * Return the default parameter value based on the specified type.
   */
  public BValue getParameterDefault()
  {
    Type parameterType = getParameterType();
    if( parameterType != null )
    {
      // A non-null parameter type must produce a BValue instance, or the cast fails.
      return (BValue)parameterType.getInstance();
    }
    return null;
  }

  public Type getReturnType()
  {
    return null;
  }

  /**
   * This override always returns ControlPoint out slot facets for types having a parameter type.
   */
  public BFacets getFacets()
  {
    // Actions with a parameter take the out slot facets of the parent point. The cast assumes the
    // parent is a control point.
    if( getParameterType() != null )
    {
      BControlPoint cp = (BControlPoint)getParent();
      return cp.getSlotFacets( cp.getOutProperty() );
    }
    return BFacets.NULL;
  }

//endregion

//region 1 Utilities for user derived classes

	/**
	 * Target point validation routine for use by derived classes.
	 * @return The target cast to <code>BControlPoint</code>.
	 * @throws IllegalStateException if the target point is not running.
	 * @throws IllegalArgumentException if the target point is the wrong type.
	 */
	protected final BControlPoint invokeCheck( BComponent target, BValue arg )
	{
		// Make sure the target is running
		if( !target.isRunning() )
		{
			// Running is checked first so a stopped point is refused before its type or proxy is
			// looked at.
			throw new IllegalStateException( getFriendlyActionName() + " cannot be invoked on " +
                                        target.getDisplayName(null) + " while it is not running." );
		}

    // Make sure the target is the right type.
    if( !target.getType().is( getControlPointType().getTypeInfo() ) ) // Check using TypeInfo to work with subtypes.
    {
      throw new IllegalArgumentException( getFriendlyActionName() + " cannot be invoked on " +
                                          target.getType() );
    }

    // Make sure the target is a "KnxProxyPoint" type
		BControlPoint targetPoint = (BControlPoint)target;
		// Once the type check passes, the point always has a proxy extension, and only KNX proxy
		// subtypes are accepted.
		BAbstractProxyExt proxyExt = targetPoint.getProxyExt();
		Type proxyType = proxyExt.getType();
		if( !proxyType.is( BKnxProxyExt.TYPE ) )
		{
			throw new IllegalArgumentException( getFriendlyActionName() +
                                          " cannot be invoked on proxy point type " + proxyType );
		}

		// Make sure the proxyExt isn't disabled:
		if( ((BKnxProxyExt)proxyExt).isDisabled() )
		{
			throw new IllegalStateException( getFriendlyActionName() + " cannot be invoked on " +
                                        target.getDisplayName(null) + " while it is disabled." );
		}

		// If we have a parameter, make sure it's the right type
		Type parameterType = getParameterType();
		if( parameterType != null )
		{
      // A parameter type is declared here, so a null arg would throw NullPointerException at this
      // call rather than IllegalArgumentException.
      Type valueType = arg.getType();
			if( !valueType.is( parameterType ) )
			{
				throw new IllegalArgumentException( "Invalid " + getFriendlyActionName() +
                                                    " parameter type " + valueType + " for " + targetPoint );
			}
		}
		// Callers may safely cast the return value to the type named by getControlPointType.
		return targetPoint;
	}

  private final String getFriendlyActionName()
  {
    return "'" + TextUtil.toFriendly( getActionSlotName() ) + "'";
  }

//endregion

//region 1 Fox

/*+ ------------ BEGIN BFox GENERATED CODE ------------ +*/

  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  /**
   * @return <code>BKnxAction</code> type.
   */
  public Type getType() { return TYPE; }

  /** The <code>Type</code> constant. */
  public static final Type TYPE = Sys.loadType(BKnxAction.class);
/*+ ------------ END BFox GENERATED CODE -------------- +*/
//endregion
}
