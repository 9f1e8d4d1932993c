/*
 * Collects shared string constants: formatting symbols, module names, type-name tags, boolean
 * literals, lexicon keys and digit strings. Callers can then build and compare text against one
 * definition. The class is abstract and has a private constructor, so no instance is created.
 */
package com.tridium.knxnetIp.util;

/**
 * <p>
 * Some constants used over multiple classes
 * </p>
 */
public abstract class KnxStrings{
	
	
	/*------------------------------------------------------------------------------*
	 public constants
	 *------------------------------------------------------------------------------*/

	// ---------------- Formatting and Symbols  --------------------------

	public static final String	EMPTY_STRING					= "";

	public static final String	LF								= "\n";																			// new line a.k.a. line feed

	/**
	 * The line feed comes before the carriage return in this constant.
	 */
	public static final String	LF_CR							= "\n\r";																		// new line and carriage return

	public static final String	TAB								= "\t";

	public static final String	SPACE							= " ";

	public static final String	DOT								= ".";

	public static final String	MINUS							= "-";

	public static final String	COLON							= ":";

	public static final String	QUESTION_MARK					= "?";

	public static final String	UNDER_SCORE						= "_";

	

	// ------------------  Module names -------------------------------
	

	
	public static final String	LICENSE_VENDOR_TRIDIUM			= "tridium";

	/**
	 * Module name string.
	 */
	public static final String	MODULE_NAME_KNXNET_IP			= "knxnetIp";

	public static final String	MODULE_NAME_KNX_DEFS_ADMIN		= "knxDefsAdmin";
	

	
	// -------------------Baja Names ----------------------------------
	

	public static final String	LEGACY_VAR_DATA_CAPITAL			= "LegacyVarData";				// the capitalized name of the BLegacyVarData types

	/**
	 * Same name as LEGACY_VAR_DATA_CAPITAL but starting with a lowercase letter.
	 */
	public static final String	LEGACY_VAR_DATA_ENUM_TAG	= "legacyVarData";


	/**
	 * Matches the text Boolean.toString gives for false.
	 */
	public static final String	FALSE							= "false";

	/**
	 * Matches the text Boolean.toString gives for true.
	 */
	public static final String	TRUE							= "true";


	// -------------------- Lexicon Keys ---------------------------------

	public static final String	NOT_FOUND_LEX_KEY				= "notFound";

	/**
	 * Lexicon key used to look up localized text.
	 */
	public static final String	DISABLED_LEX_KEY				= "disabled";


	/**
	 * Single-digit strings, usable where bit values are shown as text.
	 */
	public static final String	ZERO							= "0";

	public static final String	ONE								= "1";
	
	
	



	/*------------------------------------------------------------------------------*
	 private constructor
	 *------------------------------------------------------------------------------*/

	private KnxStrings(){} 
}
