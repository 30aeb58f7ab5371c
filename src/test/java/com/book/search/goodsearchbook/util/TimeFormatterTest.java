package com.book.search.goodsearchbook.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A reading time keeps its whole hours and its zero minutes and seconds. */
public class TimeFormatterTest {

    @Test
    public void durationShowsHoursMinutesAndSecondsPadded() {
        assertEquals("0", TimeFormatter.formatDuration(0));
        assertEquals("0:05", TimeFormatter.formatDuration(5));
        assertEquals("1:05", TimeFormatter.formatDuration(65));
        assertEquals("1:00:05", TimeFormatter.formatDuration(3605));
        assertEquals("25:00:00", TimeFormatter.formatDuration(90000));
    }
}
