package com.c.h.b.n.b1.n.world;

/**
 * The pad colour of the running wallpaper as 0xRRGGBB, picked by GameView from the theme's
 * colorId: "1" red 0xFF2727, "2" green 0x00FF00, "3" cyan 0x00FFF0, "4" pink 0xFF4FEC, or -1
 * (white) for any other id.
 */
public class PadColor {
    public static int value;
}
