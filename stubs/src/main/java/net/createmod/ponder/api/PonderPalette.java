// Stand-in for Ponder's PonderPalette: the colours the lessons use.
package net.createmod.ponder.api;

public enum PonderPalette {
    WHITE, GREEN, RED
}
