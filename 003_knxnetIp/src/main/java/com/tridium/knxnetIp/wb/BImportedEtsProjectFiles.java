/*
 * Keeps the folder of imported ETS project file entries held by the KNX workbench service. It
 * finds an entry by the ord of its source project file, and it builds a dynamic enum of entry
 * names whose selected ordinal is the last used cached file from the import settings.
 */
package com.tridium.knxnetIp.wb;

import javax.baja.naming.BOrd;
import javax.baja.naming.SlotPath;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

public class BImportedEtsProjectFiles extends BFolder
{

  //region Type

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BImportedEtsProjectFiles.class);

  //endregion Type

  //region Component functions

  public BImportedEtsProjectFile getEntryForFile(BOrd etsProjectFileOrd)
  { 
    BImportedEtsProjectFile rv = null;
    BImportedEtsProjectFile[] subs = this.getChildren(BImportedEtsProjectFile.class);
    for (int ii = 0; ii < subs.length; ii++)
    {
      // The first entry whose ord matches wins, and the loop stops there; if no child matches,
      // null is returned.
      if (subs[ii].getEtsProjectFileOrd().equals(etsProjectFileOrd))
      { 
        rv = subs[ii];
        break;
      } 
    } 
    return rv;
  } 

  public BDynamicEnum getImportedFilesNamesDynEnum()
  {
    // The last used file name comes from the import options.
    BKnxWbServiceOptions so = BKnxWbService.getImportSettings();
    String lastUsed = so.getLastUsedCachedFile();

    BImportedEtsProjectFile[] subs = this.getChildren(BImportedEtsProjectFile.class);

    String[] names = new String[subs.length];
    int lastUsedOrdinal = 0;
    for (int ii = 0; ii < subs.length; ii++)
    {
      names[ii] = subs[ii].getName();
      // Slot names are stored escaped, so they are unescaped before being compared with the stored
      // name. If nothing matches, the ordinal stays 0 (the first entry). If several match, the
      // last one wins.
      if (lastUsed.equals(SlotPath.unescape(names[ii])))
      {
        lastUsedOrdinal = ii;
      }
    }
    return BDynamicEnum.make(lastUsedOrdinal, BEnumRange.make(names));
  }

  public final boolean isParentLegal(BComponent c)
  {
    return c instanceof BKnxWbService;
  }

  public final boolean isChildLegal(BComponent c)
  {
    return c instanceof BImportedEtsProjectFile;
  }

  //endregion Component functions

}
