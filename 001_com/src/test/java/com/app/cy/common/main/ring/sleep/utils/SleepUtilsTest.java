package com.app.cy.common.main.ring.sleep.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The sleep score: 40 points for the total, 20 deep, 10 light, 20 REM, 10 wake-ups; a value in its
 * normal range earns them all, one below earns its share of the low bound, one above loses its
 * excess share of the high bound.
 */
public class SleepUtilsTest {

    @Test
    public void scoreGivesFullPointsInRangeAndSharesOutsideIt() {
        // 7.5 h: deep 22 %, light 56 %, REM 22 %, one wake-up
        assertEquals(100, SleepUtils.calSleepScore(100, 250, 100, 1));
        // half of the 7 h low bound, same shares: half of the 40 points
        assertEquals(80, SleepUtils.calSleepScore(47, 117, 46, 1));
        // 10 h is 60 min over 9 h (35.6 of 40); 4 wake-ups are twice over 2 (none of 10)
        assertEquals(86, SleepUtils.calSleepScore(133, 334, 133, 4));
        assertEquals(0, SleepUtils.calSleepScore(0, 0, 0, 0));
    }
}
