package com.tridium.knxnetIp.comms.frames.parts;

import com.tridium.knxnetIp.knxSpec.BServiceFamilyEnum;

import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * Service Family, Version struct used whenever a given service version must be identified.
 *
 */
public final class BServiceFamily
        extends BStruct {
    /*
     **  <h3>BServiceFamily</h3>
     **
     **  Handles the "Service Family" as defined by KNX.
     **
     **  This struct is a primitive and doesn't have a toStream or
     **  fromStream method. These operations are performed by the
     **  DIB that uses this struct.
     */

    private static final Lexicon lex = Lexicon.make("knxnetIp");

    /* DO NOT EDIT THIS LINE - fpStart - DO NOT EDIT THIS LINE */

////////////////////////////////////////////////////////////////
// Property "serviceFamilyId"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>serviceFamilyId</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#getServiceFamilyId
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#setServiceFamilyId
     */
    public static final Property serviceFamilyId = newProperty(1, BServiceFamilyEnum.DEFAULT, null);

    /**
     * Get the <code>serviceFamilyId</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#serviceFamilyId
     */
    public BServiceFamilyEnum getServiceFamilyId() {
        return (BServiceFamilyEnum) get(serviceFamilyId);
    }

    /**
     * Set the <code>serviceFamilyId</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#serviceFamilyId
     */
    public void setServiceFamilyId(BServiceFamilyEnum v) {
        set(serviceFamilyId, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "support"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>support</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#getSupport
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#setSupport
     */
    public static final Property support = newProperty(0, false, BFacets.makeBoolean(lex.getText("serviceFamiliesDib.supported"), lex.getText("serviceFamiliesDib.notSupported")));

    /**
     * Get the <code>support</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#support
     */
    public boolean getSupport() {
        return (boolean) getBoolean(support);
    }

    /**
     * Set the <code>support</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#support
     */
    public void setSupport(boolean v) {
        setBoolean(support, v, null);
    }

////////////////////////////////////////////////////////////////
// Property "version"
////////////////////////////////////////////////////////////////

    /**
     * Slot for the <code>version</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#getVersion
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#setVersion
     */
    public static final Property version = newProperty(0, 1, null);

    /**
     * Get the <code>version</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#version
     */
    public int getVersion() {
        return (int) getInt(version);
    }

    /**
     * Set the <code>version</code> property.
     *
     * @see com.tridium.knxnetIp.comms.frames.parts.BServiceFamily#version
     */
    public void setVersion(int v) {
        setInt(version, v, null);
    }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BServiceFamily.class);

    /* DO NOT EDIT THIS LINE - fpEnd - DO NOT EDIT THIS LINE */

/* DO NOT EDIT THIS LINE - ENDNCCODE - DO NOT EDIT THIS LINE */

    /**
     * Default constructor
     */
    public BServiceFamily() {
    }

    /**
     * Constructor.
     *
     * @param bsfe enum to set serviceFamilyId to.
     */
    public BServiceFamily(BServiceFamilyEnum bsfe) {
        setServiceFamilyId(bsfe);
    }
}
