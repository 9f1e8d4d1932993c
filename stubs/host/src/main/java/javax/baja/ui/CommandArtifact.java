// Stand-in for the host framework's command artifact: what a command leaves behind for undo/redo.
package javax.baja.ui;

public interface CommandArtifact
{
}
