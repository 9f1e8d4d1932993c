// Stand-in for the host framework's data value marker: simple values that can stand as facet values.
package javax.baja.data;

public interface BIDataValue
{
}
