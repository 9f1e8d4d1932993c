// Stand-in for the host framework's coalescing work item: queued items with equal keys are merged.
package javax.baja.util;

public interface ICoalesceable
{
  /** Items whose keys are equal (equals and hashCode) are merged while queued. */
  Object getCoalesceKey();

  /** Merges a later item with the same key into this queued one; returns the item that stays queued. */
  ICoalesceable coalesce(ICoalesceable later);
}
