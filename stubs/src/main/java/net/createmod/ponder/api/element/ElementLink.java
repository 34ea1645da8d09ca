// Stand-in for Ponder's ElementLink: points at an element a scene made.
package net.createmod.ponder.api.element;

public record ElementLink<T>(int index) {
}
