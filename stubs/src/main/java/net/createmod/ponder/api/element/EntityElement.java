// Stand-in for Ponder's EntityElement: the kind of element an entity link points at.
package net.createmod.ponder.api.element;

public interface EntityElement {
}
