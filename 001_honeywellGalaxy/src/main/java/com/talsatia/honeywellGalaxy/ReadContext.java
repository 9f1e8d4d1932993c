/*
 * A Context whose every accessor returns null, so it supplies no base context, facets, language or
 * user wherever it is passed.
 */
package com.talsatia.honeywellGalaxy;

import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.user.BUser;

public class ReadContext implements Context
{
	@Override
	public Context getBase ()
	{
		return null;
	}

	@Override
	public BObject getFacet (String name)
	{
		return null;
	}

	@Override
	public BFacets getFacets ()
	{
		return null;
	}

	@Override
	public String getLanguage ()
	{
		return null;
	}

	@Override
	public BUser getUser ()
	{
		return null;
	}
}
