package com.bytedance.i18n.locator;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.bytedance.i18n.business.topbuzzBase.service.BottomTabService;
import com.ss.android.application.app.mainpage.BottomTabResolver;

import org.junit.Test;

public class ServiceLocatorTest {

    @Test
    public void registeredObjectIsFoundByItsInstance() {
        assertSame(BottomTabResolver.INSTANCE, ServiceLocator.getService(BottomTabService.class));
        assertSame(BottomTabResolver.INSTANCE, ServiceManager.getService(BottomTabService.class));
    }

    @Test
    public void unregisteredServiceIsNullOrAnError() {
        assertNull(ServiceLocator.getServiceOrNull(Runnable.class));
        assertThrows(IllegalStateException.class, () -> ServiceLocator.get(Runnable.class));
    }
}
