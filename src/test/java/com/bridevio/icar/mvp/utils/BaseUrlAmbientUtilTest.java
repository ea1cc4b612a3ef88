package com.bridevio.icar.mvp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.bridevio.icar.AppTestBase;
import com.welbetix.public_library.model.HttpUrlUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The server environment picked in the settings (App.onCreate calls init at each start). */
public class BaseUrlAmbientUtilTest extends AppTestBase {

    private final int buildEnv = HttpUrlUtil.getEnvValue();

    @After
    public void restoreEnv() {
        HttpUrlUtil.setEnvValue(buildEnv);
    }

    @Test
    public void releaseLocksTheChoiceAndOtherBuildsKeepThePickAcrossStarts() {
        HttpUrlUtil.setEnvValue(HttpUrlUtil.ENV_RELEASE);
        BaseUrlAmbientUtil.init();
        BaseUrlAmbientUtil.switchAmbient(HttpUrlUtil.ENV_TEST);
        assertFalse(BaseUrlAmbientUtil.isCanSwitchAmbient());
        assertEquals(HttpUrlUtil.ENV_RELEASE, HttpUrlUtil.getEnvValue());

        // a test build: its first start stores its environment, a pick holds at the next start
        HttpUrlUtil.setEnvValue(HttpUrlUtil.ENV_TEST);
        BaseUrlAmbientUtil.init();
        assertEquals("测试环境", BaseUrlAmbientUtil.getSwitchAmbientShowText(RuntimeEnvironment.getApplication()));
        BaseUrlAmbientUtil.switchAmbient(HttpUrlUtil.ENV_ABTEST);
        HttpUrlUtil.setEnvValue(HttpUrlUtil.ENV_TEST);
        BaseUrlAmbientUtil.init();
        assertEquals(HttpUrlUtil.ENV_ABTEST, HttpUrlUtil.getEnvValue());
    }
}
