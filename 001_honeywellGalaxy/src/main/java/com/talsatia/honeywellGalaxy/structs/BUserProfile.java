/*
 * Holds one user profile of a Honeywell Galaxy panel as a Niagara struct: the user's number, group
 * masks, level, menu, schedule, code, name and tag settings, plus a status and fault cause
 * reported through BIStatus. Each value lives in a Property declared with a default and, for most,
 * facets giving the editable range, and typed getters and setters read and write it through the
 * struct. BUserProfiles keeps these as child properties and writes one to the panel when it
 * changes outside a ReadContext.
 */
package com.talsatia.honeywellGalaxy.structs;

import javax.baja.security.BPassword;
import javax.baja.status.BIStatus;
import javax.baja.status.BStatus;
import javax.baja.sys.BFacets;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * user profile structure for the Honeywell Galaxy panel
 * (does not include the letter tags on first page of profile screen)
 *
 */

public class BUserProfile 
  extends BStruct 
  implements BIStatus

{

// Status
  public BStatus getStatus() { return (BStatus)get(status); }
  public void setStatus(BStatus v) { set(status, v, null); }
  /**
   * Status starts as ok and is what getStatus returns to satisfy BIStatus, alongside a fault cause
   * that starts empty.
   */
  public static final Property status = newProperty(75, BStatus.ok,null);

// Fault Cause
  public String getFaultCause() { return getString(faultCause); }
  public void setFaultCause(String v) { setString(faultCause, v, null); }
  public static final Property faultCause = newProperty(67, "",null);


// number
  public int getUserNumber() { return getInt(userNumber); }
  /**
   * Every setter here passes a null Context, so such a change never carries the ReadContext that
   * BUserProfiles.changed checks for to skip writing back to the panel.
   */
  public void setUserNumber(int v) { setInt(userNumber, v, null); }
  /**
   * Defaults to -1 and, unlike the numeric fields below, declares no facets, so no editing range
   * is attached; BUserProfiles names its children only from numbers 0 to 9999.
   */
  public static final Property userNumber = newProperty(1, -1, null);

// groups 1-16 bit mask
  public int getGroupMapLowBits() { return getInt(groupMapLowBits); }
  public void setGroupMapLowBits(int v) { setInt(groupMapLowBits, v, null); }
  /**
   * The int fields default to -1, below the 0 minimum their facets declare, so a profile not yet
   * filled in differs from any in-range setting; the setters do no range check of their own.
   */
  public static final Property groupMapLowBits = newProperty(0, -1, BFacets.makeInt(0, 65535));

// groups 1-8 choice 1
  public int getGroupChoice() { return getInt(groupChoice); }
  public void setGroupChoice(int v) { setInt(groupChoice, v, null); }
  public static final Property groupChoice = newProperty(0, -1, BFacets.makeInt(0, 255));

// level and duress
  public int getLevelAndDuress() { return getInt(levelAndDuress); }
  public void setLevelAndDuress(int v) { setInt(levelAndDuress, v, null); }
  public static final Property levelAndDuress = newProperty(0, -1, BFacets.makeInt(0, 255));

// menu
  public int getMenu() { return getInt(menu); }
  public void setMenu(int v) { setInt(menu, v, null); }
  public static final Property menu = newProperty(0, -1, BFacets.makeInt(0, 255));

// time schedule
  public int getTimeSchedule() { return getInt(timeSchedule); }
  public void setTimeSchedule(int v) { setInt(timeSchedule, v, null); }
  public static final Property timeSchedule = newProperty(0, -1, BFacets.makeInt(0, 255));

// dual code
  public int getDualCode() { return getInt(dualCode); }
  public void setDualCode(int v) { setInt(dualCode, v, null); }
  public static final Property dualCode = newProperty(0, -1, BFacets.makeInt(0, 255));

// userCode
  public BPassword getCodeString() { return (BPassword)get(codeString); }
  public void setCodeString(BPassword v) { set(codeString, v, null); }
  /**
   * The code is held as a BPassword rather than a String; its facets ask for 1 to 6 characters in
   * a field 6 wide, which the setter does not enforce.
   */
  public static final Property codeString = newProperty(0, BPassword.make(""),
                                                        BFacets.make("fieldWidth", BInteger.make(6),
                                                          "min", BInteger.make(1),
                                                          "max", BInteger.make(6)));

// userName
  public String getNameString() { return getString(nameString); }
  public void setNameString(String v) { setString(nameString, v, null); }
  public static final Property nameString = newProperty(0, "",
                                                        BFacets.make("fieldWidth", BInteger.make(6),
                                                          "min", BInteger.make(1),
                                                          "max", BInteger.make(6)));

// temporary code duration
  public int getTempCdDuration() { return getInt(tempCdDuration); }
  public void setTempCdDuration(int v) { setInt(tempCdDuration, v, null); }
  /**
   * Facets limit the duration to 0 to 99.
   */
  public static final Property tempCdDuration = newProperty(0, -1, BFacets.makeInt(0, 99));

// tag code
  public long getTagCode() { return getLong(tagCode); }
  public void setTagCode(long v) { setLong(tagCode, v, null); }
  /**
   * Stored as a long because the facet maximum 999999999999 is far above Integer.MAX_VALUE,
   * 2147483647.
   */
  public static final Property tagCode = newProperty(0, -1L, BFacets.make("min", BLong.make(0L), "max", BLong.make(999999999999L)));

// tag link
  public int getTagLink() { return getInt(tagLink); }
  public void setTagLink(int v) { setInt(tagLink, v, null); }
  public static final Property tagLink = newProperty(0, -1, BFacets.makeInt(0, 255));

// tag link keypad
  public int getTagLinkKpd() { return getInt(tagLinkKpd); }
  public void setTagLinkKpd(int v) { setInt(tagLinkKpd, v, null); }
  public static final Property tagLinkKpd = newProperty(0, -1, BFacets.makeInt(0, 255));

// group map high bits
  public int getGroupMapHighBits() { return getInt(groupMapHighBits); }
  public void setGroupMapHighBits(int v) { setInt(groupMapHighBits, v, null); }
  /**
   * A second 16-bit mask beside groupMapLowBits; each is limited to 0 to 65535 by its facets, so
   * together they span 32 bits.
   */
  public static final Property groupMapHighBits = newProperty(0, -1, BFacets.makeInt(0, 65535));

// tag attributes
  public int getTagAttributes() { return getInt(tagAttributes); }
  public void setTagAttributes(int v) { setInt(tagAttributes, v, null); }
  public static final Property tagAttributes = newProperty(0, -1, BFacets.makeInt(0, 255));

// access template
  public int getAccessTemplate() { return getInt(accessTemplate); }
  public void setAccessTemplate(int v) { setInt(accessTemplate, v, null); }
  public static final Property accessTemplate = newProperty(0, -1, BFacets.makeInt(0, 255));

//-----------------------------------------------------------------

  public Type getType() { return TYPE; }
  /**
   * Sys.loadType registers the class with the Niagara type system, and getType returns this
   * instance.
   */
  public static final Type TYPE = Sys.loadType(BUserProfile.class);
  
}
