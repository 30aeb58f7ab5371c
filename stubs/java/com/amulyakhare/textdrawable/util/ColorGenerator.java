// Stand-in for TextDrawable's colour generator, which no registry serves. MATERIAL holds the Material
// palette (the 500 shades of the Material Design colours); getRandomColor() picks one at random.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

public class ColorGenerator {

    public static final ColorGenerator MATERIAL = new ColorGenerator(0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3,
            0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffc107, 0xffff9800,
            0xffff5722, 0xff795548, 0xff607d8b);

    private final int[] colors;
    private final Random random = new Random();

    private ColorGenerator(int... colors) {
        this.colors = colors;
    }

    public int getRandomColor() {
        return colors[random.nextInt(colors.length)];
    }
}
