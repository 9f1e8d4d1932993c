/*
 * Network extension that must sit under a BKnxNetwork and holds a single BKnxDataDefs child. It
 * derives an integrity status for that child, and a version string that is only filled in while
 * the status is good. When the child is replaced or the status changes, it recomputes the version
 * and asks the parent network to recheck its data value type definitions. It also keeps a running
 * count and mean duration of integrity checks under a per-instance lock, and renders them as a
 * localized stats line.
 */
package com.tridium.knxnetIp.knxDataDefs;

import com.tridium.knxnetIp.driver.BKnxNetwork;

import java.text.MessageFormat;

import javax.baja.driver.BNetworkExt;
import javax.baja.sys.Action;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BComplex;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BKnxStationDataDefs is the network extension holding the KNX data definitions (BKnxDataDefs)
 * together with their integrity status and integrity check statistics
 *
 */
public class BKnxStationDataDefs extends BNetworkExt
{
	//region Properties
  public static final Property dataDefsStatus = newProperty(3, BKnxDataDefsStatusEnum.DEFAULT, null);
  /**
   * Holds "???" until updateVersion finds the status good and copies the version of knxDefs.
   */
  public static final Property version = newProperty(3, BKnxStationDataDefs.UNKNOWN_VERSION, null);
  public static final Property stats = newProperty(3, "", BFacets.make(BFacets.FIELD_WIDTH, 60));
  public static final Property integrityChecksCount = newProperty(5, 0, null);
  public static final Property integrityChecksAverage = newProperty(5, 0.0, null);
  /**
   * Starts at the zero time. The first recorded check replaces it with the current time when it
   * still equals BAbsTime.NULL.
   */
  public static final Property integrityChecksSince = newProperty(5, BAbsTime.make(0L), null);
  public static final Property knxDefs = newProperty(5, new BKnxDataDefs(), null);

  /**
   * By the framework's naming convention, invoking these actions runs doCheckDataIntegrity and
   * doResetIntegrityChecksStatistics.
   */
  public static final Action checkDataIntegrity = newAction(0, null);
  public static final Action resetIntegrityChecksStatistics = newAction(0, null);

  public static final Type TYPE = Sys.loadType(BKnxStationDataDefs.class);

  public BKnxDataDefsStatusEnum getDataDefsStatus() { return (BKnxDataDefsStatusEnum)get(dataDefsStatus); }
  public void setDataDefsStatus(BKnxDataDefsStatusEnum v) { set(dataDefsStatus, v, null); }

  public String getVersion() { return getString(version); }
  public void setVersion(String v) { setString(version, v, null); }

  public String getStats() { return getString(stats); }
  public void setStats(String v) { setString(stats, v, null); }

  public int getIntegrityChecksCount() { return getInt(integrityChecksCount); }
  public void setIntegrityChecksCount(int v) { setInt(integrityChecksCount, v, null); }

  public double getIntegrityChecksAverage() { return getDouble(integrityChecksAverage); }
  public void setIntegrityChecksAverage(double v) { setDouble(integrityChecksAverage, v, null); }

  public BAbsTime getIntegrityChecksSince() { return (BAbsTime)get(integrityChecksSince); }
  public void setIntegrityChecksSince(BAbsTime v) { set(integrityChecksSince, v, null); }

  public BKnxDataDefs getKnxDefs() { return (BKnxDataDefs)get(knxDefs); }
  public void setKnxDefs(BKnxDataDefs v) { set(knxDefs, v, null); }

  public void checkDataIntegrity() { invoke(checkDataIntegrity, null, null); }
  public void resetIntegrityChecksStatistics() { invoke(resetIntegrityChecksStatistics, null, null); }
//endregion Properties

	//region Framework methods
  public Type getType() { return TYPE; }

  public boolean isParentLegal(BComponent newParent)
  {
    // Restricting the parent to BKnxNetwork is what lets changed() cast getNetwork() to
    // BKnxNetwork.
    return newParent instanceof BKnxNetwork;
  }

  public boolean isChildLegal(BComponent c)
  {
    return c instanceof BKnxDataDefs;
  }

  public void changed(Property property, Context context)
  {
    super.changed(property, context);

    // Reacts only when knxDefs is replaced outside copying and decoding contexts. Loading or
    // duplicating the component therefore does not trigger a version update or a network recheck.
    // A null context counts as a live change.
    if (property.equals(knxDefs) &&
        (context == null ||
          !context.equals(Context.copying) && !context.equals(Context.decoding)))
    {
      updateVersion();
      BComplex c = getParent();
      if (c instanceof BKnxNetwork)
      {
        ((BKnxNetwork)c).checkDataValueTypeDefs(false);
      }   
    }

    // A status change refreshes the version in any context. The network is only told to recheck
    // once the component is running.
    if (property.equals(dataDefsStatus))
    {
      updateVersion();

      if (isRunning())
      {
        BKnxNetwork network = (BKnxNetwork)getNetwork();
        if (network != null) network.checkDataValueTypeDefs(false);
      }
    }
  }
  
  public String toString(Context context) 
  {
    return new StringBuffer("status=").append(getDataDefsStatus())
                                         .append(", version=")
                                         .append(getVersion())
                                         .toString();
  }
  
  /**
   * The status must be recalculated before updateVersion runs, because the version depends on
   * whether the new status is good.
   */
  public void doCheckDataIntegrity()
  {
    updateConfigStatus();
    updateVersion();
  }
  
  public final void doResetIntegrityChecksStatistics()
  {
    synchronized (integrityChecksStatisticsLock)
    {
      setIntegrityChecksCount(0);
      setIntegrityChecksAverage(0.0);
      // The reset stamps the current time as the start of the new statistics window, not the zero
      // time.
      setIntegrityChecksSince(BAbsTime.make());
      updateStats();
    }
  }
  
  
  public void dataDefsStatusChanged()
  {
    BComplex c = getParent();
    if (c instanceof BKnxNetwork)
    {
      ((BKnxNetwork)c).checkDataValueTypeDefs(false);
    }   
  }

  private final BKnxDataDefsStatusEnum updateConfigStatus()
  {
    // Loads this component's slots before knxDefs is read and asked for its status.
    loadSlots();
    BKnxDataDefsStatusEnum status = getKnxDefs().calculateDataIntegrityStatus(this);
    setStatus(status);
    return status;
  }

  private final void updateVersion()
  {
    // For example, a status of missingDataDefs gives "???", while goodDataDefs copies the version
    // reported by knxDefs.
    setVersion(getDataDefsStatus().equals(BKnxDataDefsStatusEnum.goodDataDefs) ? getKnxDefs().getVersion()
                                                                               : UNKNOWN_VERSION);
  }

/**  
 * Recalculates the status if it is still unknown, or if forced and not good
 */  
  public boolean isDataIntegrityGood(boolean force)
  {
    // Suppose the status is missingDataDefs. With force false, nothing is recalculated and the
    // method returns false. With force true, updateConfigStatus runs again. A good status is never
    // recalculated here, even when forced.
    if (getStatus().equals(BKnxDataDefsStatusEnum.unknownDataDefsStatus) ||
        (force && !getStatus().equals(BKnxDataDefsStatusEnum.goodDataDefs)))
    {
      updateConfigStatus();
    }
    return getStatus().equals(BKnxDataDefsStatusEnum.goodDataDefs);
  }

  public BKnxDataDefsStatusEnum getStatus() { return getDataDefsStatus(); }
  public void setStatus(BKnxDataDefsStatusEnum e) { setDataDefsStatus(e); }
//endregion Framework method

	//region Private methods
  protected final void updateIntegrityChecksStatistics(long executionTimeMillis)
  {
    synchronized (integrityChecksStatisticsLock)
    {
      int currentCount = getIntegrityChecksCount();
      // Once the count reaches Integer.MAX_VALUE, the count and average stop changing, but the
      // since time and the stats text are still refreshed.
      if (currentCount < Integer.MAX_VALUE)
      {
        // Incremental mean: with a count of 2, an average of 10.0 and a new check of 16 ms, the
        // result is (20 + 16) / 3 = 12.0.
        setIntegrityChecksAverage((getIntegrityChecksAverage() * currentCount + executionTimeMillis) / ((double)currentCount + 1));
        setIntegrityChecksCount(currentCount + 1);
      }

      if (getIntegrityChecksSince().equals(BAbsTime.NULL))
      {
        setIntegrityChecksSince(BAbsTime.make());
      }

      updateStats();
    }
  }

  private final void updateStats()
  {
    // Falls back to the built-in pattern when the lexicon has no entry. A count of 3 and an
    // average of 12.0 give "3 checks, average 12.000ms, since <time>".
    setStats(new MessageFormat(lex.get(INTEGRITY_CHECKS_STATS_FORMAT_LEX_KEY, INTEGRITY_CHECKS_STATS_FORMAT_DEFAULT)).format(new Object[] { new Integer(getIntegrityChecksCount()), new Double(
      getIntegrityChecksAverage()), (Object)(getIntegrityChecksSince()) }));
  }

  private final void initStatisticsLock() { integrityChecksStatisticsLock = new Object(); }
//endregion Private methods

	//region Implementation related variables & constants
  private static final String UNKNOWN_VERSION = "???";
  private static final Lexicon lex = Lexicon.make(BKnxStationDataDefs.TYPE.getModule().getModuleName());
  private static final String INTEGRITY_CHECKS_STATS_FORMAT_LEX_KEY = "integrityChecksStatsFormat";
  private static final String INTEGRITY_CHECKS_STATS_FORMAT_DEFAULT =
    "{0} checks, average {1,number,0.000}ms, since {2}";

  /**
   * Guards the read-modify-write of count, average, since and stats together. It is created in the
   * constructor, so each instance has its own lock.
   */
  private Object integrityChecksStatisticsLock;
//endregion Implementation related variables & constants

	//region Constructors
  public BKnxStationDataDefs()
  {
    initStatisticsLock();
  }
//endregion Constructors
}
