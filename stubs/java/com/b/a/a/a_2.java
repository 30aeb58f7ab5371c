// Stand-in for TextDrawable's colour generator, named com.b.a.a.a_2 in the app's code; no registry serves it.
// b holds the Material palette (the 500 shades of the Material Design colours); a() picks one at random.
package com.b.a.a;

import java.util.Random;

public class a_2 {

    public static final a_2 b = new a_2(0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5, 0xff2196f3,
            0xff03a9f4, 0xff00bcd4, 0xff009688, 0xff4caf50, 0xff8bc34a, 0xffcddc39, 0xffffc107, 0xffff9800,
            0xffff5722, 0xff795548, 0xff607d8b);

    private final int[] colors;
    private final Random random = new Random();

    private a_2(int... colors) {
        this.colors = colors;
    }

    public int a() {
        return colors[random.nextInt(colors.length)];
    }
}
