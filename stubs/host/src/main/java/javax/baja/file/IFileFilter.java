// Stand-in for the host framework's file filter interface.
package javax.baja.file;

public interface IFileFilter
{
}
