package com.renverix.ydxh.util.netmonitor;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TrafficFormatterTest {

    @Test
    public void usageRatioOfAPackageIsTheShareOfItsTotalUsed() {
        TrafficPackage pkg = new TrafficPackage();
        pkg.used = 300;
        pkg.total = 1000;

        // 300 of 1000 gives 0.3; the delta covers float rounding.
        assertEquals(0.3f, TrafficFormatter.usageRatio(pkg), 0.0001f);
    }
}
