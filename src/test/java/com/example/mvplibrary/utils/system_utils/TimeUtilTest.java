package com.example.mvplibrary.utils.system_utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bridevio.icar.AppTestBase;
import com.bridevio.icar.mvp.utils.PermissionUtil;
import com.example.mvplibrary.utils.data_utils.SPUtils;
import com.welbetix.public_library.mvp.data.common.CommonParams;

import org.junit.Test;

/** The date formats and day counts the screens use. */
public class TimeUtilTest extends AppTestBase {

    @Test
    public void formatsTheCallersUse() {
        long time = TimeUtil.getStringToLong("20230506070809", "yyyyMMddHHmmss");
        assertEquals("20230506070809", TimeUtil.getLongToString(time, "yyyyMMddHHmmss"));
        assertEquals("2023-05-06", TimeUtil.getLongToString(time, "yyyy-MM-dd"));
        assertEquals("20230506", TimeUtil.getLongToString(time, "yyyyMMdd"));
        // browse history: record_time in seconds, times 1000
        assertEquals("2023年05月06日", TimeUtil.getLongToString(time / 1000 * 1000L, "yyyy年MM月dd日"));
        // vehicle records: year and month taken back from the "yyyy-MM" label
        assertEquals("2023-05", TimeUtil.getLongToString(time, "yyyy-MM"));
        assertEquals("05", TimeUtil.getStringToString("2023-05", "yyyy-MM", "MM"));
        assertEquals("2023", TimeUtil.getStringToString("2023-05", "yyyy-MM", "yyyy"));
        // a yearly label does not parse as yyyy-MM and comes back as it is
        assertEquals("2023", TimeUtil.getStringToString("2023", "yyyy-MM", "yyyy"));
    }

    @Test
    public void locationIsAskedAgainTwoDaysAfterARefusal() {
        long day = 24 * 60 * 60 * 1000L;
        long now = System.currentTimeMillis();
        SPUtils.putLong(CommonParams.TIME_STAMP_LOCATION_PERMISSION, now - 2 * day + 60_000);
        assertFalse(PermissionUtil.isShow());
        SPUtils.putLong(CommonParams.TIME_STAMP_LOCATION_PERMISSION, now - 2 * day - 60_000);
        assertTrue(PermissionUtil.isShow());
    }
}
